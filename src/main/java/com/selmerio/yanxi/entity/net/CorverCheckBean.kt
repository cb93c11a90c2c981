/*
 * Holds a paged list of songs with a status message and code; each song has server fields plus
 * client-side state, a button list and a playing flag.
 */
package com.selmerio.yanxi.entity.net

import com.selmerio.yanxi.view.singsong.model.CheckButton

data class CorverCheckBean(
        var msg: String,
        var code: Int,
        var data: Data
) {
    data class Data(
            var page: Int,
            var totalpage: Int,
            var songs: List<Song>
    )

    data class Song( var kid: Long,
                     var uid: Int,
                     var headimg: String,
                     var realname: String,
                     var murl: String,
                     var score: Int,
                     var intro: String,
                     var istop: Int
                     ){
        /**
         * Read it only after assigning it, or Kotlin throws UninitializedPropertyAccessException.
         */
        lateinit var butonList: List<CheckButton>
        /**
         * Declared in the body, so equals, hashCode and copy ignore it, and a copy starts at
         * false.
         */
        var isPlaying = false

        override fun toString(): String {
            // Leaves out butonList, so printing works before that list is set.
            return "Song(kid=$kid, uid=$uid, headimg='$headimg', realname='$realname', murl='$murl', score=$score, intro='$intro', istop=$istop, isPlaying=$isPlaying)"
        }
    }
}
