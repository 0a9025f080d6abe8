/*
 * Data holder for the pending and upcoming order list: a list of Order entries that combine server
 * fields (ids, question, members, counts, times, status, subject, grade, teacher) with changeTime,
 * a countdown text filled on the client. Both lists start empty. changeTime is transient, so Java
 * serialization and Gson's default settings skip it, and volatile, so it can be written on one
 * thread and read on another.
 */
package com.cydetro.jiwen.http.result;

import java.util.ArrayList;
import java.util.List;

/**
 * 待接单 / 待上课订单列表
 */
public class OrderResult {
    /**
     * Starts empty, so an unassigned list reads as empty rather than null; setOrderList(null) can
     * still make it null.
     */
    private List<Order> orderList = new ArrayList<>();

    public List<Order> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<Order> orderList) {
        this.orderList = orderList;
    }

    /**
     * 订单
     */
    public static class Order {
        /**
         * 订单 id
         */
        private String id;
        /**
         * 发起人 id
         */
        private String initiatorId;
        /**
         * 问题说明
         */
        private String questionIntroduction;
        /**
         * 问题附图，逗号分隔的 URL
         */
        private String questionImages;
        /**
         * Classmates in this order; like the outer list it starts empty, so memberList.size() is 0
         * until the list is filled.
         */
        private List<Member> memberList = new ArrayList<>();
        /**
         * 已申请的老师数
         */
        private int applyTeacherCount;
        /**
         * 创建时间（毫秒）
         */
        private long createTime;
        /**
         * 上课时间（毫秒）
         */
        private long answerTime;
        /**
         * 订单状态：1 待开课，5 已上课
         */
        private int orderStatus;
        private String teacherHeadImage;
        /**
         * 科目 id，对应 Constant.subjectMap
         */
        private int subjectId;
        private int gradeLevel;
        private String teacherName;
        /**
         * 倒计时显示文本，由界面的计时线程写入，不来自服务器
         */
        private transient volatile String changeTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * The initiator's id as a String, so compare it with a student id using equals.
         */
        public String getInitiatorId() {
            return initiatorId;
        }

        public void setInitiatorId(String initiatorId) {
            this.initiatorId = initiatorId;
        }

        public String getQuestionIntroduction() {
            return questionIntroduction;
        }

        public void setQuestionIntroduction(String questionIntroduction) {
            this.questionIntroduction = questionIntroduction;
        }

        /**
         * Raw comma-separated URLs, so split on ',' before use.
         */
        public String getQuestionImages() {
            return questionImages;
        }

        public void setQuestionImages(String questionImages) {
            this.questionImages = questionImages;
        }

        public List<Member> getMemberList() {
            return memberList;
        }

        public void setMemberList(List<Member> memberList) {
            this.memberList = memberList;
        }

        /**
         * A count from the server, not derived from memberList or any other list here.
         */
        public int getApplyTeacherCount() {
            return applyTeacherCount;
        }

        public void setApplyTeacherCount(int applyTeacherCount) {
            this.applyTeacherCount = applyTeacherCount;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        /**
         * Epoch milliseconds, so the time left before class is answerTime minus the current time;
         * for example, 600,000 ms left is 10 minutes.
         */
        public long getAnswerTime() {
            return answerTime;
        }

        public void setAnswerTime(long answerTime) {
            this.answerTime = answerTime;
        }

        /**
         * Only 1 and 5 are named; any other value is passed through unchanged.
         */
        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getTeacherHeadImage() {
            return teacherHeadImage;
        }

        public void setTeacherHeadImage(String teacherHeadImage) {
            this.teacherHeadImage = teacherHeadImage;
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

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        /**
         * Reads the volatile field, so a UI thread sees the latest text written by the timer
         * thread; returns null until the first set.
         */
        public String getChangeTime() {
            return changeTime;
        }

        /**
         * A plain volatile write with no lock, and each call replaces the whole string.
         */
        public void setChangeTime(String changeTime) {
            this.changeTime = changeTime;
        }
    }
}
