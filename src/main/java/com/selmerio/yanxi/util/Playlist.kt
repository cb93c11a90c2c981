/*
 * Wraps a MusicPlayer. load forwards the url and returns the same Playlist, so calls can be
 * chained.
 */
package com.selmerio.yanxi.util

import com.selmerio.yanxi.player.MusicPlayer

/**
 * What the song-picking screen plays: load hands a url to the screen's player, which prepares it.
 */
class Playlist(private val player: MusicPlayer) {

    fun load(url: String): Playlist = apply { player.load(url) }
}
