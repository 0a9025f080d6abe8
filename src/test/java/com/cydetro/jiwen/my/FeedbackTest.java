package com.cydetro.jiwen.my;

import android.widget.EditText;

import com.cydetro.jiwen.R;
import com.cydetro.jiwen.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.StandInState;

import static com.cydetro.jiwen.StandInServerRule.waitUntil;
import static org.junit.Assert.assertEquals;

/** Feedback: an empty text is refused on the screen, a text reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @Rule
    public StandInServerRule rule = new StandInServerRule();

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() throws Exception {
        StandInServerRule.logIn();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // The list is fetched before submitting and read afterwards, so the asserts rely on it
        // being the list the server adds to.
        List<StandInState.Feedback> stored = rule.server.state().feedbacks;

        // Nothing is typed yet, so this submit is refused on the screen.
        StandInServerRule.tap(feedback.findViewById(R.id.submit));
        assertEquals("反馈信息不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.edit_qus)).setText("上课时声音有点小");
        StandInServerRule.tap(feedback.findViewById(R.id.submit));
        waitUntil(feedback::isFinishing);
        assertEquals("反馈信息提交成功", ShadowToast.getTextOfLatestToast());
        // Only the second submit reached the server, so exactly one feedback is stored, under
        // student 10001.
        assertEquals(1, stored.size());
        assertEquals("上课时声音有点小", stored.get(0).feedbackMessage);
        assertEquals("10001", stored.get(0).studentId);
    }
}
