/*
 * Holds one question entered by photo: its record id, photo URL, subject id and creation time,
 * with plain getters and setters.
 */
package com.cydetro.jiwen.http.result.wrongbook;

/**
 * 拍照录入的错题
 */
public class ErrorImgBean {
    private int id;
    /**
     * 错题照片
     */
    private String imgUrl;
    private int subjectId;
    private long createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    /**
     * Zero until set, like the int fields here; the photo URL stays null instead.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
