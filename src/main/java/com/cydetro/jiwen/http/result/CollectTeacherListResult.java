/*
 * Wraps the list of collected teachers. Each entry has an id, name, busy state, service and effect
 * scores, a solved count and an avatar. The list reference is stored and returned as given and is
 * null until set. Entries are static nested objects with plain accessors.
 */
package com.cydetro.jiwen.http.result;

import java.util.List;

public class CollectTeacherListResult {

    private List<CollectTeacher> teacherList;

    public List<CollectTeacher> getTeacherList() {
        return teacherList;
    }

    public void setTeacherList(List<CollectTeacher> teacherList) {
        this.teacherList = teacherList;
    }

    /**
     * Unlike ApplyTeacherInfo, solveCount is an int here, while the scores stay strings.
     */
    public static class CollectTeacher{
        /**
         *教师ID
         */
        private String teacherId;
        /**
         *教师姓名
         */
        private String teacherName;
        /**
         *忙碌状态
         */
        private int busyStatus;
        /**
         *服务评分
         */
        private String serveScore;
        /**
         *解决问题数
         */
        private int solveCount;
        /**
         *教师头像
         */
        private String headImage;
        /**
         *效果评分
         */
        private String effectScore;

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

        /**
         * The busy state is a raw int whose values are not defined in this class; an unset value
         * reads as 0.
         */
        public int getBusyStatus() {
            return busyStatus;
        }

        public void setBusyStatus(int busyStatus) {
            this.busyStatus = busyStatus;
        }

        /**
         * Returns 0 both for a teacher with no solved questions and for a value that was never
         * set.
         */
        public int getSolveCount() {
            return solveCount;
        }

        public void setSolveCount(int solveCount) {
            this.solveCount = solveCount;
        }

        public String getHeadImage() {
            return headImage;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }

        public String getServeScore() {
            return serveScore;
        }

        public void setServeScore(String serveScore) {
            this.serveScore = serveScore;
        }
    }
}
