/*
 * Holds the prepay identifier string for an Alipay payment, with a getter and setter only.
 */
package com.cydetro.jiwen.http.result;

public class AliPayResult {
    /**
     * 支付宝支付返回结果
     */
    private String aliPayPrepayId;

    public String getAliPayPrepayId() {
        return aliPayPrepayId;
    }

    public void setAliPayPrepayId(String aliPayPrepayId) {
        this.aliPayPrepayId = aliPayPrepayId;
    }
}
