/*
 * Holds a list of evaluation records. Each record links a student and a teacher and has two
 * scores, a solved state, a creation time and two text fields, plus the names and avatars of both
 * parties. The outer class keeps the list reference unchanged and it is null until set. Evaluate
 * is a static nested class whose getters and setters are not in field order.
 */
package com.cydetro.jiwen.http.result;

import java.util.List;

public class EvaluateListResult {
    /**
     *评价列表
     */
    private List<Evaluate> evaluationList;

    /**
     * Returns the stored reference itself, so changes a caller makes to the list are seen by any
     * later reader.
     */
    public List<Evaluate> getEvaluationList() {
        return evaluationList;
    }

    public void setEvaluationList(List<Evaluate> evaluationList) {
        this.evaluationList = evaluationList;
    }

    /**
     * A static nested class, so records can be created without an outer EvaluateListResult.
     */
    public static class Evaluate{
        /**
         *评价ID
         */
        private String evaluationId;
        /**
         *学生ID
         */
        private String studentId;
        /**
         *教师ID
         */
        private String teacherId;
        /**
         *效果评分
         */
        private String effectScore;
        /**
         *服务评分
         */
        private String serveScore;
        /**
         *解决状态
         */
        private int solveStatus;
        /**
         *创建时间
         */
        private long  createTime;
        /**
         *评价内容
         */
        private String  evaluationMessage;
        /**
         *学生评价内容
         */
        private String  studentEvaluation;
        /**
         *学生姓名
         */
        private String  studentName;
        /**
         *学生头像
         */
        private String  studentHeadImage;
        /**
         *教师姓名
         */
        private String  teacherName;
        /**
         *教师头像
         */
        private String  teacherHeadImage;

        /**
         * evaluationId identifies the record itself, while studentId and teacherId identify the
         * two parties.
         */
        public String getEvaluationId() {
            return evaluationId;
        }

        public void setEvaluationId(String evaluationId) {
            this.evaluationId = evaluationId;
        }

        public String getStudentId() {
            return studentId;
        }

        public void setStudentId(String studentId) {
            this.studentId = studentId;
        }

        public String getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(String teacherId) {
            this.teacherId = teacherId;
        }

        /**
         * Scores stay strings exactly as set; no range or numeric check is done here.
         */
        public String getEffectScore() {
            return effectScore;
        }

        public void setEffectScore(String effectScore) {
            this.effectScore = effectScore;
        }

        /**
         * The solved state is a raw int with no constants here; it reads 0 when unset.
         */
        public int getSolveStatus() {
            return solveStatus;
        }

        public void setSolveStatus(int solveStatus) {
            this.solveStatus = solveStatus;
        }

        /**
         * createTime is a long with no unit stated in this class; a missing value reads as 0.
         */
        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        /**
         * evaluationMessage and studentEvaluation are separate fields, and nothing in this class
         * links one to the other.
         */
        public String getEvaluationMessage() {
            return evaluationMessage;
        }

        public void setEvaluationMessage(String evaluationMessage) {
            this.evaluationMessage = evaluationMessage;
        }

        public String getStudentEvaluation() {
            return studentEvaluation;
        }

        public void setStudentEvaluation(String studentEvaluation) {
            this.studentEvaluation = studentEvaluation;
        }

        public String getServeScore() {
            return serveScore;
        }

        public void setServeScore(String serveScore) {
            this.serveScore = serveScore;
        }

        /**
         * Teacher name and avatar sit beside teacherId, so one entry carries both the ids and the
         * display data.
         */
        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getTeacherHeadImage() {
            return teacherHeadImage;
        }

        public void setTeacherHeadImage(String teacherHeadImage) {
            this.teacherHeadImage = teacherHeadImage;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public String getStudentHeadImage() {
            return studentHeadImage;
        }

        public void setStudentHeadImage(String studentHeadImage) {
            this.studentHeadImage = studentHeadImage;
        }
    }
}
