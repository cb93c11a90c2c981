/*
 * Describes a paged list of favour entries for one user, with Data, Favour and User nested so each
 * level is its own data class. Every field is a mutable non-null var.
 */
package com.selmerio.yanxi.entity.net

/**
 * description:某个用户的点赞列表
 *
 */
data class MsgFavourVO(var msg: String,

                       var code: Int,
                       var data: Data
) {
/**
 * Holds the unread count and paging numbers beside the rezan list of entries.
 */
data class Data(
        var unread_count: Int,
        var totalpage: Int,
        var page: Int,
        var rezan: List<Favour>
)
    {
        /**
         * Flags such as is_comment, is_reply and is_read are plain Int values, not Boolean.
         */
        data class Favour(
                var user: User,
                var desc: String,
                var is_comment: Int,
                var o_type: Int,
                var obj_id: Long,
                var comment_obj: Long,
                var txt: String,
                var pic: String,
                var create_time: String,
                var is_reply: Int,
                var is_read: Int
        )
    {

        /**
         * User is nested in Favour, so code names it Data.Favour.User.
         */
        data class User(
                var headimg: String,
                var realname: String,
                var uid: Long

        )}}
}
