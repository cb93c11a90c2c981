/*
 * Keeps one session per process, and start schedules a repeating broadcast alarm to the heartbeat
 * receiver. init must run first so the alarm is built from the application context. getSession and
 * getInstance return the same object.
 */
package com.selmerio.yanxi;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * The user's session while the app runs: once started, a heartbeat broadcast every 60 seconds
 * reports the online time.
 */
public final class AppSession {
    private static final AppSession session = new AppSession();
    private static final long HEARTBEAT_INTERVAL = 60000L;
    private Context context;

    public static AppSession getSession() {
        return session;
    }

    public static AppSession getInstance() {
        return session;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void onLaunch() {
        start();
    }

    public void start() {
        Intent heartbeat = new Intent().setClassName(context, "com.selmerio.yanxi.view.service.broadcast.HeartbeatBroadcastReceiver");
        // Request code 0 with FLAG_UPDATE_CURRENT makes every start match the same pending intent,
        // so calling start again replaces the alarm instead of adding one.
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, heartbeat, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC wall-clock alarms do not wake the device, and the first beat comes one interval from
        // now.
        alarms.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + HEARTBEAT_INTERVAL, HEARTBEAT_INTERVAL, pending);
    }
}
