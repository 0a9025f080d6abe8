/*
 * Question type option with an int id, a name, a short name and an int count. All four are set by
 * the constructor and changeable through setters.
 */
package com.cydetro.jiwen.http.result.tiku;

public class QuestionType {
    private int tixin_id;
    private String tixin;

    /**
     * The constructor assigns tixinmin and tixin_tiliang, which are declared below it; Java allows
     * this, and since those fields have no initializers the assigned values stand.
     */
    public QuestionType(int tixin_id, String tixin, String tixinmin, int tixin_tiliang) {
        this.tixin_id = tixin_id;
        this.tixin = tixin;
        this.tixinmin = tixinmin;
        this.tixin_tiliang = tixin_tiliang;
    }

    private String tixinmin;
    /**
     * Plain int with no range check; the constructor stores whatever it receives.
     */
    private int tixin_tiliang;

    public int getTixin_id() {
        return tixin_id;
    }

    public void setTixin_id(int tixin_id) {
        this.tixin_id = tixin_id;
    }

    public String getTixin() {
        return tixin;
    }

    public void setTixin(String tixin) {
        this.tixin = tixin;
    }

    public String getTixinmin() {
        return tixinmin;
    }

    public void setTixinmin(String tixinmin) {
        this.tixinmin = tixinmin;
    }

    public int getTixin_tiliang() {
        return tixin_tiliang;
    }

    public void setTixin_tiliang(int tixin_tiliang) {
        this.tixin_tiliang = tixin_tiliang;
    }
}
