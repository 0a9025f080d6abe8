/*
 * Difficulty option pairing an int id with a display name and an int count field. The constructor
 * takes all three values at once, and the setters let each be changed later with no validation.
 */
package com.cydetro.jiwen.http.result.tiku;

public class DifficultyBean {
    private int landu_id;
    private String landu_name;
    /**
     * Plain int with no range check; the constructor accepts negatives as readily as positives.
     */
    private int landu_tiliang;

    public DifficultyBean(int landu_id, String landu_name, int landu_tiliang) {
        this.landu_id = landu_id;
        this.landu_name = landu_name;
        this.landu_tiliang = landu_tiliang;
    }

    public int getLandu_tiliang() {
        return landu_tiliang;
    }

    public void setLandu_tiliang(int landu_tiliang) {
        this.landu_tiliang = landu_tiliang;
    }

    public int getLandu_id() {
        return landu_id;
    }

    public void setLandu_id(int landu_id) {
        this.landu_id = landu_id;
    }

    public String getLandu_name() {
        return landu_name;
    }

    public void setLandu_name(String landu_name) {
        this.landu_name = landu_name;
    }
}
