/*
 * Restarts the app by setting an alarm that opens the launch activity after delayed milliseconds,
 * then kills its own process.
 */
package com.priromex.phone.common;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * 重启app：延时打开启动页，结束当前进程
 */
public class RestartAPPUtil {

    public static void restartAPP(Context context, long delayed) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            // NEW_TASK is required to start an activity from outside an activity, and CLEAR_TASK
            // makes the relaunch begin in a fresh task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + delayed, pendingIntent);
        }
        // This runs even when there is no launch intent, and in that case the app ends without
        // coming back.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
