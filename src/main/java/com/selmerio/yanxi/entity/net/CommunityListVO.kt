/*
 * Nested data classes model one page of a community feed response: a message and code envelope
 * around Data, which holds page numbers, groups of recommended users and a list of essays. Each
 * essay carries its author, optional forwards, an origin post, songs, pictures, a song list, a
 * link and an optional forum. Only Essay and the types it holds implement Serializable, so a whole
 * Essay can be Java-serialized while the envelope, Data and the user groups cannot.
 */
package com.selmerio.yanxi.entity.net

import java.io.Serializable

data class CommunityListVO(
    var msg: String,
    var code: Int,
    var data: Data
) {
    data class Data(
        var totalpage: Int,
        var page: Int,
        var recuser: List<Recuser>,
        var essay: List<Essay>
    ) {
        /**
         * Each group pairs a type string with its list of users.
         */
        data class Recuser(
            val usres: List<Usre>,
            val type: String
        ) {
            data class Usre(
                val uname: String,
                val score: Int,
                val headimg: String,
                val uid: Long,
                val v_type: Int,
                var v_type_name: String,
                var v_type_icon: String
            ) {
                /**
                 * Declared in the body, so equals, hashCode, toString and copy ignore it, and
                 * copy() returns an instance with it reset to false.
                 */
                var isAttention: Boolean = false
            }
        }

        /**
         * Every type held in an Essay's fields is Serializable too, so serializing an Essay does
         * not fail with NotSerializableException on a nested value.
         */
        data class Essay(
            var pk: Long,
            var author: Author,
            var forward: List<Forward>? = null,
            var origin: Origin,
            var remark_count: Int,
            var create_time: String,
            var forward_count: Int,
            var love_count: Int,
            var is_love: Int,
            var txt: String,
            var songs: List<Songs>,
            var essaypict: List<EssayPict>,
            var essay_type: Int,
            var is_delete: Boolean,
            var songlist: Songlist,
            var link: LinkInfo,
            var etype: Int,
            var forum: Forum?,
            var is_top: Int,
            var is_hot: Int,
            var is_lock: Int
        ) : Serializable {

            /**
             * Like isAttention, this is left out of equals and copy, but because it is not
             * transient it is still written when an Essay is serialized.
             */
            var isPlay: Boolean = false

            /**
             * Shows only two counters, so logged essays hide the text, author and every other
             * field.
             */
            override fun toString(): String {
                return "Essay(love_count=$love_count, is_love=$is_love)"
            }

            data class Author(
                var pk: Long,
                var headimg: String,
                var author_name: String,
                var is_follow: Int,
                var v_type: Int,
                var v_type_name: String,
                var v_type_icon: String,
                var moderator: Int
            ) : Serializable

            data class Forward(
                var essay_user: Long,
                var essay_user_name: String,
                var content: String
            ) : Serializable

            /**
             * Reuses the Author, EssayPict and Songs types, so an origin post's nested data
             * matches the essay's own.
             */
            data class Origin(
                var pk: Long,
                var author: Author,
                var txt: String,
                var essaypict: List<EssayPict>,
                var songs: List<Songs>
            ) : Serializable

            data class Songs(
                var pk: Long,
                var cover_cover: String,
                var cover_name: String,
                var uname: String
            ) : Serializable

            data class EssayPict(
                var purl: String,
                var url: String,
                var h: Int,
                var w: Int,
                var smallurl: String,
                var show_h: Int,
                var show_w: Int
            ) : Serializable

            data class Songlist(
                val slid: Int,
                val sname: String,
                val scover: String,
                val uname: String,
                val type: Int
            ) : Serializable

            data class LinkInfo(
                val url: String,
                val picurl: String,
                val title: String,
                val type: Int
            ) : Serializable

            data class Forum(
                val pk: Long,
                val intro: String,
                val cover: String,
                val name: String
            ) : Serializable
        }
    }

}
