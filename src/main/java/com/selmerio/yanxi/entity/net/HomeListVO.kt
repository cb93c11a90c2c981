/*
 * Models the home-page song list response, where code and msg wrap Data, which holds paging
 * numbers and the song entries.
 */
package com.selmerio.yanxi.entity.net

/**
 * 首页 歌曲数据
 */
data class HomeListVO(
        var code: Int,
        var msg: String,
        var data: Data
) {

    /**
     * page and totalpage are kept as received, and nothing here checks one against the other.
     */
    data class Data(var totalpage: Int,
                    var page: Int,
                    var homesong: List<ListBean>
    ) {

        /**
         * Fields with no default, such as isfocus and music_url, must be supplied whenever an
         * entry is built.
         */
        data class ListBean(
                var song_id: Int = 0,
                var playtimes: Int = 0,
                var cover: String?=null,
                var myuser_id: Int = 0,
                var remark_count: Int = 0 ,
                var intro: String?=null,
                var nickname: String?=null,
                var isfocus: Int,
                var songname: String?=null,
                var myuser_head: String,
                var songlrc: String,
                var songlirc: String,
                var song_love: Int,
                var islove: Int,
                var music_url: String,
                var is_coin: Int,
                var v_type: Int,
                var v_type_name: String,
                var v_type_icon: String,
                var is_hot: Int
        ) {
            /**
             * These flags live in the class body, so the constructor never sets them and equals,
             * hashCode, copy and toString leave them out.
             */
            var isPlay: Boolean = false

            var playLength: Int = 0

            var isExpand: Boolean = false

            var isTop: Boolean = false
        }
    }
}
