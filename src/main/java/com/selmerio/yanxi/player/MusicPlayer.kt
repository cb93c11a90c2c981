/*
 * Wraps one reusable MediaPlayer, with prepared tracking whether it may be started. load clears
 * prepared and onPrepared sets it; an error, stop or release clears it again.
 */
package com.selmerio.yanxi.player

import android.media.MediaPlayer

/**
 * The song-picking screen's player over android.media.MediaPlayer: load prepares a url without
 * starting it (the listener starts it from onPrepared) and each state change is told to the
 * listener.
 */
class MusicPlayer {

    interface Listener {
        fun onPrepared(mp: MusicPlayer)
        fun onCompletion(mp: MusicPlayer)
        fun onError(mp: MusicPlayer, what: Int, extra: Int): Boolean
        fun onStart(mp: MusicPlayer)
        fun onPause(mp: MusicPlayer)
        fun onStop(mp: MusicPlayer)
    }

    private var player: MediaPlayer? = null
    private var prepared = false
    private var looping = false
    private var listener: Listener? = null

    fun setLooping(looping: Boolean) = apply { this.looping = looping }

    fun setListener(listener: Listener) = apply { this.listener = listener }

    fun load(url: String) {
        prepared = false
        val mp = player ?: MediaPlayer().also { player = it }
        // reset returns a reused player to the idle state, so a new data source can be set.
        mp.reset()
        mp.isLooping = looping
        mp.setOnPreparedListener { prepared = true; listener?.onPrepared(this) }
        mp.setOnCompletionListener { listener?.onCompletion(this) }
        // With no listener the handler returns false, so MediaPlayer then reports completion
        // through the completion listener.
        mp.setOnErrorListener { _, what, extra -> prepared = false; listener?.onError(this, what, extra) ?: false }
        mp.setDataSource(url)
        mp.prepareAsync()
    }

    fun isPlaying() = prepared && player!!.isPlaying

    fun start() {
        // A start asked for before preparation finishes is dropped, not queued.
        if (prepared) {
            player!!.start()
            listener?.onStart(this)
        }
    }

    fun pause() {
        if (isPlaying()) {
            player!!.pause()
            listener?.onPause(this)
        }
    }

    /** Stops the loaded url; playing again takes a new load. */
    fun stop() {
        if (prepared) {
            // A stopped MediaPlayer must be prepared again before it can start. prepared is
            // therefore cleared, and start does nothing until the next load.
            prepared = false
            player!!.stop()
            listener?.onStop(this)
        }
    }

    fun release() {
        prepared = false
        player?.release()
        player = null
    }
}
