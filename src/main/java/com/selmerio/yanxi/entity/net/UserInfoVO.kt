/*
 * Models a response that wraps one user's profile with a message and code; the profile holds
 * counts, a verification type and a Position of forum id lists, all in mutable data classes.
 */
package com.selmerio.yanxi.entity.net

import java.util.ArrayList

data class UserInfoVO(
    var msg: String,
    var code: Int,
    var data: Data
) {
    data class Data(
        var uid: Long,
        var intro: String,
        var headimg: String,
        var realname: String,
        var fans_count: Int,
        var foucs_count: Int,
        var is_foucs: Int,
        var songcount: Int,
        var sl_collect_count: Int,
        var kcnt: Int,
        var coin_cnt: Int,
        var v_type: Int,
        var v_type_name: String,
        var v_type_icon: String,
        var position: Position,
        var ksongcnt: Int,
        var allksongcnt: Int
    ) {
        /** The IM user name and gender, sent back by the profile update. */
        var user: String? = null
        /**
         * Because user and gender sit in the class body and not the constructor, Data's generated
         * equals, hashCode, toString and copy ignore them.
         */
        var gender: Int = 0

        data class Position(
            var forums: ArrayList<Long>,
            var vice_forums: ArrayList<Long>
        )
    }
}
