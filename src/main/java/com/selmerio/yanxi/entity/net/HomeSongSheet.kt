/*
 * Nested data classes mirror one response: a message and code wrapping one page of entries, each
 * with owner, name, cover and counts.
 */
package com.selmerio.yanxi.entity.net

data class HomeSongSheet(
    val msg: String,
    val code: Int,
    val data: Data
) {
    /**
     * pagedata holds only the current page, while curpage, pagesize and totaldata carry the paging
     * state.
     */
    data class Data(
        val pagedata: List<Pagedata>,
        val curpage: Int,
        val pagesize: Int,
        val totaldata: Int
    ) {
        data class Pagedata(
            val id: Int,
            val userid: Int,
            val userhead: String,
            val username: String,
            val collnum: Int,
            val name: String,
            val cover: String,
            val songnum: Int,
            val plays: Int
        )
    }

}
