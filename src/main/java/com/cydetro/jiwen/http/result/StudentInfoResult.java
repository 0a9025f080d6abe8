/*
 * Response model wrapping a single StudentInfo record behind getter and setter. The wrapper and
 * every object field start null. The int fields start at 0, so a reader cannot tell an unset
 * status or grade level from an explicit 0.
 */
package com.cydetro.jiwen.http.result;

public class StudentInfoResult {
    private StudentInfo studentInfo;

    public StudentInfo getStudentInfo() {
        return studentInfo;
    }

    public void setStudentInfo(StudentInfo studentInfo) {
        this.studentInfo = studentInfo;
    }

    /**
     * Flat holder for one student's profile: ids and names as strings, and group status, grade
     * level and bind status as plain ints with no range checks.
     */
    public static class StudentInfo {
        private String studentId;
        private String studentName;
        private String studentHeadImage;
        /**
         * Plain int with no validation; any value the setter receives is stored as is.
         */
        private int studentGroupStatus;
        private int gradeLevel;
        /**
         * Money is kept as a String rather than a number, so any sum or comparison needs the
         * caller to parse it first.
         */
        private String totalMoney;
        private int bindStatus;
        /**
         * Stored and returned unchanged; nothing here masks or checks its format.
         */
        private String userIDNumber;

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

        public int getStudentGroupStatus() {
            return studentGroupStatus;
        }

        public void setStudentGroupStatus(int studentGroupStatus) {
            this.studentGroupStatus = studentGroupStatus;
        }

        public String getStudentHeadImage() {
            return studentHeadImage;
        }

        public void setStudentHeadImage(String studentHeadImage) {
            this.studentHeadImage = studentHeadImage;
        }

        public int getGradeLevel() {
            return gradeLevel;
        }

        public void setGradeLevel(int gradeLevel) {
            this.gradeLevel = gradeLevel;
        }

        public String getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(String totalMoney) {
            this.totalMoney = totalMoney;
        }

        public int getBindStatus() {
            return bindStatus;
        }

        public void setBindStatus(int bindStatus) {
            this.bindStatus = bindStatus;
        }

        public String getUserIDNumber() {
            return userIDNumber;
        }

        public void setUserIDNumber(String userIDNumber) {
            this.userIDNumber = userIDNumber;
        }
    }
}
