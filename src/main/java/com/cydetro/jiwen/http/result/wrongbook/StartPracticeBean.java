/*
 * Carries the result of starting a practice; its only value is the id of the new practice record,
 * held inside LogInfo.
 */
package com.cydetro.jiwen.http.result.wrongbook;

/**
 * 开始练习的结果
 */
public class StartPracticeBean {
    private LogInfo logInfo;

    /**
     * Null when never set, so check it before calling getId.
     */
    public LogInfo getLogInfo() {
        return logInfo;
    }

    public void setLogInfo(LogInfo logInfo) {
        this.logInfo = logInfo;
    }

    public static class LogInfo {
        /**
         * 练习记录 id
         */
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
