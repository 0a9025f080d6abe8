/*
 * Subject option with an int id, a name and an int count, all set by the constructor. Its equals
 * compares only the id, so two beans with the same kecen_id but different names or counts count as
 * equal.
 */
package com.cydetro.jiwen.http.result.tiku;

public class SubjectBean {
    private int kecen_id;
    private String kecen_name;
    private int kecen_tiliang;

    public SubjectBean(int kecen_id, String kecen_name, int kecen_tiliang) {
        this.kecen_id = kecen_id;
        this.kecen_name = kecen_name;
        this.kecen_tiliang = kecen_tiliang;
    }

    public int getKecen_id() {
        return kecen_id;
    }

    public void setKecen_id(int kecen_id) {
        this.kecen_id = kecen_id;
    }

    public String getKecen_name() {
        return kecen_name;
    }

    public void setKecen_name(String kecen_name) {
        this.kecen_name = kecen_name;
    }

    public int getKecen_tiliang() {
        return kecen_tiliang;
    }

    public void setKecen_tiliang(int kecen_tiliang) {
        this.kecen_tiliang = kecen_tiliang;
    }

    /**
     * Casts the argument to SubjectBean and compares kecen_id alone. For example, beans (3, "A",
     * 10) and (3, "B", 0) are equal, and (3, "A", 10) and (4, "A", 10) are not.
     */
    @Override
    public boolean equals(Object obj) {
        SubjectBean subjectBean = (SubjectBean) obj;
        int otherId = subjectBean.getKecen_id();
        return kecen_id == otherId;
    }
}
