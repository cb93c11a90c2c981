/*
 * Holds a single string key whose property name differs from its text.
 */
package com.selmerio.yanxi.global

object TempCache {
    val updateSong = "update_song"
}
