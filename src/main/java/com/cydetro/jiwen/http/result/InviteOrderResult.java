/*
 * Wraps a single invitation order: its id, teaching mode, grade, subject, group, initiator,
 * question text and images, answer mode, answer time and creation time. The outer class holds one
 * InviteOrder reference, which is null until set, and the nested class only stores values.
 */
package com.cydetro.jiwen.http.result;

public class InviteOrderResult {
    private InviteOrder orderInfo;

    public InviteOrder getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(InviteOrder orderInfo) {
        this.orderInfo = orderInfo;
    }

    /**
     * A static nested class, so an order can be built without the outer wrapper.
     */
    public static class InviteOrder {
        private String id;

        /**
         * 教学模式
         */
        private int teachingType;

        /**
         * 所属年级
         */
        private int gradeLevel;

        /**
         * 科目Id
         */
        private String subjectId;

        /**
         * 群组ID
         */
        private String groupId;

        /**
         * 邀请发起人(问答题目发起人)
         */
        private int initiatorId;

        /**
         * 问题说明
         */
        private String questionIntroduction;
        /**
         * 问题附图
         */
        private String questionImages;

        /**
         * 答题方式
         */
        private int answerType;

        /**
         * 答题时间
         */
        private long answerTime;

        /**
         * 创建时间
         */
        private long createTime;


        /**
         * Teaching mode and grade are raw int codes with no constants here; an unset value reads
         * as 0.
         */
        public int getGradeLevel() {
            return gradeLevel;
        }

        public void setGradeLevel(int gradeLevel) {
            this.gradeLevel = gradeLevel;
        }

        public int getTeachingType() {
            return teachingType;
        }

        public void setTeachingType(int teachingType) {
            this.teachingType = teachingType;
        }

        /**
         * answerTime and createTime are longs with no unit stated in this class, and both read 0
         * when unset.
         */
        public long getAnswerTime() {
            return answerTime;
        }

        public void setAnswerTime(long answerTime) {
            this.answerTime = answerTime;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        /**
         * answerType is an int code like teachingType, and its values are not defined here.
         */
        public int getAnswerType() {
            return answerType;
        }

        public void setAnswerType(int answerType) {
            this.answerType = answerType;
        }

        public String getQuestionIntroduction() {
            return questionIntroduction;
        }

        public void setQuestionIntroduction(String questionIntroduction) {
            this.questionIntroduction = questionIntroduction;
        }

        /**
         * initiatorId is an int, while id, subjectId and groupId are strings, so the id fields do
         * not share one type.
         */
        public int getInitiatorId() {
            return initiatorId;
        }

        public void setInitiatorId(int initiatorId) {
            this.initiatorId = initiatorId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * The question images are held in one string, and any list format inside it is not parsed
         * here.
         */
        public String getQuestionImages() {
            return questionImages;
        }

        public void setQuestionImages(String questionImages) {
            this.questionImages = questionImages;
        }

        public String getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }

    }

}
