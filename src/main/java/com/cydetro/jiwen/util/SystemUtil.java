/*
 * Finds the current process's name by matching this process's pid against the running app process
 * list, and retries every 100 ms until a non-empty name is found.
 */
package com.cydetro.jiwen.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

public class SystemUtil {

    public static final String getProcessName(Context context){
        String processName = null;
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        // Poll until the current process shows up in the running process list
        while (true){
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()){
                if (info.pid == android.os.Process.myPid()){
                    processName = info.processName;
                    break;
                }
            }
            if (!TextUtils.isEmpty(processName)){
                return  processName;
            }
            try{
                Thread.sleep(100);
            }catch (InterruptedException e){
                e.printStackTrace();
            }
        }

    }

}
