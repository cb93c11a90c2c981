/*
 * Turns wired plug broadcasts and Bluetooth headset state broadcasts into one plugged or unplugged
 * callback, ignoring them while no listener is set.
 */
package com.selmerio.yanxi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Reports wired headset plug changes and Bluetooth headset connection changes. */
public class HeadsetReceiver extends BroadcastReceiver {
    public interface HeadsetListener {
        void onHeadsetChanged(boolean pluggedIn);
    }

    private HeadsetListener listener;

    public void setListener(HeadsetListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null || intent.getAction() == null) return;
        if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
            // A plug broadcast without a state extra is ignored; state 1 means plugged.
            if (intent.hasExtra("state")) listener.onHeadsetChanged(intent.getIntExtra("state", 0) == 1);
        } else {
            // Any other action is read as a Bluetooth profile change, where 2 is the connected
            // state; a missing extra counts as not connected.
            listener.onHeadsetChanged(intent.getIntExtra("android.bluetooth.profile.extra.STATE", 0) == 2);
        }
    }
}
