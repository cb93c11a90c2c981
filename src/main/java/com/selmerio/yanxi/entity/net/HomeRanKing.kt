/*
 * Holds a response with a status code, a message and three ranking lists; song and album entries
 * share the same four fields, while user entries carry a head image in place of an author id and
 * cover.
 */
package com.selmerio.yanxi.entity.net

data class HomeRanKing(
    val msg: String,
    val code: Int,
    val data: Data
) {

    data class Data(
        val songranking: List<Songranking>,
        val albumranking: List<Albumranking>,
        val userranking: List<Userranking>
    ) {
        data class Songranking(
                val authorid: Int,
                val id: Int,
                val cover: String,
                val name: String
        )

        data class Albumranking(
            val authorid: Int,
            val id: Int,
            val cover: String,
            val name: String
        )

        data class Userranking(
            val headimg: String,
            val id: Int,
            val name: String
        )

    }
}
