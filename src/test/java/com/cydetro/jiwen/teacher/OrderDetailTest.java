/*
 * Opens a finished order's detail from a blank activity and checks the question text, the class
 * member, the photo preview, the class video and the appeal screen against the rule's server.
 * Setup logs in, sets order 30005's question image to a file the server serves, and computes the
 * class-video URL the detail is expected to play. The video test plays from the server URL,
 * downloads the file through FileDownloader, and then expects both the player and a reopened
 * detail to use the local copy. The appeal test shows that a submit with no text is refused and
 * records nothing before a filled appeal reaches the server.
 */
package com.cydetro.jiwen.teacher;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.cydetro.jiwen.R;
import com.cydetro.jiwen.StandInServerRule;
import com.cydetro.jiwen.util.FileUtils;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import cn.jzvd.JZVideoPlayerStandard;
import stubs.server.StandInState;

import static com.cydetro.jiwen.StandInServerRule.waitUntil;
import static com.cydetro.jiwen.teacher.CourseScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The detail of a finished order: question, photos, class members, class video, and the appeal. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class OrderDetailTest {
    @Rule
    public StandInServerRule rule = new StandInServerRule();
    /**
     * The URL played before any download; it is also the key for the metadata failure registered
     * in the video test.
     */
    private String video;

    @Before
    public void logIn() {
        StandInServerRule.logIn();
        video = rule.server.baseUrl() + "/files/class_30005.mp4";
        rule.server.state().order("30005").questionImages = rule.server.baseUrl() + "/files/question_1.png";
    }

    /**
     * Starts the detail through its own static starter, so the intent carries the order id as the
     * app builds it. It then waits for the content layout to turn visible before returning.
     */
    private static OrderDetailActivity openDetail() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        OrderDetailActivity.startOrderDetailActivity(from, "30005");
        OrderDetailActivity detail = CourseScreens.next(from, OrderDetailActivity.class);
        waitUntil(() -> detail.findViewById(R.id.contentLayout).getVisibility() == View.VISIBLE);
        return detail;
    }

    /**
     * Resets the toast record first, so the returned text comes only from this click and not from
     * a toast shown earlier.
     */
    private static String toastAfter(View view) {
        ShadowToast.reset();
        view.performClick();
        // ButterKnife takes the next click only after the main thread has run once
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void showsTheClassAndPlaysItsVideoFromTheServerThenFromTheDownload() throws Exception {
        // a video whose frame cannot be read gets the default cover
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(video, new HashMap<>()),
                new IllegalArgumentException("not a video"));
        // The cover is set only after the frame read fails, so the next line polls until the
        // drawable exists and comes from the default resource.
        OrderDetailActivity detail = openDetail();
        ImageView cover = ((JZVideoPlayerStandard) detail.findViewById(R.id.videoplayer)).thumbImageView;
        waitUntil(() -> cover.getDrawable() != null
                && shadowOf(cover.getDrawable()).getCreatedFromResId() == R.mipmap.img_video_defult);
        View root = detail.getWindow().getDecorView();
        assertEquals("化学方程式配平", text(root, R.id.contentTv));
        RecyclerView members = detail.findViewById(R.id.teamRecyclerView);
        // The member list and the photo list fill after their own loads, so each is awaited until
        // it shows one row.
        waitUntil(() -> CourseScreens.shows(members, 1));
        assertEquals("小明", text(members.getChildAt(0), R.id.memberNameTv));
        RecyclerView photos = detail.findViewById(R.id.imgRecyclerView);
        waitUntil(() -> CourseScreens.shows(photos, 1));
        // Tapping a photo opens a preview dialog, which is then dismissed so it no longer shows
        // over the screen.
        photos.getChildAt(0).findViewById(R.id.imgIv).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        JZVideoPlayerStandard player = detail.findViewById(R.id.videoplayer);
        // Before any download, the player points at the server URL.
        assertEquals(video, player.getCurrentUrl());
        // Robolectric binds a service only to a binder the test hands it: FileDownloader's own one
        Application app = RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get()
                        .onBind(new Intent()));
        // The tap starts a download to the local path that FileUtils.getVideoFileName derives from
        // the URL.
        detail.findViewById(R.id.downLoadLayout).performClick();
        // FileDownloader hands its callbacks to the main thread a few milliseconds later
        waitUntil(() -> {
            // Each poll advances the main looper by 20 ms so the delayed callbacks run; plain
            // idling runs only tasks that are already due.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return "下载成功".equals(ShadowToast.getTextOfLatestToast());
        });
        String local = FileUtils.getVideoFileName(video);
        assertEquals(local, player.getCurrentUrl());
        // Equal byte counts with the served file show that the whole video was written to disk.
        assertEquals(rule.server.file("class_30005.mp4").length, new File(local).length());

        // A second detail for the same order finds the file on disk and plays it from there.
        OrderDetailActivity again = openDetail();
        assertEquals(local, ((JZVideoPlayerStandard) again.findViewById(R.id.videoplayer)).getCurrentUrl());
        // A second download tap shows the already-local toast instead of downloading again.
        assertEquals("视频已存在本地", toastAfter(again.findViewById(R.id.downLoadLayout)));
    }

    @Test
    public void appealNeedsTextThenReachesTheServer() throws Exception {
        OrderDetailActivity detail = openDetail();
        View appealButton = detail.findViewById(R.id.text_right);
        assertEquals(View.VISIBLE, appealButton.getVisibility());
        // The appeal button is visible for this finished order, and tapping it opens the appeal
        // screen.
        appealButton.performClick();
        OrderAppealActivity appeal = CourseScreens.next(detail, OrderAppealActivity.class);
        assertEquals("请输入内容", toastAfter(appeal.findViewById(R.id.submit)));
        // The empty submit sent nothing, so the server still holds no appeals.
        assertTrue(rule.server.state().appeals.isEmpty());

        ((EditText) appeal.findViewById(R.id.edit_qus)).setText("老师没有讲完就下课了");
        // Ticks the check icon and then idles the main thread, so the submit click that follows is
        // not swallowed.
        appeal.findViewById(R.id.checkIv).performClick();
        ShadowLooper.idleMainLooper();
        appeal.findViewById(R.id.submit).performClick();
        // The screen closes after the server accepts the appeal, and only then is the stored
        // record checked.
        waitUntil(appeal::isFinishing);
        assertEquals("申诉已提交", ShadowToast.getTextOfLatestToast());
        StandInState.Appeal saved = rule.server.state().appeals.get(0);
        assertEquals("30005", saved.orderId);
        assertEquals("1", saved.appealType);
        assertEquals("老师没有讲完就下课了", saved.appealMessage);
    }
}
