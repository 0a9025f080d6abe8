/*
 * Data holder for the message list response: a list of messages, each with a string id, a title,
 * content, a millisecond send time and an int message type.
 */
package com.cydetro.jiwen.http.result;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */
public class NotifyMessageResult {
    /**
     * Starts empty, so an unassigned list reads as empty rather than null; setMessageList(null)
     * can still make it null.
     */
    private List<NotifyMessage> messageList = new ArrayList<>();

    public List<NotifyMessage> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<NotifyMessage> messageList) {
        this.messageList = messageList;
    }

    /**
     * 消息
     */
    public static class NotifyMessage {
        /**
         * A String id, unlike the int id that Coupon uses.
         */
        private String id;
        private String title;
        private String content;
        /**
         * 发送时间（毫秒）
         */
        private long createTime;
        /**
         * An int with no named values in this class; it defaults to 0 when never set.
         */
        private int messageType;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getMessageType() {
            return messageType;
        }

        public void setMessageType(int messageType) {
            this.messageType = messageType;
        }
    }
}
