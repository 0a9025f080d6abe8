/*
 * Parameter helpers that replace null with a default string, plus an implementation of
 * HttpInfParam.
 */
package com.cydetro.jiwen.http.param;

import java.util.Map;

public class HttpParam implements HttpInfParam {
    /**
     * Null becomes "0"; any other string, even an empty one, is returned unchanged.
     */
    public static String getEmptyInt(String param) {
        return param == null ? "0" : param;
    }

    public static String getEmptyStr(String param) {
        return param == null ? "" : param;
    }

    @Override//消息列表
    public Map<String, String> pushMsgListParams() {
        return null;
    }
}
