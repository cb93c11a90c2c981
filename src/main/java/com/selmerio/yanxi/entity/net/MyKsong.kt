/*
 * Models a paged list of song entries wrapped in a msg and code envelope; each Song also carries
 * mutable playback flags declared outside its constructor.
 */
package com.selmerio.yanxi.entity.net

data class MyKsong(
        val msg: String,
        val code: Int,
        val data: Data
) {
    data class Data(
            val page: Int,
            val totalpage: Int,
            val songs: List<Song>
    ) {
        data class Song(
                val kid: Int,
                val sid:Int,
                val uid: Int,
                val headimg: String,
                val uname: String,
                val sname: String,
                val cover: String,
                val murl: String,
                val hurl: String,
                val surl: String,
                val bgmurl: String,
                val wavurl: String,
                val last_time: String,
                val lyric: String,
                val play_cnt: Int,
                val love_cnt: Int,
                val score: Int,
                val intro: String
        ) {
            /**
             * Body properties fall outside equals, hashCode, toString and copy, so a copied Song
             * resets to isPlay false and isPause true.
             */
            var isPlay=false
            var isPause=true
        }
    }
}
