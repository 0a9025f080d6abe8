/*
 * Data holder for the discredit record response: a count and a list of records, each holding only
 * a millisecond timestamp.
 */
package com.cydetro.jiwen.http.result;

import java.util.ArrayList;
import java.util.List;

/**
 * 失信记录列表
 */
public class DiscreditListResult {
    /**
     * 失信次数
     */
    private int discreditCount;
    /**
     * Starts empty, so an unassigned list reads as empty rather than null; discreditCount is a
     * separate field and is not derived from this list's size.
     */
    private List<Discredit> discreditList = new ArrayList<>();

    public int getDiscreditCount() {
        return discreditCount;
    }

    public void setDiscreditCount(int discreditCount) {
        this.discreditCount = discreditCount;
    }

    public List<Discredit> getDiscreditList() {
        return discreditList;
    }

    public void setDiscreditList(List<Discredit> discreditList) {
        this.discreditList = discreditList;
    }

    /**
     * 失信记录
     */
    public static class Discredit {
        /**
         * 失信时间（毫秒）
         */
        private long createTime;

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}
