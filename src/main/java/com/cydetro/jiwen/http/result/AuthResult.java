/*
 * Parses a raw authorization result map into fields. The constructor copies three top-level
 * entries, then splits the result string on '&' and keeps the values of three known keys,
 * optionally removing a quote from each end. Unknown keys are ignored, and a null map or a null
 * result leaves the matching fields null.
 */
package com.cydetro.jiwen.http.result;

import java.util.Map;

/**
 * 支付宝授权结果（AuthTask.authV2 返回的 map）；result 形如 "success=true&result_code=200&auth_code=xxx&..."
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;
    private String alipayOpenId;

    /**
     * @param removeBrackets 是否去掉值两边的引号
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        if (result == null) {
            return;
        }
        // If a key repeats, the last occurrence wins, and items with other keys or without '=' are
        // skipped.
        for (String item : result.split("&")) {
            if (item.startsWith("result_code=")) {
                resultCode = value(item, "result_code=", removeBrackets);
            } else if (item.startsWith("auth_code=")) {
                authCode = value(item, "auth_code=", removeBrackets);
            } else if (item.startsWith("alipay_open_id=")) {
                alipayOpenId = value(item, "alipay_open_id=", removeBrackets);
            }
        }
    }

    /**
     * Takes everything after the key prefix, so the item auth_code="ab=c" gives "ab=c" with its
     * quotes, or ab=c when removeBrackets is true. Each quote is removed on its own, so an
     * unbalanced quote is still stripped.
     */
    private static String value(String item, String key, boolean removeBrackets) {
        String value = item.substring(key.length());
        if (removeBrackets) {
            if (value.startsWith("\"")) {
                value = value.substring(1);
            }
            if (value.endsWith("\"")) {
                value = value.substring(0, value.length() - 1);
            }
        }
        return value;
    }

    /**
     * 9000 为请求成功
     */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    /**
     * 200 为授权成功
     */
    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getAlipayOpenId() {
        return alipayOpenId;
    }

    @Override
    public String toString() {
        // Leaves out resultCode and alipayOpenId.
        return "authCode={" + authCode + "}; resultStatus={" + resultStatus + "}; memo={" + memo + "}; result={" + result + "}";
    }
}
