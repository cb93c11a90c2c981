/*
 * Holds a response with a message, an integer code and a board payload of name, cover, intro,
 * counts, integer flags and two moderator lists; all fields are var.
 */
package com.selmerio.yanxi.entity.net

data class BoardDetailBean(
    var msg: String,
    var code: Int,
    var data: Data
) {
    data class Data(
        var create_time: String,
        var name: String,
        var cover: String,
        var intro: String,
        var essay_cnt: Int,
        var follow_cnt: Int,
        var moderators: List<Moderator>,
        var vice_moderators: List<ViceModerator>,
        var is_follow: Int,
        var is_vice_apply: Int,
        var is_mod_apply: Int
    )

    /**
     * Has the same fields as Moderator but is a separate type, so the two lists cannot be mixed.
     */
    data class ViceModerator(
        var uid: Long,
        var uname: String,
        var headimg: String,
        var v_type: Int,
        var v_type_name: String,
        var v_type_icon: String
    )

    data class Moderator(
        var uid: Long,
        var uname: String,
        var headimg: String,
        var v_type: Int,
        var v_type_name: String,
        var v_type_icon: String
    ) {
        /**
         * Replaces the generated toString, wrapping string fields in single quotes, e.g.
         * uname='a'.
         */
        override fun toString(): String {
            return "Moderator(uid=$uid, uname='$uname', headimg='$headimg', v_type=$v_type, v_type_name='$v_type_name', v_type_icon='$v_type_icon')"
        }
    }


}
