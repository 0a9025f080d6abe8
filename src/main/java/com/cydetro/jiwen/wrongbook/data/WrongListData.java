/*
 * Holds one row of the wrong-question list: ids, type, creation time and chapter copied from a
 * server record, the rendered question text, and a WrongSingleData wrapper for the detail screen.
 * WrongListActivity fills these through setters. question stays null until the question HTML has
 * been rendered.
 */
package com.cydetro.jiwen.wrongbook.data;

import android.text.Spanned;

public class WrongListData {
    /**
     * Compared with a question's timu_id to attach the matching question text.
     */
    private int homeworkId;
    private int homeworkType;
    /**
     * Result of Html.fromHtml, which may include image spans.
     */
    private Spanned question;
    /**
     * Milliseconds since the epoch; the list formats it through new Date(createTime).
     */
    private long createTime;
    private String errorImgUrl;
    private String chapterName;
    private String gradeName;

    public WrongSingleData getWrongSingleData() {
        return wrongSingleData;
    }

    public void setWrongSingleData(WrongSingleData wrongSingleData) {
        this.wrongSingleData = wrongSingleData;
    }

    /**
     * Passed unchanged to the detail screen when the row is clicked.
     */
    private  WrongSingleData wrongSingleData;

    public int getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(int homeworkId) {
        this.homeworkId = homeworkId;
    }

    public int getHomeworkType() {
        return homeworkType;
    }

    public void setHomeworkType(int homeworkType) {
        this.homeworkType = homeworkType;
    }

    public Spanned getQuestion() {
        return question;
    }

    public void setQuestion(Spanned question) {
        this.question = question;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getErrorImgUrl() {
        return errorImgUrl;
    }

    public void setErrorImgUrl(String errorImgUrl) {
        this.errorImgUrl = errorImgUrl;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }
}
