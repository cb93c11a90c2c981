/*
 * Holds a response envelope with a message, a numeric code and one nested Data record describing a
 * created song list.
 */
package com.selmerio.yanxi.entity.net

data class CreateSongList(
    val msg: String,
    val code: Int,
    val data: Data
) {
    /**
     * The songs list is typed List<Any>, so its elements carry no declared structure.
     */
    data class Data(
        val id: Int,
        val create_time: String,
        val name: String,
        val cover: String,
        val owner: String,
        val collectcount: Int,
        val songcount: Int,
        val songs: List<Any>,
        val sharetxt: String,
        val status: Int
    )
}
