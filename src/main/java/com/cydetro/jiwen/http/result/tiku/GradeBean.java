/*
 * Selectable item holding an int id and a name, both set by the constructor and changeable through
 * setters with no checks.
 */
package com.cydetro.jiwen.http.result.tiku;

public class GradeBean {
    private int zsd_id;
    private String zsd_name;

    public GradeBean(int zsd_id, String zsd_name) {
        this.zsd_id = zsd_id;
        this.zsd_name = zsd_name;
    }

    public int getZsd_id() {
        return zsd_id;
    }

    public void setZsd_id(int zsd_id) {
        this.zsd_id = zsd_id;
    }

    public String getZsd_name() {
        return zsd_name;
    }

    public void setZsd_name(String zsd_name) {
        this.zsd_name = zsd_name;
    }
}
