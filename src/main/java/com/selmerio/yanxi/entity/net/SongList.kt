/*
 * Models a song-list response with a message, an integer code and a Data payload of created and
 * collected lists; Collectsonglist passes every field to Createsonglist, so both share one shape.
 */
package com.selmerio.yanxi.entity.net

import java.util.ArrayList

data class SongList(
    val msg: String,
    val code: Int,
    val data: Data
) {
    data class Data(

        val createsonglist: ArrayList<Createsonglist>,
        val collectsonglist: ArrayList<Collectsonglist>
    )

    open class Createsonglist(
        val id: Int,
        val create_time: String,
        val name: String,
        val cover: String,
        val songcount: Int,
        val status: Int,
        val owner: String
    ) {
        /**
         * Declared outside the constructor, so it starts false on every instance and can be
         * changed after construction.
         */
        var isSelect = false
    }

    open class Collectsonglist(
        id: Int,
        create_time: String,
        name: String,
        cover: String,
        songcount: Int,
        status: Int,
        owner: String
    ) : Createsonglist(id, create_time, name, cover, songcount, status, owner)

}
