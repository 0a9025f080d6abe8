package com.cydetro.jiwen.http.api;

import com.cydetro.jiwen.http.common.HttpResult;
import com.cydetro.jiwen.http.result.AliAuthSignResult;
import com.cydetro.jiwen.http.result.AliPayBindInfo;
import com.cydetro.jiwen.http.result.AliPayBindStatus;
import com.cydetro.jiwen.http.result.AliPayResult;
import com.cydetro.jiwen.http.result.ApplyTeacherResult;
import com.cydetro.jiwen.http.result.CollectTeacherListResult;
import com.cydetro.jiwen.http.result.CouponListResult;
import com.cydetro.jiwen.http.result.DiscreditListResult;
import com.cydetro.jiwen.http.result.EvaluateListResult;
import com.cydetro.jiwen.http.result.EvaluateTagListResult;
import com.cydetro.jiwen.http.result.FinanceResult;
import com.cydetro.jiwen.http.result.GroupInfoResult;
import com.cydetro.jiwen.http.result.HomePageResult;
import com.cydetro.jiwen.http.result.InviteOrderResult;
import com.cydetro.jiwen.http.result.InvitedListResult;
import com.cydetro.jiwen.http.result.LoginResult;
import com.cydetro.jiwen.http.result.NotifyMessageResult;
import com.cydetro.jiwen.http.result.OrderAllResult;
import com.cydetro.jiwen.http.result.OrderResult;
import com.cydetro.jiwen.http.result.PayInfo;
import com.cydetro.jiwen.http.result.ReadGradeListResult;
import com.cydetro.jiwen.http.result.RelieveDiscreditResult;
import com.cydetro.jiwen.http.result.SaveOrderResult;
import com.cydetro.jiwen.http.result.SmsResult;
import com.cydetro.jiwen.http.result.StudentInfoResult;
import com.cydetro.jiwen.http.result.TeacherInfoResult;
import com.cydetro.jiwen.http.result.UpDataBean;
import com.cydetro.jiwen.http.result.WXPayResult;
import com.cydetro.jiwen.http.result.wrongbook.ErrorListBean;
import com.cydetro.jiwen.http.result.wrongbook.StartPracticeBean;
import com.cydetro.jiwen.wrongbook.data.WrongSingleData;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 功能描述：数据接口
 */
public interface EducationApi {

    /**
     * 学生注册
     */
    @FormUrlEncoded
    @POST("open/studentCustomer/studentRegister")
    Observable<HttpResult<Void>> studentRegister(@FieldMap Map<String, String> registerMap);

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("open/studentCustomer/resetPassword")
    Observable<HttpResult<Void>> resetPassword(@FieldMap Map<String, String> resetMap);

    /**
     * 学生登录
     */
    @FormUrlEncoded
    @POST("open/studentCustomer/studentLogin")
    Observable<HttpResult<LoginResult>> studentLogin(@FieldMap Map<String, String> loginMap);

    /**
     *     首次打开APP
     */
    @FormUrlEncoded
    @POST("open/customerCommon/androidFirstOpen")
    Observable<HttpResult<Void>> androidFirstOpen(@FieldMap Map<String, String> firstOpenMap);

    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST("open/sms/send")
    Observable<HttpResult<SmsResult>> sendMsg(@FieldMap Map<String, String> smsMap);

    /**
     * 学生接受老师
     */
    @FormUrlEncoded
    @POST("customer/studentWork/acceptTeacher")
    Observable<HttpResult<Void>> acceptTeacher(@Header("Authorization") String authorization, @FieldMap Map<String, String> acceptMap);


    /**
     *     首页资料获取
     */
    @FormUrlEncoded
    @POST("customer/studentWork/getHomePageInfo")
    Observable<HttpResult<HomePageResult>> getHomePageInfo(@Header("Authorization") String authorization, @FieldMap Map<String, String> homepageMap);

    /**
     *     更改用户个人信息
     */
    @FormUrlEncoded
    @POST("customer/studentWork/updateStudentInfo")
    Observable<HttpResult<Void>> updateStudentInfo(@Header("Authorization") String authorization, @FieldMap Map<String, String> studentInfoUpdateMap);

    /**
     *     更改用户实名制信息
     */
    @FormUrlEncoded
    @POST("customer/studentWork/updateStudentIDNumber")
    Observable<HttpResult<Void>> updateStudentIDNumber(@Header("Authorization") String authorization, @FieldMap Map<String, String> studentIDNumberUpdateMap);


    /**
     *     获取个人信息
     */
    @FormUrlEncoded
    @POST("customer/studentWork/getStudentSelfInfo")
    Observable<HttpResult<StudentInfoResult>> getStudentSelfInfo(@Header("Authorization") String authorization, @FieldMap Map<String, String> studentInfoMap);

    /**
     *     用户提交反馈信息
     */
    @FormUrlEncoded
    @POST("customer/studentWork/saveUserFeedBackInfo")
    Observable<HttpResult<Void>> saveUserFeedBackInfo(@Header("Authorization") String authorization, @FieldMap Map<String, String> feedBackSaveMap);


    /**
     *     获取消息列表
     */
    @FormUrlEncoded
    @POST("customer/studentWork/getNotifyMessageList")
    Observable<HttpResult<NotifyMessageResult>> getNotifyMessageList(@Header("Authorization") String authorization, @FieldMap Map<String, String> messageMap);

    /**
     *     获取老师详情
     */
    @FormUrlEncoded
    @POST("customer/studentWork/getTeacherDetailInfo")
    Observable<HttpResult<TeacherInfoResult>> getTeacherDetailInfo(@Header("Authorization") String authorization, @FieldMap Map<String, String> teacherDetailMap);

    /**
     *     老师列表
     */
    @FormUrlEncoded
    @POST("customer/studentWork/getApplyTeacherList")
    Observable<HttpResult<ApplyTeacherResult>> getApplyTeacherList(@Header("Authorization") String authorization, @FieldMap Map<String, String> applyTeacherListMap);


    /**
     * 搜索学生
     */
    @FormUrlEncoded
    @POST("customer/studentWork/searchStudentByPhone")
    Observable<HttpResult<StudentInfoResult>> searchStudentByPhone(@Header("Authorization") String authorization, @FieldMap Map<String, String> searchMap);

    /**
     *      配置应用版本更新
     */
    @FormUrlEncoded
    @POST("common/highestVersion")
    Observable<HttpResult<UpDataBean>> upDataApp(@Header("Authorization") String authorization, @Field("application_type") int application_type);

    /**
     *      修改判错信息请求
     */
    @FormUrlEncoded
    @POST("customer/studentWork/saveAppealInfo")
    Observable<HttpResult<Void>> saveAppealInfo(@Header("Authorization") String authorization, @FieldMap Map<String, String> appealMap);


    /**
     *      保存订单
     */
    @FormUrlEncoded
    @POST("customer/studentWork/saveOrderInfo")
    Observable<HttpResult<SaveOrderResult>> saveOrderInfo(@Header("Authorization") String authorization, @FieldMap Map<String, String> orderMap);



    /**
     *      获取邀请学生的订单详情
     */
    @FormUrlEncoded
    @POST("customer/studentWork/getOrderDetailInfo")
    Observable<HttpResult<InviteOrderResult>> getOrderDetailInfo(@Header("Authorization") String authorization, @FieldMap Map<String, String> inviteOrderMap);

    /**
     *      获取学生评价列表
     */
    @FormUrlEncoded
    @POST("customer/studentWork/getStudentEvaluationList")
    Observable<HttpResult<EvaluateListResult>> getStudentEvaluationList(@Header("Authorization") String authorization, @FieldMap Map<String, String> studentEvaluateMap);

    /**
     *      获取老师评价列表
     */
    @FormUrlEncoded
    @POST("customer/studentWork/getTeacherEvaluationList")
    Observable<HttpResult<EvaluateListResult>> getTeacherEvaluationList(@Header("Authorization") String authorization, @FieldMap Map<String, String> teacherEvaluateMap);


    /**
     *      获取订单列表
     */
    @FormUrlEncoded
    @POST("customer/studentWork/getWaitingOrderList")
    Observable<HttpResult<OrderResult>> getWaitingOrderList(@Header("Authorization") String authorization, @FieldMap Map<String, String> waitingOrderMap);

    /**
     *      获取订单列表
     */
    @FormUrlEncoded
    @POST("customer/studentWork/getCompletedOrderList")
    Observable<HttpResult<OrderAllResult>> getCompletedOrderList(@Header("Authorization") String authorization, @FieldMap Map<String, String> CompleteOrderMap);

    /**
     *      获取用户收藏的老师列表
     */
    @FormUrlEncoded
    @POST("customer/studentWork/getCollectedTeacherList")
    Observable<HttpResult<CollectTeacherListResult>> getCollectedTeacherList(@Header("Authorization") String authorization, @FieldMap Map<String, String> studentCollectTeacherMap);

    /**
     *      取消用户收藏的老师
     */
    @FormUrlEncoded
    @POST("customer/studentWork/cancelCollectTeacher")
    Observable<HttpResult<Void>> cancelCollectTeacher(@Header("Authorization") String authorization, @FieldMap Map<String, String> cancelCollectMap);

    /**
     *      用户收藏老师接口
     */
    @FormUrlEncoded
    @POST("customer/studentWork/collectTeacher")
    Observable<HttpResult<Void>> collectTeacher(@Header("Authorization") String authorization, @FieldMap Map<String, String> collectMap);

    /**
     *      用户评价老师接口
     */
    @FormUrlEncoded
    @POST("customer/studentWork/saveCustomerEvaluation")
    Observable<HttpResult<Void>> saveCustomerEvaluation(@Header("Authorization") String authorization, @FieldMap Map<String, String> cEvaluationMap);


    /**
     *  获取标签列表
     */
    @POST("customer/studentWork/getEvaluationTagList")
    Observable<HttpResult<EvaluateTagListResult>> getEvaluationTagList(@Header("Authorization") String authorization);

    /**
     *  获取阅读分级列表
     */
    @POST("customer/studentWork/getReadGradeList")
    Observable<HttpResult<ReadGradeListResult>> getReadGradeList(@Header("Authorization") String authorization);

    /**
     *  获取资金记录列表
     */
    @FormUrlEncoded
    @POST("customer/studentWork/getFinanceChangeLog")
    Observable<HttpResult<FinanceResult>> getFinanceChangeLog(@Header("Authorization") String authorization, @FieldMap Map<String, String> financeMap);

    /**
     *  获取充值活动列表
     */
    @FormUrlEncoded
    @POST("customer/studentWork/getCouponList")
    Observable<HttpResult<CouponListResult>> getCouponList(@Header("Authorization") String authorization, @FieldMap Map<String, String> couponListMap);

    /**
     *  获取原始订单
     */
    @FormUrlEncoded
    @POST("customer/studentWork/getOriginalOrder")
    Observable<HttpResult<OrderResult>> getOriginalOrder(@Header("Authorization") String authorization, @FieldMap Map<String, String> originalOrderMap);


    /**
     *  获取被邀请学生列表
     */
    @FormUrlEncoded
    @POST("customer/studentWork/getInvitedStudentList")
    Observable<HttpResult<InvitedListResult>> getInvitedStudentList(@Header("Authorization") String authorization, @FieldMap Map<String, String> invitedListMap);

    /**
     * 用户创建班级
     */
    @FormUrlEncoded
    @POST("customer/studentWork/createGroupInfo")
    Observable<HttpResult<GroupInfoResult>> createGroupInfo(@Header("Authorization") String authorization, @FieldMap Map<String, String> createGroupMap);


    /**
     * 用户发布订单接口
     */
    @FormUrlEncoded
    @POST("customer/studentWork/publishOrderInfo")
    Observable<HttpResult<Void>> publishOrderInfo(@Header("Authorization") String authorization, @FieldMap Map<String, String> publishOrderMap);

    /**
     * 用户取消订单
     */
    @FormUrlEncoded
    @POST("customer/studentWork/studentCancelOrder")
    Observable<HttpResult<Void>> studentCancelOrder(@Header("Authorization") String authorization, @FieldMap Map<String, String> studentCancelOrderMap);

    /**
     * 获取支付配置信息
     */
    @FormUrlEncoded
    @POST("customer/studentWork/getOrderPayInfo")
    Observable<HttpResult<PayInfo>> getOrderPayInfo(@Header("Authorization") String authorization, @FieldMap Map<String, String> orderPayInfoMap);

    /**
     * 支付宝支付
     */
    @FormUrlEncoded
    @POST("customer/studentWork/studentPayWithAliPay")
    Observable<HttpResult<AliPayResult>> studentPayWithAliPay(@Header("Authorization") String authorization, @FieldMap Map<String, String> studentAliPayMap);
    /**
     * 微信支付
     */
    @FormUrlEncoded
    @POST("customer/studentWork/studentPayWithWeChat")
    Observable<HttpResult<WXPayResult>> studentPayWithWeChat(@Header("Authorization") String authorization, @FieldMap Map<String, String> studentWeChatMap);

    /**
     * 余额支付
     */
    @FormUrlEncoded
    @POST("customer/studentWork/studentPayWithBalance")
    Observable<HttpResult<Void>> studentPayWithBalance(@Header("Authorization") String authorization, @FieldMap Map<String, String> studentBalanceMap);

    /**
     * 获取支付宝签约信息
     */
    @FormUrlEncoded
    @POST("customer/studentWork/getAliPaySign")
    Observable<HttpResult<AliAuthSignResult>> getAliPaySign(@Header("Authorization") String authorization, @FieldMap Map<String, String> aliAuthSignMap);

    /**
     * 更新支付宝绑定信息
     */
    @FormUrlEncoded
    @POST("customer/studentWork/updateAliPayBindInfo")
    Observable<HttpResult<AliPayBindInfo>> updateAliPayBindInfo(@Header("Authorization") String authorization, @FieldMap Map<String, String> aliPayBindInfoMap);

    /**
     * 获取支付签约状态信息
     */
    @FormUrlEncoded
    @POST("customer/studentWork/getAliPayBindStatus")
    Observable<HttpResult<AliPayBindStatus>> getAliPayBindStatus(@Header("Authorization") String authorization, @FieldMap Map<String, String> aliAuthStateMap);

    /**
     * 学生加入班级群
     */
    @FormUrlEncoded
    @POST("customer/studentWork/studentJoinClass")
    Observable<HttpResult<Void>> studentJoinClass(@Header("Authorization") String authorization, @FieldMap Map<String, String> joinClassMap);


    /**
     * 邀请学生加入班级群
     */
    @FormUrlEncoded
    @POST("customer/studentWork/inviteStudentJoinGroup")
    Observable<HttpResult<Void>> inviteStudentJoinGroup(@Header("Authorization") String authorization, @FieldMap Map<String, String> inviteStudentMap);

    /**
     * 拒绝被邀请入群
     */
    @FormUrlEncoded
    @POST("customer/studentWork/updateGroupMemberStatus")
    Observable<HttpResult<Void>> updateGroupMemberStatus(@Header("Authorization") String authorization, @FieldMap Map<String, String> refuseMap);

    /**
     * 获取违章列表
     */
    @FormUrlEncoded
    @POST("customer/studentWork/getDiscreditList")
    Observable<HttpResult<DiscreditListResult>> getDiscreditList(@Header("Authorization") String authorization, @FieldMap Map<String, String> discreditListMap);

    /**
     * 解除违章
     */
    @FormUrlEncoded
    @POST("customer/studentWork/studentRelieveDiscredit")
    Observable<HttpResult<RelieveDiscreditResult>> studentRelieveDiscredit(@Header("Authorization") String authorization, @FieldMap Map<String, String> relieveDiscreditMap);

    /**
     * 充值
     */
    @FormUrlEncoded
    @POST("customer/studentWork/studentRecharge")
    Observable<HttpResult<RelieveDiscreditResult>> studentRecharge(@Header("Authorization") String authorization, @FieldMap Map<String, String> RechargeMap);

    /**
     * 注销账号
     */
    @FormUrlEncoded
    @POST("customer/studentWork/userWithdraw")
    Observable<HttpResult<Void>> userWithdraw(@Header("Authorization") String authorization, @FieldMap Map<String, String> withdrawMap);

    /**
     * 开始练习
     */
    @FormUrlEncoded
    @POST("studentWork/studentStartHomeworkPractice")
    Observable<HttpResult<StartPracticeBean>> studentStartHomeworkPractice(@Header("Authorization") String authorization, @FieldMap Map<String, String> studentStartPracticeMap);

    /**
     * 获取错题列表
     */
    @FormUrlEncoded
    @POST("studentWork/getStudentWrongHomeworkList")
    Observable<HttpResult<ErrorListBean>> getStudentWrongHomeworkList(@Header("Authorization") String authorization, @FieldMap Map<String, String> errorListMap);

    /**
     * 获取错题详情
     */
    @FormUrlEncoded
    @POST("studentWork/getStudentWrongHomeworkInfo")
    Observable<HttpResult<WrongSingleData>> getStudentWrongHomeworkInfo(@Header("Authorization") String authorization, @FieldMap Map<String, String> errorDetailMap);

}
