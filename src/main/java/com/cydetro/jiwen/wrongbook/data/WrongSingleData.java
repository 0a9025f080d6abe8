/*
 * Pairs a wrong-homework record with a wrong-image record; WrongListActivity sets only the
 * homework record and passes the pair to the detail screen on click.
 */
package com.cydetro.jiwen.wrongbook.data;

import com.cydetro.jiwen.http.result.wrongbook.ErrorBookBean;
import com.cydetro.jiwen.http.result.wrongbook.ErrorImgBean;

public class WrongSingleData {
    private ErrorBookBean wrongHomeworkInfo;
    private ErrorImgBean wrongImageInfo;

    public ErrorBookBean getWrongHomeworkInfo() {
        return wrongHomeworkInfo;
    }

    public void setWrongHomeworkInfo(ErrorBookBean wrongHomeworkInfo) {
        this.wrongHomeworkInfo = wrongHomeworkInfo;
    }

    public ErrorImgBean getWrongImageInfo() {
        return wrongImageInfo;
    }

    public void setWrongImageInfo(ErrorImgBean wrongImageInfo) {
        this.wrongImageInfo = wrongImageInfo;
    }
}
