/*
 * Lets the user post a question as an order. The user picks a subject, writes text or attaches up
 * to three photos, and chooses immediate or scheduled timing, one-on-one or multi-person teaching,
 * a required teacher type and a coupon. Launch extras are read once in initData. Clicks, the time
 * picker and activity results then change plain fields such as teachType, teachTimeType,
 * answerTime, orderType, coupon and the two image lists. To submit, onViewClicked validates the
 * input, askProblem checks the stored balance for normal orders, uploadPic uploads any images, and
 * saveOrderInfo posts the order and routes on its result; the loading dialog opened in askProblem
 * spans all of these steps.
 */
package com.cydetro.jiwen.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.cydetro.jiwen.ui.widgets.ChooseTeachDialog;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * Screen state lives in fields, so a submit reads whatever the last click, picker choice or
 * activity result left there.
 */
public class AddProblemNewActivity extends BaseActivity {
    @BindView(R.id.MultiLayout)
    RelativeLayout MultiLayout;
    @BindView(R.id.addIv)
    ImageView addIv;
    @BindView(R.id.attentionTv)
    TextView attentionTv;
    @BindView(R.id.contentEt)
    NoEmojiEditText contentEt;
    @BindView(R.id.multiIv)
    ImageView multiIv;
    @BindView(R.id.multiTv)
    TextView multiTv;
    @BindView(R.id.oneByOneIv)
    ImageView oneByOneIv;
    @BindView(R.id.oneByOneLayout)
    RelativeLayout oneByOneLayout;
    @BindView(R.id.oneByOneTv)
    TextView oneByOneTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.subjectRecyclerView)
    RecyclerView subjectRecyclerView;
    @BindView(R.id.teachTimeTv)
    TextView teachTimeTv;
    @BindView(R.id.teacherLayout)
    RelativeLayout teacherLayout;
    @BindView(R.id.teacherNameTv)
    TextView teacherNameTv;
    @BindView(R.id.timeClockIv)
    ImageView timeClockIv;
    @BindView(R.id.timeSelectLayout)
    RelativeLayout timeSelectLayout;
    @BindView(R.id.couponLayout)
    RelativeLayout couponLayout;
    @BindView(R.id.couponTv)
    TextView couponTv;
    @BindView(R.id.askLayout)
    RelativeLayout askLayout;

    /**
     * Values of teachType, also sent as teachingType; multi-person teaching can only be chosen
     * while the order is scheduled.
     */
    private static final int TYPE_ONE_BY_ONE = 1;
    private static final int TYPE_MULTI = 2;

    /**
     * orderType is compared with these but is taken from a coupon's discount type, so any non-zero
     * discount type counts as a coupon order and skips the balance check in askProblem.
     */
    public static final int ORDER_TYPE_NORMAL = 0;//普通订单
    public static final int ORDER_TYPE_FREE = 1;//优惠券

    private int teachType = TYPE_ONE_BY_ONE;
    /**
     * Values of teachTimeType, sent as answerType; TEACH_NOW goes with an empty answerTime.
     */
    private static final int TEACH_NOW = 1;
    private static final int TEACH_ORDER = 2;
    /**
     * Epoch milliseconds as text, taken from a getTimeList id; empty until a slot is picked, and
     * again when 即问 is picked.
     */
    private String answerTime = "";
    private int teachTimeType = TEACH_NOW;//1:即时教学，2:预约教学
    /**
     * Set to the first subject's id in initData; 0 is treated as no subject chosen.
     */
    private int subjectId;
    private int requiredTeacherType = 0;//指定老师 默认0不指定老师

    /**
     * Once this many images are chosen the add button is hidden.
     */
    public static final int MAX_IMG = 3;
    /**
     * Parallel lists: imgList holds each pathList item's compressed path in the same order, so one
     * index picks the same image in both.
     */
    private List<LocalMedia> pathList = new ArrayList<>();
    private List<String> imgList = new ArrayList<>();

    private String groupId;
    private int couponCount;
    private CouponListResult.Coupon coupon;
    private int orderType;
    private String appointTeacherId;

    /**
     * True when the launch intent says an immediate order is in progress; it shows attentionTv and
     * blocks another immediate submission.
     */
    private boolean hasOrderNow = false;
    public static final int REQUEST_CODE_COUPON = 111;
    /**
     * Stays empty when no images are attached; filled from the uploaded URLs before the order is
     * saved.
     */
    private String questionImages = "";

    /**
     * Intent extra keys read in initData.
     */
    private static final String PARAM_APPOINT_TEACHER_ID = "param.appoint.teacher.id";
    private static final String PARAM_COUPON = "param.coupon";
    private static final String PARAM_COUPON_COUNT = "param.coupon.count";
    private static final String PARAM_GROUP_ID = "param.group.id";
    private static final String PARAM_ORDER_TYPE = "param.order.type";
    private static final String PARAM_HAS_ORDER_NOW = "param.has.order.now";

    /**
     * Does not open this activity: it forwards to AddProblemActivity's starter, in whose argument
     * order coupon comes before teacherId.
     */
    public static void startAddProblemNewActivity(Context context, String groupId, int couponCount, boolean hasOrderNow, String teacherId, String coupon) {
        AddProblemActivity.startAddProblemActivity(context,groupId,couponCount,hasOrderNow,coupon,teacherId);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_add_problem_new;
    }

    @Override
    public String titleName() {
        return getString(R.string.add_problem);
    }

    @Override
    protected void initData() {
        groupId = getIntent().getStringExtra(PARAM_GROUP_ID);
        couponCount = getIntent().getIntExtra(PARAM_COUPON_COUNT, 0);
        // Overwritten further down: a passed coupon sets its discount type, otherwise
        // ORDER_TYPE_NORMAL is used.
        orderType = getIntent().getIntExtra(PARAM_ORDER_TYPE, ORDER_TYPE_NORMAL);
        appointTeacherId = getIntent().getStringExtra(PARAM_APPOINT_TEACHER_ID);
        hasOrderNow = getIntent().getBooleanExtra(PARAM_HAS_ORDER_NOW, false);
        String couponJson = getIntent().getStringExtra(PARAM_COUPON);
        // The coupon row is shown only when some coupon is available, with a count text such as
        // 共3张优惠券可用 for three.
        if (couponCount > 0 ) {
            couponLayout.setVisibility(View.VISIBLE);
            couponTv.setText("共" + couponCount + "张优惠券可用");
        }else {
            couponLayout.setVisibility(View.GONE);
        }
        // A coupon passed in as JSON is preselected, its name replaces the count text and its
        // discount type becomes the order type.
        if (!Validators.isEmpty(couponJson)) {
            coupon = JSON.parseObject(couponJson, CouponListResult.Coupon.class);
            couponTv.setText(coupon.getCouponName());
            orderType = coupon.getDiscountType();

        }else {
            orderType = ORDER_TYPE_NORMAL;//默认为普通订单
        }

        if (hasOrderNow) {
            attentionTv.setVisibility(View.VISIBLE);
        }else {
            attentionTv.setVisibility(View.GONE);
        }

        // Subjects come from Constant.subjectMap; get(0) below needs at least one entry, and that
        // first entry starts selected.
        final List<IdNameBean> subjectList = new ArrayList<>();
        for (Map.Entry<Integer, String> entry : Constant.subjectMap.entrySet()) {
            subjectList.add(new IdNameBean(entry.getKey(), entry.getValue()));
        }
        subjectId = subjectList.get(0).getId();
        subjectList.get(0).setSelected(true);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        subjectRecyclerView.setLayoutManager(manager);
        subjectRecyclerView.setAdapter(new CommonAdapter<IdNameBean>(this, R.layout.item_subject_sel, subjectList) {
            @Override
            protected void convert(ViewHolder holder, final IdNameBean idNameBean, final int position) {
                TextView subjectTv = holder.getView(R.id.subjectTv);
                View divider = holder.getView(R.id.divider);
                subjectTv.setText(idNameBean.getName());
                if (idNameBean.isSelected()) {
                    subjectTv.setTextColor(ContextCompat.getColor(AddProblemNewActivity.this, R.color.common_app_color));
                    divider.setVisibility(View.VISIBLE);
                }else {
                    subjectTv.setTextColor(ContextCompat.getColor(AddProblemNewActivity.this, R.color.text_gray_6));
                    divider.setVisibility(View.GONE);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Single selection: the tapped subject is marked, every other one is
                        // cleared, and a full redraw repaints text colors and dividers.
                        subjectId = idNameBean.getId();
                        idNameBean.setSelected(true);
                        for (IdNameBean bean:subjectList) {
                            if (bean.getId() != idNameBean.getId()) {
                                bean.setSelected(false);
                            }
                        }
                        notifyDataSetChanged();
                    }
                });
            }
        });

        LinearLayoutManager manager2 = new LinearLayoutManager(this);
        manager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager2);
        // The adapter holds imgList itself, so onActivityResult refills that same list and only
        // has to notify.
        recyclerView.setAdapter(new CommonAdapter<String>(this, R.layout.item_add_problem_img_new, imgList) {
            @Override
            protected void convert(ViewHolder holder, String imgPath, final int position) {
                ImageView imgIv = holder.getView(R.id.imgIv);
                ImageUtil.loadCorner4Image(AddProblemNewActivity.this, imgPath, imgIv);
                imgIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Preview uses pathList at the same position, which matches because both
                        // lists are rebuilt together.
                        ImageUtil.picturePreview(AddProblemNewActivity.this,position,pathList);
                    }
                });
            }
        });

    }

    @OnClick({R.id.MultiLayout, R.id.addIv, R.id.askLayout, R.id.oneByOneLayout, R.id.teacherLayout, R.id.timeSelectLayout, R.id.couponLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping multi both selects it and submits. Immediate orders are refused first. The
            // coupon row is then hidden and the order becomes normal before the same checks as
            // askLayout run.
            case R.id.MultiLayout:
                if (teachTimeType == TEACH_NOW) {
                    showToast(getString(R.string.order_now_can_not_invite));
                    return;
                }
                teachType = TYPE_MULTI;
                oneByOneTv.setTextColor(ContextCompat.getColor(this, R.color.text_gray_9));
                oneByOneIv.setImageResource(R.mipmap.iv_add_no_choose);
                multiTv.setTextColor(ContextCompat.getColor(this, R.color.common_app_color));
                multiIv.setImageResource(R.mipmap.iv_add_choose);
                //同步教学不使用优惠券
                couponLayout.setVisibility(View.GONE);
                orderType = ORDER_TYPE_NORMAL;

                // These checks come after the mode switch, so a failed check still leaves multi
                // selected and the coupon dropped.
                if (subjectId == 0) {
                    showToast(getString(R.string.please_select_subject));
                    return;
                }
                if (Validators.isEmpty(contentEt.getText().toString()) && Validators.isEmpty(imgList)) {
                    showToast(getString(R.string.please_add_content));
                    return;
                }
                if (teachTimeType == TEACH_ORDER && Validators.isEmpty(answerTime)) {
                    showToast(getString(R.string.please_select_teach_time));
                    return;
                }
                askProblem();
                break;
            case R.id.addIv:
                // The chosen photos come back in onActivityResult under
                // PictureConfig.CHOOSE_REQUEST.
                ImageUtil.pickPhoto(this,MAX_IMG,pathList,true);
                break;
            case R.id.askLayout:
                // Checks run in order and the first failure stops with its toast: subject, then
                // text or at least one image, then a time for scheduled orders, then no second
                // immediate order while one is in progress.
                if (subjectId == 0) {
                    showToast(getString(R.string.please_select_subject));
                    return;
                }
                if (Validators.isEmpty(contentEt.getText().toString()) && Validators.isEmpty(imgList)) {
                    showToast(getString(R.string.please_add_content));
                    return;
                }
                if (teachTimeType == TEACH_ORDER && Validators.isEmpty(answerTime)) {
                    showToast(getString(R.string.please_select_teach_time));
                    return;
                }
                if (teachTimeType == TEACH_NOW && hasOrderNow) {
                    //已经有即时提问，不可再发
                    Toast.makeText(this, "您当前有正在进行中的即时订单，不可以再发布即时订单", Toast.LENGTH_LONG).show();
                    return;
                }
                askProblem();
                break;
            // Only switches mode and submits nothing; the coupon row returns and a held coupon
            // restores its discount type, undoing what the multi branch cleared.
            case R.id.oneByOneLayout:
                teachType = TYPE_ONE_BY_ONE;
                oneByOneTv.setTextColor(ContextCompat.getColor(this,R.color.common_app_color));
                oneByOneIv.setImageResource(R.mipmap.iv_add_choose);
                multiTv.setTextColor(ContextCompat.getColor(this,R.color.text_gray_9));
                multiIv.setImageResource(R.mipmap.iv_add_no_choose);

                couponLayout.setVisibility(View.VISIBLE);
                if (coupon != null) {
                    orderType = coupon.getDiscountType();
                }else {
                    orderType = ORDER_TYPE_NORMAL;//1v1且无优惠券的订单
                }

                break;
            case R.id.teacherLayout:
                // The chosen tag's id becomes requiredTeacherType and its name is shown; the
                // dialog opens with the current value marked.
                ChooseTeachDialog dialog = new ChooseTeachDialog(this, new ChooseTeachDialog.OnTagClickListener() {
                    @Override
                    public void onClick(Dialog dialog, IdNameBean bean) {
                        teacherNameTv.setText(bean.getName());
                        requiredTeacherType = bean.getId();
                    }
                });
                dialog.show();
                dialog.setTagSelect(requiredTeacherType);
                break;
            case R.id.timeSelectLayout:
                // A fresh list is built on each open, so the slots start from the current time;
                // null means no entry is preselected.
                showWheelPicker(getTimeList(), null);
                break;
            case R.id.couponLayout:
                // The current coupon goes in as JSON so the list can mark it; the choice returns
                // through onActivityResult with REQUEST_CODE_COUPON.
                Intent intent = new Intent();
                intent.setClass(this,CouponSelectActivity.class);
                intent.putExtra("param.select.coupon", JSON.toJSONString(coupon));
                startActivityForResult(intent,REQUEST_CODE_COUPON);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the picture library's cache files once the screen is gone.
        PictureFileUtils.deleteCacheDirFile(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results change nothing, so the previous coupon and images stay as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_COUPON:
                    // An empty result means the coupon was removed: the order reverts to normal
                    // and the row shows the available count again.
                    if (!Validators.isEmpty(data.getStringExtra("param.coupon.result"))) {
                        coupon = JSON.parseObject(data.getStringExtra("param.coupon.result"), CouponListResult.Coupon.class);
                        orderType = coupon.getDiscountType();
                        couponTv.setText(coupon.getCouponName());
                    }else {
                        coupon = null;
                        orderType = ORDER_TYPE_NORMAL;//无优惠券的订单
                        couponTv.setText("共" + couponCount + "张优惠券可用");
                    }
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    // The picker's result replaces both lists rather than adding to them, and
                    // imgList is rebuilt from the compressed paths in the same order.
                    pathList.clear();
                    pathList.addAll(PictureSelector.obtainMultipleResult(data));
                    imgList.clear();
                    for (LocalMedia media : pathList) {
                        imgList.add(media.getCompressPath());
                    }
                    recyclerView.getAdapter().notifyDataSetChanged();
                    // With 3 images the add button is hidden; with fewer it comes back.
                    if (imgList.size()==MAX_IMG) {
                        addIv.setVisibility(View.GONE);
                    }else {
                        addIv.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }


    /**
     * Normal orders need a stored balance of at least 60: for example 45.5 opens the recharge
     * prompt while 60 goes on to upload or save. Coupon orders skip the check.
     */
    private void askProblem() {
        //提问后跳转到同步教学界面

        if (orderType == ORDER_TYPE_NORMAL) {
            //普通订单判断余额
            String amount = SPUtil.getTotalAmount();
            // With no stored balance, or one that does not parse as a number, nothing happens: no
            // dialog, no toast, no order.
            if (!Validators.isEmpty(amount)) {
                try {
                    if (Double.parseDouble(amount) < 60) {
                        MaterialDialogUtil.getCommonDialog(this, "提示", "您的账户余额不够支付本次提问，请充值后再提问！", "确定", "取消", new MaterialDialogUtil.OnDialogPoNeClickListener() {
                            @Override
                            public void onPositive() {
                                intentActivity(RechargeActivity.class);
                            }

                            @Override
                            public void onNegative() {
                            }
                        }).show();
                    }else {
                        // The loading dialog opened here is dismissed in saveOrderInfo's
                        // callbacks, or when an image upload fails.
                        LoadingDialog.show(this);
                        // Images are uploaded first and uploadPic calls saveOrderInfo itself when
                        // all are done; with no images the order is saved at once.
                        if (!Validators.isEmpty(imgList)) {
                            uploadPic();
                        }else {
                            saveOrderInfo();
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }else {
            //优惠券订单
            LoadingDialog.show(this);
            if (!Validators.isEmpty(imgList)) {
                uploadPic();
            }else {
                saveOrderInfo();
            }
        }
    }

    /**
     * dialog弹窗显示时间滚轮选择器
     *
     * @param pickerList
     * @param idNameBean
     */
    private void showWheelPicker(final List<IdNameBean> pickerList, IdNameBean idNameBean) {
        // Collects the display names and, when idNameBean is given, finds the entry with the same
        // idStr to preselect; with no match, position stays 0.
        final List<String> list = new ArrayList<>();
        int position = 0;
        for (int i = 0; i < pickerList.size(); i++) {
            list.add(pickerList.get(i).getName());
            if (idNameBean != null && idNameBean.getIdStr().equals(pickerList.get(i).getIdStr())) {
                position = i;
            }
        }
        final OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                timeClockIv.setVisibility(View.VISIBLE);
                teachTimeTv.setText(pickerList.get(options1).getName());
                // options1 indexes pickerList directly because list was built from it in the same
                // order.
                answerTime = pickerList.get(options1).getIdStr();
                // An empty id means the "即问" entry, so the order becomes immediate, and the
                // teaching type is reset to one-on-one, which may not invite classmates.
                if (Validators.isEmpty(answerTime)) {
                    teachTimeType = TEACH_NOW;
                    oneByOneTv.setTextColor(ContextCompat.getColor(AddProblemNewActivity.this,R.color.common_app_color));
                    oneByOneIv.setImageResource(R.mipmap.iv_add_choose);
                    multiTv.setTextColor(ContextCompat.getColor(AddProblemNewActivity.this,R.color.text_gray_9));
                    multiIv.setImageResource(R.mipmap.iv_add_no_choose);
                    // Coming from multi, the coupon row and its discount come back as on a tap
                    // on one-on-one.
                    if (teachType == TYPE_MULTI) {
                        onViewClicked(oneByOneLayout);
                    }
                }else {
                    // Picking a time slot changes only the timing; teachType and the coupon state
                    // are left as they are.
                    teachTimeType = TEACH_ORDER;
                }
            }
        }).setSubmitColor(ContextCompat.getColor(this, R.color.common_app_color))
                .setCancelColor(ContextCompat.getColor(this, R.color.text_gray_6))
                .build();
        pvOptions.setPicker(list);
        if (idNameBean != null) {
            pvOptions.setSelectOptions(position);
        }
        pvOptions.show();
    }

    /**
     * Returns 即问 with an empty id, then quarter-hour slots through the end of today, each with its
     * epoch milliseconds as id and a formatted label.
     */
    public static List<IdNameBean> getTimeList() {
        List<IdNameBean> list = new ArrayList<>();
        IdNameBean idNameBean = new IdNameBean();
        idNameBean.setIdStr("");
        idNameBean.setName("即问");
        list.add(idNameBean);
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH点mm分");
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_YEAR);
        int minute = calendar.get(Calendar.MINUTE);
        // Rounds up to the next quarter hour, then adds 15 minutes: 10:07 becomes 10:15 and the
        // first slot is 10:30; 10:50 becomes 11:00 and the first slot is 11:15. Minute 60 rolls
        // into the next hour because Calendar is lenient.
        if(minute<15){
            calendar.set(Calendar.MINUTE, 15);
        }else if(minute>=15&&minute<30){
            calendar.set(Calendar.MINUTE, 30);
        }else if(minute>=30&&minute<45){
            calendar.set(Calendar.MINUTE, 45);
        }else{
            // Calendar.HOUR is the 12-hour field; leniency carries a value of 12 into the next
            // half of the day.
            calendar.set(Calendar.HOUR, calendar.get(Calendar.HOUR)+1);
            calendar.set(Calendar.MINUTE, 0);
        }
        calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) + 15);
        IdNameBean timeBean = new IdNameBean();
        timeBean.setIdStr(String.valueOf(calendar.getTime().getTime()));
        timeBean.setName(format.format(calendar.getTime()));
        list.add(timeBean);
        // The day is tested before each step, so the last slot added is the first one past
        // midnight: from 23:10 the list ends 23:30, 23:45, 00:00. From 23:30 the first slot is
        // already 00:00 of the next day, and nothing more is added.
        boolean next = true;
        while (next) {
            next = day == calendar.get(Calendar.DAY_OF_YEAR);
            if (next) {
                calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) + 15);
                IdNameBean bean = new IdNameBean();
                bean.setIdStr(String.valueOf(calendar.getTime().getTime()));
                bean.setName(format.format(calendar.getTime()));
                list.add(bean);
            }
        }
        return list;
    }

    private void uploadPic() {
        // Success for each single image is ignored; only success of the whole list or any error
        // moves things on.
        ImageUtil.upLoadImgs(imgList, new ImageUtil.ImgUpLoadListener() {
            @Override
            public void OnSuccess(String url) {}
            @Override
            public void OnError(String info) {
                // The dialog from askProblem is closed here because saveOrderInfo will not run;
                // the library's message is shown, or a default text when it is empty.
                LoadingDialog.dismiss(AddProblemNewActivity.this);
                showToast(Validators.isEmpty(info) ? getString(R.string.add_problem_upload_failed) : info);
            }
            @Override
            public void OnListUpSuccess(List<String> urlList) {
                // The order is saved only after every image is uploaded; a failed upload closes
                // the loading dialog and says so, and no order is saved.
                questionImages = Constant.listToString(urlList);
                LogUtil.e("图片地址",questionImages);
                saveOrderInfo();
            }
        });
    }

    /**
     * Sends every value as a string and posts the order with the stored token; the subscription
     * ends with the activity's destroy event.
     */
    private void saveOrderInfo() {
        Map params = new HashMap<>();
        params.put("creatorId", SPUtil.stringOut("USER_ID"));
        params.put("questionIntroduction", contentEt.getText().toString());
        params.put("questionImages", questionImages);
        params.put("answerType", ""+teachTimeType);
        // answerTime is sent only for scheduled orders; immediate ones send answerType alone.
        if (teachTimeType == TEACH_ORDER) {
            params.put("answerTime", answerTime);
        }
        params.put("gradeLevel", SPUtil.intOut("SELECT_GRADE")+"");
        params.put("subjectId", subjectId+"");
        params.put("groupId", groupId);
        params.put("teachingType", teachType+"");
        params.put("requiredTeacherType", requiredTeacherType+"");
        // appointTeacherId comes from the launch intent and is sent only when present.
        if (!Validators.isEmpty(appointTeacherId)) {
            params.put("appointTeacherId", appointTeacherId);
        }
        params.put("orderType",orderType+"");
        // Coupon orders carry couponId, empty when no coupon object is held; normal orders send no
        // couponId.
        if (orderType != ORDER_TYPE_NORMAL) {
            if (coupon != null) {
                params.put("couponId", coupon.getId()+"");
            }else {
                params.put("couponId", "");
            }
        }

        Observable<HttpResult<SaveOrderResult>> observable = ApiFactory.getEducationApiSingleton().saveOrderInfo(SPUtil.stringOut("TOKEN"), params);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<SaveOrderResult>(this) {
            @Override
            protected void _onError(String message) {
                // On failure the loading dialog closes and the screen stays open with its inputs,
                // so the user can submit again.
                showToast(message);
                LoadingDialog.dismiss(AddProblemNewActivity.this);
            }

            @Override
            protected void _onNext(SaveOrderResult result) {
                String orderId = result.getOrderId();
                // One-on-one orders end here: the static flags and the refresh.course.list event
                // are set before finish, and no other screen is opened.
                if (teachType == TYPE_ONE_BY_ONE) {
                    IndexActivity.tab2Checked = true;
                    CourseFragment.fragment1Checked = true;
                    EventBus.getDefault().post("refresh.course.list");
                    LoadingDialog.dismiss(AddProblemNewActivity.this);
                    finish();
                }else {
                    LoadingDialog.dismiss(AddProblemNewActivity.this);
                    TogetherListActivity.startTogetherActivity(AddProblemNewActivity.this, answerTime, System.currentTimeMillis(), groupId, orderId);
                    finish();
                }
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject,false);
    }

}
