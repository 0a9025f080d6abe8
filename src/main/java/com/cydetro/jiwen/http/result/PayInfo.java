/*
 * Holds the payment settings of one order as read back from the server: the account balance beside
 * a nested OrderPayInfo with the lesson, teacher, question and price details of that order. Both
 * classes are plain holders whose values go in through setters and come out through getters, with
 * no checks or conversion. Every amount and time therefore stays text as received, and any parsing
 * is left to the reader.
 */
package com.cydetro.jiwen.http.result;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单支付配置信息
 */
public class PayInfo {
    /**
     * 账户余额
     */
    private String totalAmount;
    /**
     * Null until setOrderPayInfo is called, so readers should check it before reaching into it.
     */
    private OrderPayInfo orderPayInfo;

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public OrderPayInfo getOrderPayInfo() {
        return orderPayInfo;
    }

    public void setOrderPayInfo(OrderPayInfo orderPayInfo) {
        this.orderPayInfo = orderPayInfo;
    }

    /**
     * 订单支付信息
     */
    public static class OrderPayInfo {
        /**
         * 课程回放视频
         */
        private String videoUrl;
        /**
         * Stays 0 when never set, because an int field cannot be null.
         */
        private int orderStatus;
        private String questionIntroduction;
        /**
         * 逗号分隔的 URL
         */
        private String questionImages;
        /**
         * Starts as an empty list, so getMemberList gives a usable list until setMemberList stores
         * a null.
         */
        private List<Member> memberList = new ArrayList<>();
        private String teacherHeadImage;
        private String teacherName;
        /**
         * 上课开始时间（毫秒数的文本）
         */
        private String startTime;
        /**
         * 上课结束时间（毫秒数的文本）
         */
        private String endTime;
        /**
         * 个人应付金额
         */
        private String personalPrice;

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getQuestionIntroduction() {
            return questionIntroduction;
        }

        public void setQuestionIntroduction(String questionIntroduction) {
            this.questionIntroduction = questionIntroduction;
        }

        public String getQuestionImages() {
            return questionImages;
        }

        public void setQuestionImages(String questionImages) {
            this.questionImages = questionImages;
        }

        /**
         * Returns the stored list itself, so any change a caller makes to it shows up in this
         * object.
         */
        public List<Member> getMemberList() {
            return memberList;
        }

        /**
         * Keeps the passed reference as it is, replacing the starting empty list.
         */
        public void setMemberList(List<Member> memberList) {
            this.memberList = memberList;
        }

        public String getTeacherHeadImage() {
            return teacherHeadImage;
        }

        public void setTeacherHeadImage(String teacherHeadImage) {
            this.teacherHeadImage = teacherHeadImage;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        /**
         * The value is text, so a caller that wants a number must parse it; for example, "90000"
         * gives 90000 ms through Long.parseLong.
         */
        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getPersonalPrice() {
            return personalPrice;
        }

        public void setPersonalPrice(String personalPrice) {
            this.personalPrice = personalPrice;
        }
    }
}
