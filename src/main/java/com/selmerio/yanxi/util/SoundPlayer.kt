/*
 * Every control call is gated by the prepared flag. The MediaPlayer's prepared callback sets it,
 * and load, an error or release clear it. Calls made before preparation do nothing, and the
 * getters return 0. The MediaPlayer is created on the first load, reset for each later one and
 * dropped by release, after which the next load creates a new one. Progress ticks run on a
 * main-looper Handler: start posts the ticker, which reschedules itself only while playing. A
 * pause or completion therefore ends the loop until start is called again.
 */
package com.selmerio.yanxi.util

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper

/**
 * view.service.MusicPlayerService's player over android.media.MediaPlayer: load prepares a url,
 * each state change is told to the listener and, while it plays, the update listener hears the
 * duration and position every updateDelayed ms when updates are enabled.
 */
class SoundPlayer {

    interface Listener {
        fun onPrepared(player: SoundPlayer)
        fun onCompletion(player: SoundPlayer)
        fun onError(player: SoundPlayer, what: Int, extra: Int): Boolean
        fun onStart(player: SoundPlayer)
        fun onPause(player: SoundPlayer)
        fun onStop(player: SoundPlayer)
    }

    interface UpdateListener {
        fun onUpdate(player: SoundPlayer, duration: Int, currentPosition: Int)
    }

    /**
     * Null before the first load and after release.
     */
    private var player: MediaPlayer? = null
    /**
     * True only from onPrepared until the next load, error or release.
     */
    private var prepared = false
    private var updateEnabled = false
    private var updateDelayed = 1000L
    private var listener: Listener? = null
    private var updateListener: UpdateListener? = null
    /**
     * Uses the main looper, so ticks and their listener calls run on the UI thread whichever
     * thread calls start.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val ticker = object : Runnable {
        override fun run() {
            // Stops rescheduling once playback has paused, completed or been released, so the tick
            // that sees this is the last.
            if (isPlaying()) {
                updateListener?.onUpdate(this@SoundPlayer, getDuration(), getCurrentPosition())
                handler.postDelayed(this, updateDelayed)
            }
        }
    }

    /**
     * Only start reads this flag, so enabling it during playback takes effect at the next start.
     */
    fun updateEnable(enable: Boolean) = apply { updateEnabled = enable }

    fun listener(listener: Listener) = apply { this.listener = listener }

    fun updateListener(updateListener: UpdateListener) = apply { this.updateListener = updateListener }

    /**
     * Applies from the next reschedule; for example, 500 gives two updates per second.
     */
    fun setUpdateDelayed(delayed: Long) {
        updateDelayed = delayed
    }

    /** Loads a url in place of the current one, which stops. */
    fun load(url: String) {
        // The listener hears the stop here, because the reset below halts the current playback.
        if (isPlaying()) listener?.onStop(this)
        prepared = false
        val mp = player ?: MediaPlayer().also { player = it }
        // reset returns a reused player to its idle state, which setDataSource requires.
        mp.reset()
        mp.setOnPreparedListener { prepared = true; listener?.onPrepared(this) }
        mp.setOnCompletionListener { listener?.onCompletion(this) }
        // Without a listener the error counts as unhandled (false), so MediaPlayer goes on to call
        // the completion listener.
        mp.setOnErrorListener { _, what, extra -> prepared = false; listener?.onError(this, what, extra) ?: false }
        mp.setDataSource(url)
        // Preparation is asynchronous; a start before onPrepared is skipped by the prepared check.
        mp.prepareAsync()
    }

    fun isPrepared() = prepared

    fun isPlaying() = prepared && player!!.isPlaying

    fun start() {
        if (prepared) {
            player!!.start()
            listener?.onStart(this)
            if (updateEnabled) {
                // Removing the ticker first keeps repeated starts from running two tick loops at
                // once.
                handler.removeCallbacks(ticker)
                handler.post(ticker)
            }
        }
    }

    fun pause() {
        if (prepared) {
            player!!.pause()
            listener?.onPause(this)
        }
    }

    fun seekTo(position: Int) {
        // position is in milliseconds; it is ignored until the player is prepared.
        if (prepared) player!!.seekTo(position)
    }

    fun getDuration() = if (prepared) player!!.duration else 0

    fun getCurrentPosition() = if (prepared) player!!.currentPosition else 0

    fun release() {
        // Ticks are cancelled first, so no queued tick outlives the player.
        handler.removeCallbacks(ticker)
        if (isPlaying()) listener?.onStop(this)
        // prepared is cleared before the release, so isPlaying and the getters stop touching the
        // player.
        prepared = false
        player?.release()
        player = null
    }
}
