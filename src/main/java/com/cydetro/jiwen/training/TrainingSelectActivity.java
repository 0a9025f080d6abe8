/*
 * Walks a student through a chain of choices for a practice session: subject, textbook version,
 * grade, chapter, question type and difficulty. Each click handler first checks the level above.
 * It then fetches a list from the server (the chapter is chosen in SelectChapterActivity and comes
 * back through EventBus), converts the items to IdNameBean and shows a wheel picker or a
 * TrainingSelectLayoutPop. Picking a value stores the bean in its field, writes its name to the
 * label and clears every level below it. The confirm button sends all six choices to start
 * practice, and error-book mode also shows an understand row and a remark field.
 */
package com.cydetro.jiwen.training;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.cydetro.jiwen.R;
import com.cydetro.jiwen.base.BaseActivity;
import com.cydetro.jiwen.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen.http.common.ApiFactory;
import com.cydetro.jiwen.http.common.HttpResult;
import com.cydetro.jiwen.http.common.HttpUtil;
import com.cydetro.jiwen.http.common.ProgressSubscriber;
import com.cydetro.jiwen.http.result.tiku.DifficultyBean;
import com.cydetro.jiwen.http.result.tiku.GradeBean;
import com.cydetro.jiwen.http.result.tiku.QuestionType;
import com.cydetro.jiwen.http.result.tiku.SubjectBean;
import com.cydetro.jiwen.http.result.tiku.VersionBean;
import com.cydetro.jiwen.http.result.wrongbook.StartPracticeBean;
import com.cydetro.jiwen.training.data.IdNameBean;
import com.cydetro.jiwen.ui.widgets.TrainingSelectLayoutPop;
import com.cydetro.jiwen.util.MyToast;
import com.cydetro.jiwen.util.SPConstant;
import com.cydetro.jiwen.util.SPUtil;
import com.cydetro.jiwen.util.Validators;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import rx.Observable;

public class TrainingSelectActivity extends BaseActivity{
    /**
     * Intent extra keys read in initData. PARAM_TYPE falls back to TYPE_TIKU_PRACTICE when absent,
     * and PARAM_IMG_INFO_LIST is read only outside practice mode.
     */
    private static final String PARAM_TYPE = "param.type";
    private static final String PARAM_IMG_INFO_LIST = "param.img.info.list";
    /**
     * initData treats any value other than TYPE_TIKU_PRACTICE as error-book mode, because it uses
     * a plain else branch.
     */
    public static final int TYPE_TIKU_PRACTICE = 0;//题库练习
    public static final int TYPE_ERROR_BOOK = 1;//错题本

    //选项按钮被点击后，弹出的对话框或者PopupWindow的type
    private static final int PICK_TYPE_SUBJECT = 1;//科目
    /**
     * These picker types are passed to showWheelPicker or layoutPicker and switched on in their
     * callbacks. The wheel picker handles only SUBJECT and GRADE; the layout pop handles VERSION,
     * QUESTION, DIFFICULTY and UNDERSTAND.
     */
    private static final int PICK_TYPE_VERSION = 2;//版本
    private static final int PICK_TYPE_GRADE = 3;//年级
    private static final int PICK_TYPE_CHAPTER = 4;//章节
    private static final int PICK_TYPE_QUESTION = 5;//题型
    private static final int PICK_TYPE_DIFFICULTY = 6;//难度
    private static final int PICK_TYPE_UNDERSTAND = 7;//是否理解

    /**
     * Filled from PARAM_IMG_INFO_LIST only in the error-book branch of initData, so it stays null
     * in practice mode.
     */
    private String imgJsonStr;
    /**
     * The six selection fields form a cascade in which null means not chosen. Choosing a level
     * nulls every field below it: subject clears five, version four, grade three, chapter two and
     * question type one.
     */
    private IdNameBean subjectIdNameBean = null;
    private IdNameBean versionIdNameBean = null;
    private IdNameBean gradeIdNameBean = null;
    private IdNameBean chapterIdNameBean = null;
    private IdNameBean questionTypeIdNameBean = null;
    private IdNameBean difficultyIdNameBean = null;
    /**
     * Starts with id 1 already chosen and no cascade ever resets it. Only the PICK_TYPE_UNDERSTAND
     * branch of layoutPicker replaces it.
     */
    private IdNameBean underStandIdNameBean = new IdNameBean(1,"不懂");
    private String notChosenText = "" ;


    @BindView(R.id.selectSubjectLayout) RelativeLayout selectSubjectLayout;
    @BindView(R.id.selectSubjectTv) TextView selectSubjectTv;
    @BindView(R.id.selectVersionLayout) RelativeLayout selectVersionLayout;
    @BindView(R.id.selectVersionTv) TextView selectVersionTv;
    @BindView(R.id.selectGradeLayout) RelativeLayout selectGradeLayout;
    @BindView(R.id.selectGradeTv) TextView selectGradeTv;
    @BindView(R.id.selectChapterLayout) RelativeLayout selectChapterLayout;
    @BindView(R.id.selectChapterTv) TextView selectChapterTv;
    @BindView(R.id.selectQuestionTypeLayout) RelativeLayout selectQuestionTypeLayout;
    @BindView(R.id.selectQuestionTypeTv) TextView selectQuestionTypeTv;
    @BindView(R.id.selectDifficultyLayout) RelativeLayout selectDifficultyLayout;
    @BindView(R.id.selectDifficultyTv) TextView selectDifficultyTv;
    @BindView(R.id.selectUnderStandLayout) RelativeLayout selectUnderStandLayout;
    @BindView(R.id.selectUnderStandTv) TextView selectUnderStandTv;
    @BindView(R.id.sureBtn) Button sureBtn;
    @BindView(R.id.scrollView) ScrollView scrollView;
    @BindView(R.id.remarkEt) EditText remarkEt;
    @BindView(R.id.remarkLayout) LinearLayout remarkLayout;

    /**
     * Set once in initData from the intent. It decides which rows are visible and whether the
     * confirm button starts practice.
     */
    private int type;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_training_select;
    }

    @Override
    public String titleName() {
        return getString(R.string.training_select);
    }
    @Override
    protected void initData() {
        // Registration lets onGetChapterList receive the chapter picked in SelectChapterActivity;
        // onDestroy unregisters.
        registEventBus();
        // notChosenText must be loaded before any reset or label check, because all of them compare
        // against it.
        notChosenText = getString(R.string.not_choose);
        // startTrainingSelectActivity always puts TYPE_TIKU_PRACTICE, so that entry point always
        // leads here into the practice branch.
        type = getIntent().getIntExtra(PARAM_TYPE,TYPE_TIKU_PRACTICE);
        if(type == TYPE_TIKU_PRACTICE){
            selectUnderStandLayout.setVisibility(View.GONE);
            remarkLayout.setVisibility(View.GONE);
        }else {
            selectUnderStandLayout.setVisibility(View.VISIBLE);
            remarkLayout.setVisibility(View.VISIBLE);
            imgJsonStr = getIntent().getStringExtra(PARAM_IMG_INFO_LIST);
            // Caps the remark at 20 characters and trims longer input right after it is entered.
            remarkEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Example: pasting a 25-character remark shows the toast and keeps the first
                    // 20 characters. The setText call fires this watcher again, but the length is
                    // now 20, so the check fails and there is no loop.
                    String temp = remarkEt.getText().toString();
                    if (temp.length() > 20) {
                        MyToast.show(TrainingSelectActivity.this, "只能输入20字以内的内容");
                        remarkEt.setText(temp.substring(0, 20));
                        // setText puts the cursor back at the start, so this moves it to the end
                        // of the trimmed text so typing can go on.
                        remarkEt.setSelection(remarkEt.getText().toString().length());
                    }

                }
            });
        }
    }

    //选择章节的界面选择章节后返回
    @Subscribe
    public void onGetChapterList(IdNameBean chapterIdNameBean) {
        // The label shows the already_choose string, not a chapter name. That string must differ
        // from notChosenText, or the question-type gate would still block. Subject, version and
        // grade are kept, and only the two levels below the chapter are cleared.
        this.chapterIdNameBean = chapterIdNameBean;
        selectChapterTv.setText(getString(R.string.already_choose));
        questionTypeIdNameBean = null;
        selectQuestionTypeTv.setText(notChosenText);
        difficultyIdNameBean = null;
        selectDifficultyTv.setText(notChosenText);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances registEventBus in initData, so chapter events stop reaching this activity once
        // it is destroyed.
        unRegistEventBus();
    }

    @OnClick({R.id.selectSubjectLayout,R.id.selectVersionLayout,R.id.selectGradeLayout,R.id.selectChapterLayout,
            R.id.selectQuestionTypeLayout,R.id.selectDifficultyLayout,R.id.sureBtn})
    public void onViewClicked(View view) {
        // Each case checks only the level directly above it. Example: subject chosen but version
        // null, so a click on the grade row shows please_choose_version and no request is made.
        switch (view.getId()) {
            case R.id.selectSubjectLayout://点击选择科目
                getSubjectList();
                break;
            case R.id.selectVersionLayout://点击选择教材
                if(subjectIdNameBean == null){
                    showToast(getString(R.string.please_choose_subject));
                }else {
                    getVersionList();
                }
                break;
            case R.id.selectGradeLayout://点击选择年级
                if(versionIdNameBean == null){
                    showToast(getString(R.string.please_choose_version));
                }else {
                    getGradeList();
                }
                break;
            case R.id.selectChapterLayout://点击选择章节
                // The chapter, question-type and difficulty gates compare the label text with
                // notChosenText rather than checking the field for null, so they depend on every
                // reset writing exactly notChosenText into the label. The grade label is never set
                // in initData, so this check relies on its initial layout text matching the string
                // loaded into notChosenText.
                if(selectGradeTv.getText().toString().equals(notChosenText)){
                    showToast(getString(R.string.please_choose_grade));
                }else {
                    // Reads gradeIdNameBean without a null check. This relies on the grade label
                    // and field always being set together in showWheelPicker and cleared together
                    // in the resets. The current chapter bean, which may be null, is passed along
                    // as well.
                    SelectChapterActivity.startSelectChapterActivity(mContext,gradeIdNameBean.getId() + "",chapterIdNameBean);
                }
                break;
            case R.id.selectQuestionTypeLayout://点击选择题型
                if(selectChapterTv.getText().toString().equals(notChosenText)){
                    showToast(getString(R.string.please_choose_chapter));
                }else {
                    getQuestionTypeList();
                }
                break;
            case R.id.selectDifficultyLayout://点击选择难度
                if(selectQuestionTypeTv.getText().toString().equals(notChosenText)){
                    showToast(getString(R.string.please_choose_question_type));
                }else {
                    getDifficultyList();
                }
                break;
            case R.id.sureBtn://确认
                // Every reset of a higher level also resets the difficulty label. A difficulty
                // label that is not the placeholder therefore means all six fields above it are
                // non-null, which startPractice needs.
                if(selectDifficultyTv.getText().toString().equals(notChosenText)){
                    showToast(getString(R.string.please_check_choose));
                }else {
                    if(type == TYPE_TIKU_PRACTICE){
                        startPractice();
                    }
                }
                break;
        }
    }

    //开始训练
    private void startPractice() {
        // Builds the request from all six selections and reads their fields without null checks,
        // relying on the gate in onViewClicked. Numeric ids become strings by appending "". The
        // chapter uses getIdStr, the same value sent as zjids in the question-type and difficulty
        // requests.
        Map<String,String> map = new HashMap<>();
        map.put("studentId", SPUtil.stringOut("USER_ID"));
        map.put("subjectId",subjectIdNameBean.getId() + "");
        map.put("subjectName",subjectIdNameBean.getName());
        map.put("categoryId",versionIdNameBean.getId() + "");
        map.put("categoryName",versionIdNameBean.getName());
        map.put("gradeId",gradeIdNameBean.getId() + "");
        map.put("gradeName",gradeIdNameBean.getName());
        map.put("chapterId",chapterIdNameBean.getIdStr());
        map.put("chapterName",chapterIdNameBean.getName());
        map.put("questionTypeId",questionTypeIdNameBean.getId() + "");
        map.put("questionTypeName",questionTypeIdNameBean.getName());
        map.put("difficultyLevelId",difficultyIdNameBean.getId() + "");
        map.put("difficultyLevelName",difficultyIdNameBean.getName());
        //是否是强化训练，这里固定为 "0"
        map.put("hardTrainingStatus","0");

        // The token and the student id both come from SPUtil, under the keys "TOKEN" and
        // "USER_ID".
        Observable<HttpResult<StartPracticeBean>> observable = ApiFactory.getEducationApiSingleton()
                .studentStartHomeworkPractice(SPUtil.stringOut("TOKEN"),map);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<StartPracticeBean>(mContext) {
            @Override
            protected void _onNext(StartPracticeBean startPracticeBean) {
                startPracticeBean.getLogInfo().getId();
                MyToast.show(TrainingSelectActivity.this,"开始训练");
            }

            @Override
            protected void _onError(String message) {
                // Failures only show the message, and the selections stay as they were so the user
                // can confirm again.
                showToast(message);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject,true);
    }

    public void getSubjectList(){
        // Picks "6" when SPConstant.isMidSchool() is true and "7" otherwise. This is the only
        // input to the subject request.
        String schoolType = SPConstant.isMidSchool() ? "6" : "7";

        Observable<HttpResult<List<SubjectBean>>> observable = ApiFactory.getTiKuApiSingleton()
                .getSubject(schoolType);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<List<SubjectBean>>(mContext) {
            @Override
            protected void _onNext(List<SubjectBean> list) {
                // Converts each SubjectBean to IdNameBean(kecen_id, kecen_name) in response order.
                // The current subject is passed along so the wheel opens on it.
                List<IdNameBean> responseList = new ArrayList<>();
                for (SubjectBean subjectBean : list){
                    responseList.add(new IdNameBean(subjectBean.getKecen_id(),subjectBean.getKecen_name()));
                }
                showWheelPicker(responseList,subjectIdNameBean,PICK_TYPE_SUBJECT);
            }

            @Override
            protected void _onError(String message) {
                MyToast.show(TrainingSelectActivity.this,message);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject,true);
    }

    private void getVersionList() {
        Observable<HttpResult<List<VersionBean>>> observable = ApiFactory.getTiKuApiSingleton()
                .getBanben(subjectIdNameBean.getId() + "");
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<List<VersionBean>>(mContext) {
            @Override
            protected void _onNext(List<VersionBean> list) {
                List<IdNameBean> idNameBeanList = new ArrayList<>();
                for(VersionBean versionBean : list){
                    idNameBeanList.add(new IdNameBean(versionBean.getJlid(),versionBean.getBanben()));
                }
                // Versions show in the bottom layout pop rather than the wheel. Its click handler
                // applies the PICK_TYPE_VERSION cascade.
                layoutPicker(idNameBeanList,versionIdNameBean,
                        PICK_TYPE_VERSION,"请选择教材版本");
            }

            @Override
            protected void _onError(String message) {
                showToast(message);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject,true);
    }

    private void getGradeList() {
        Map<String,String> map = new HashMap<>();
        // Grades are filtered by both subject and version. The banben key carries the version id,
        // which came from VersionBean.getJlid.
        map.put("kecen_id",subjectIdNameBean.getId() + "");
        map.put("banben",versionIdNameBean.getId() + "");
        Observable<HttpResult<List<GradeBean>>> observable = ApiFactory.getTiKuApiSingleton().getGrade(map);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<List<GradeBean>>(mContext) {
            @Override
            protected void _onNext(List<GradeBean> beanList) {
                List<IdNameBean> responseList = new ArrayList<>();
                for (GradeBean bean : beanList){
                    responseList.add(new IdNameBean(bean.getZsd_id(),bean.getZsd_name()));
                }
                showWheelPicker(responseList,gradeIdNameBean,PICK_TYPE_GRADE);
            }

            @Override
            protected void _onError(String message) {
                showToast(message);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject,true);
    }

    /**
     * 获取题型列表
     */
    public void getQuestionTypeList() {
        Map<String,String> map = new HashMap<>();
        map.put("kecen_id",subjectIdNameBean.getId() + "");
        // zjids carries the chapter's getIdStr value, so the question types are scoped to the
        // chosen chapter.
        map.put("zjids",chapterIdNameBean.getIdStr());

        Observable<HttpResult<List<QuestionType>>> observable = ApiFactory.getTiKuApiSingleton()
                                                                        .getQuestionType(map);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<List<QuestionType>>(mContext) {
            @Override
            protected void _onNext(List<QuestionType> list) {
                List<IdNameBean> idNameBeanList = new ArrayList<>();
                for(QuestionType bean : list){
                    idNameBeanList.add(new IdNameBean(bean.getTixin_id(),bean.getTixinmin()));
                }
                layoutPicker(idNameBeanList,questionTypeIdNameBean,
                        PICK_TYPE_QUESTION,"请选择题目类型");
            }

            @Override
            protected void _onError(String message) {
                showToast(message);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject,true);
    }

    /**
     * 获取难度
     */
    public void getDifficultyList() {
        Map<String,String> map = new HashMap<>();
        map.put("kecen_id",subjectIdNameBean.getId() + "");
        map.put("zjids",chapterIdNameBean.getIdStr());
        // The titin_id key carries the chosen question type id, on top of the subject and chapter
        // filters.
        map.put("titin_id",questionTypeIdNameBean.getId() + "");
        Observable<HttpResult<List<DifficultyBean>>> observable = ApiFactory.getTiKuApiSingleton()
                                                                            .getDifficulty(map);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<List<DifficultyBean>>(mContext) {
            @Override
            protected void _onNext(List<DifficultyBean> list) {
                List<IdNameBean> idNameBeanList = new ArrayList<>();
                for(DifficultyBean bean : list){
                    // Skips difficulties with an empty name, so the pop never shows a blank row.
                    // If every name is empty, the pop opens with an empty list.
                    if(Validators.isEmpty(bean.getLandu_name())){
                        continue;
                    }
                    idNameBeanList.add(new IdNameBean(bean.getLandu_id(),bean.getLandu_name()));
                }
                layoutPicker(idNameBeanList,difficultyIdNameBean,
                        PICK_TYPE_DIFFICULTY,"请选择题目难度");
            }

            @Override
            protected void _onError(String message) {
                showToast(message);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject,true);
    }

    /**
     * 显示底部滚轮滑动选择
     * @param itemIdNameBean 选项中当前选中的那个
     */
    private void showWheelPicker(final List<IdNameBean> pickerList,IdNameBean itemIdNameBean, final int pickType) {
        // Builds the names in the same order as pickerList, so the options1 index in the callback
        // points into both lists. index keeps the last entry whose id matches the current choice.
        // Example: current grade id 12 and list ids [10, 11, 12] give index 2.
        List<String> list = new ArrayList<>();
        int index = 0;
        for (int i = 0 ;i < pickerList.size();i++){
            list.add(pickerList.get(i).getName());
            if (itemIdNameBean != null){
                if (itemIdNameBean.getId() == pickerList.get(i).getId()){ //判断有没有选中的
                    index = i;//保存选中的那个
                }
            }
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Only SUBJECT and GRADE have branches here. Any other pickType would close the
                // wheel without storing anything.
                switch (pickType) {
                    case PICK_TYPE_SUBJECT: //点击选择科目
                        // options1 indexes pickerList directly because the name list was built in
                        // the same order.
                        subjectIdNameBean = pickerList.get(options1);
                        selectSubjectTv.setText(subjectIdNameBean.getName());
                        //科目修改后置空
                        versionIdNameBean = null;
                        selectVersionTv.setText(notChosenText);
                        gradeIdNameBean = null;
                        selectGradeTv.setText(notChosenText);
                        chapterIdNameBean = null;
                        selectChapterTv.setText(notChosenText);
                        questionTypeIdNameBean = null;
                        selectQuestionTypeTv.setText(notChosenText);
                        difficultyIdNameBean = null;
                        selectDifficultyTv.setText(notChosenText);
                        break;
                    case PICK_TYPE_GRADE: //选择年级
                        // Changing the grade keeps subject and version but clears chapter,
                        // question type and difficulty, along with their labels.
                        gradeIdNameBean = pickerList.get(options1);
                        selectGradeTv.setText(gradeIdNameBean.getName());
                        //年级修改后置空
                        chapterIdNameBean = null;
                        selectChapterTv.setText(notChosenText);
                        questionTypeIdNameBean = null;
                        selectQuestionTypeTv.setText(notChosenText);
                        difficultyIdNameBean = null;
                        selectDifficultyTv.setText(notChosenText);
                        break;
                }
            }
        }).build();
        pvOptions.setPicker(list);
        // With no current choice the wheel keeps its default position. With a choice whose id is
        // not in the new list, index stays 0 and the first item is preselected.
        if (itemIdNameBean != null){
            pvOptions.setSelectOptions(index);
        }
        pvOptions.show();
    }

    private void layoutPicker(List<IdNameBean> list,IdNameBean idNameBean,final int pickType,final String title) {
        // A new pop is created on each call. The dismiss call inside itemClick refers to this
        // instance.
        final TrainingSelectLayoutPop trainingSelectLayoutPop = new TrainingSelectLayoutPop(this);

        // Marks the entry whose id matches the current choice as selected and clears the flag on
        // all others. When nothing has been chosen yet the loop is skipped, and the flags keep
        // whatever the new beans hold.
        if(idNameBean != null){
            for (IdNameBean bean : list){
                if(bean.getId() == idNameBean.getId()){
                    bean.setSelected(true);
                }else {
                    bean.setSelected(false);
                }
            }
        }

        trainingSelectLayoutPop.setData(title,list, new TrainingSelectLayoutPop.OnTikuSelectItemClickListener() {
            @Override
            public void itemClick(IdNameBean bean) {
                // Choosing a version keeps the subject and clears every level below it.
                if(pickType == PICK_TYPE_VERSION){//选择教材版本，向下级联的都置空
                        versionIdNameBean = bean;
                        selectVersionTv.setText(versionIdNameBean.getName());
                        gradeIdNameBean = null;
                        selectGradeTv.setText(notChosenText);
                        chapterIdNameBean = null;
                        selectChapterTv.setText(notChosenText);
                        questionTypeIdNameBean = null;
                        selectQuestionTypeTv.setText(notChosenText);
                        difficultyIdNameBean = null;
                        selectDifficultyTv.setText(notChosenText);
                }else if(pickType == PICK_TYPE_QUESTION){//选择题型
                    questionTypeIdNameBean = bean;
                    selectQuestionTypeTv.setText(questionTypeIdNameBean.getName());
                    difficultyIdNameBean = null;
                    selectDifficultyTv.setText(notChosenText);
                }else if(pickType == PICK_TYPE_DIFFICULTY){//选择难度
                    difficultyIdNameBean = bean;
                    selectDifficultyTv.setText(difficultyIdNameBean.getName());
                }else if(pickType == PICK_TYPE_UNDERSTAND){//选择是否理解 --- 不用设置级联
                    underStandIdNameBean = bean;
                    selectUnderStandTv.setText(underStandIdNameBean.getName());
                }
                // Dismisses after any item click, including a pickType with no matching branch.
                trainingSelectLayoutPop.dismiss();
            }
        });
        trainingSelectLayoutPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        // Shows the pop anchored to the bottom of the window's decor view, with no offset.
        trainingSelectLayoutPop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 跳转到训练选择界面
     */
    public static void startTrainingSelectActivity(Context context){
        // Always starts in practice mode and never puts PARAM_IMG_INFO_LIST, so a screen opened
        // this way leaves imgJsonStr null.
        Intent intent = new Intent();
        intent.setClass(context,TrainingSelectActivity.class);
        intent.putExtra(PARAM_TYPE,TrainingSelectActivity.TYPE_TIKU_PRACTICE);
        context.startActivity(intent);
    }

}
