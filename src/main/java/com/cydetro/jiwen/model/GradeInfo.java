/*
 * Describes one grade choice: its id and display name, plus a selected flag that a list can
 * toggle.
 */
package com.cydetro.jiwen.model;

/**
 * 年级
 */
public class GradeInfo {
    /**
     * 1-12
     */
    private int gradeId;
    private String gradeName;
    private boolean selected;

    /**
     * Sets only the id and the name; selected starts false until setSelected is called.
     */
    public GradeInfo(int gradeId, String gradeName) {
        this.gradeId = gradeId;
        this.gradeName = gradeName;
    }

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
