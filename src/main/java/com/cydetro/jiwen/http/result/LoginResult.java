/*
 * Data holder for the login response: the session token, the student's profile and account fields,
 * identity-binding status, grade and a separate nimToken. Every field has a plain getter and
 * setter with no checks, so values stay exactly as they were set.
 */
package com.cydetro.jiwen.http.result;

/**
 * 登录结果
 */
public class LoginResult {
    /**
     * 之后每个请求的 Authorization
     */
    private String token;
    /**
     * Kept as a String, so compare ids with equals.
     */
    private String studentId;
    private String studentName;
    private String studentHeadImage;
    private String phone;
    /**
     * 邀请码
     */
    private String inviteCode;
    /**
     * 账户余额
     */
    private String totalMoney;
    /**
     * 实名认证状态
     */
    private int bindStatus;
    /**
     * 年级，0 表示未选择
     */
    private int gradeLevel;
    /**
     * Held apart from token and set on its own; one does not stand in for the other.
     */
    private String nimToken;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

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

    public String getStudentHeadImage() {
        return studentHeadImage;
    }

    public void setStudentHeadImage(String studentHeadImage) {
        this.studentHeadImage = studentHeadImage;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    /**
     * The balance is text, not a number, so parse it before any arithmetic.
     */
    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    /**
     * Defaults to 0 if never set.
     */
    public int getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    /**
     * 0 means 'not chosen' and is also the default when the key is missing.
     */
    public int getGradeLevel() {
        return gradeLevel;
    }

    public void setGradeLevel(int gradeLevel) {
        this.gradeLevel = gradeLevel;
    }

    public String getNimToken() {
        return nimToken;
    }

    public void setNimToken(String nimToken) {
        this.nimToken = nimToken;
    }
}
