/*
 * Holds the playback state of one selectable song item: its id, a numeric key, its URL and a
 * playing flag.
 */
package com.selmerio.yanxi.entity.info

data class SongMakeSelectPlayTO(var id: Int? = null,
                                var pk: Long = 0,
                                var url: String? = null,
                                var isPlay: Boolean = false)
