/*
 * Models a paged response body as immutable nested data classes: a top-level msg and code wrap a
 * Data page, which holds a list of DataBean items, each with its own User references.
 */
package com.selmerio.yanxi.entity.net

data class MyMessage(
        val msg: String,
        val code: Int,
        val data: Data
) {
    data class Data(
            val totalpage: Int,
            val data: List<DataBean>,
            val page: Int
    ) {
        /**
         * Every field is a read-only val except is_focus, which can be reassigned on an existing
         * item without copying it.
         */
        data class DataBean(
                val msgid: Int,
                val users: List<User>,
                val pic: String,
                val create_time: String,
                val zan_cnt: Int,
                val user_cnt: Int,
                val essay_text: String,
                val master_id: Int,
                val type: Int,
                val cid: Int,
                val p_cid: Int,
                val text: String,
                val user: User,
                val target_text: String,
                var is_focus: Int,
                val follow_cnt: Int,
                val origin_text: String,
                val col_cnt: Int,
                val title: String,
                val kid: Int,
                val reason: String,
                val post_type: Int,
                val event: Int,
                val fname: String,
                val fid: Int,
                val essay_pic: String,
                val comment_pic: String
        ) {
            /**
             * One shape serves both the single user field and each entry in users.
             */
            data class User(
                    val headimg: String,
                    val realname: String,
                    val uid: Int
            )
        }
    }
}
