/*
 * Shows one order's details. It reads the order id from the launching intent, asks the education
 * API for the order's pay info, and fills the video player, description text, question image strip
 * and team member strip from the reply. The content layout is shown only after a non-null reply is
 * bound. The player plays a local file if one already exists at the path derived from the video
 * URL, otherwise the URL itself, while a background thread reads the first frame for the cover.
 * Tapping the download layout saves the video to that same path and then points the player at it.
 * The header's right text opens the appeal screen and is shown only for some order statuses.
 */
package com.cydetro.jiwen.teacher;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.cydetro.jiwen.R;
import com.cydetro.jiwen.base.BaseActivity;
import com.cydetro.jiwen.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen.http.common.ApiFactory;
import com.cydetro.jiwen.http.common.HttpResult;
import com.cydetro.jiwen.http.common.HttpUtil;
import com.cydetro.jiwen.http.common.ProgressSubscriber;
import com.cydetro.jiwen.http.result.Member;
import com.cydetro.jiwen.http.result.PayInfo;
import com.cydetro.jiwen.ui.widgets.LoadingDialog;
import com.cydetro.jiwen.util.FileUtils;
import com.cydetro.jiwen.util.ImageUtil;
import com.cydetro.jiwen.util.LogUtil;
import com.cydetro.jiwen.util.SPUtil;
import com.cydetro.jiwen.util.Validators;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

import rx.Observable;

public class OrderDetailActivity extends BaseActivity {
    /**
     * Intent extra key that startOrderDetailActivity writes and initData reads back.
     */
    private static final String PARAM_ORDER_ID = "param.order.id";
    @BindView(R.id.videoDesTv)
    TextView videoDesTv;
    @BindView(R.id.videoplayer)
    JZVideoPlayerStandard videoplayer;
    @BindView(R.id.contentTv)
    TextView contentTv;
    @BindView(R.id.imgRecyclerView)
    RecyclerView imgRecyclerView;
    @BindView(R.id.teamRecyclerView)
    RecyclerView teamRecyclerView;
    @BindView(R.id.memberLayout)
    LinearLayout memberLayout;
    @BindView(R.id.downLoadLayout)
    LinearLayout downLoadLayout;
    @BindView(R.id.loadingView)
    GifImageView loadingView;
    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;
    private String orderId;
    /**
     * Written by the cover worker thread and then read inside the runOnUiThread callback that it
     * posts.
     */
    Bitmap bitmap;
    /**
     * Stays empty until a reply carries a video URL; the download click handler reads it when
     * tapped, not when the listener is created.
     */
    private String courseLoadUrl = "";

    @Override
    public String titleName() {
        return getString(R.string.course_detail);
    }

    @Override
    protected void initData() {
        // Read before the request is built, because getOrderDetail and the appeal click both use
        // this field.
        orderId = getIntent().getStringExtra(PARAM_ORDER_ID);
        // The downloader must be set up here before downLoadFileSingle calls
        // FileDownloader.getImpl().
        FileDownloader.setup(mContext);
        // The header text stays hidden until the reply's order status decides whether the appeal
        // entry is offered.
        mHeadRightText.setVisibility(View.GONE);
        mHeadRightText.setTextColor(ContextCompat.getColor(this, R.color.common_app_color));
        mHeadRightText.setText("申诉");
        mHeadRightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mHeadRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the appeal screen in its order mode for the order shown here.
                OrderAppealActivity.startOrderAppealActivity(OrderDetailActivity.this, OrderAppealActivity.APPEAL_ORDER, orderId);
            }
        });
        mHeadRightText.setVisibility(View.GONE);

        downLoadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the current courseLoadUrl, which _onNext sets once a reply has a video
                // URL.
                downLoadVideo(courseLoadUrl);
            }
        });
        // The request starts last, so the header and download listeners are already in place when
        // the reply is bound.
        getOrderDetail();
    }

    /**
     * 获取订单详情
     */
    private void getOrderDetail() {
        // The body carries the order id and the stored user id as studentId; the token is passed
        // as its own argument.
        Map<String, String> maps = new HashMap<>();
        maps.put("orderId", orderId);
        maps.put("studentId", SPUtil.getUserId());
        Observable<HttpResult<PayInfo>> observable = ApiFactory.getEducationApiSingleton().getOrderPayInfo(SPUtil
                .getToken(), maps);
        // The subscription is tied to the DESTROY event through lifecycleSubject; _onNext gets the
        // decoded PayInfo and _onError a message string.
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<PayInfo>(this) {
            @Override
            protected void _onNext(PayInfo payInfo) {
                PayInfo.OrderPayInfo orderPayInfo = payInfo.getOrderPayInfo();
                // A null order info only shows a toast, so the loading view stays up and the
                // content layout stays hidden.
                if (orderPayInfo != null) {
                    //视频
                    if (Validators.isEmpty(orderPayInfo.getVideoUrl())) {
                        videoDesTv.setVisibility(View.VISIBLE);
                        videoplayer.setVisibility(View.GONE);
                        downLoadLayout.setVisibility(View.GONE);
                    } else {
                        videoDesTv.setVisibility(View.GONE);
                        videoplayer.setVisibility(View.VISIBLE);
                        downLoadLayout.setVisibility(View.VISIBLE);
                        // The local path is made from the URL the same way downLoadVideo makes it,
                        // so a video downloaded earlier plays from disk.
                        if (FileUtils.fileExist(FileUtils.getVideoFileName(orderPayInfo.getVideoUrl()))) {
                            videoplayer.setUp(FileUtils.getVideoFileName(orderPayInfo.getVideoUrl()), JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
                        } else {
                            videoplayer.setUp(orderPayInfo.getVideoUrl(), JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
                        }
                        // The cover is always read from the remote URL, even when playback uses
                        // the local file.
                        setVideoCover(orderPayInfo.getVideoUrl());
                        courseLoadUrl = orderPayInfo.getVideoUrl();
                    }
                    // Only statuses 7, 8 and 10 show the appeal text; for example, status 8 shows
                    // it, while status 3 or any unlisted value such as 12 hides it.
                    switch (orderPayInfo.getOrderStatus()) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 9:
                        case 11:
                            mHeadRightText.setVisibility(View.GONE);
                            break;
                        case 7:
                        case 8:
                        case 10:
                            mHeadRightText.setVisibility(View.VISIBLE);
                            break;
                        default:
                            mHeadRightText.setVisibility(View.GONE);
                            break;
                    }
                    //辅导说明
                    if (!Validators.isEmpty(orderPayInfo.getQuestionIntroduction())) {
                        contentTv.setVisibility(View.VISIBLE);
                        contentTv.setText(orderPayInfo.getQuestionIntroduction());
                    } else {
                        contentTv.setVisibility(View.GONE);
                    }
                    // Question images come as one comma-separated string; for example,
                    // "a.jpg,b.jpg" becomes a two-item list in that order.
                    if (!Validators.isEmpty(orderPayInfo.getQuestionImages())) {
                        imgRecyclerView.setVisibility(View.VISIBLE);
                        // Declared final so each item's click listener can pass the whole list to
                        // the preview.
                        final List imgList = new ArrayList<>();
                        if (!Validators.isEmpty(orderPayInfo.getQuestionImages())) {
                            String images[] = orderPayInfo.getQuestionImages().split(",");
                            for (int i = 0; i < images.length; i++) {
                                imgList.add(images[i]);
                            }
                        }
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(OrderDetailActivity.this);
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        imgRecyclerView.setLayoutManager(linearLayoutManager);
                        imgRecyclerView.setAdapter(new CommonAdapter<String>(OrderDetailActivity.this, R.layout
                                .item_order_detail_img, imgList) {
                            @Override
                            protected void convert(ViewHolder holder, String imgUrl, final int position) {
                                ImageUtil.loadCorner4Image(OrderDetailActivity.this, imgUrl, (ImageView) holder
                                        .getView(R.id.imgIv));
                                holder.getView(R.id.imgIv).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The position bound with this item picks which image the
                                        // preview opens on within imgList.
                                        ImageUtil.picturePreviewWithUrl(OrderDetailActivity.this, position, imgList);
                                    }
                                });
                            }
                        });
                    } else {
                        imgRecyclerView.setVisibility(View.GONE);
                    }
                    //团队成员
                    if (!Validators.isEmpty(orderPayInfo.getMemberList())) {
                        memberLayout.setVisibility(View.VISIBLE);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(OrderDetailActivity.this);
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        teamRecyclerView.setLayoutManager(linearLayoutManager);
                        teamRecyclerView.setAdapter(new CommonAdapter<Member>(OrderDetailActivity.this, R.layout
                                .item_order_detail_teammate, orderPayInfo.getMemberList()) {
                            @Override
                            protected void convert(ViewHolder holder, Member member, int position) {
                                // The head image is loaded only when a URL is present; the name is
                                // set in every case.
                                if (!Validators.isEmpty(member.getStudentHeadImage())) {
                                    ImageUtil.loadCircleImage(OrderDetailActivity.this, member.getStudentHeadImage(),
                                            (ImageView) holder.getView(R.id.memberHeadIv));
                                }
                                ((TextView) holder.getView(R.id.memberNameTv)).setText(member.getStudentName());
                            }
                        });
                    } else {
                        memberLayout.setVisibility(View.GONE);
                    }
                    // The loading view is swapped for the content only on this success path; the
                    // error path keeps it.
                    loadingView.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                } else {
                    showToast(getString(R.string.data_is_wrong));
                }
            }

            @Override
            protected void _onError(String message) {
                // An error only shows its message and leaves the loading view in place.
                showToast(message);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void onBackPressed() {
        // If the player handles the back press itself, the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops whenever the activity leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * Entry point for other screens: it puts the order id under PARAM_ORDER_ID, which initData
     * needs.
     */
    public static void startOrderDetailActivity(Context context, String orderId) {
        Intent intent = new Intent();
        intent.putExtra(PARAM_ORDER_ID, orderId);
        intent.setClass(context, OrderDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Reads the first frame on a background thread because setDataSource on a network URL blocks;
     * the result is applied on the UI thread. A null frame or an unreadable video falls back to the
     * default cover image, and the retriever is released either way.
     */
    private void setVideoCover(final String url) {
        new Thread(new Runnable() {
            public void run() {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    //根据视频网络地址获取内容
                    retriever.setDataSource(url, new HashMap());
                    //获取视频第一帧画面
                    bitmap = retriever.getFrameAtTime();
                } catch (RuntimeException e) {
                    // not a readable video: the default cover below
                    bitmap = null;
                } finally {
                    try {
                        retriever.release();
                    } catch (IOException e) {
                        // nothing left to free
                    }
                }
                //发送消息到主UI线程中
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The bitmap is read here on the UI thread after the worker set it, or
                        // left null on failure.
                        if (bitmap != null) {
                            videoplayer.thumbImageView.setImageBitmap(bitmap);
                        } else {
                            videoplayer.thumbImageView.setImageResource(R.mipmap.img_video_defult);
                        }
                    }
                });
            }
        }).start();
    }

    private void downLoadVideo(String videoUrl) {
        // This is the same path the reply handler checks, so after one download the file is found
        // there.
        String filePath = FileUtils.getVideoFileName(videoUrl);
        // An existing file only shows a toast, so a video is never downloaded twice to the same
        // path.
        if (FileUtils.fileExist(filePath)) {
            showToast("视频已存在本地");
        } else {
            downLoadFileSingle(videoUrl, filePath);
        }
    }

    /**
     * 下载单个文件
     */
    private void downLoadFileSingle(final String downloadUrl, String path) {
        // The listener runs the loading dialog: it is shown on connected and dismissed on
        // completed or error. Pending, progress and the other callbacks do not touch it.
        FileDownloader.getImpl().create(downloadUrl).setPath(path).setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                Log.e("aaa", "pending: ==soFarBytes===" + soFarBytes + "===totalBytes====" + totalBytes);
            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int
                    totalBytes) {
                // The dialog appears only once the connection is made, not while the task is
                // pending.
                LoadingDialog.show(OrderDetailActivity.this);
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // The check skips the log when the total size is not yet known and is zero or
                // less, so there is no division by zero.
                if (totalBytes > 0) {
                    LogUtil.e("下载进度===" + soFarBytes / totalBytes);
                }
            }

            @Override
            protected void blockComplete(BaseDownloadTask task) {
            }

            @Override
            protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int
                    soFarBytes) {
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                LoadingDialog.dismiss(OrderDetailActivity.this);
                showToast("下载成功");
                // After a download, the player is pointed at the new local file, so later playback
                // does not stream.
                videoplayer.setUp(FileUtils.getVideoFileName(downloadUrl), JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                LoadingDialog.dismiss(OrderDetailActivity.this);
                // A failed download only shows a toast and a new tap starts it again; the retry
                // callback does nothing.
                showToast("下载失败，请重新下载");
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }
        }).start();
    }

}
