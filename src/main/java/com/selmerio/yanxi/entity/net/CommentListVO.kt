/*
 * Models a paged comment list response: msg and code wrap one Data page of CommentVO entries.
 */
package com.selmerio.yanxi.entity.net

data class CommentListVO(
    var msg: String,
    var code: Int,
    var data: Data,
) {

    data class Data(
        var totalpage: Int,
        var page: Int,
        var data: List<CommentVO>,
    )

    /**
     * One comment entry; every field is a non-null var, so values can be reassigned after
     * construction.
     */
    data class CommentVO(
        var pk: Long,
        var cobj: Long,
        var comment_user: Long,
        var comment_user_name: String,
        var comment_user_headimg: String,
        var create_time: String,
        var is_love: Int,
        var like_count: Int,
        var floor: Int,
        var comment_count: Int,
        var comment_content: String,
        var is_delete: Boolean,
    )
}
