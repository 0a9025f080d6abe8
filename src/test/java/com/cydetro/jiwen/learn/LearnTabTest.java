/*
 * Robolectric tests that log in, open the main screen, switch to the Learn tab by clicking the tab
 * bar, and check the grade label, the grade dialog, the preference it writes and the pages the tab
 * opens. Web pages are checked by building WebShowActivity from the started intent and reading the
 * last URL its WebView was asked to load. The first test stores a grade before the screen opens;
 * the second stores none, which is why reading is refused there.
 */
package com.cydetro.jiwen.learn;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydetro.jiwen.IndexActivity;
import com.cydetro.jiwen.LearnFragment;
import com.cydetro.jiwen.R;
import com.cydetro.jiwen.StandInServerRule;
import com.cydetro.jiwen.my.WebShowActivity;
import com.cydetro.jiwen.training.data.IdNameBean;
import com.cydetro.jiwen.ui.widgets.ChooseIdNameDialog;
import com.cydetro.jiwen.util.SPUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.cydetro.jiwen.StandInServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Learn tab: the reading grades from the server, choosing one, the reading page and the idiom game. */
@RunWith(RobolectricTestRunner.class)
public class LearnTabTest {

    /**
     * Serves the reading grades and the login the tab's requests depend on.
     */
    @Rule
    public StandInServerRule rule = new StandInServerRule();

    /** Opens the home screen and taps the Learn tab; returns the tab's view. */
    private static View openLearnTab(IndexActivity index) throws Exception {
        LinearLayout tabBar = index.findViewById(R.id.widget_tab_bar);
        // The third child of the tab bar is the Learn tab.
        tabBar.getChildAt(2).performClick();
        waitUntil(() -> index.getSupportFragmentManager().findFragmentById(R.id.widget_tab_container) instanceof LearnFragment
                && index.findViewById(R.id.gradeTv) != null);
        // The wait needs both the fragment swap and its inflated gradeTv; the window's root view
        // is returned, so later lookups search the whole screen.
        return index.findViewById(R.id.gradeTv).getRootView();
    }

    /**
     * Takes the next started intent, so call it once for each tap that opens a page.
     */
    private static String loadedUrl(IndexActivity index) {
        Intent intent = shadowOf(index).getNextStartedActivity();
        assertEquals(WebShowActivity.class.getName(), intent.getComponent().getClassName());
        WebShowActivity web = Robolectric.buildActivity(WebShowActivity.class, intent).setup().get();
        return shadowOf((WebView) web.findViewById(R.id.select_web)).getLastLoadedUrl();
    }

    @Test
    public void chooseAGradeThenOpenTheReadingPageAndTheGame() throws Exception {
        StandInServerRule.logIn();
        // Stored before the screen is built so the tab reads grade 8 on its first load.
        SPUtil.intIn("SELECT_READ_BOOK_GRADE", 8);
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        View tab = openLearnTab(index);
        TextView gradeTv = tab.findViewById(R.id.gradeTv);
        // the stored grade is named from the server's list
        waitUntil(() -> "八年级".equals(gradeTv.getText().toString()));

        StandInServerRule.tap(tab.findViewById(R.id.selectGradeLayout));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View content = dialog.getWindow().getDecorView();
        assertEquals("选择年级", ((TextView) content.findViewById(R.id.titleTv)).getText().toString());
        // the stored grade is preselected
        assertEquals(ContextCompat.getColor(index, R.color.white), LearnViews.findText(content, "八年级").getCurrentTextColor());
        // Tapping a grade updates the label, writes its id (3) to the preference and closes the
        // dialog.
        LearnViews.tapText(content, "三年级");
        assertEquals("三年级", gradeTv.getText().toString());
        assertEquals(3, SPUtil.intOut("SELECT_READ_BOOK_GRADE"));
        assertTrue(!dialog.isShowing());

        // a tap on a dialog with no listener just closes it
        ChooseIdNameDialog plain = new ChooseIdNameDialog(index);
        plain.show();
        // Data is set after show(), and the tap still closes the dialog with no listener set.
        plain.setData(Arrays.asList(new IdNameBean(3, "三年级"), new IdNameBean(8, "八年级")));
        LearnViews.tapText(plain.getWindow().getDecorView(), "三年级");
        assertTrue(!plain.isShowing());

        StandInServerRule.tap(tab.findViewById(R.id.bookReadLayout));
        // The reading page's bookId is the grade id just chosen.
        assertEquals("http://www.edu-site.example/customerIndex/listRead?bookId=3", loadedUrl(index));

        // The game page carries the logged-in token as its Authorization query parameter.
        StandInServerRule.tap(tab.findViewById(R.id.cyGameLayout));
        assertEquals("http://www.edu-site.example/customerIndex/game/idiom/jumpToGameStartPage?Authorization=token-13800138000",
                loadedUrl(index));
    }

    @Test
    public void readingWithoutAGradeIsRefused() throws Exception {
        StandInServerRule.logIn();
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        View tab = openLearnTab(index);
        StandInServerRule.tap(tab.findViewById(R.id.bookReadLayout));
        assertEquals("请先选择年级", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(index).getNextStartedActivity());
    }
}
