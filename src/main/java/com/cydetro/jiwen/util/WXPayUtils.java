/*
 * Copies seven payment fields from a fluent builder into a WeChat PayReq and sends it through the
 * WeChat SDK. A caller sets the fields on WXPayBuilder, calls build(), then
 * toWXPayNotSign(context). Nothing is signed or checked here: the sign and every other value pass
 * through as given, and an unset field reaches the request as null.
 */
package com.cydetro.jiwen.util;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Starts a WeChat payment with the fields the server has already signed.
 */
public class WXPayUtils {

    /**
     * This is the builder itself, not a copy. Setter calls made on it after build() still change
     * what toWXPayNotSign sends, because the fields are read only at send time.
     */
    private final WXPayBuilder builder;

    private WXPayUtils(WXPayBuilder builder) {
        this.builder = builder;
    }

    /**
     * Hands the PayReq to WeChat; the payment result does not come back through this call.
     */
    public void toWXPayNotSign(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, builder.appId);
        // Registers the same appId the API object was created with, before any request is sent on
        // it.
        api.registerApp(builder.appId);
        PayReq request = new PayReq();
        request.appId = builder.appId;
        request.partnerId = builder.partnerId;
        request.prepayId = builder.prepayId;
        request.packageValue = builder.packageValue;
        request.nonceStr = builder.nonceStr;
        request.timeStamp = builder.timeStamp;
        request.sign = builder.sign;
        // A refusal is only logged; the method returns normally either way, so callers cannot tell
        // whether the request left the app.
        if (!api.sendReq(request)) {
            LogUtil.e("WXPayUtils", "sendReq refused (WeChat missing or fields invalid)");
        }
    }

    /**
     * Each setter overwrites its field and returns the same builder for chaining; build() accepts
     * any field left unset.
     */
    public static class WXPayBuilder {
        private String appId;
        private String partnerId;
        private String prepayId;
        private String packageValue;
        private String nonceStr;
        private String timeStamp;
        private String sign;

        public WXPayBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public WXPayBuilder setPartnerId(String partnerId) {
            this.partnerId = partnerId;
            return this;
        }

        public WXPayBuilder setPrepayId(String prepayId) {
            this.prepayId = prepayId;
            return this;
        }

        public WXPayBuilder setPackageValue(String packageValue) {
            this.packageValue = packageValue;
            return this;
        }

        public WXPayBuilder setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
            return this;
        }

        public WXPayBuilder setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }

        public WXPayBuilder setSign(String sign) {
            this.sign = sign;
            return this;
        }

        public WXPayUtils build() {
            return new WXPayUtils(this);
        }
    }
}
