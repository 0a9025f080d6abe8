package com.cydetro.jiwen.money;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cydetro.jiwen.R;
import com.cydetro.jiwen.StandInServerRule;
import com.cydetro.jiwen.my.RunningWaterActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;
import stubs.server.StandInState;

import static com.cydetro.jiwen.StandInServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The bill (fund-change log), ten rows a page, newest first. */
@RunWith(RobolectricTestRunner.class)
public class BillsTest {
    @Rule
    public StandInServerRule rule = new StandInServerRule();

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Ten top-ups, newer than the seeded entries: thirteen in all. */
    private void addTopUps() {
        for (int i = 0; i < 10; i++) {
            StandInState.FinanceLog f = new StandInState.FinanceLog();
            // The ids run from "71000" to "71009".
            f.id = "7100" + i;
            f.studentId = "10001";
            f.involveMoney = "5.00";
            f.financeType = 1;
            f.financeTypeName = "充值";
            f.financeStatus = 1;
            // The entries are a minute apart, ending at the current time, so all ten sort ahead of
            // the seeded entries in the newest-first list, with i = 0 at the top.
            f.createTime = System.currentTimeMillis() - i * 60000L;
            rule.server.state().financeLogs.add(f);
        }
    }

    @Test
    public void billsPageByPage() throws Exception {
        StandInServerRule.logIn();
        addTopUps();
        RunningWaterActivity bills = Robolectric.buildActivity(RunningWaterActivity.class).setup().get();
        RecyclerView list = bills.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // A top-up shows as a signed amount, "+5.00".
        assertEquals("+5.00", text(Money.row(list, 0), R.id.txt_spend));
        assertEquals("充值", text(Money.row(list, 0), R.id.txt_type));

        // a failed page is asked for again by the next load-more
        SmartRefreshLayout refresh = bills.findViewById(R.id.refreshLayout);
        rule.server.stop();
        refresh.autoLoadMore();
        waitUntil(() -> ShadowToast.shownToastCount() == 1);
        rule.server = StandInServer.start(StandInServerRule.PORT);
        // The restarted server is a new instance, and the count of 13 below holds only if the
        // top-ups are added to it again.
        addTopUps();
        assertTrue(refresh.autoLoadMore());
        waitUntil(() -> list.getAdapter().getItemCount() == 13);
        // Row 11 is a seeded entry from the second page, and a payment shows with a minus sign.
        assertEquals("-30.00", text(Money.row(list, 11), R.id.txt_spend));
        assertEquals("课程支付", text(Money.row(list, 11), R.id.txt_type));
        // With rows present, the no-data image stays hidden.
        assertEquals(View.GONE, bills.findViewById(R.id.img_no_data).getVisibility());
    }
}
