/*
 * Models a read-only paged response of songs, each listing its users by head image and uid.
 */
package com.selmerio.yanxi.entity.net

data class KSongMoreData(
        val msg: String,
        val code: Int,
        val data: Data
) {

    /**
     * The page and totalpage values are kept exactly as received.
     */
    data class Data(
            val page: Int,
            val totalpage: Int,
            val songs: List<Song>
    ) {

        data class Song(
                val sid: Int,
                val uid: Int,
                val uname: String,
                val sname: String,
                val scover: String,
                val last_time: String,
                val ucnt: Int,
                val users: List<User>
        ) {

            /**
             * Nested in Song, so other code refers to it as KSongMoreData.Data.Song.User.
             */
            data class User(
                    val headimg: String,
                    val uid: Int
            )
        }
    }
}
