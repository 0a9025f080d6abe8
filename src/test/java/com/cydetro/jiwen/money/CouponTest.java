package com.cydetro.jiwen.money;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetro.jiwen.R;
import com.cydetro.jiwen.StandInServerRule;
import com.cydetro.jiwen.home.AddProblemActivity;
import com.cydetro.jiwen.my.CardBindActivity;
import com.cydetro.jiwen.my.CouponActivity;
import com.cydetro.jiwen.my.CouponSelectActivity;
import com.cydetro.jiwen.util.SPUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;
import stubs.server.StandInState;

import static com.cydetro.jiwen.StandInServerRule.waitUntil;
import static com.cydetro.jiwen.StandInServerRule.tap;
import static com.cydetro.jiwen.money.Money.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My coupons in three tabs; using one for a new question; picking one (or none) for a question. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {
    @Rule
    public StandInServerRule rule = new StandInServerRule();

    /**
     * Runs before every test. Besides logging in, it stores 8 under the "SELECT_GRADE" preference
     * key.
     */
    @Before
    public void logIn() {
        StandInServerRule.logIn();
        SPUtil.intIn("SELECT_GRADE", 8);
    }

    /** The list of the tab whose CouponListFragment lists this use status. */
    private static RecyclerView tab(CouponActivity coupons, int useStatus) {
        // Fragments exist only once the pager has created them, so asking for a tab too early ends
        // in the AssertionError below.
        for (Fragment f : coupons.getSupportFragmentManager().getFragments())
            if (f.getArguments().getInt("param.use.status") == useStatus) return f.getView().findViewById(R.id.recyclerView);
        throw new AssertionError("no tab " + useStatus);
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) Money.row(list, position).findViewById(R.id.couponNameTv)).getText().toString();
    }

    /**
     * A zero translation is also required, so that any refresh or load-more motion has settled
     * before the rows are read.
     */
    private static void waitForRows(RecyclerView list, int count) throws Exception {
        waitUntil(() -> list.getAdapter().getItemCount() == count && list.getTranslationY() == 0);
    }

    @Test
    public void threeTabsThenUseOneAfterBindingTheIdCard() throws Exception {
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class).setup().get();
        RecyclerView unused = tab(coupons, 0);
        waitForRows(unused, 1);
        assertEquals("新人优惠券", name(unused, 0));
        waitForRows(tab(coupons, 1), 1);
        assertEquals("免单券", name(tab(coupons, 1), 0));
        ((ViewPager) coupons.findViewById(R.id.viewPager)).setCurrentItem(2);
        // ViewPager by default keeps one page on each side of the current one, so the third tab's
        // fragment exists only after the pager moves to it.
        waitUntil(() -> coupons.getSupportFragmentManager().getFragments().size() == 3);
        waitForRows(tab(coupons, 2), 1);
        assertEquals("周末优惠券", name(tab(coupons, 2), 0));

        // The student has no ID number yet, so tapping the coupon opens the card-binding screen
        // instead of using it.
        tap(Money.row(unused, 0));
        Intent bindIntent = shadowOf(coupons).getNextStartedActivity();
        CardBindActivity bind = Robolectric.buildActivity(CardBindActivity.class, bindIntent).setup().get();
        ((EditText) bind.findViewById(R.id.edit_id_number)).setText("110105200803070029");
        tap(bind, R.id.btn_submit);
        waitUntil(bind::isFinishing);
        // The server must have stored the number that was submitted.
        assertEquals("110105200803070029", rule.server.state().student("10001").idNumber);
        // After binding, the unused list must be back at one row before the coupon is tapped
        // again.
        waitForRows(unused, 1);

        tap(Money.row(unused, 0));
        // With an ID number on record, the same tap closes the coupon screen and starts
        // AddProblemActivity with this coupon already filled in.
        waitUntil(coupons::isFinishing);
        Intent ask = shadowOf(coupons).getNextStartedActivity();
        assertEquals(AddProblemActivity.class.getName(), ask.getComponent().getClassName());
        AddProblemActivity addProblem = Robolectric.buildActivity(AddProblemActivity.class, ask).setup().get();
        assertEquals("新人优惠券", ((TextView) addProblem.findViewById(R.id.couponTv)).getText().toString());
        assertEquals("", ask.getStringExtra("param.appoint.teacher.id"));
    }

    @Test
    public void pickACouponForAQuestionOrNone() throws Exception {
        // The ID number is set up front, so this test skips the binding detour.
        rule.server.state().student("10001").idNumber = "110105200803070029";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AddProblemActivity.startAddProblemActivity(host, "40001", 1, false, "", "");
        AddProblemActivity addProblem = Robolectric.buildActivity(AddProblemActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        TextView couponTv = addProblem.findViewById(R.id.couponTv);

        CouponSelectActivity select = pick(addProblem);
        RecyclerView list = select.findViewById(R.id.recyclerView);
        tap(Money.row(list, 0));
        // Choosing a row finishes the picker with that coupon as its result.
        returnResult(addProblem, select);
        assertEquals("新人优惠券", couponTv.getText().toString());

        select = pick(addProblem);
        ImageView tick = Money.row(select.findViewById(R.id.recyclerView), 0).findViewById(R.id.selectIv);
        // When the picker is reopened, the coupon chosen before carries the img_choose tick.
        assertEquals(R.mipmap.img_choose, shadowOf(tick.getDrawable()).getCreatedFromResId());
        // "notUseTv" returns a result with no coupon, and the row falls back to the count of
        // usable coupons, "共1张优惠券可用" (1 coupon available).
        tap(select, R.id.notUseTv);
        returnResult(addProblem, select);
        assertEquals("共1张优惠券可用", couponTv.getText().toString());
    }

    /** Ten unused coupons older than the seeded ones: eleven unused in all. */
    private void addOlderCoupons() {
        for (int i = 0; i < 10; i++) {
            StandInState.Coupon c = new StandInState.Coupon();
            // The ids run from 51000 to 51009.
            c.id = 51000 + i;
            c.studentId = "10001";
            c.couponName = "旧优惠券" + i;
            c.discountType = 2;
            c.discountAmount = "5";
            c.discountName = "满10减5";
            // These were created 2 to 11 days ago, which puts them after the seeded unused coupon
            // in a newest-first list.
            c.createTime = System.currentTimeMillis() - (2L + i) * 24 * 3600_000L;
            c.validTime = 30;
            rule.server.state().coupons.add(c);
        }
    }

    /** A load-more with the server down, then one with it back: the failed page is the one that comes. */
    private void failedPageIsAskedForAgain(SmartRefreshLayout refresh, RecyclerView list) throws Exception {
        rule.server.stop();
        int toasts = ShadowToast.shownToastCount();
        refresh.autoLoadMore();
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        rule.server = StandInServer.start(StandInServerRule.PORT);
        addOlderCoupons();
        assertTrue(refresh.autoLoadMore());
        // Eleven is the ten added here plus the one seeded unused coupon, so the retried page must
        // have brought the last row.
        waitForRows(list, 11);
    }

    @Test
    public void aFailedPageIsAskedForAgain() throws Exception {
        addOlderCoupons();
        // The controllers are kept so that both activities can be torn down at the end of the
        // test.
        ActivityController<CouponActivity> controller = Robolectric.buildActivity(CouponActivity.class).setup();
        CouponActivity coupons = controller.get();
        // Both tabs finish their first load before the server is stopped, so only the load-more
        // fails.
        waitForRows(tab(coupons, 1), 1);
        RecyclerView unused = tab(coupons, 0);
        waitForRows(unused, 10);
        // The list's direct parent is cast to the refresh layout.
        failedPageIsAskedForAgain((SmartRefreshLayout) unused.getParent(), unused);

        // The picker opens without an intent here and pages the same eleven unused coupons.
        ActivityController<CouponSelectActivity> select = Robolectric.buildActivity(CouponSelectActivity.class).setup();
        RecyclerView list = select.get().findViewById(R.id.recyclerView);
        waitForRows(list, 10);
        failedPageIsAskedForAgain(select.get().findViewById(R.id.refreshLayout), list);
        select.pause().stop().destroy();
        controller.pause().stop().destroy();
    }

    /**
     * This is set by pick and read by returnResult. Robolectric matches receiveResult to the
     * request by this intent, so a returnResult without its pick cannot deliver.
     */
    private Intent asked;

    /** Taps the coupon row of the question screen and opens the picker it asks for, once listed. */
    private CouponSelectActivity pick(AddProblemActivity addProblem) throws Exception {
        tap(addProblem, R.id.couponLayout);
        ShadowActivity.IntentForResult forResult = shadowOf(addProblem).getNextStartedActivityForResult();
        // The picker must be started for result with the request code that AddProblemActivity
        // handles.
        assertEquals(AddProblemActivity.REQUEST_CODE_COUPON, forResult.requestCode);
        asked = forResult.intent;
        CouponSelectActivity select = Robolectric.buildActivity(CouponSelectActivity.class, asked).setup().get();
        // The wait needs one row, the seeded unused coupon.
        waitForRows(select.findViewById(R.id.recyclerView), 1);
        return select;
    }

    /** Hands the picker's answer back to the question screen, as the system does when it finishes. */
    private void returnResult(AddProblemActivity addProblem, CouponSelectActivity select) {
        // The picker must have finished with RESULT_OK before its result intent is passed on.
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        shadowOf(addProblem).receiveResult(asked, Activity.RESULT_OK, shadowOf(select).getResultIntent());
    }
}
