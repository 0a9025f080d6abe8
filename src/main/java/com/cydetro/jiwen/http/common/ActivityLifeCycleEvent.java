/*
 * Names the activity lifecycle stages a request can be tied to.
 */
package com.cydetro.jiwen.http.common;

/**
 * 生命周期
 */
public enum ActivityLifeCycleEvent {
    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY
}
