/*
 * Gathers an order from intent extras and the form: a possible prefilled question, a coupon, a
 * group and an appointed teacher, then the user's subject, text, pictures, time, invite switch and
 * teacher type. Three fields decide the order's kind and are kept consistent: teachType
 * (one-to-one or multi), teachTimeType (immediate or booked), and orderType, which follows the
 * coupon only for one-to-one orders. askBtn checks the input, askProblem checks the cached balance
 * for normal orders, submit chooses existing urls or an upload, and saveOrderInfo posts the order.
 * On success, one-to-one orders go to IndexActivity and multi orders to TogetherListActivity.
 */
package com.cydetro.jiwen.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.abc.live.widget.common.ABCSwitchButton;
import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.cydetro.jiwen.IndexActivity;
import com.cydetro.jiwen.R;
import com.cydetro.jiwen.base.BaseActivity;
import com.cydetro.jiwen.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen.http.common.ApiFactory;
import com.cydetro.jiwen.http.common.HttpResult;
import com.cydetro.jiwen.http.common.HttpUtil;
import com.cydetro.jiwen.http.common.ProgressSubscriber;
import com.cydetro.jiwen.http.result.CouponListResult;
import com.cydetro.jiwen.http.result.SaveOrderResult;
import com.cydetro.jiwen.my.CouponSelectActivity;
import com.cydetro.jiwen.my.RechargeActivity;
import com.cydetro.jiwen.teacher.CourseFragment;
import com.cydetro.jiwen.training.data.IdNameBean;
import com.cydetro.jiwen.ui.widgets.ChooseSubjectDialog;
import com.cydetro.jiwen.ui.widgets.LoadingDialog;
import com.cydetro.jiwen.ui.widgets.NoEmojiEditText;
import com.cydetro.jiwen.util.Constant;
import com.cydetro.jiwen.util.ImageUtil;
import com.cydetro.jiwen.util.LogUtil;
import com.cydetro.jiwen.util.MaterialDialogUtil;
import com.cydetro.jiwen.util.SPUtil;
import com.cydetro.jiwen.util.Validators;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * Screen for posting a question as an order: subject, text and up to MAX_IMG images, an
 * immediate or booked time, an optional invitation of classmates (multi teaching), the required
 * teacher type and an optional coupon that sets orderType. Works like AddProblemNewActivity.
 */
public class AddProblemActivity extends BaseActivity {
    @BindView(R.id.contentEt)
    NoEmojiEditText contentEt;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.addIv)
    ImageView addIv;
    @BindView(R.id.selectSubjectLayout)
    RelativeLayout selectSubjectLayout;
    @BindView(R.id.subjectTv)
    TextView subjectTv;
    @BindView(R.id.timeSelectLayout)
    RelativeLayout timeSelectLayout;
    @BindView(R.id.teachTimeTv)
    TextView teachTimeTv;
    @BindView(R.id.inviteLayout)
    RelativeLayout inviteLayout;
    @BindView(R.id.switchBtn)
    ABCSwitchButton switchBtn;
    @BindView(R.id.allTeacherTv)
    TextView allTeacherTv;
    @BindView(R.id.schoolTeacherTv)
    TextView schoolTeacherTv;
    @BindView(R.id.schoolStudentTv)
    TextView schoolStudentTv;
    @BindView(R.id.couponLayout)
    RelativeLayout couponLayout;
    @BindView(R.id.couponTv)
    TextView couponTv;
    @BindView(R.id.attentionTv)
    TextView attentionTv;
    @BindView(R.id.askBtn)
    Button askBtn;

    /**
     * Sent as teachingType; TYPE_MULTI is chosen by the invite switch.
     */
    private static final int TYPE_ONE_BY_ONE = 1;
    private static final int TYPE_MULTI = 2;

    private static final int ORDER_TYPE_NORMAL = 0;//普通订单, else the coupon's discountType

    /**
     * Sent as answerType; TEACH_NOW comes from a time entry with an empty id.
     */
    private static final int TEACH_NOW = 1;
    private static final int TEACH_ORDER = 2;

    /**
     * Sent as requiredTeacherType and chosen with the three teacher text views.
     */
    private static final int TEACHER_ALL = 0;
    private static final int TEACHER_SCHOOL_TEACHER = 1;
    private static final int TEACHER_SCHOOL_STUDENT = 2;

    /**
     * Caps the prefilled urls, the picker's selection and the add button.
     */
    public static final int MAX_IMG = 3;
    /**
     * Request code for CouponSelectActivity; its reply is read under param.coupon.result.
     */
    public static final int REQUEST_CODE_COUPON = 111;

    /**
     * Intent extra keys written by startAddProblemActivity and read back in initData.
     */
    private static final String PARAM_APPOINT_TEACHER_ID = "param.appoint.teacher.id";
    private static final String PARAM_COUPON = "param.coupon";
    private static final String PARAM_COUPON_COUNT = "param.coupon.count";
    private static final String PARAM_GROUP_ID = "param.group.id";
    private static final String PARAM_HAS_ORDER_NOW = "param.has.order.now";
    private static final String PARAM_CONTENT = "param.content";
    private static final String PARAM_QUESTION_IMAGES = "param.question.images";
    private static final String PARAM_SUBJECT_ID = "param.subject.id";

    /**
     * Changed only through setTeachType, which also recomputes orderType and the coupon row.
     */
    private int teachType = TYPE_ONE_BY_ONE;
    /**
     * The picked time entry's id string; empty until a time is picked, and for the immediate
     * entry.
     */
    private String answerTime = "";
    // 1:即时教学，2:预约教学; until a time is picked it counts as booked without a time, which askBtn refuses
    private int teachTimeType = TEACH_ORDER;
    /**
     * 0 means no subject has been chosen, which askBtn refuses.
     */
    private int subjectId;
    private int requiredTeacherType = TEACHER_ALL;//默认0不指定老师类型

    /** Pictures chosen in the picker; their compressed paths are in imgList. */
    private List<LocalMedia> pathList = new ArrayList<>();
    /** What the image row shows: local compressed paths, or the prefilled urls. */
    private List<String> imgList = new ArrayList<>();
    /** Already uploaded images of a repeated question; sent as they are unless new ones are picked. */
    private List<String> urlImgList = new ArrayList<>();

    /**
     * Sent with the order and, for multi orders, passed on to TogetherListActivity.
     */
    private String groupId;
    /**
     * Shown in couponTv while no coupon is chosen, and keeps the coupon row visible when above
     * zero.
     */
    private int couponCount;
    /**
     * Null when none is chosen; set from the couponJson extra or from CouponSelectActivity's
     * reply.
     */
    private CouponListResult.Coupon coupon;
    /**
     * Sent as orderType; a non-zero value also sends couponId.
     */
    private int orderType = ORDER_TYPE_NORMAL;
    /**
     * Sent as appointTeacherId only when non-empty.
     */
    private String appointTeacherId;
    /**
     * True when the caller reports an open immediate order: the notice is shown and immediate
     * orders are refused.
     */
    private boolean hasOrderNow = false;
    /**
     * Comma-joined image urls for the order, set in submit or after the upload.
     */
    private String questionImages = "";

    /**
     * @param couponJson       the chosen coupon as JSON, or ""
     * @param appointTeacherId the teacher the order is meant for, or ""
     */
    public static void startAddProblemActivity(Context context, String groupId, int couponCount, boolean hasOrderNow,
                                               String couponJson, String appointTeacherId) {
        // Empty content and images, with subject 0, make initData skip the prefill.
        startAddProblemActivity(context, groupId, couponCount, hasOrderNow, couponJson, appointTeacherId, "", "", 0);
    }

    /**
     * Same as the six-argument form, prefilled with an earlier question's text, images
     * (comma-separated urls) and subject.
     */
    public static void startAddProblemActivity(Context context, String groupId, int couponCount, boolean hasOrderNow,
                                               String couponJson, String appointTeacherId,
                                               String content, String questionImages, int subjectId) {
        Intent intent = new Intent(context, AddProblemActivity.class);
        intent.putExtra(PARAM_GROUP_ID, groupId);
        intent.putExtra(PARAM_COUPON_COUNT, couponCount);
        intent.putExtra(PARAM_HAS_ORDER_NOW, hasOrderNow);
        intent.putExtra(PARAM_COUPON, couponJson);
        intent.putExtra(PARAM_APPOINT_TEACHER_ID, appointTeacherId);
        intent.putExtra(PARAM_CONTENT, content);
        intent.putExtra(PARAM_QUESTION_IMAGES, questionImages);
        intent.putExtra(PARAM_SUBJECT_ID, subjectId);
        context.startActivity(intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_add_problem;
    }

    @Override
    public String titleName() {
        return getString(R.string.add_problem);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        groupId = intent.getStringExtra(PARAM_GROUP_ID);
        couponCount = intent.getIntExtra(PARAM_COUPON_COUNT, 0);
        hasOrderNow = intent.getBooleanExtra(PARAM_HAS_ORDER_NOW, false);
        appointTeacherId = intent.getStringExtra(PARAM_APPOINT_TEACHER_ID);
        String couponJson = intent.getStringExtra(PARAM_COUPON);

        // Shows the count first; a coupon name replaces it below.
        couponTv.setText(getString(R.string.add_problem_coupon_count, couponCount));
        // A coupon passed in by the caller sets the order type; otherwise the order is normal.
        if (!Validators.isEmpty(couponJson)) {
            coupon = JSON.parseObject(couponJson, CouponListResult.Coupon.class);
        }
        // teachType is still one-to-one here, so the coupon's discount type applies directly.
        if (coupon != null) {
            couponTv.setText(coupon.getCouponName());
            orderType = coupon.getDiscountType();
        } else {
            orderType = ORDER_TYPE_NORMAL;
        }
        // Called after the coupon is known, because the row's visibility depends on it.
        updateCouponLayout();

        // attentionTv warns of an open immediate order.
        attentionTv.setVisibility(hasOrderNow ? View.VISIBLE : View.GONE);

        // Prefill of a repeated question.
        String content = intent.getStringExtra(PARAM_CONTENT);
        if (!Validators.isEmpty(content)) {
            contentEt.setText(content);
            // Puts the cursor after the prefilled text.
            contentEt.setSelection(content.length());
        }
        int preSubjectId = intent.getIntExtra(PARAM_SUBJECT_ID, 0);
        // An id that is not a key of Constant.subjectMap leaves subjectId at 0, so askBtn still
        // asks for a subject.
        if (Constant.subjectMap.containsKey(preSubjectId)) {
            subjectId = preSubjectId;
            subjectTv.setText(Constant.subjectMap.get(preSubjectId));
        }
        String images = intent.getStringExtra(PARAM_QUESTION_IMAGES);
        if (!Validators.isEmpty(images)) {
            // Blank entries are skipped and at most MAX_IMG urls are kept: "a, ,b,c,d" keeps a, b
            // and c, and d is dropped because the list is already full.
            for (String url : Arrays.asList(images.split(","))) {
                if (!Validators.isEmpty(url.trim()) && urlImgList.size() < MAX_IMG) {
                    urlImgList.add(url.trim());
                }
            }
            // The row shows the urls, and askBtn's content check counts them as images.
            imgList.addAll(urlImgList);
        }

        teachTimeTv.setText(getString(R.string.please_select_teach_time));
        // Sets the default teacher type and its highlight color.
        setTeacherType(TEACHER_ALL);

        // Unchecked before the listener is attached, so no callback fires for the starting state.
        switchBtn.setChecked(false);
        switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Inviting classmates needs a booked time.
                    if (teachTimeType == TEACH_NOW) {
                        showToast(getString(R.string.order_now_can_not_invite));
                        // Unchecking runs this listener again with false, which keeps the order
                        // one-to-one.
                        switchBtn.setChecked(false);
                        return;
                    }
                    // Switching to multi drops the coupon from orderType and hides the coupon row.
                    setTeachType(TYPE_MULTI);
                } else {
                    setTeachType(TYPE_ONE_BY_ONE);
                }
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        // The adapter holds imgList itself, so the list is only changed in place and then
        // notified, never replaced.
        recyclerView.setAdapter(new CommonAdapter<String>(this, R.layout.item_add_problem_img_new, imgList) {
            @Override
            protected void convert(ViewHolder holder, String imgPath, final int position) {
                // The same loader takes local paths and urls, since imgList can hold either.
                ImageView imgIv = holder.getView(R.id.imgIv);
                ImageUtil.loadCorner4Image(AddProblemActivity.this, imgPath, imgIv);
                imgIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Prefilled images are urls; picked ones are previewed from pathList,
                        // which has the same order as imgList.
                        if (!Validators.isEmpty(urlImgList)) {
                            ImageUtil.picturePreviewWithUrl(AddProblemActivity.this, position, urlImgList);
                        } else {
                            ImageUtil.picturePreview(AddProblemActivity.this, position, pathList);
                        }
                    }
                });
            }
        });
        // Hides the add button when MAX_IMG prefilled urls already fill the row.
        updateAddIv();
    }

    @OnClick({R.id.addIv, R.id.selectSubjectLayout, R.id.timeSelectLayout, R.id.allTeacherTv, R.id.schoolTeacherTv,
            R.id.schoolStudentTv, R.id.couponLayout, R.id.askBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.addIv:
                // Passes MAX_IMG and the current pathList to the picker; the chosen pictures come
                // back in onActivityResult under PictureConfig.CHOOSE_REQUEST.
                ImageUtil.pickPhoto(this, MAX_IMG, pathList, true);
                break;
            case R.id.selectSubjectLayout:
                // Choosing in the dialog sets both the shown name and the subjectId sent with the
                // order.
                new ChooseSubjectDialog(this, new ChooseSubjectDialog.OnTagClickListener() {
                    @Override
                    public void onClick(Dialog dialog, IdNameBean bean) {
                        subjectTv.setText(bean.getName());
                        subjectId = bean.getId();
                    }
                }).show();
                break;
            case R.id.timeSelectLayout:
                // The time entries come from AddProblemNewActivity, so both screens offer the same
                // choices.
                showWheelPicker(AddProblemNewActivity.getTimeList());
                break;
            case R.id.allTeacherTv:
                setTeacherType(TEACHER_ALL);
                break;
            case R.id.schoolTeacherTv:
                setTeacherType(TEACHER_SCHOOL_TEACHER);
                break;
            case R.id.schoolStudentTv:
                setTeacherType(TEACHER_SCHOOL_STUDENT);
                break;
            case R.id.couponLayout:
                Intent intent = new Intent();
                intent.setClass(this, CouponSelectActivity.class);
                // The current coupon goes as JSON under param.select.coupon; the reply is handled
                // under REQUEST_CODE_COUPON.
                intent.putExtra("param.select.coupon", JSON.toJSONString(coupon));
                startActivityForResult(intent, REQUEST_CODE_COUPON);
                break;
            case R.id.askBtn:
                // Checks run in order: subject, then text or images, then a booked time, then no
                // second immediate order; each failure toasts and stops.
                if (subjectId == 0) {
                    showToast(getString(R.string.please_select_subject));
                    return;
                }
                // Text alone or images alone is enough; only both empty is refused.
                if (Validators.isEmpty(contentEt.getText().toString()) && Validators.isEmpty(imgList)) {
                    showToast(getString(R.string.please_add_content));
                    return;
                }
                // teachTimeType starts as TEACH_ORDER with an empty answerTime, so this also
                // catches no time being picked at all.
                if (teachTimeType == TEACH_ORDER && Validators.isEmpty(answerTime)) {
                    showToast(getString(R.string.please_select_teach_time));
                    return;
                }
                // Only one immediate order may be open at a time; booked orders are still allowed.
                if (teachTimeType == TEACH_NOW && hasOrderNow) {
                    Toast.makeText(this, getString(R.string.add_problem_has_order_now), Toast.LENGTH_LONG).show();
                    return;
                }
                askProblem();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The picture library's compressed copies are no longer needed.
        PictureFileUtils.deleteCacheDirFile(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen or missing data leaves the coupon and pictures as they were.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_COUPON:
                // An empty result means the user cleared the coupon.
                String result = data.getStringExtra("param.coupon.result");
                if (!Validators.isEmpty(result)) {
                    coupon = JSON.parseObject(result, CouponListResult.Coupon.class);
                    couponTv.setText(coupon.getCouponName());
                } else {
                    coupon = null;
                    // Goes back to the count text, as at start.
                    couponTv.setText(getString(R.string.add_problem_coupon_count, couponCount));
                }
                // A multi order never uses a coupon.
                if (coupon != null && teachType == TYPE_ONE_BY_ONE) {
                    orderType = coupon.getDiscountType();
                } else {
                    orderType = ORDER_TYPE_NORMAL;
                }
                break;
            case PictureConfig.CHOOSE_REQUEST:
                // The picker returns the whole selection, which replaces any prefilled images.
                pathList.clear();
                pathList.addAll(PictureSelector.obtainMultipleResult(data));
                // Clearing urlImgList makes submit upload the new pictures and makes the preview
                // use pathList.
                urlImgList.clear();
                imgList.clear();
                for (LocalMedia media : pathList) {
                    // The compressed copy is shown and later uploaded; onDestroy clears the
                    // picture library's cache.
                    imgList.add(media.getCompressPath());
                }
                recyclerView.getAdapter().notifyDataSetChanged();
                updateAddIv();
                break;
        }
    }

    /** The add button hides once MAX_IMG images are shown. */
    private void updateAddIv() {
        // For example, three prefilled urls hide the button, and picking only two shows it again.
        addIv.setVisibility(imgList.size() >= MAX_IMG ? View.GONE : View.VISIBLE);
    }

    /** The coupon row is for one-to-one orders that have a coupon or coupons to choose from. */
    private void updateCouponLayout() {
        // For example, couponCount 0 with no coupon hides the row, and so does any multi order.
        if (teachType == TYPE_ONE_BY_ONE && (couponCount > 0 || coupon != null)) {
            couponLayout.setVisibility(View.VISIBLE);
        } else {
            couponLayout.setVisibility(View.GONE);
        }
    }

    private void setTeachType(int type) {
        teachType = type;
        if (type == TYPE_MULTI) {
            //同步教学不使用优惠券; the coupon is kept for a switch back to one-to-one
            orderType = ORDER_TYPE_NORMAL;
        } else if (coupon != null) {
            // Back in one-to-one mode, a coupon that is still chosen sets orderType again.
            orderType = coupon.getDiscountType();
        } else {
            orderType = ORDER_TYPE_NORMAL;
        }
        // The row hides for multi orders and can reappear on the switch back.
        updateCouponLayout();
    }

    private void setTeacherType(int type) {
        requiredTeacherType = type;
        // Only the chosen view gets the app color; the other two are gray.
        int selected = ContextCompat.getColor(this, R.color.common_app_color);
        int normal = ContextCompat.getColor(this, R.color.text_gray_9);
        allTeacherTv.setTextColor(type == TEACHER_ALL ? selected : normal);
        schoolTeacherTv.setTextColor(type == TEACHER_SCHOOL_TEACHER ? selected : normal);
        schoolStudentTv.setTextColor(type == TEACHER_SCHOOL_STUDENT ? selected : normal);
    }

    /**
     * Starts submission. Normal orders first check the cached balance; coupon orders skip that
     * check.
     */
    private void askProblem() {
        if (orderType == ORDER_TYPE_NORMAL) {
            //普通订单判断余额
            String amount = SPUtil.getTotalAmount();
            // An empty cached amount, or one that fails to parse, ends here with neither the
            // dialog nor submit.
            if (!Validators.isEmpty(amount)) {
                try {
                    // Below 60 the dialog offers RechargeActivity, and cancelling it does nothing;
                    // 60 or more submits.
                    if (Double.parseDouble(amount) < 60) {
                        MaterialDialogUtil.getCommonDialog(this, getString(R.string.title),
                                getString(R.string.add_problem_balance_not_enough), getString(R.string.agree),
                                getString(R.string.cancel), new MaterialDialogUtil.OnDialogPoNeClickListener() {
                                    @Override
                                    public void onPositive() {
                                        intentActivity(RechargeActivity.class);
                                    }

                                    @Override
                                    public void onNegative() {
                                    }
                                }).show();
                    } else {
                        submit();
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else {
            //优惠券订单
            submit();
        }
    }

    /**
     * Uploads newly picked images, if any, then saves the order. Prefilled urls are sent as they
     * are. The loading dialog shown here is dismissed in the error and success paths.
     */
    private void submit() {
        LoadingDialog.show(this);
        // Reset on each attempt; the branch below then sets it from urls or from an upload, or
        // leaves it empty.
        questionImages = "";
        // A non-empty urlImgList means no pictures were picked since the prefill, so its urls are
        // sent as they are, with no upload.
        if (!Validators.isEmpty(urlImgList)) {
            questionImages = Constant.listToString(urlImgList);
            saveOrderInfo();
        } else if (!Validators.isEmpty(imgList)) {
            uploadPic();
        } else {
            saveOrderInfo();
        }
    }

    /**
     * dialog弹窗显示时间滚轮选择器
     */
    private void showWheelPicker(final List<IdNameBean> pickerList) {
        // The names keep pickerList's order, so the picked index options1 points at the same entry
        // in both lists.
        final List<String> list = new ArrayList<>();
        for (IdNameBean bean : pickerList) {
            list.add(bean.getName());
        }
        OptionsPickerView<String> pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                teachTimeTv.setText(pickerList.get(options1).getName());
                // answerTime holds the entry's id string, which saveOrderInfo sends for booked
                // orders.
                answerTime = pickerList.get(options1).getIdStr();
                // An empty id is the "即问" entry: an immediate order, which cannot invite classmates.
                if (Validators.isEmpty(answerTime)) {
                    teachTimeType = TEACH_NOW;
                    if (switchBtn.isChecked()) {
                        // Unchecking fires the switch listener, which sets the order back to
                        // one-to-one.
                        switchBtn.setChecked(false);
                    }
                } else {
                    teachTimeType = TEACH_ORDER;
                }
            }
        }).setSubmitColor(ContextCompat.getColor(this, R.color.common_app_color))
                .setCancelColor(ContextCompat.getColor(this, R.color.text_gray_6))
                .build();
        pvOptions.setPicker(list);
        pvOptions.show();
    }

    private void uploadPic() {
        ImageUtil.upLoadImgs(imgList, new ImageUtil.ImgUpLoadListener() {
            @Override
            public void OnSuccess(String url) {
            }

            @Override
            public void OnError(String info) {
                // Dismisses the loading dialog so the form can be used again; an empty error text
                // falls back to a generic upload message.
                LoadingDialog.dismiss(AddProblemActivity.this);
                showToast(Validators.isEmpty(info) ? getString(R.string.add_problem_upload_failed) : info);
            }

            @Override
            public void OnListUpSuccess(List<String> urlList) {
                // The order is saved only after every image is uploaded.
                questionImages = Constant.listToString(urlList);
                LogUtil.e("图片地址", questionImages);
                saveOrderInfo();
            }
        });
    }

    private void saveOrderInfo() {
        Map<String, String> params = new HashMap<>();
        // USER_ID and SELECT_GRADE are the values LoginActivity stored from the login reply.
        params.put("creatorId", SPUtil.stringOut("USER_ID"));
        params.put("questionIntroduction", contentEt.getText().toString());
        params.put("questionImages", questionImages);
        // 1 for immediate, 2 for booked.
        params.put("answerType", "" + teachTimeType);
        // answerTime is sent only for booked orders.
        if (teachTimeType == TEACH_ORDER) {
            params.put("answerTime", answerTime);
        }
        params.put("gradeLevel", SPUtil.intOut("SELECT_GRADE") + "");
        params.put("subjectId", subjectId + "");
        params.put("groupId", groupId);
        // 1 for one-to-one, 2 for multi; requiredTeacherType is 0, 1 or 2.
        params.put("teachingType", teachType + "");
        params.put("requiredTeacherType", requiredTeacherType + "");
        if (!Validators.isEmpty(appointTeacherId)) {
            params.put("appointTeacherId", appointTeacherId);
        }
        params.put("orderType", orderType + "");
        // couponId is sent only with a coupon order type.
        if (orderType != ORDER_TYPE_NORMAL) {
            params.put("couponId", coupon != null ? coupon.getId() + "" : "");
        }

        Observable<HttpResult<SaveOrderResult>> observable = ApiFactory.getEducationApiSingleton()
                .saveOrderInfo(SPUtil.stringOut("TOKEN"), params);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<SaveOrderResult>(this) {
            @Override
            protected void _onError(String message) {
                showToast(message);
                // Dismissed here too, so a failed save leaves the form usable for another try.
                LoadingDialog.dismiss(AddProblemActivity.this);
            }

            @Override
            protected void _onNext(SaveOrderResult result) {
                LoadingDialog.dismiss(AddProblemActivity.this);
                String orderId = result.getOrderId();
                // teachType at the time of the reply decides where to go.
                if (teachType == TYPE_ONE_BY_ONE) {
                    // One-to-one: show the course tab's first page with the new order.
                    IndexActivity.tab2Checked = true;
                    CourseFragment.fragment1Checked = true;
                    EventBus.getDefault().post("refresh.course.list");
                    startActivity(new Intent(AddProblemActivity.this, IndexActivity.class));
                    // Finishing leaves IndexActivity on top, with this form gone.
                    finish();
                } else {
                    // Multi: wait in the group room for the invited classmates.
                    TogetherListActivity.startTogetherActivity(AddProblemActivity.this, answerTime,
                            System.currentTimeMillis(), groupId, orderId);
                    finish();
                }
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, true);
    }

}
