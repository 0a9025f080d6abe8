/*
 * A plain holder for a push message's type and parameters, filled by a JSON parser through its
 * setters and read back through its getters.
 */
package com.cydetro.jiwen.data;

import java.util.Map;

/**
 * 推送 extraMessage 中的内容
 */
public class JPushCommonInfo {
    /**
     * 推送类型
     */
    private int messageType;
    /**
     * 推送参数，数字值由 Gson 解析为 Double
     */
    private Map<String, Object> messageMap;

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public Map<String, Object> getMessageMap() {
        return messageMap;
    }

    public void setMessageMap(Map<String, Object> messageMap) {
        this.messageMap = messageMap;
    }
}
