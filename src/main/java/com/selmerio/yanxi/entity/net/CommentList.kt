/*
 * Models a paged comment-list reply: a msg and code wrap a Datalist that holds the page number,
 * the total page count and the comments. Each comment carries its author, flags, love count,
 * images and a Target. Images reuse the essay picture type from CommunityListVO.
 */
package com.selmerio.yanxi.entity.net

data class CommentList(
    val msg: String,
    val code: Int,
    val data: Datalist
) {
    data class Datalist(
        val totalpage: Int,
        val datalist: List<Data>,
        val page: Int
    ) {
        data class Data(
            var pk: Long,
            var uid: Long,
            var uname: String,
            var headimg: String,
            var v_type: Int,
            var v_type_name: String,              /*是否为大v*/
            var v_type_icon: String,    /*是否为大v 图标*/
            var moderator: Int,           /*是否为版主*/
            var love_cnt: Int,           /*点赞数*/
            var content: String,
            var create_time: String,
            var is_follow: Int,        /*是否关注(1关注,0未关注)*/
            var is_love: Int,            /*是否点赞*/
            var imgs: List<CommunityListVO.Data.Essay.EssayPict>,
            var target: Target
        ) {
            /**
             * is_delete is declared outside the constructor, so the generated equals, hashCode,
             * copy and toString ignore it, and every instance starts at false.
             */
            var is_delete = false
            data class Target(
                val pk: Long,
                val uid: Int,
                val uname: String,
                val content: String,
                val status: Int,
                var imgs: List<CommunityListVO.Data.Essay.EssayPict>
            )
        }
    }
}
