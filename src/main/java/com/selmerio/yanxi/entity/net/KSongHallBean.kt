/*
 * Models a paged song list with a message and code; each song adds a playing state outside its
 * data fields.
 */
package com.selmerio.yanxi.entity.net

data class KSongHallBean(
        var msg: String,
        var code: Int,
        var data: Data
) {
    data class Data(
            var page: Int,
            var totalpage: Int,
            var songs: List<Song>
    )

    data class Song(
            var kid: Long,
            var uid: Int,
            var headimg: String,
            var realname: String,
            var murl: String,
            var score: Int,
            var love_cnt: Int,
            var play_cnt: Int,
            var is_love: Int
    ) {
        /**
         * Declared in the body, so equals, hashCode and copy skip it, and copies start false.
         */
        var isPlaying: Boolean = false

        /**
         * Written by hand so the output includes isPlaying too.
         */
        override fun toString(): String {
            return "Song(kid=$kid, uid=$uid, headimg='$headimg', realname='$realname', murl='$murl', score=$score, love_cnt=$love_cnt, play_cnt=$play_cnt, is_love=$is_love, isPlaying=$isPlaying)"
        }
    }
}
