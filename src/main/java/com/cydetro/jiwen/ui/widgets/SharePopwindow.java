/*
 * Builds a bottom popup from widget_pop_share and wires its four buttons. The two WeChat buttons
 * call shareToWeChat with the chat or moments scene. The copy button is hidden when there is no
 * url, and cancel just dismisses. shareTitle and shareDescription pick teacher strings only for
 * TYPE_TEACHER, so any other type gets the student strings. The popup closes after a successful
 * send or after copying, but stays open when WeChat is missing or the send fails.
 */
package com.cydetro.jiwen.ui.widgets;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.cydetro.jiwen.R;
import com.cydetro.jiwen.util.SPUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Bottom share sheet for an invitation: WeChat friends, WeChat moments, or copying the link.
 * The message is titled after the inviting user and says whether it invites a teacher (type 1)
 * or a student (type 2).
 */
public class SharePopwindow extends PopupWindow {

    public static final int TYPE_TEACHER = 1;
    public static final int TYPE_STUDENT = 2;

    private final Activity activity;
    /** Share mode as given by the caller (0 at every call site); kept for the caller. */
    private final int mode;
    private final String url;
    private final String userName;
    private final int type;

    /**
     * Shares a student invitation from the logged-in user without a link.
     */
    public SharePopwindow(Activity context, int mode) {
        // With a null url, the copy button is hidden and WeChat receives a plain-text message
        // instead of a webpage.
        this(context, mode, null, SPUtil.getUserName(), TYPE_STUDENT);
    }

    /**
     * @param url      page the invitation opens
     * @param userName name of the inviting user, shown in the title
     * @param type     1 invites a teacher, 2 invites a student
     */
    public SharePopwindow(Activity context, int mode, String url, String userName, int type) {
        super(context);
        this.activity = context;
        this.mode = mode;
        this.url = url;
        this.userName = userName;
        this.type = type;

        View content = LayoutInflater.from(context).inflate(R.layout.widget_pop_share, null);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup is focusable, touchable outside, and has a transparent background drawable.
        // Together these let a touch outside the popup or the back key close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        content.findViewById(R.id.widget_share_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWeChat(SendMessageToWX.Req.WXSceneSession);
            }
        });
        content.findViewById(R.id.widget_share_moments).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWeChat(SendMessageToWX.Req.WXSceneTimeline);
            }
        });
        View copyView = content.findViewById(R.id.widget_share_copy);
        // Hiding the copy button when url is empty keeps copyLink from putting an empty link on
        // the clipboard.
        copyView.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
        copyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyLink();
            }
        });
        content.findViewById(R.id.widget_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private String shareTitle() {
        // An empty user name falls back to the generic friend string. The title is then formatted
        // with that name and the app name.
        String name = TextUtils.isEmpty(userName) ? activity.getString(R.string.widget_share_friend) : userName;
        return activity.getString(type == TYPE_TEACHER ? R.string.widget_share_title_teacher
                : R.string.widget_share_title_student, name, activity.getString(R.string.app_name));
    }

    private String shareDescription() {
        return activity.getString(type == TYPE_TEACHER ? R.string.widget_share_desc_teacher
                : R.string.widget_share_desc_student);
    }

    /**
     * The WeChat API is created from the app id in resources, and the app is registered only after
     * WeChat is confirmed installed.
     */
    private void shareToWeChat(int scene) {
        String appId = activity.getString(R.string.wx_app_id);
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, true);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(activity, R.string.widget_share_no_wechat, Toast.LENGTH_SHORT).show();
            return;
        }
        api.registerApp(appId);

        WXMediaMessage msg;
        // Without a url, the message is text only, and its description repeats the title and
        // description lines. With a url, it is a webpage card with its own title and description.
        if (TextUtils.isEmpty(url)) {
            WXTextObject textObject = new WXTextObject();
            textObject.text = shareTitle() + "\n" + shareDescription();
            msg = new WXMediaMessage(textObject);
            msg.description = textObject.text;
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            msg = new WXMediaMessage(webpage);
            msg.title = shareTitle();
            msg.description = shareDescription();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds makes each request's transaction tag distinct, for
        // example "invite" followed by the send time.
        req.transaction = "invite" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        // When sendReq returns false, a toast is shown and the popup stays open so the user can
        // try again.
        if (!api.sendReq(req)) {
            Toast.makeText(activity, R.string.widget_share_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        dismiss();
    }

    private void copyLink() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // The clip's label is the share title, and its text is the raw url.
            clipboard.setPrimaryClip(ClipData.newPlainText(shareTitle(), url));
            Toast.makeText(activity, R.string.widget_share_copied, Toast.LENGTH_SHORT).show();
        }
        // The popup closes even when no clipboard service was returned and nothing was copied.
        dismiss();
    }
}
