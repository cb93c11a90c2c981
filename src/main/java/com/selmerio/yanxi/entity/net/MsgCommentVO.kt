/*
 * Models a response envelope of msg and code around one Data page of comments, with its unread
 * count and page numbers.
 */
package com.selmerio.yanxi.entity.net

data class MsgCommentVO(var msg: String, var code: Int, var data: Data) {
    data class Data(var unread_count: Int,var totalpage: Int, var page: Int, var comment: List<Comment>) {
        data class Comment(var user: User, var desc: String, var detail: String, var o_type: Int, var obj_id: Long,var parent_cid: Long,
                           var comment_obj: Long, var txt: String, var pic: String, var create_time: String, var is_reply: Int,var is_read: Int) {
            /**
             * Author details carried inside every Comment.
             */
            data class User(var headimg: String, var realname: String, var uid: Long)
        }
    }
}
