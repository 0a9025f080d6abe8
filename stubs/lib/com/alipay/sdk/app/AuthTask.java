// Stand-in for the Alipay SDK's com.alipay.sdk.app.AuthTask. No Alipay service is reached: authV2
// answers "cancelled" (resultStatus 6001) unless a test has set the answer with setResult.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    private static volatile Map<String, String> nextResult;

    /**
     * Ignores the activity, which Alipay's SDK opens its screens from.
     */
    public AuthTask(Activity activity) {
    }

    /**
     * The answer of every later authV2 call; null restores the "cancelled" answer. A success looks
     * like resultStatus "9000" and result "result_code=200&auth_code=...&alipay_open_id=...".
     */
    public static void setResult(Map<String, String> result) {
        nextResult = result;
    }

    /** Blocks like the real SDK; call it off the main thread. */
    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> set = nextResult;
        if (set != null) {
            return new HashMap<>(set);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
