/*
 * Holds one page of users inside a response envelope with a message and a numeric code.
 */
package com.selmerio.yanxi.entity.net

data class FavourPerson(
    val msg: String,
    val code: Int,
    val data: Data
) {
    data class Data(
        val totalpage: Int,
        val page: Int,
        val users: List<User>
    ) {
        /**
         * Each user's fields are var, so any of them can be reassigned after construction.
         */
        data class User(
            var is_focus: Int,
            var intro: String,
            var headimg: String,
            var realname: String,
            var uid: Int
        )
    }
}
