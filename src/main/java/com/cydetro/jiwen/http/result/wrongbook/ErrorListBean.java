/*
 * Wraps the list of wrong-question records. The list starts empty, so getList is non-null until
 * setList stores a null.
 */
package com.cydetro.jiwen.http.result.wrongbook;

import java.util.ArrayList;
import java.util.List;

/**
 * 错题列表
 */
public class ErrorListBean {
    private List<ErrorBookBean> list = new ArrayList<>();

    public List<ErrorBookBean> getList() {
        return list;
    }

    public void setList(List<ErrorBookBean> list) {
        this.list = list;
    }
}
