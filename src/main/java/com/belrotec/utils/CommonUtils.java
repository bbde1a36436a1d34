/*
 * Finds the package name of the app in the foreground and compares it with the calling app's own
 * package. getTopAppPackageName picks one lookup by platform level. Below Lollipop it reads the
 * top running task, and on Lollipop itself it takes the first foreground process. Above Lollipop
 * it uses getLollipopRecentTask, which reads the hidden processState field by reflection. Lookups
 * that find nothing or throw end in an empty string rather than null, so isCurrentApp can call
 * equals on the result.
 */
package com.belrotec.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import java.lang.reflect.Field;
import java.util.List;

public class CommonUtils {
    /**
     * 获取位于最上层的应用包名,有权限
     */
    public static String getTopAppPackageName(Context context) {
        // Starts empty so that a lookup which finds nothing, or throws into the catch below, still
        // returns a non-null value.
        String packageName = "";
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                // getRunningTasks(1) asks only for the topmost task, so index 0 is the task on
                // top.
                List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
                ComponentName cn = runningTaskInfos.get(0).topActivity;
                packageName = cn.getPackageName();
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                List<ActivityManager.RunningAppProcessInfo> pis = activityManager.getRunningAppProcesses();
                if (pis.size() == 0) {
                    return "";
                }
                for (ActivityManager.RunningAppProcessInfo pi : pis) {
                    if (pi.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        // The process name is returned as the package name here, which matches
                        // only when the process runs under its package's default name.
                        packageName = pi.processName;
                        return packageName;
                    }
                }
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                packageName = getLollipopRecentTask(context);
            }
        } catch (Exception e) {
        }
        return packageName;
    }

    /**
     * 判断当前的APP是否处于前台
     */
    public static boolean isCurrentApp(Context context) {
        LogUtils.i(getTopAppPackageName(context)+"   "+context.getPackageName());
        return getTopAppPackageName(context).equals(context.getPackageName());
    }



    public static String getLollipopRecentTask(Context context) {
        try {
            // If the field cannot be found, the exception lands in the catch and the method
            // returns an empty string.
            Field processStateField = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = manager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo process : runningAppProcesses) {
                // 100:表示正在前台运行的进程 ，2:表示当前正在显示用户界面并与用户交互的进程
                if (process.importance == 100 && processStateField.getInt(process) == 2) {
                    // The first entry of the process's package list is taken as the foreground
                    // app.
                    return process.pkgList[0];
                }
            }
            // Reached when no process has both the foreground importance and the process state
            // described above.
            return "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


}
