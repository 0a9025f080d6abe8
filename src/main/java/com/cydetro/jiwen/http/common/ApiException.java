/*
 * Turns numeric server result codes into user-facing messages and carries them as an unchecked
 * exception. The int constructor looks up the code in a switch before it calls the String
 * constructor. Any navigation tied to a code therefore runs while the exception is being built,
 * whether or not it is later thrown. Session codes call SPUtil.clearAll, ask the activity manager
 * to finish all activities and open the login screen. The deposit code opens the deposit page. The
 * unpaid-order code asks the user in a dialog and, on confirmation, fetches home page info to find
 * the order to pay. Codes not listed fall back to a generic server-error text.
 */
package com.cydetro.jiwen.http.common;

import android.app.Activity;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.cydetro.jiwen.ActivityManager;
import com.cydetro.jiwen.LoginActivity;
import com.cydetro.jiwen.base.App;
import com.cydetro.jiwen.http.result.HomePageResult;
import com.cydetro.jiwen.my.PayActivity;
import com.cydetro.jiwen.my.PayDepositActivity;
import com.cydetro.jiwen.util.Constant;
import com.cydetro.jiwen.util.MaterialDialogUtil;
import com.cydetro.jiwen.util.MyToast;
import com.cydetro.jiwen.util.SPUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * 错误code 处理类
 *
 */

public class ApiException extends RuntimeException {

    /**
     * Each exception keeps its own text, so a later mapping cannot change what getMessage returns.
     */
    private final String message;

    /**
     * The lookup runs before the superclass is built and may start navigation. For example, new
     * ApiException(999998) gets the "logged in elsewhere" text and also sends the user to the
     * login screen.
     */
    public ApiException(int resultCode) {
        this(getApiExceptionMessage(resultCode));
    }

    /**
     * Takes ready-made text as is, with no lookup and no side effects, so it suits messages that
     * are not result codes.
     */
    public ApiException(String detailMessage) {
        super(detailMessage);
        this.message = detailMessage;
    }

    @Override
    public String getMessage() {
        // The same text as the detail message passed to the superclass constructor.
        return message;
    }

    /**
     * 根据错误码把错误信息转换成用户能理解的提示
     */
    private static String getApiExceptionMessage(int code) {
        // Every branch assigns this, default included, so the method always returns non-null text.
        String message;
        switch (code) {
            // Each of the four codes that call toLogin still returns its text, so the caller can
            // show it after navigation has started.
            case 999999:
                message = "请重新登录";
                toLogin();
                break;
            case 999998:
                message = "此账号在其他地方登录";
                toLogin();
                break;
            // 900501 and 900401 share both the text and the login redirect. 900006 further down
            // has the same text but does not redirect.
            case 900501:
                message = "账号异常";
                toLogin();
                break;
            case 900401:
                message = "账号异常";
                toLogin();
                break;
            case 900201:
                message = "接口内部错误";
                break;
            case 900301:
                message = "信息获取异常";
                break;
            case 900008:
                message = "暂无数据";
                break;
            case 900012:
                message = "列表获取失败";
                break;
            case 900013:
                message = "目标新建失败";
                break;
            case 900014:
                message = "历史目标详细信息获取失败";
                break;
            case 900015:
                message = "目标审核失败";
                break;
            case 900016:
                message = "新建综合评价失败";
                break;
            case 900017:
                message = "综合评价详情获取失败";
                break;
            case 900023:
                message = "作业发布失败";
                break;
            case 900024:
                message = "作业详情获取失败";
                break;
            case 900025:
                message = "作业提交失败";
                break;
            case 900026:
                message = "保存作业批改结果失败";
                break;
            case 900030:
                message = "获取作业批改结果失败";
                break;
            case 900031:
                message = "作业结果公布失败";
                break;
            case 900036:
                message = "时间耗尽，作业自动提交异常";
                break;
            case 903001:
                message = "创建聊天室失败";
                break;
            case 903002:
                message = "创建订单失败";
                break;
            case 903003:
                message = "数据获取失败";
                break;
            case 903004:
                message = "您当前有正在进行中的即时订单，请先处理";
                break;
            case 903005:
                message = "邀请学生加入群组失败";
                break;
            case 903006:
                message = "邀请已失效";
                break;
            case 903007:
                message = "收藏教师失败";
                break;
            case 903008:
                message = "抢单失败";
                break;
            case 903009:
                message = "认证失败";
                break;
            case 903010:
                message = "发布订单失败";
                break;
            case 903011:
                message = "接受教师抢单失败";
                break;
            case 903012:
                message = "开始上课失败";
                break;
            case 903013:
                message = "结束上课失败";
                break;
            case 903014:
                message = "评价订单失败";
                break;
            case 903015:
                message = "保存学生评分失败";
                break;
            case 903016:
                message = "群组成员已满";
                break;
            case 903017:
                message = "暂未通过认证或没有认证";
                break;
            case 903018:
                message = "更新上课时间失败";
                break;
            case 903019:
                message = "取消收藏教师失败";
                break;
            case 903020:
                message = "更新个人信息失败";
                break;
            case 903021:
                message = "取消订单失败";
                break;
            case 903022:
                message = "初始化微信支付失败";
                break;
            case 903023:
                message = "获取首页信息失败";
                break;
            case 903024:
                message = "取消订单失败";
                break;
            case 903025:
                message = "用户取消订单达到最大值,每天只能取消一次";
                break;
            case 903026:
                message = "取消订单失败，距离上课时间小于十分钟";
                break;
            case 903027:
                message = "加入课程失败";
                break;
            case 903028:
                message = "用户不存在";
                break;
            case 903029:
                message = "账户已被注销";
                break;
            case 903030:
                message = "您暂时处于失信状态,请先缴纳保证金";
                // 903030 is the only code that opens the deposit screen. It does so without
                // looking for a current activity, unlike toOrderPay.
                toPay();
                break;
            case 903031:
                message = "即时单无法取消";
                break;
            case 903032:
                message = "更新个人介绍失败";
                break;
            case 903033:
                message = "回复学生评论失败";
                break;
            case 903034:
                message = "回复学生评论失败，已评价";
                break;
            case 903035:
                message = "支付宝支付启动失败";
                break;
            case 903036:
                message = "订单已支付";
                break;
            case 903037:
                message = "订单未支付";
                // The dialog appears only when an activity is in front. If none is, the exception
                // still carries the text but nothing else happens.
                toOrderPay();
                break;
            case 903038:
                message = "用户保存申诉信息失败";
                break;
            case 903039:
                message = "订单不存在";
                break;
            case 903040:
                message = "教师不存在";
                break;
            case 903041:
                message = "用户提现失败";
                break;
            case 903042:
                message = "大于可提现资金";
                break;
            case 903043:
                message = "登录失败，密码错误";
                break;
            case 903044:
                message = "登录失败";
                break;
            case 903045:
                message = "验证码已失效";
                break;
            case 903046:
                message = "用户已存在";
                break;
            case 903047:
                message = "用户注册失败";
                break;
            case 903048:
                message = "用户重置密码失败";
                break;
            case 903049:
                message = "账号已被注销";
                break;
            case 903050:
                message = "手机号已被注册";
                break;
            case 903051:
                message = "验证码发送失败";
                break;
            case 903052:
                message = "手机号未被注册";
                break;
            case 903053:
                message = "申诉失败，超过最晚申诉时间";
                break;
            case 903054:
                message = "支付宝签名失败";
                break;
            case 903055:
                message = "用户绑定支付宝失败";
                break;
            case 903056:
                message = "取用户绑定支付宝状态失败";
                break;
            case 903057:
                message = "学生存在未支付的订单";
                break;
            case 903058:
                message = "请先绑定支付宝账号";
                break;
            case 903059:
                message = "缴纳保证金失败";
                break;
            case 903060:
                message = "你未处于失信状态";
                break;
            case 903061:
                message = "你处于失信状态,请联系客服专员解决";
                break;
            case 903062:
                message = "提现小于最小提现金额,请大于0.1元";
                break;
            case 903063:
                message = "存在即时单";
                break;
            case 903064:
                message = "订单已取消";
                break;
            case 903065:
                message = "申请已失效";
                break;
            case 903066:
                message = "申请已被学生采纳";
                break;
            case 903067:
                message = "已存在预约单";
                break;
            case 903072:
                message = "教师更新收费失败";
                break;
            case 903073:
                message = "用户处于冻结状态";
                break;
            case 903074:
                message = "更新身份证号失败";
                break;
            case 903075:
                message = "身份证号已被绑定";
                break;
            case 903076:
                message = "错误的身份证号";
                break;
            case 903077:
                message = "年龄不在优惠区间";
                break;
            case 903078:
                message = "学生提现失败（用户存在进行中的订单）";
                break;
            case 903079:
                message = "初始化充值失败";
                break;
            case 903080:
                message = "初始化余额支付失败";
                break;
            case 903081:
                message = "学生优惠券已耗尽";
                break;
            // Several codes map to identical text, for example 903081/903082, 900033/900034 and
            // 903021/903024. Callers cannot tell them apart through getMessage.
            case 903082:
                message = "学生优惠券已耗尽";
                break;
            case 903083:
                message = "教师申请教学补贴失败";
                break;
            case 900702:
                message = "你们已经不是好友了";
                break;
            case 900721:
                message = "创建失败";
                break;
            case 900021:
                message = "选择科目失败";
                break;
            case 900032:
                message = "新建综合评价提示失败";
                break;
            case 900033:
                message = "删除作业失败";
                break;
            case 900034:
                message = "删除作业失败";
                break;
            // Same text as the account codes above, but without toLogin, so the session is kept.
            case 900007:
                message = "用户已存在";
                break;
            case 900003:
                message = "用户注册失败";
                break;
            case 900001:
                message = "手机号码已被注册";
                break;
            case 900038:
                message = "用户登录失败";
                break;
            case 900002:
                message = "验证码发送失败";
                break;
            case 900005:
                message = "密码错误";
                break;
            case 900004:
                message = "用户不存在";
                break;
            case 900006:
                message = "账号异常";
                break;
            case 900600:
                message = "积分不足";
                break;
            case 900999:
                message = "短信发送频繁,请稍后重试";
                break;
            case 901001:
                message = "验证码错误或验证码已过期!";
                break;
            case 900035:
                message = "所选科目暂无任课教师";
                break;
            case 900009:
                message = "获取个人信息失败";
                break;
            case 900010:
                message = "信息修改失败";
                break;
            case 900011:
                message = "密码修改失败";
                break;
            case 900022:
                message = "作业添加失败";
                break;
            case 900037:
                message = "版本信息获取失败";
                break;
            case 900029:
                message = "题目详情获取失败";
                break;
            case 900018:
                message = "评价失败";
                break;
            case 900027:
                message = "作业督促失败";
                break;
            case 900028:
                message = "消息详情获取失败";
                break;
            case 900019:
                message = "手机号码修改失败";
                break;
            case 900020:
                message = "密码重置失败";
                break;
            case 900039:
                message = "该手机号未注册!";
                break;
            // Any code not listed ends here, including 0 and negative values. For example, 123
            // gives the generic "server error, retry later" text.
            default:
                message = "服务器异常，请稍后重试";
                break;
        }
        return message;
    }

    /*
     * 清除登录信息并跳转到登录页面
     * */
    private static void toLogin() {
        // Detaches the JPush alias from this device as the first step of logging out, before
        // stored values are cleared.
        JPushInterface.deleteAlias(App.getInstance(), (int) Math.random());
        Intent intent = new Intent(App.getInstance(), LoginActivity.class);
        // All activities are finished before the start call, so no activity task is left to launch
        // into. NEW_TASK lets a non-activity context start the login screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Runs before the login screen starts, so whatever it clears is already gone when that
        // screen reads stored values.
        SPUtil.clearAll();
        ActivityManager.getAppManager().finishAllActivity();
        Constant.getContext().startActivity(intent);
    }

    /**
     * 缴纳保证金
     */
    private static void toPay() {
        // The intent is built on the application instance and started from Constant.getContext(),
        // so NEW_TASK is added, as for the login screen.
        Intent intent = new Intent(App.getInstance(), PayDepositActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Constant.getContext().startActivity(intent);
    }

    /**
     * 去支付 跳转到支付页面
     */
    private static void toOrderPay() {
        // The dialog needs an activity window. The application instance used by the other
        // redirects cannot host it, hence the null check and early exit.
        Activity activity = ActivityManager.getAppManager().currentActivity();
        if (activity != null) {
            MaterialDialogUtil
                    .getCommonDialog(activity, "提示", "您当前有未支付订单,是否立即去支付", "确定", "取消", new MaterialDialogUtil.OnDialogPoNeClickListener() {
                        @Override
                        public void onPositive() {
                            // The network lookup starts only from the positive button. The
                            // negative button does nothing beyond closing the dialog's choice.
                            getUnPaidOrder(activity);
                        }

                        @Override
                        public void onNegative() {
                        }
                    }).show();
        }
    }

    /**
     * 查看学生未支付的订单
     */
    private static void getUnPaidOrder(final Activity activity) {
        // Requests the student's home page info, which carries any unpaid order. Both USER_ID and
        // TOKEN are read from SPUtil at call time, not when the exception was built.
        Map<String, String> map = new HashMap<>();
        //学生iD
        map.put("studentId", SPUtil.stringOut("USER_ID"));
        Observable<HttpResult<HomePageResult>> homePageInfo = ApiFactory.getEducationApiSingleton().getHomePageInfo(SPUtil.stringOut("TOKEN"), map);
        // Uses the overload without lifecycle binding and with a progress dialog, so the lookup is
        // not cancelled if the activity goes away. The callbacks still use the captured activity.
        HttpUtil.getInstance().toSubscribe(homePageInfo, new ProgressSubscriber<HomePageResult>(activity) {
            @Override
            protected void _onNext(HomePageResult homePageResult) {
                // When the home page reports no unpaid order, nothing happens and the user gets no
                // feedback.
                if (homePageResult.getUnpaidOrderInfo() != null) {
                    PayActivity.startPayActivity(activity, homePageResult.getUnpaidOrderInfo().getOrderId());
                }
            }

            @Override
            protected void _onError(String message) {
                // Errors surface as a toast on the same activity rather than as another exception
                // from here.
                MyToast.show(activity, message);
            }
        }, true);
    }

}
