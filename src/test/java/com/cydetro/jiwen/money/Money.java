package com.cydetro.jiwen.money;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydetro.jiwen.wxapi.WXPayEntryActivity;
import com.cydetro.jiwen.StandInServerRule;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Session, taps and the answers of the payment apps, for the money screens' tests. */
final class Money {
    /**
     * Static helpers only; never instantiated.
     */
    private Money() {
    }

    static void tap(Activity activity, int id) {
        StandInServerRule.tap(activity.findViewById(id));
    }

    /** Lays the list out, as a frame would, and gives the row at position. */
    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that was never laid out. Measuring
        // and laying out at a fixed 1080 by 4000 px binds the rows that fit, with no frame pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** An Alipay answer: resultStatus and, for an authorisation, the result string. */
    static Map<String, String> alipay(String status, String result) {
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", status);
        answer.put("result", result);
        answer.put("memo", "");
        return answer;
    }

    /** What the WeChat app sends back after a payment: the SDK's own message to WXPayEntryActivity. */
    static Intent weChatAnswer(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        // The bundle carries the fields the SDK writes for its own reply, so WXPayEntryActivity
        // reads it the way it reads a real answer.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        Application app = RuntimeEnvironment.getApplication();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        // send starts the target activity instead of returning it. The started intent is read back
        // from the application's shadow so a test can build WXPayEntryActivity from it.
        MMessageActV2.send(app, args);
        return shadowOf(app).getNextStartedActivity();
    }
}
