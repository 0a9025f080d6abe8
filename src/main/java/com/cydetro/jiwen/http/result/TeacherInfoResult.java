/*
 * Response model wrapping one TeacherInfo record, a flat profile read back through getters and
 * setters. Most counts and scores are Strings, so they reach the caller exactly as set, with no
 * parsing or numeric checks. solvePercent is a float and the status fields are ints that default
 * to 0. The single evaluation reuses the Evaluate type nested in EvaluateListResult, so one
 * teacher's featured evaluation has the same shape as entries in an evaluation list.
 */
package com.cydetro.jiwen.http.result;

public class TeacherInfoResult {
    private TeacherInfo teacherInfo;

    public TeacherInfo getTeacherInfo() {
        return teacherInfo;
    }

    public void setTeacherInfo(TeacherInfo teacherInfo) {
        this.teacherInfo = teacherInfo;
    }

    /**
     * Getter and setter pairs are not kept next to each other; setPersonalProfile, for example,
     * comes after the video status accessors. Search by name rather than by position.
     */
    public static class TeacherInfo {
        private String id;
        private String teacherName;
        private String teachTitle;//老师头衔
        private String personalProfile;//老师简介
        private String userProfile;
        /**
         * Int status with no range check; 0 is both the default and any value explicitly set to 0.
         */
        private int videoExamineStatus;
        private String teachAge;//教龄
        private String teachPrice;//教学价格
        private String teacherHeadImage;//老师头像的URL
        /**
         * Score held as a String; callers comparing or averaging scores must parse it themselves.
         */
        private String serveScore;
        /**
         * Int flag defaulting to 0 when never set; no values are defined or checked here.
         */
        private int collectStatus;
        /**
         * The only float field; the code shows no scale, so whether 0.5 or 50 means half is up to
         * the producer and consumer of this object.
         */
        private float solvePercent;
        private String evaluationCount;//评价数量
        /**
         * Count held as a String like evaluationCount, so it may hold any text the setter gets.
         */
        private String solveCount;
        /**
         * Typed with EvaluateListResult.Evaluate, so this holder depends on that class's shape;
         * changing Evaluate changes what this field carries.
         */
        private EvaluateListResult.Evaluate evaluation;
        private String tagInfo;
        /**
         * Score held as a String, like serveScore; no conversion or check happens on set or get.
         */
        private String effectScore;

        public String getEffectScore() {
            return effectScore;
        }

        public void setEffectScore(String effectScore) {
            this.effectScore = effectScore;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getSolveCount() {
            return solveCount;
        }

        public void setSolveCount(String solveCount) {
            this.solveCount = solveCount;
        }

        public String getTeachTitle() {
            return teachTitle;
        }

        public void setTeachTitle(String teachTitle) {
            this.teachTitle = teachTitle;
        }

        public String getPersonalProfile() {
            return personalProfile;
        }

        public int getVideoExamineStatus() {
            return videoExamineStatus;
        }

        public void setVideoExamineStatus(int videoExamineStatus) {
            this.videoExamineStatus = videoExamineStatus;
        }

        public void setPersonalProfile(String personalProfile) {
            this.personalProfile = personalProfile;
        }

        public String getUserProfile() {
            return userProfile;
        }

        public void setUserProfile(String userProfile) {
            this.userProfile = userProfile;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTeachAge() {
            return teachAge;
        }

        public void setTeachAge(String teachAge) {
            this.teachAge = teachAge;
        }

        public String getTeachPrice() {
            return teachPrice;
        }

        public void setTeachPrice(String teachPrice) {
            this.teachPrice = teachPrice;
        }

        public String getTeacherHeadImage() {
            return teacherHeadImage;
        }

        public void setTeacherHeadImage(String teacherHeadImage) {
            this.teacherHeadImage = teacherHeadImage;
        }

        public String getServeScore() {
            return serveScore;
        }

        public void setServeScore(String serveScore) {
            this.serveScore = serveScore;
        }

        public String getTagInfo() {
            return tagInfo;
        }

        public void setTagInfo(String tagInfo) {
            this.tagInfo = tagInfo;
        }

        public int getCollectStatus() {
            return collectStatus;
        }

        public void setCollectStatus(int collectStatus) {
            this.collectStatus = collectStatus;
        }

        public float getSolvePercent() {
            return solvePercent;
        }

        public void setSolvePercent(float solvePercent) {
            this.solvePercent = solvePercent;
        }

        public String getEvaluationCount() {
            return evaluationCount;
        }

        public void setEvaluationCount(String evaluationCount) {
            this.evaluationCount = evaluationCount;
        }

        public EvaluateListResult.Evaluate getEvaluation() {
            return evaluation;
        }

        public void setEvaluation(EvaluateListResult.Evaluate evaluation) {
            this.evaluation = evaluation;
        }
    }
}
