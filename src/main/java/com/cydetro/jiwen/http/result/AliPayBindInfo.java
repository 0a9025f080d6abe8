/*
 * Holder for the two strings shown for a bound Alipay account, the nickname and the avatar. It has
 * plain getters and setters and no validation, so either value may be null.
 */
package com.cydetro.jiwen.http.result;

public class AliPayBindInfo {
    /**
     * 获取已绑定的支付宝信息
     */

    /**
     * 支付宝昵称
     */
    private String alipayName;

    /**
     * 支付宝头像
     */
    private String alipayImage;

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
}
