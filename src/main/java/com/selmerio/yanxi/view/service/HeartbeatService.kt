/*
 * Each start initializes the AppSession singleton with this service as context and starts it, then
 * stopSelf(startId) ends the service unless a newer start arrived; START_NOT_STICKY keeps it from
 * being recreated after a kill.
 */
package com.selmerio.yanxi.view.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.selmerio.yanxi.AppSession

/**
 * Starts the online-time heartbeat (AppSession's repeating alarm to HeartbeatBroadcastReceiver) and stops.
 */
class HeartbeatService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        AppSession.getInstance().apply { init(this@HeartbeatService) }.start()
        stopSelf(startId)
        return START_NOT_STICKY
    }
}
