/*
 * Textbook version option pairing an int jlid with a banben string. Both are set by the
 * constructor and replaceable through setters.
 */
package com.cydetro.jiwen.http.result.tiku;

public class VersionBean {
    private int jlid;
    private String banben;

    public VersionBean(int jlid, String banben) {
        this.jlid = jlid;
        this.banben = banben;
    }

    public int getJlid() {
        return jlid;
    }

    public void setJlid(int jlid) {
        this.jlid = jlid;
    }

    public String getBanben() {
        return banben;
    }

    public void setBanben(String banben) {
        this.banben = banben;
    }
}
