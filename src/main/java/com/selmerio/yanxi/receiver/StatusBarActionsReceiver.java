/*
 * Reads the state extra of each broadcast and forwards it as a command to the MediaPlayerManager
 * singleton.
 */
package com.selmerio.yanxi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selmerio.yanxi.service.MediaPlayerManager;

/**
 * Answers the buttons of the player notification (PlayerNotificationManager): its "state" extra
 * "play_pause" toggles playback and "next" skips to the next song. MediaPlayerService registers it.
 */
public class StatusBarActionsReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.selmerio.yanxi.STATUS_BAR_ACTIONS";

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra("state");
        // Comparing from the literal keeps a missing extra, which is null, from throwing; any
        // other value is ignored.
        if ("play_pause".equals(state)) {
            MediaPlayerManager.getInstance().togglePlayPause();
        } else if ("next".equals(state)) {
            MediaPlayerManager.getInstance().next();
        }
    }
}
