package com.cydetro.jiwen.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Switch;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cydetro.jiwen.IndexActivity;
import com.cydetro.jiwen.R;
import com.cydetro.jiwen.StandInServerRule;
import com.cydetro.jiwen.my.CouponSelectActivity;
import com.cydetro.jiwen.my.RechargeActivity;
import com.cydetro.jiwen.util.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubs.server.StandInServer;
import stubs.server.StandInState;

import static com.cydetro.jiwen.StandInServerRule.waitUntil;
import static com.cydetro.jiwen.StandInServerRule.tap;
import static com.cydetro.jiwen.home.Session.showing;
import static com.cydetro.jiwen.home.Session.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Asking a question from Home: createGroupInfo opens AddProblemActivity, whose subject, text,
 * photo, time, teacher type and coupon go to saveOrderInfo; and the refusals before it is sent.
 * AddProblemNewActivity, the other question screen, asks the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class AskQuestionTest {

    @Rule
    public StandInServerRule rule = new StandInServerRule();

    @After
    public void close() {
        // Releases whatever the Session helpers hold open, so the next test starts clean.
        Session.close();
    }

    @Before
    public void paidTheOpenOrder() {
        // The seeded unpaid order would make saveOrderInfo refuse (903037) until it is paid.
        rule.server.state().order("30004").orderStatus = 7;
    }

    /**
     * Returns null when the last order's id starts with 3, as the seeded ids used here (30001 to
     * 30009) do, so null means the test created no order.
     */
    private StandInState.Order newestOrder() {
        java.util.List<StandInState.Order> orders = rule.server.state().orders;
        StandInState.Order last = orders.get(orders.size() - 1);
        return last.id.startsWith("3") ? null : last;
    }

    /** Taps the add button and picks the seeded question photo in the system picker: its bytes. */
    private byte[] pickPhoto(Activity ask) throws Exception {
        tap(ask.findViewById(R.id.addIv));
        // The tap must have started a GET_CONTENT picker for a result; the test then plays the
        // picker's part.
        ShadowActivity.IntentForResult pick = shadowOf(ask).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Copies the server's seeded photo into a temp file and returns it as the picked URI, so
        // the uploaded bytes can be compared later.
        File photo = File.createTempFile("question", ".png");
        photo.deleteOnExit();
        byte[] bytes = rule.server.file("question_1.png");
        Files.write(photo.toPath(), bytes);
        shadowOf(ask).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Exactly one image in the list shows the result was accepted.
        assertEquals(1, ((RecyclerView) ask.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        return bytes;
    }

    @Test
    public void askOneToOneWithPhotoAndCoupon() throws Exception {
        rule.server.state().student("10001").idNumber = "110105200801010015";
        AddProblemActivity ask = Session.askFromHome();
        // Subject option 1 shows as math and is stored as subjectId 2, as the assertions below
        // check.
        Session.pickSubject(ask, 1);
        assertEquals("数学", text(ask.findViewById(android.R.id.content), R.id.subjectTv));
        ((EditText) ask.findViewById(R.id.contentEt)).setText("三角形内角和怎么证明？");
        byte[] bytes = pickPhoto(ask);

        // Time option 1 goes with answerType 2, and the school-teacher tap goes with
        // requiredTeacherType 1 below.
        Session.pickTime(ask, 1);
        tap(ask.findViewById(R.id.schoolTeacherTv));

        tap(ask.findViewById(R.id.couponLayout));
        ShadowActivity.IntentForResult couponPick = shadowOf(ask).getNextStartedActivityForResult();
        CouponSelectActivity coupons = Robolectric.buildActivity(CouponSelectActivity.class, couponPick.intent).setup().get();
        RecyclerView couponList = coupons.findViewById(R.id.recyclerView);
        waitUntil(() -> couponList.getAdapter().getItemCount() == 1);
        // Taps the only coupon row; the picker finishes with its result, which is handed back by
        // hand because built activities do not deliver results to each other.
        Session.laidOut(couponList).getChildAt(0).findViewById(R.id.rootLayout).performClick();
        assertTrue(coupons.isFinishing());
        shadowOf(ask).receiveResult(couponPick.intent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertEquals("新人优惠券", text(ask.findViewById(android.R.id.content), R.id.couponTv));

        tap(ask.findViewById(R.id.askBtn));
        waitUntil(ask::isFinishing);
        StandInState.Order order = newestOrder();
        assertEquals(2, order.subjectId);
        assertEquals("三角形内角和怎么证明？", order.questionIntroduction);
        assertEquals(2, order.answerType);
        assertEquals(1, order.teachingType);
        assertEquals(1, order.requiredTeacherType);
        // Coupon 50001 is both attached to the order and marked used (useStatus 1).
        assertEquals(50001, order.couponId);
        assertEquals(1, rule.server.state().coupon(50001).useStatus);
        // The stored name is the part after the last '/' of the image path, which must hold the
        // picked bytes.
        String stored = order.questionImages.substring(order.questionImages.lastIndexOf('/') + 1);
        assertArrayEquals(bytes, rule.server.file(stored));
        assertEquals(IndexActivity.class.getName(), shadowOf(ask).getNextStartedActivity().getComponent().getClassName());
        assertTrue(IndexActivity.tab2Checked);
    }

    @Test
    public void incompleteQuestionsAndTooLittleMoneyAreRefused() throws Exception {
        AddProblemActivity ask = Session.askFromHome();
        // A balance of 10.00 is too small, so once the question is complete the ask offers the
        // recharge dialog instead of creating an order.
        SPUtil.stringIn("TOTAL_AMOUNT", "10.00");
        tap(ask.findViewById(R.id.askBtn));
        // The checks run in a fixed order, subject, then text or photo, then time, so each fix
        // reveals the next refusal.
        assertEquals("请选择科目", ShadowToast.getTextOfLatestToast());
        Session.pickSubject(ask, 0);
        tap(ask.findViewById(R.id.askBtn));
        assertEquals("请输入问题或添加图片", ShadowToast.getTextOfLatestToast());
        ((EditText) ask.findViewById(R.id.contentEt)).setText("文言文翻译");
        tap(ask.findViewById(R.id.askBtn));
        assertEquals("请选择上课时间", ShadowToast.getTextOfLatestToast());

        // Time option 0 cannot invite classmates: the switch is refused with a toast and stays
        // off.
        Session.pickTime(ask, 0);
        Switch invite = ask.findViewById(R.id.switchBtn);
        invite.performClick();
        assertEquals("即问订单不能邀请同学", ShadowToast.getTextOfLatestToast());
        assertFalse(invite.isChecked());

        tap(ask.findViewById(R.id.askBtn));
        MaterialDialog recharge = showing(MaterialDialog.class);
        recharge.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(RechargeActivity.class.getName(), shadowOf(ask).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, newestOrder());
    }

    @Test
    public void theOtherQuestionScreenAsksWhatItShows() throws Exception {
        AddProblemActivity ask = Session.askFromHome();
        // The appointed teacher id passed to the starter travels in the extra
        // param.appoint.teacher.id.
        AddProblemNewActivity.startAddProblemNewActivity(ask, "40001", 0, false, "20001", "");
        assertEquals("20001", shadowOf(ask).getNextStartedActivity().getStringExtra("param.appoint.teacher.id"));

        // Multi needs a booked time (its tap also asks, refused for want of a question); 即问 then
        // goes back to one-on-one.
        Intent intent = new Intent(ask.getIntent()).setClass(ask, AddProblemNewActivity.class);
        AddProblemNewActivity screen = Robolectric.buildActivity(AddProblemNewActivity.class, intent).setup().get();
        Session.pickTime(screen, 1);
        tap(screen.findViewById(R.id.MultiLayout));
        assertEquals("请输入问题或添加图片", ShadowToast.getTextOfLatestToast());
        Session.pickTime(screen, 0);
        ((EditText) screen.findViewById(R.id.contentEt)).setText("文言文翻译");
        tap(screen.findViewById(R.id.askLayout));
        waitUntil(screen::isFinishing);
        // Option 0 followed by askLayout yields answerType 1 and teachingType 1.
        assertEquals(1, newestOrder().answerType);
        assertEquals(1, newestOrder().teachingType);

        // A failed photo upload closes the loading dialog and says so.
        AddProblemNewActivity again = Robolectric.buildActivity(AddProblemNewActivity.class, intent).setup().get();
        pickPhoto(again);
        rule.server.stop();
        tap(again.findViewById(R.id.askLayout));
        waitUntil(() -> "图片上传失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        // The decor view tag that holds the loading dialog must be cleared once the upload fails.
        assertEquals(null, again.getWindow().getDecorView().getTag(R.id.widget_tag_loading_dialog));
        // Starts a new server on the same port so later use of rule.server reaches a running one.
        rule.server = StandInServer.start(StandInServerRule.PORT);
    }
}
