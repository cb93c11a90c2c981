/*
 * Models an official song list response, where a non-null message and code wrap a data block
 * holding song entries.
 */
package com.selmerio.yanxi.entity.net

/**
 * 官方曲目列表数据的统一实体
 */
data class OfficialSongList(
    val msg: String,
    val code: Int,
    val data: Data)
    {
        data class Data(
            val officialsonglist: List<Officialsonglist>
        ) {
            /**
             * All fields are non-null vals with no defaults, so each one must be supplied when an
             * entry is built.
             */
            data class Officialsonglist(
                val song_id: Long,
                val music_url: String,
                val playtimes: Int,
                val cover: String,
                val myuser_id: Int,
                val remark_count: Int,
                val intro: String,
                val nickname: String,
                val songname: String,
                val singer_id: Int)
        }
    }
