/*
 * Plain record of one finance entry. It holds ids for the record, trade and order; the amount
 * before, after and involved in the change; type and status codes with a type name; the acting
 * user; withdrawal details; and a creation time. All amounts are strings kept exactly as set, and
 * the class does no arithmetic on them.
 */
package com.cydetro.jiwen.http.result;

public class FinanceBean {
    /**
     * 财务记录
     */

    /**
     * 记录id
     */
	private String id;
	/**
	 * 订单号
	 */
	private String tradeNo;
	/**
	 * '操作前金额'
	 */
	private String beforeChangeMoney;
	/**
	 * '操作后金额'
	 */
	private String afterChangeMoney;
	/**
	 * '操作金额'
	 */
	private String involveMoney;
	/**
	 * '财务类型'
	 */
	private int financeType;
	/**
	 * '财务类型名称'
	 */
    private String financeTypeName;
	/**
	 * '财务状态'
	 */
	private int financeStatus;
	/**
	 * 附加消息
	 */
	private String extraMessage;
	/**
	 * '订单id'
	 */
	private String orderId;
	/**
	 * '操作人id'
	 */
	private String sourceUserId;
	/**
	 * '操作人类型'
	 */
	private String sourceUserType;
	/**
	 * '提现状态'
	 */
	private String withdrawStatus;
	/**
	 * '提现方式'
	 */
	private String withdrawType;
	/**
	 * '创建时间'
	 */
	private long createTime;

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The before, after and involved amounts are independent strings; nothing here derives one
     * from the others.
     */
    public String getBeforeChangeMoney() {
        return beforeChangeMoney;
    }

    public void setBeforeChangeMoney(String beforeChangeMoney) {
        this.beforeChangeMoney = beforeChangeMoney;
    }

    public String getAfterChangeMoney() {
        return afterChangeMoney;
    }

    public void setAfterChangeMoney(String afterChangeMoney) {
        this.afterChangeMoney = afterChangeMoney;
    }

    public String getInvolveMoney() {
        return involveMoney;
    }

    public void setInvolveMoney(String involveMoney) {
        this.involveMoney = involveMoney;
    }

    /**
     * financeType is an int code and financeTypeName holds its display text. The two stay
     * consistent only if callers set both.
     */
    public int getFinanceType() {
        return financeType;
    }

    public void setFinanceType(int financeType) {
        this.financeType = financeType;
    }

    public String getFinanceTypeName() {
        return financeTypeName;
    }

    public void setFinanceTypeName(String financeTypeName) {
        this.financeTypeName = financeTypeName;
    }

    /**
     * financeStatus is an int, but withdrawStatus and withdrawType below are strings.
     */
    public int getFinanceStatus() {
        return financeStatus;
    }

    public void setFinanceStatus(int financeStatus) {
        this.financeStatus = financeStatus;
    }

    /**
     * Free extra text with no format enforced.
     */
    public String getExtraMessage() {
        return extraMessage;
    }

    public void setExtraMessage(String extraMessage) {
        this.extraMessage = extraMessage;
    }

    /**
     * orderId is a separate field from tradeNo, and each is kept as given.
     */
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSourceUserId() {
        return sourceUserId;
    }

    public void setSourceUserId(String sourceUserId) {
        this.sourceUserId = sourceUserId;
    }

    /**
     * sourceUserType is a string, unlike the int type codes elsewhere in this record.
     */
    public String getSourceUserType() {
        return sourceUserType;
    }

    public void setSourceUserType(String sourceUserType) {
        this.sourceUserType = sourceUserType;
    }

    public String getWithdrawStatus() {
        return withdrawStatus;
    }

    public void setWithdrawStatus(String withdrawStatus) {
        this.withdrawStatus = withdrawStatus;
    }

    public String getWithdrawType() {
        return withdrawType;
    }

    public void setWithdrawType(String withdrawType) {
        this.withdrawType = withdrawType;
    }

    /**
     * createTime is a long; an unset value reads as 0, and no unit is stated here.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
