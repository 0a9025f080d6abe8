/*
 * Data holder for one classmate in an order: a head image and a display name, both Strings that
 * stay null until set.
 */
package com.cydetro.jiwen.http.result;

/**
 * 订单中的同班学生
 */
public class Member {
    private String studentHeadImage;
    private String studentName;

    public String getStudentHeadImage() {
        return studentHeadImage;
    }

    public void setStudentHeadImage(String studentHeadImage) {
        this.studentHeadImage = studentHeadImage;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }
}
