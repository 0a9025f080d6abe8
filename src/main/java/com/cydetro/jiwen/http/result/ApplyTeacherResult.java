/*
 * Wraps a list of teacher entries. Each entry describes one teacher: id, name, avatar, two scores,
 * a solved count, price, tag text, type and school. The outer class stores and returns the same
 * list reference, so every caller shares one list and changes made through it are seen by all. The
 * list is null until it is set.
 */
package com.cydetro.jiwen.http.result;

import java.util.List;

public class ApplyTeacherResult {
    /**
     * Null until setApplyList is called.
     */
    private List<ApplyTeacherInfo> applyList;

    public List<ApplyTeacherInfo> getApplyList() {
        return applyList;
    }

    public void setApplyList(List<ApplyTeacherInfo> applyList) {
        this.applyList = applyList;
    }

    /**
     * A static nested class, so entries can be created without an outer ApplyTeacherResult
     * instance.
     */
    public static class ApplyTeacherInfo{

        private String teacherId;

        private String teacherName;

        private String teacherHeadImage;

        /**
         * Scores, the solve count and the price are all strings here, unlike CollectTeacher, where
         * solveCount is an int.
         */
        private String effectScore;

        private String serveScore;

        private String solveCount;

        private String teachPrice;

        /**
         * Tag information is one string and is not parsed here.
         */
        private String tagInfo;

        /**
         * The only numeric field in the entry; it reads 0 when never set.
         */
        private int teacherType;

        private String graduatedSchoolName;

        public String getEffectScore() {
            return effectScore;
        }

        public void setEffectScore(String effectScore) {
            this.effectScore = effectScore;
        }

        public String getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(String teacherId) {
            this.teacherId = teacherId;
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

        public String getTeachPrice() {
            return teachPrice;
        }

        public void setTeachPrice(String teachPrice) {
            this.teachPrice = teachPrice;
        }

        public String getTagInfo() {
            return tagInfo;
        }

        public void setTagInfo(String tagInfo) {
            this.tagInfo = tagInfo;
        }

        public int getTeacherType() {
            return teacherType;
        }

        public void setTeacherType(int teacherType) {
            this.teacherType = teacherType;
        }

        public String getGraduatedSchoolName() {
            return graduatedSchoolName;
        }

        public void setGraduatedSchoolName(String graduatedSchoolName) {
            this.graduatedSchoolName = graduatedSchoolName;
        }
    }

}
