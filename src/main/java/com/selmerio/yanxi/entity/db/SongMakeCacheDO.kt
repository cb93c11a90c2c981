/*
 * Keeps a song-making cache record entirely in its map: each property reads and writes the map
 * entry named after it.
 */
package com.selmerio.yanxi.entity.db

data class SongMakeCacheDO(val map: MutableMap<String, Any?>) {

    var id          : Long?   by map
    var pk          : Long?   by map
    var thumbnail   : String? by map
    var mv_name     : String? by map
    var mv_orisinger : String? by map
    var lyricist    : String? by map
    var composer    : String? by map
    var audition_url : String? by map
    var user_id     : String? by map
    var lyric_cache : String? by map
    var update_time : Long?   by map
    var singer_id   : Int?    by map
    var cnt_filter  : Long?   by map

    /**
     * With the null default, an unset property reads as null; a map without a default throws
     * NoSuchElementException instead.
     */
    constructor() : this(HashMap<String, Any?>().withDefault { null })

}
