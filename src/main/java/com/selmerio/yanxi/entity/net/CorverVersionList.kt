/*
 * Wraps one page of DraftSong results, with page and totalpage for paging.
 */
package com.selmerio.yanxi.entity.net

data class CorverVersionList(
        val msg: String,
        val code: Int,
        val data: Data
) {
    data class Data(
            val page: Int,
            val totalpage: Int,
            val songs: List<DraftSong>
    )
}
