/*
 * Paged song-list response that wraps page counters and a list of song entries.
 */
package com.selmerio.yanxi.entity.net

/**
 * @description 歌曲列表的实体类
 */
data class ListSongs(val msg: String, val code: Int, val data: Data) {
  data class Data(val totalpage: Int, val page: Int, val songs: List<Song>) {
    data class Song(val mv_time: String, val song_id: Long, val music_url: String,
                    val playtimes: Int, val cover: String, val myuser_id: Int,
                    val remark_count: Int, val intro: String, val nickname: String,
                    val singer_id: Int, val songname: String) {
      /**
       * These mutable flags sit outside the constructor, so equals, hashCode, toString and copy
       * ignore them; both start false.
       */
      var isSelect: Boolean = false
      var isPlay: Boolean = false
    }
  }
}
