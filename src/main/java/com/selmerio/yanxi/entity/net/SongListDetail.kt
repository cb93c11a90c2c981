/*
 * Models the detail response for one song list, with its fields and its nested Author in Data.
 */
package com.selmerio.yanxi.entity.net

data class SongListDetail(
    val msg: String,
    val code: Int,
    val data: Data
) {
    data class Data(
        val id: Int,
        val create_time: String,
        val name: String,
        val cover: String,
        val owner: String,
        val author: Author,
        val collectcount: Int,
        val songcount: Int,
        val sharetxt: String,
        val status: Int,
        val iscollect: Int
    ) {
        data class Author(
            val name: String,
            val pk: Long,
            val v_type: Int,
            var v_type_name: String,
            var v_type_icon: String,
            val avatar: String
        )
    }


}
