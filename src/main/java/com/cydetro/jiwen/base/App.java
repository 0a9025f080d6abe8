package com.cydetro.jiwen.base;

import android.app.Application;

import com.cydetro.jiwen.util.SystemUtil;

import cn.jpush.android.api.JPushInterface;

public class App extends Application {
    private static App instance;

    /**
     * Null until onCreate has run.
     */
    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // SPUtil reads the instance in its static initialisers, so it is set first.
        instance = this;
        super.onCreate();
        // Push is set up once, in the app's main process only.
        if (getPackageName().equals(SystemUtil.getProcessName(this))) {
            JPushInterface.init(this);
        }
    }
}
