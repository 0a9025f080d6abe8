/*
 * Result of a relieve-discredit request that carries two payment fields: a WeChatPayInfo object
 * and an Alipay prepay id string. Each stays null until its setter is called, so a reader must
 * check which one was filled.
 */
package com.cydetro.jiwen.http.result;

public class RelieveDiscreditResult {
    private WeChatPayInfo weChatPayInfo;

    private String aliPayPrepayId;

    public WeChatPayInfo getWeChatPayInfo() {
        return weChatPayInfo;
    }

    public void setWeChatPayInfo(WeChatPayInfo weChatPayInfo) {
        this.weChatPayInfo = weChatPayInfo;
    }

    public String getAliPayPrepayId() {
        return aliPayPrepayId;
    }

    public void setAliPayPrepayId(String aliPayPrepayId) {
        this.aliPayPrepayId = aliPayPrepayId;
    }
}
