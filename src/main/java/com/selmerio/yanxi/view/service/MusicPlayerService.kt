/*
 * Runs one SoundPlayer inside a bound Android service and exposes it to other processes through
 * the IMusicPlayer binder. Clients call binder methods such as play, replay, seekTo and pause. The
 * player reports back through playerListener and updateListener, which pass each event on to every
 * registered remote listener. Both listener kinds share one RemoteCallbackList and are separated
 * by type each time an event is sent. Whether a newly prepared track starts on its own is set in
 * onStartCommand from the network type and saved preferences.
 */
package com.selmerio.yanxi.view.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.os.IInterface
import android.os.RemoteCallbackList
import com.selmerio.yanxi.util.NetUtils
import com.selmerio.yanxi.aidl.IMusicListener
import com.selmerio.yanxi.aidl.IMusicPlayer
import com.selmerio.yanxi.aidl.IMusicUpdateListener
import com.selmerio.yanxi.extenstions.configPreferences
import com.selmerio.yanxi.util.SoundPlayer

class MusicPlayerService : Service() {
    
    /**
     * Set by replay and cleared in onPrepared. While set, the next prepared track starts and takes
     * the saved position.
     */
    private var isReplay = false
    /**
     * Defaults to true. It is recomputed only when the service is started with startService,
     * because Android does not run onStartCommand for a bind alone.
     */
    private var autoStart = true
    /**
     * -1 means no pending position. It is filled by replay, or by seekTo before the player is
     * prepared.
     */
    private var tempSeek = -1
    /**
     * Holds both IMusicListener and IMusicUpdateListener binders. The two getters below pick out
     * each kind by type.
     */
    private val callbackList = RemoteCallbackList<IInterface>()
    /**
     * Url of the last play call. It is sent with every progress update so clients can tell which
     * track the update belongs to.
     */
    private var musicUrl = ""
    
    private val playerListener = object : SoundPlayer.Listener {
        
        override fun onPrepared(player: SoundPlayer) {
            // A replay starts playback even when autoStart is false. Example: replay(url, 30000)
            // sets tempSeek to 30000. Here the player seeks to 30000 and starts, and both tempSeek
            // and isReplay are reset.
            if (isReplay) {
                if (tempSeek != -1) {
                    player.seekTo(tempSeek)
                    tempSeek = -1
                }
                player.start()
                isReplay = false
            }
            // Outside a replay, autoStart alone decides whether the prepared track starts.
            if (autoStart) {
                player.start()
            }
            
            // Clients are told only after any seek and start above have been issued.
            callStateListener.forEach {
                it.onPrepared()
            }
        }
        
        override fun onCompletion(player: SoundPlayer) {
            callStateListener.forEach {
                it.onCompletion()
            }
        }
        
        override fun onError(player: SoundPlayer, what: Int, extra: Int): Boolean {
            callStateListener.forEach {
                it.onError(what, extra)
            }
            return true
        }
        
        override fun onStart(player: SoundPlayer) {
            callStateListener.forEach {
                it.onStart()
            }
        }
        
        override fun onPause(player: SoundPlayer) {
            callStateListener.forEach {
                it.onPause()
            }
        }
        
        override fun onStop(player: SoundPlayer) {
            callStateListener.forEach {
                it.onStop()
            }
        }
    }
    
    private val updateListener = object : SoundPlayer.UpdateListener {
        override fun onUpdate(player: SoundPlayer, duration: Int, currentPosition: Int) {
            callUpdateListener.forEach {
                it.onUpdate(duration, currentPosition, musicUrl)
            }
        }
    }
    
    /**
     * Declared after both listeners because Kotlin runs property initializers in order. If it were
     * declared above them, it would receive listeners that are not yet initialized.
     */
    private val player = SoundPlayer().updateEnable(true)
        .listener(playerListener)
        .updateListener(updateListener)
    
    private val binder = object : IMusicPlayer.Stub() {
        
        override fun play(url: String) {
            // Stored before load, so update callbacks for the new track already carry the new url.
            musicUrl = url
            player.load(url)
        }
        
        override fun getUrl(): String {
            return musicUrl
        }
        
        // The position is saved before play and applied in onPrepared once the new url is
        // prepared.
        override fun replay(url: String, position: Int) {
            isReplay = true
            tempSeek = position
            play(url)
        }
        
        override fun stop() {
            // Seeks to 0 and pauses instead of releasing, so a later resume plays the track from
            // the beginning. Does nothing before preparation.
            if (player.isPrepared()) {
                player.seekTo(0)
                player.pause()
            }
        }
        
        override fun resume(): Boolean {
            // Returns false and does nothing if no track is prepared yet.
            return if (player.isPrepared()) {
                player.start()
                true
            } else {
                false
            }
        }
        
        override fun pause() {
            // The isPlaying check means a player that is idle or already paused is not paused
            // again.
            if (player.isPrepared() && player.isPlaying()) {
                player.pause()
            }
        }
        
        override fun release() {
            // The same player is released again in onDestroy.
            player.release()
        }
        
        override fun seekTo(position: Int) {
            // Before preparation the position is only stored. onPrepared applies it only when a
            // replay is pending.
            if (player.isPrepared()) {
                player.seekTo(position)
            } else {
                tempSeek = position
            }
        }
        
        override fun isPlaying(): Boolean {
            return player.isPlaying()
        }
        
        override fun getDuration(): Int {
            // Forwarded to the player without an isPrepared check, unlike the control methods
            // above.
            return player.getDuration()
        }
        
        override fun getCurrentPosition(): Int {
            return player.getCurrentPosition()
        }
        
        override fun registerListener(listener: IMusicListener?) {
            callbackList.register(listener)
        }
        
        override fun unregisterListener(listener: IMusicListener?) {
            callbackList.unregister(listener)
        }
        
        override fun registerUpdateListener(updateListener: IMusicUpdateListener?) {
            // Goes into the same list as the state listeners. The getters below separate the two
            // kinds by type.
            callbackList.register(updateListener)
        }
        
        override fun unregisterUpdateListener(updateListener: IMusicUpdateListener?) {
            callbackList.unregister(updateListener)
        }
    }
    
    val callStateListener: List<IMusicListener>
        get() {
            // Copies the listeners inside one beginBroadcast/finishBroadcast pair, so callers
            // invoke them after the broadcast has closed. Items that are not IMusicListener are
            // skipped. With nothing registered, the list is empty.
            val list = ArrayList<IMusicListener>()
            val count = callbackList.beginBroadcast()
            
            for (i in 0 until count) {
                val listener = callbackList.getBroadcastItem(i) as? IMusicListener
                if (listener != null) {
                    list.add(listener)
                }
            }
            // Every beginBroadcast needs a matching finishBroadcast. RemoteCallbackList throws if
            // a new broadcast begins while one is still open.
            callbackList.finishBroadcast()
            return list
        }
    
    val callUpdateListener: List<IMusicUpdateListener>
        get() {
            // Same copy as above, filtered to update listeners. It runs on every progress tick
            // from updateListener.
            val list = ArrayList<IMusicUpdateListener>()
            
            val count = callbackList.beginBroadcast()
            for (i in 0 until count) {
                val listener = callbackList.getBroadcastItem(i) as? IMusicUpdateListener
                if (listener != null) {
                    list.add(listener)
                }
            }
            callbackList.finishBroadcast()
            return list
        }
    
    override fun onCreate() {
        super.onCreate()
        player.setUpdateDelayed(100)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // On Wi-Fi only autoPlay counts. Otherwise autoPlayMobile must also be on. Example: with
        // autoPlay true and autoPlayMobile false, this gives true on Wi-Fi and false on mobile
        // data.
        autoStart = if (NetUtils.isWifiConnected(this)) {
            configPreferences.autoPlay
        } else {
            with(configPreferences) { autoPlay && autoPlayMobile }
        }

        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        super.onDestroy()
        player.release()
    }

    override fun onBind(intent: Intent): IBinder {
        // Every client gets this same binder, so all clients share one player and one url.
        return binder
    }
}
