/*
 * Models a song-list network reply: a status code, a message and a payload holding a list of song
 * entries.
 */
package com.selmerio.yanxi.entity.net

data class SongListVO(
        var code: Int = 0,
        var msg: String? = null,
        var data: Data
) {
    data class Data(var officialsonglist: List<ListBean>) {
        data class ListBean(var music_url: String? = null,
                            var song_id: Long = 0,
                            var playtimes: Int = 0,
                            var cover: String? = null,
                            var songname: String? = null,
                            var intro: String? = null,
                            var myuser_id: Long = 0,
                            var nickname: String? = null,
                            var remarker_count: Int = 0)
    }
}
