/*
 * Callbacks for a countdown: remaining milliseconds on each tick, a string through onMinTick, and
 * completion.
 */
package com.cydetro.jiwen.util.downtime;

public interface DownTimerListener {
    void onTick(long leftMillSeconds);

    void onFinish();

    void onMinTick(String smsMinStr);
}
