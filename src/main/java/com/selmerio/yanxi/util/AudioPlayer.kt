/*
 * Wraps one reusable MediaPlayer. prepared is set only by onPrepared and is cleared by a new data
 * source, an error or release. start, pause and seekTo do nothing while it is false.
 */
package com.selmerio.yanxi.util

import android.media.MediaPlayer

/**
 * The lyric editor's player over android.media.MediaPlayer: a url set as data source starts as
 * soon as it is prepared; each state change is told to the listener.
 */
class AudioPlayer {

    interface Listener {
        fun onPrepare(mp: AudioPlayer)
        fun onCompletion(mp: AudioPlayer)
        fun onError(mp: AudioPlayer, what: Int, extra: Int): Boolean
        fun onStart(mp: AudioPlayer)
        fun onPause(mp: AudioPlayer)
        fun onStop(mp: AudioPlayer)
    }

    private var player: MediaPlayer? = null
    private var prepared = false
    private var looping = false
    private var listener: Listener? = null

    val isPlaying get() = prepared && player!!.isPlaying

    fun setLooping(looping: Boolean) = apply { this.looping = looping }

    fun setListener(listener: Listener) = apply { this.listener = listener }

    fun setDataSource(url: String) = apply {
        // The listener hears onStop when a playing source is replaced; the reset below stops the
        // player itself.
        if (isPlaying) listener?.onStop(this)
        prepared = false
        val mp = player ?: MediaPlayer().also { player = it }
        mp.reset()
        mp.isLooping = looping
        // Preparation runs asynchronously and ends by starting playback, so callers need not call
        // start.
        mp.setOnPreparedListener { prepared = true; listener?.onPrepare(this); start() }
        mp.setOnCompletionListener { listener?.onCompletion(this) }
        // Returning false when no listener is set lets MediaPlayer go on to report completion.
        mp.setOnErrorListener { _, what, extra -> prepared = false; listener?.onError(this, what, extra) ?: false }
        mp.setDataSource(url)
        mp.prepareAsync()
    }

    fun start() = apply {
        if (prepared) {
            player!!.start()
            listener?.onStart(this)
        }
    }

    fun pause() = apply {
        if (isPlaying) {
            player!!.pause()
            listener?.onPause(this)
        }
    }

    /**
     * A seek asked for before preparation finishes is dropped.
     */
    fun seekTo(position: Int) = apply { if (prepared) player!!.seekTo(position) }

    fun release() {
        prepared = false
        player?.release()
        player = null
    }
}
