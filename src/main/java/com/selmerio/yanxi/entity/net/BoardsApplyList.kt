/*
 * Models a paged network reply of apply entries: the outer code and msg, page details, each entry,
 * and the user attached to each entry.
 */
package com.selmerio.yanxi.entity.net

data class BoardsApplyList(
        val msg: String,
        val code: Int,
        val data: Data
) {
    /**
     * page and totalpage give the paging position, and data holds the entries for this page.
     */
    data class Data(
            val page: Int,
            val totalpage: Int,
            val data: List<DataBean>

    ) {
        data class DataBean(
                val msgid: Int,
                val create_time: String,
                val pic: String,
                val title: String,
                val reason: String,
                val master_id: Int,
                val fname: String,
                val user: User
        ) {
            data class User(
                    val headimg: String,
                    val realname: String,
                    val uid: Long
            )
        }
    }
}
