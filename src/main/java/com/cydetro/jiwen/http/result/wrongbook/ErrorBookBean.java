/*
 * Describes one wrong-question record with its question id, source type, chapter, subject, past
 * answers and mastery level. Two static helpers turn the source type and the mastery level into
 * display text. Both return an empty string for any code they do not know, so callers can show the
 * result without a null check.
 */
package com.cydetro.jiwen.http.result.wrongbook;

/**
 * 一条错题记录
 */
public class ErrorBookBean {
    /**
     * These three texts are what getLevelName returns for levels 1, 2 and 3.
     */
    public static final String LEVEL_CANT = "不懂";
    public static final String LEVEL_LITTLE = "略懂";
    public static final String LEVEL_UNDERSTAND = "已懂";

    /**
     * 题目 id（题库的 timu_id）
     */
    private int homeworkId;
    /**
     * 来源类型，3 为拍照
     */
    private int homeworkType;
    /**
     * 创建时间（毫秒）
     */
    private long createTime;
    private String chapterName;
    private int subjectId;
    /**
     * 历史作答：文字、图片 URL 的 JSON 数组，或 "文字,,[\"url\"]"
     */
    private String[] studentHistoryAnswers;
    private String difficultyLevelName;
    /**
     * 掌握程度 1-3
     */
    private int masterLevel;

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

    /**
     * Holds milliseconds, so it is stored as a long; a millisecond time value of this kind does
     * not fit in an int.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    /**
     * Returns the stored array itself, not a copy. Each entry may be in either of the two formats
     * noted on the field, so a reader must handle both.
     */
    public String[] getStudentHistoryAnswers() {
        return studentHistoryAnswers;
    }

    public void setStudentHistoryAnswers(String[] studentHistoryAnswers) {
        this.studentHistoryAnswers = studentHistoryAnswers;
    }

    public String getDifficultyLevelName() {
        return difficultyLevelName;
    }

    public void setDifficultyLevelName(String difficultyLevelName) {
        this.difficultyLevelName = difficultyLevelName;
    }

    public int getMasterLevel() {
        return masterLevel;
    }

    public void setMasterLevel(int masterLevel) {
        this.masterLevel = masterLevel;
    }

    /**
     * 错题来源：1 练习，2 强化训练，3 拍照录入；其它返回 ""
     */
    public static String getSourceName(int homeworkType) {
        // For example, getSourceName(3) gives 拍照录入, while 0 or 4 falls to default and gives an
        // empty string.
        switch (homeworkType) {
            case 1:
                return "练习";
            case 2:
                return "强化训练";
            case 3:
                return "拍照录入";
            default:
                return "";
        }
    }

    /**
     * 掌握程度：1 不懂，2 略懂，3 已懂；文字和错题详情页三个标签的文字一致，未知时返回 ""
     */
    public static String getLevelName(int masterLevel) {
        // Returns the shared constants, so a result can be compared with LEVEL_CANT and the
        // others. A masterLevel that was never set stays 0 and maps to an empty string.
        switch (masterLevel) {
            case 1:
                return LEVEL_CANT;
            case 2:
                return LEVEL_LITTLE;
            case 3:
                return LEVEL_UNDERSTAND;
            default:
                return "";
        }
    }
}
