/*
 * Turns media-button broadcasts into calls on the shared MediaPlayerManager: headset-hook, play,
 * pause and play/pause keys toggle playback, while next and previous keys skip tracks.
 */
package com.selmerio.yanxi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.selmerio.yanxi.service.MediaPlayerManager;

public class RemoteMediaSessionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);

        // Acting only on the key release keeps one press, which sends a down and an up event, from
        // toggling twice.
        if (keyEvent == null
                || keyEvent.getAction() != KeyEvent.ACTION_UP) {
            return;
        }
        // Any other key code is ignored.
        switch (keyEvent.getKeyCode()) {
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                //play or pause
                MediaPlayerManager.getInstance().togglePlayPause();
                break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                //play next
                MediaPlayerManager.getInstance().next();
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                //play previous
                MediaPlayerManager.getInstance().previous();
                break;
        }
    }
}
