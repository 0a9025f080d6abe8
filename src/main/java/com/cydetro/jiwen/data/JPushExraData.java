package com.cydetro.jiwen.data;

public class JPushExraData {

    /**
     * Extra message text carried with a push notification.
     */
    private String extraMessage;

    public String getExtraMessage() {
        return extraMessage;
    }

    public void setExtraMessage(String extraMessage) {
        this.extraMessage = extraMessage;
    }
}
