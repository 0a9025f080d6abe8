/*
 * Shows one wrong-answer record. startWrongDetailActivity serializes a WrongSingleData to JSON in
 * the intent, and initData parses it back and passes it to configSingleData. For any homework type
 * other than 3, that method calls getTimu, which fetches the question by the record's homework id,
 * fills the source, chapter, difficulty and mastery tags, and hands the first question to
 * initQuestion. initQuestion renders the question and answer HTML in two WebViews and lists past
 * answers, each drawn as text or as an image grid by setContent through ImageAdapter.
 */
package com.cydetro.jiwen.wrongbook;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cydetro.jiwen.R;
import com.cydetro.jiwen.base.BaseActivity;
import com.cydetro.jiwen.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen.http.common.ApiFactory;
import com.cydetro.jiwen.http.common.HttpResult;
import com.cydetro.jiwen.http.common.HttpUtil;
import com.cydetro.jiwen.http.common.ProgressSubscriber;
import com.cydetro.jiwen.http.result.tiku.Question;
import com.cydetro.jiwen.http.result.wrongbook.ErrorBookBean;
import com.cydetro.jiwen.ui.widgets.MyGridView;
import com.cydetro.jiwen.util.GsonUtil;
import com.cydetro.jiwen.util.MyToast;
import com.cydetro.jiwen.util.Validators;
import com.cydetro.jiwen.wrongbook.data.WrongSingleData;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;

/**
 * 错题详情
 */

public class WrongDetailActivity extends BaseActivity {
    /**
     * These are the intent extra keys shared by startWrongDetailActivity, which writes them,
     * and initData, which reads them.
     */
    public static final String PARAM_SUBJECT_NAME = "param.subject.name";
    public static final String PARAM_SUBJECT_ID = "param.subject.id";
    public static final String PARAM_HOMEWORK_TYPE = "param.homework.type";
    public static final String PARAM_HOMEWORK_ID = "param.homeworkId";
    public static final String PARAM_ERROR_SINGLE_BEAN = "param.error.single.bean";

    @BindView(R.id.sourceTv)
    TextView sourceTv;
    @BindView(R.id.chapterTv)
    TextView chapterTv;
    @BindView(R.id.difficultTv)
    TextView difficultTv;
    @BindView(R.id.questionWebView)
    WebView questionWebView;
    @BindView(R.id.historyAnswerTv)
    TextView historyAnswerTv;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.answerWebView)
    WebView answerWebView;
    @BindView(R.id.cantTv)
    TextView cantTv;
    @BindView(R.id.littleTv)
    TextView littleTv;
    @BindView(R.id.underStandTv)
    TextView underStandTv;
    @BindView(R.id.practiceTv)
    TextView practiceTv;

    private String subjectName;
    private String subjectId;

    @Override
    public String titleName() {
        return getString(R.string.wrong_detail);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_wrong_detail;
    }

    @Override
    protected void initData() {
        // The subject id travels as an int extra and is kept as text, so a missing extra gives
        // "0"; a missing type or id defaults to 1 or 0.
        subjectId = getIntent().getIntExtra(PARAM_SUBJECT_ID, 0) + "";
        int homeWorkType = getIntent().getIntExtra(PARAM_HOMEWORK_TYPE, 1);
        int homeWorkId = getIntent().getIntExtra(PARAM_HOMEWORK_ID, 0);

        String errorSingleData = getIntent().getStringExtra(PARAM_ERROR_SINGLE_BEAN);
        // Without the JSON extra nothing is fetched, and the views stay as inflated.
        if (!Validators.isEmpty(errorSingleData)) {
            WrongSingleData data = GsonUtil.getInstance().json2Bean(errorSingleData, WrongSingleData.class);
            configSingleData(homeWorkType, data);

        }
    }

    @OnClick({R.id.cantTv, R.id.littleTv, R.id.underStandTv, R.id.practiceTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cantTv:
                break;
            case R.id.littleTv:
                break;
            case R.id.underStandTv:
                break;
            case R.id.practiceTv:
                break;
        }
    }

    /**
     * 配置单条错题数据，照片类型（3）不加载题目
     */
    private void configSingleData(int homeWorkType, WrongSingleData dataBean) {
        // For every type except 3, the record's homework info must be non-null, because getTimu
        // reads its homework id straight away.
        switch (homeWorkType) {
            case 3:
                break;

            default:
                getTimu(dataBean.getWrongHomeworkInfo());
                break;
        }
    }

    /**
     * 掌握程度
     */
    private void configUnderStand(String levelType) {

        // Highlights one of the three mastery tags by comparing levelType with the tags' own
        // displayed text. The chosen tag gets white text and the _sel background; the other two
        // get lightsalmon text and the plain background. An empty value, or one equal to cantTv's
        // text, selects cantTv. A value matching none of the three leaves all tags unchanged, and
        // practiceTv is never touched.
        if (levelType.equals(cantTv.getText().toString()) || Validators.isEmpty(levelType)) {
            cantTv.setTextColor(ContextCompat.getColor(WrongDetailActivity.this, R.color.white));
            cantTv.setBackgroundResource(R.drawable.bg_wrong_tag_orange_sel);
            littleTv.setTextColor(ContextCompat.getColor(WrongDetailActivity.this, R.color.lightsalmon));
            littleTv.setBackgroundResource(R.drawable.bg_wrong_tag_orange);
            underStandTv.setTextColor(ContextCompat.getColor(WrongDetailActivity.this, R.color.lightsalmon));
            underStandTv.setBackgroundResource(R.drawable.bg_wrong_tag_orange);
        } else if (levelType.equals(littleTv.getText().toString())) {
            cantTv.setTextColor(ContextCompat.getColor(WrongDetailActivity.this, R.color.lightsalmon));
            cantTv.setBackgroundResource(R.drawable.bg_wrong_tag_orange);
            littleTv.setTextColor(ContextCompat.getColor(WrongDetailActivity.this, R.color.white));
            littleTv.setBackgroundResource(R.drawable.bg_wrong_tag_orange_sel);
            underStandTv.setTextColor(ContextCompat.getColor(WrongDetailActivity.this, R.color.lightsalmon));
            underStandTv.setBackgroundResource(R.drawable.bg_wrong_tag_orange);
        } else if (levelType.equals(underStandTv.getText().toString())) {
            cantTv.setTextColor(ContextCompat.getColor(WrongDetailActivity.this, R.color.lightsalmon));
            cantTv.setBackgroundResource(R.drawable.bg_wrong_tag_orange);
            littleTv.setTextColor(ContextCompat.getColor(WrongDetailActivity.this, R.color.lightsalmon));
            littleTv.setBackgroundResource(R.drawable.bg_wrong_tag_orange);
            underStandTv.setTextColor(ContextCompat.getColor(WrongDetailActivity.this, R.color.white));
            underStandTv.setBackgroundResource(R.drawable.bg_wrong_tag_orange_sel);
        }

    }

    /**
     * 题目详情
     */
    private void getTimu(final ErrorBookBean bookBean) {
        // The record's homework id is sent as text, and only the first question returned is used.
        Observable<HttpResult<List<Question.DataBean>>> resultObservable = ApiFactory.getTiKuApiSingleton().getQuestionByIds("" + bookBean.getHomeworkId());
        HttpUtil.getInstance().toSubscribe(resultObservable, new ProgressSubscriber<List<Question.DataBean>>(WrongDetailActivity.this) {
            @Override
            protected void _onNext(List<Question.DataBean> questionList) {
                if (!Validators.isEmpty(questionList)) {
                    Question.DataBean questionBean = questionList.get(0);
                    // Past answers from the record are attached to the question as moreQuestion,
                    // where initQuestion reads them later.
                    if (bookBean.getStudentHistoryAnswers() != null) {
                        questionBean.setMoreQuestion(Arrays.asList(bookBean.getStudentHistoryAnswers()));
                    }
                    if (Validators.isEmpty(bookBean.getChapterName())) {
                        chapterTv.setVisibility(View.GONE);
                    } else {
                        chapterTv.setVisibility(View.VISIBLE);
                        String chapterName = bookBean.getChapterName();
                        // A chapter name longer than 15 characters is cut to its first 15
                        // characters plus an ellipsis, so a 20-character name shows 15 characters
                        // followed by "...".
                        if (chapterName.length() > 15) chapterName = chapterName.substring(0, 15) + "...";
                        chapterTv.setText(chapterName);
                    }
                    if (Validators.isEmpty(bookBean.getDifficultyLevelName())) {
                        difficultTv.setVisibility(View.GONE);
                    } else {
                        difficultTv.setVisibility(View.VISIBLE);
                        difficultTv.setText(bookBean.getDifficultyLevelName());
                    }
                    // The source label is derived from the homework type by
                    // ErrorBookBean.getSourceName and hidden when that gives an empty result.
                    if (Validators.isEmpty(ErrorBookBean.getSourceName(bookBean.getHomeworkType()))) {
                        sourceTv.setVisibility(View.GONE);
                    } else {
                        sourceTv.setVisibility(View.VISIBLE);
                        sourceTv.setText(ErrorBookBean.getSourceName(bookBean.getHomeworkType()));
                    }
                    // The mastery level is turned into a name by ErrorBookBean.getLevelName, and
                    // that name is matched against the three tag texts.
                    configUnderStand(ErrorBookBean.getLevelName(bookBean.getMasterLevel()));
                    initQuestion(questionBean);
                }
            }

            @Override
            protected void _onError(String message) {
                // Any failure shows the fixed no-result text rather than the server's message, and
                // no views change.
                MyToast.show(WrongDetailActivity.this, getString(R.string.no_result_data));
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, true);
    }

    private void initQuestion(final Question.DataBean questionBean) {
        // A null base URL makes the WebView render the HTML string directly; the empty last
        // argument is the history URL.
        questionWebView.loadDataWithBaseURL(null, questionBean.getTmhtm(), "text/html", "utf-8", "");
        String questionAnswer = null;
        // The answer is laid out in one of three ways. With no answer HTML, the answer reads as
        // unavailable. A 判断 question maps √, 1 or T to 正确 and anything else to 错误. Other question
        // types show the answer HTML as it is. Each layout is followed by a line break and the
        // explanation HTML.
        if (questionBean.getDahtm() == null) {
            questionAnswer = "正确答案： " + "暂无" + "</br>解析：" + questionBean.getJxhtm();
        } else if (questionBean.getTixin().equals("判断")) {
            String answer = questionBean.getDahtm();
            answer = answer.equals("√") || answer.equals("1") || answer.equals("T") ? "正确" : "错误";
            questionAnswer = "正确答案：" + answer + "</br>解析：" + questionBean.getJxhtm();
        } else {
            questionAnswer = "正确答案：" + questionBean.getDahtm() + "</br>解析：" + questionBean.getJxhtm();
        }
        answerWebView.loadDataWithBaseURL(null, questionAnswer, "text/html", "utf-8", "");

        // An empty history hides both the header and the list; otherwise a new layout manager and
        // adapter are built on each call.
        if (Validators.isEmpty(questionBean.getMoreQuestion())) {
            historyAnswerTv.setVisibility(View.GONE);
            recycleView.setVisibility(View.GONE);
        } else {
            historyAnswerTv.setVisibility(View.VISIBLE);
            recycleView.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(WrongDetailActivity.this);
            recycleView.setLayoutManager(layoutManager);
            recycleView.setAdapter(new CommonAdapter<String>(WrongDetailActivity.this, R.layout.item_wrong_detail_answer, questionBean.getMoreQuestion()) {
                @Override
                protected void convert(ViewHolder holder, String data, final int position) {
                    TextView answerTv = holder.getView(R.id.answerTv);
                    MyGridView gridView = holder.getView(R.id.gridView);
                    // Both views are hidden first because rows are recycled; setContent then
                    // reveals whichever view the content needs.
                    answerTv.setVisibility(View.GONE);
                    gridView.setVisibility(View.GONE);

                    // Reads by position from the same list that was handed to the adapter, so this
                    // equals data.
                    String content = questionBean.getMoreQuestion().get(position);
                    if (Validators.isEmpty(content)) {
                        answerTv.setVisibility(View.VISIBLE);
                        gridView.setVisibility(View.GONE);
                        answerTv.setText("未做");
                    } else {
                        // Content containing ,, is split, and at most the first two parts are
                        // shown, each rendered into the same row, so text and images can appear
                        // together. Split drops trailing empty parts, so "abc,," leaves one part
                        // and shows only "abc". When both parts are text, the second setText
                        // replaces the first.
                        if (content.contains(",,")) {
                            String[] contents = content.split(",,");
                            if (contents.length > 1) {
                                setContent(contents[0], gridView, answerTv);
                                setContent(contents[1], gridView, answerTv);
                            } else {
                                content = contents[0];
                                setContent(content, gridView, answerTv);
                            }
                        } else {
                            setContent(content, gridView, answerTv);
                        }
                    }
                }
            });
        }
    }

    /**
     * 设置内容：图片地址的JSON数组显示为图片，否则显示为文字
     */
    private void setContent(
            String content, MyGridView gridView, TextView contentTv) {
        // Only the opening [" + http and the closing ] are checked. A matching string that parses
        // to two URLs gives a two-cell grid, with the URLs copied into a new list for
        // ImageAdapter.
        if (content.startsWith("[\"http") && content.endsWith("]")) {
            String[] stringArr = new Gson().fromJson(content, String[].class);
            List<String> stringList = new ArrayList<>();
            stringList.clear();
            stringList.addAll(Arrays.asList(stringArr));
            gridView.setVisibility(View.VISIBLE);
            gridView.setAdapter(new ImageAdapter(stringList));
        } else {
            contentTv.setVisibility(View.VISIBLE);
            contentTv.setText(content);
        }
    }

    /**
     * 作答图片适配器
     */
    public class ImageAdapter extends BaseAdapter {

        /**
         * Image URLs shown one per grid cell; the grid relies only on getCount and getView, while
         * getItem and getItemId return fixed values.
         */
        private List<String> contentList;

        public ImageAdapter(List<String> contentList) {
            this.contentList = contentList;
        }

        @Override
        public int getCount() {
            return contentList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when the grid offers one and inflates only otherwise; Glide
            // reloads the image by URL on every call.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                convertView = inflater.inflate(R.layout.item_wrong_answer_img, null);
            }
            ImageView imageView = convertView.findViewById(R.id.imgIv);
            final String url = contentList.get(position);
            Glide.with(mContext).load(url).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return convertView;
        }
    }

    /**
     * 跳转到错题单条详情
     */
    public static void startWrongDetailActivity(
            Context context, int homeWorkId, int homeWorkType, WrongSingleData dataBean) {
        // The subject id comes from the homework info when it is present and from the image info
        // otherwise, so the record must carry at least one of them. The whole record travels as
        // JSON under PARAM_ERROR_SINGLE_BEAN and is parsed back in initData.
        Intent intent = new Intent(context, WrongDetailActivity.class);
        if (dataBean.getWrongHomeworkInfo() != null) {
            intent.putExtra(PARAM_SUBJECT_ID, dataBean.getWrongHomeworkInfo().getSubjectId());
        } else {
            intent.putExtra(PARAM_SUBJECT_ID, dataBean.getWrongImageInfo().getSubjectId());
        }
        intent.putExtra(PARAM_HOMEWORK_ID, homeWorkId);
        intent.putExtra(PARAM_HOMEWORK_TYPE, homeWorkType);
        intent.putExtra(PARAM_ERROR_SINGLE_BEAN, GsonUtil.getInstance().toJson(dataBean));
        context.startActivity(intent);
    }

}
