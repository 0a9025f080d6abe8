/*
 * Data holder for the fund change log: a list of FinanceBean entries that starts empty, so an
 * unassigned list reads as empty rather than null.
 */
package com.cydetro.jiwen.http.result;

import java.util.ArrayList;
import java.util.List;

/**
 * 资金变动记录
 */
public class FinanceResult {
    private List<FinanceBean> changeLogList = new ArrayList<>();

    public List<FinanceBean> getChangeLogList() {
        return changeLogList;
    }

    public void setChangeLogList(List<FinanceBean> changeLogList) {
        this.changeLogList = changeLogList;
    }
}
