/*
 * Holds a response envelope with a message, an integer code and a nested Data record describing a
 * board, its counts and two moderator lists.
 */
package com.selmerio.yanxi.entity.net

data class BoardsInfo(
    val msg: String,
    val code: Int,
    val data: Data
) {
    data class Data(
        val create_time: String,
        val name: String,
        val cover: String,
        val intro: String,
        val essay_cnt: Int,
        val follow_cnt: Int,
        val moderators: List<Moderator>,
        val vice_moderators: List<ViceModerator>,
        var is_follow: Int,
        var is_vice_apply: Int,
        var is_mod_apply: Int
    ) {
        /**
         * Has the same fields as Moderator but is a separate type.
         */
        data class ViceModerator(
            val uid: Int,
            val uname: String,
            val headimg: String,
            val v_type: Int,
            var v_type_name: String,
            var v_type_icon: String
        )

        data class Moderator(
            val uid: Int,
            val uname: String,
            val headimg: String,
            val v_type: Int,
            var v_type_name: String,
            var v_type_icon: String
        )
    }
}
