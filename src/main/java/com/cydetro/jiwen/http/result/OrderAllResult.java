/*
 * Data holder for the completed order list: a list of OrderAll entries, each with teacher,
 * subject, grade, timing, price, question and status fields. Times are epoch milliseconds, the
 * price is text, question images arrive as one comma-separated string, and a teacherId of 0 marks
 * an order with no teacher. Callers derive display values from these raw fields, because nothing
 * here converts or checks them.
 */
package com.cydetro.jiwen.http.result;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部（已完成）订单列表
 */
public class OrderAllResult {
    /**
     * Starts empty, so an unassigned list reads as empty rather than null.
     */
    private List<OrderAll> orderList = new ArrayList<>();

    public List<OrderAll> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderAll> orderList) {
        this.orderList = orderList;
    }

    /**
     * 已完成的订单
     */
    public static class OrderAll {
        /**
         * A String id, whereas teacherId and subjectId are ints.
         */
        private String id;
        /**
         * 0 表示没有老师
         */
        private int teacherId;
        private String teacherHeadImage;
        private String teacherName;
        private int subjectId;
        private int gradeLevel;
        /**
         * Only a count; unlike OrderResult.Order, this class holds no list of members.
         */
        private int memberCount;
        /**
         * 创建时间（毫秒）
         */
        private long createTime;
        /**
         * 订单编号
         */
        private String orderNo;
        /**
         * 个人应付金额
         */
        private String personalPrice;
        /**
         * 上课开始时间（毫秒）
         */
        private long startTime;
        /**
         * 上课结束时间（毫秒）
         */
        private long endTime;
        private String questionIntroduction;
        /**
         * 逗号分隔的 URL
         */
        private String questionImages;
        /**
         * An int with no named values in this class, so compare it with the server's codes.
         */
        private int orderStatus;
        /**
         * 0 未评价
         */
        private int evaluateStatus;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * 0 is also the result when the key is missing, so a missing teacher and no teacher look
         * the same.
         */
        public int getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(int teacherId) {
            this.teacherId = teacherId;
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

        public int getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(int subjectId) {
            this.subjectId = subjectId;
        }

        public int getGradeLevel() {
            return gradeLevel;
        }

        public void setGradeLevel(int gradeLevel) {
            this.gradeLevel = gradeLevel;
        }

        public int getMemberCount() {
            return memberCount;
        }

        public void setMemberCount(int memberCount) {
            this.memberCount = memberCount;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        /**
         * Text, not a number, so parse it before summing or comparing amounts, because string
         * comparison puts '10' before '9'.
         */
        public String getPersonalPrice() {
            return personalPrice;
        }

        public void setPersonalPrice(String personalPrice) {
            this.personalPrice = personalPrice;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        /**
         * Together with getStartTime, the class length is endTime − startTime; for example,
         * 2,700,000 ms is 45 minutes.
         */
        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public String getQuestionIntroduction() {
            return questionIntroduction;
        }

        public void setQuestionIntroduction(String questionIntroduction) {
            this.questionIntroduction = questionIntroduction;
        }

        /**
         * Returns the raw comma-separated string, so split it on ',' to get the URLs; in Java an
         * empty string splits into one empty element, not zero.
         */
        public String getQuestionImages() {
            return questionImages;
        }

        public void setQuestionImages(String questionImages) {
            this.questionImages = questionImages;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public int getEvaluateStatus() {
            return evaluateStatus;
        }

        public void setEvaluateStatus(int evaluateStatus) {
            this.evaluateStatus = evaluateStatus;
        }
    }
}
