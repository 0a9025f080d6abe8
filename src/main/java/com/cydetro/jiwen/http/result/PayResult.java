/*
 * Wraps the status, result and memo strings of a pay result map so they can be read through
 * getters and logged as one line.
 */
package com.cydetro.jiwen.http.result;

import java.util.Map;

/**
 * 支付宝支付结果（PayTask.payV2 返回的 map）
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    /**
     * A null map leaves all three fields null, and a key absent from the map leaves its own field
     * null.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    /**
     * 9000 为支付成功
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

    @Override
    public String toString() {
        // For example, status "9000", memo "" and result "x" print as
        // resultStatus={9000};memo={};result={x}.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
