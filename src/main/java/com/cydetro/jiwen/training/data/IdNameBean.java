/*
 * Holds one option: a numeric id, an optional comma-joined id string, a display name and a
 * selected flag. It has only getters and setters, and nothing links idStr to id.
 */
package com.cydetro.jiwen.training.data;

/**
 * 通用的 id + 名称选项
 */
public class IdNameBean {
    private int id;
    /**
     * 多个 id 用逗号连接（如章节）
     */
    private String idStr;
    private String name;
    private boolean selected;

    public IdNameBean() {
    }

    /**
     * idStr is left null and selected false.
     */
    public IdNameBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIdStr() {
        return idStr;
    }

    public void setIdStr(String idStr) {
        this.idStr = idStr;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
