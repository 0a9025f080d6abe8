/*
 * Payment result holding a single WeChatPayInfo object, null until setWeChatPayInfo runs.
 */
package com.cydetro.jiwen.http.result;

public class WXPayResult {

    private WeChatPayInfo weChatPayInfo;

    public WeChatPayInfo getWeChatPayInfo() {
        return weChatPayInfo;
    }

    public void setWeChatPayInfo(WeChatPayInfo weChatPayInfo) {
        this.weChatPayInfo = weChatPayInfo;
    }
}
