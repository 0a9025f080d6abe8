/*
 * Holds the list of invited students, each with an id, name, grade level, group status and avatar.
 * The outer class stores and returns the list reference unchanged, and the list is null until set.
 * Invited is a static nested class with plain accessors.
 */
package com.cydetro.jiwen.http.result;

import java.util.List;

public class InvitedListResult {

    private List<Invited> invitedList;

    public List<Invited> getInvitedList() {
        return invitedList;
    }

    public void setInvitedList(List<Invited> invitedList) {
        this.invitedList = invitedList;
    }

    public static class Invited {
        /**
         * 学生ID
         */
        private String studentId;
        /**
         * 学生姓名
         */
        private String studentName;
        /**
         * 年级等级
         */
        private int gradeLeve;
        /**
         * 群组状态
         */
        private int groupStatus;
        /**
         * 学生头像
         */
        private String userHeadImage;

        public String getStudentId() {
            return studentId;
        }

        public void setStudentId(String studentId) {
            this.studentId = studentId;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        /**
         * The grade is a raw int with no constants here; an unset value reads as 0.
         */
        public int getGradeLeve() {
            return gradeLeve;
        }

        public void setGradeLeve(int gradeLeve) {
            this.gradeLeve = gradeLeve;
        }

        /**
         * The group status is a raw int whose values are not defined in this class; an unset value
         * reads as 0.
         */
        public int getGroupStatus() {
            return groupStatus;
        }

        public void setGroupStatus(int groupStatus) {
            this.groupStatus = groupStatus;
        }

        /**
         * The avatar field is named userHeadImage here, not studentHeadImage as in
         * EvaluateListResult.
         */
        public String getUserHeadImage() {
            return userHeadImage;
        }

        public void setUserHeadImage(String userHeadImage) {
            this.userHeadImage = userHeadImage;
        }
    }
}
