/*
 * Android service that hosts playback: on creation it initialises the play-mode settings, the
 * media session, the player manager and the notification manager, then registers the status-bar
 * actions receiver, which onDestroy unregisters.
 */
package com.selmerio.yanxi.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.selmerio.yanxi.receiver.StatusBarActionsReceiver;
import com.selmerio.yanxi.settings.PlayModeSettings;
import com.selmerio.yanxi.widget.notification.PlayerNotificationManager;

public class MediaPlayerService extends Service {
    private final StatusBarActionsReceiver statusBarActions = new StatusBarActionsReceiver();

    public class ServiceBinder extends Binder {

    }

    @Override
    public IBinder onBind(Intent intent) {
        // The binder has no methods; binding only keeps the service running.
        return new ServiceBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // PlayModeSettings comes first because MediaPlayerManager reads and writes the play mode
        // and saved index through it.
        PlayModeSettings.init(this);
        PlaybackHistory.getInstance().attachService(this);
        MediaPlayerManager.getInstance().init(this);
        PlayerNotificationManager.getInstance().init(this);
        IntentFilter filter = new IntentFilter(StatusBarActionsReceiver.ACTION);
        // From API 33, RECEIVER_NOT_EXPORTED restricts the receiver to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(statusBarActions, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(statusBarActions, filter);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(statusBarActions);
        super.onDestroy();
    }
}
