/*
 * Carries an Alipay binding state together with the account's frozen and withdrawable balances.
 * Amounts are kept as strings exactly as set. The class does no parsing or arithmetic on them, so
 * formatting and calculation are left to whoever reads the values.
 */
package com.cydetro.jiwen.http.result;

public class AliPayBindStatus {

    /**
     * 获取绑定支付宝状态及余额信息
     */

    /**
     * 支付宝昵称
     */
    private String alipayName;
    /**
     * 支付宝头像
     */
    private String alipayImage;
    /**
     * 冻结金额
     */
    private String invalidAmount;
    /**
     * 可提现金额
     */
    private String validAmount;
    /**
     * 绑定状态
     */
    private int bindingStatus;


    public String getAlipayName() {
        return alipayName;
    }

    public void setAlipayName(String alipayName) {
        this.alipayName = alipayName;
    }

    public String getAlipayImage() {
        return alipayImage;
    }

    public void setAlipayImage(String alipayImage) {
        this.alipayImage = alipayImage;
    }

    public String getInvalidAmount() {
        return invalidAmount;
    }

    public void setInvalidAmount(String invalidAmount) {
        this.invalidAmount = invalidAmount;
    }

    public String getValidAmount() {
        return validAmount;
    }

    public void setValidAmount(String validAmount) {
        this.validAmount = validAmount;
    }

    /**
     * The binding state is a plain int with no named constants here; an unset value reads as 0.
     */
    public int getBindingStatus() {
        return bindingStatus;
    }

    public void setBindingStatus(int bindingStatus) {
        this.bindingStatus = bindingStatus;
    }
}
