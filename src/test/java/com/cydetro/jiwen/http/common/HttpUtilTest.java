/*
 * Unit tests that feed hand-built HttpResult envelopes into HttpUtil.toSubscribe through both of
 * its overloads and record what a ProgressSubscriber receives, plus a serialization round trip of
 * a question record. Each check first calls idle, which pumps the main looper until something is
 * recorded or about a second has passed. JUnit makes a new instance per test, so the seen list and
 * the activity start fresh each time.
 */
package com.cydetro.jiwen.http.common;

import android.app.Activity;
import android.text.Html;

import com.cydetro.jiwen.http.result.tiku.Question;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The envelope rules every server call rests on: data handed on for 200 (null too), any other
 * code turned into the ApiException text, and the call cut off when the screen is destroyed; and
 * a question record, with its rendered text, passed on through serialization.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
    /**
     * The context the ProgressSubscriber is built with.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Holds "next:" plus the value or "error:" plus the message; string concatenation turns null
     * data into "next:null".
     */
    private final List<String> seen = new ArrayList<>();

    /**
     * Builds the envelope the server would send, with only code and data set.
     */
    private <T> HttpResult<T> result(int code, T data) {
        HttpResult<T> result = new HttpResult<>();
        result.setCode(code);
        result.setData(data);
        return result;
    }

    /**
     * Each subscriber writes into the shared seen list, so a test clears it between calls.
     */
    private <T> ProgressSubscriber<T> recorder() {
        return new ProgressSubscriber<T>(activity) {
            @Override
            protected void _onNext(T t) {
                seen.add("next:" + t);
            }

            @Override
            protected void _onError(String message) {
                seen.add("error:" + message);
            }
        };
    }

    /**
     * At most 50 rounds of a 20 ms sleep and a main-looper pass, about one second, stopping at the
     * first recorded callback.
     */
    private void idle() throws InterruptedException {
        for (int i = 0; i < 50 && seen.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void successHandsOnDataEvenWhenNull() throws Exception {
        PublishSubject<ActivityLifeCycleEvent> life = PublishSubject.create();
        HttpUtil.getInstance().toSubscribe(Observable.just(result(200, "ok")), this.<String>recorder(), ActivityLifeCycleEvent.DESTROY, life, false);
        idle();
        assertEquals("next:ok", seen.get(0));
        seen.clear();
        // The overload without a lifecycle subject delivers null data as a normal result too.
        HttpUtil.getInstance().toSubscribe(Observable.just(result(200, null)), this.<Void>recorder(), false);
        idle();
        assertEquals("next:null", seen.get(0));
    }

    @Test
    public void otherCodeBecomesTheApiExceptionText() throws Exception {
        PublishSubject<ActivityLifeCycleEvent> life = PublishSubject.create();
        // Code 903043 is expected to map to its own message, while an unlisted code such as 123
        // falls back to the generic server-error text.
        HttpUtil.getInstance().toSubscribe(Observable.just(result(903043, (Object) null)), recorder(), ActivityLifeCycleEvent.DESTROY, life, false);
        idle();
        assertEquals("error:登录失败，密码错误", seen.get(0));
        seen.clear();
        HttpUtil.getInstance().toSubscribe(Observable.just(result(123, (Object) null)), recorder(), false);
        idle();
        assertEquals("error:服务器异常，请稍后重试", seen.get(0));
        // each exception keeps its own text, also one built from a string
        ApiException first = new ApiException(903043);
        new ApiException(123);
        assertEquals("登录失败，密码错误", first.getMessage());
        assertEquals("empty", new ApiException("empty").getMessage());
    }

    @Test
    public void questionRecordSerializesWithItsRenderedText() throws Exception {
        // Only the HTML text is compared after the round trip; the rendered Spanned is set so the
        // write covers a record that holds one.
        Question.DataBean question = new Question.DataBean();
        question.setTmhtm("<p>题目内容</p>");
        question.setSpanned(Html.fromHtml(question.getTmhtm()));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(question);
        Object back = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("<p>题目内容</p>", ((Question.DataBean) back).getTmhtm());
    }

    @Test
    public void destroyCutsTheCallOff() throws Exception {
        PublishSubject<ActivityLifeCycleEvent> life = PublishSubject.create();
        PublishSubject<HttpResult<String>> server = PublishSubject.create();
        // The subject never completes, so only the DESTROY event can end the call.
        HttpUtil.getInstance().toSubscribe(server, this.<String>recorder(), ActivityLifeCycleEvent.DESTROY, life, false);
        // Waits up to about one second for toSubscribe to subscribe, so DESTROY is sent after the
        // chain is listening.
        for (int i = 0; i < 50 && !server.hasObservers(); i++) {
            Thread.sleep(20);
        }
        life.onNext(ActivityLifeCycleEvent.DESTROY);
        // The late result comes after DESTROY; idle then runs all 50 rounds because nothing gets
        // recorded.
        server.onNext(result(200, "late"));
        idle();
        assertTrue(seen.isEmpty());
    }
}
