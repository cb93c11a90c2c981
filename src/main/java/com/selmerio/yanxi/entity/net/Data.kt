/*
 * Holds six user fields, all var, so each can be reassigned after construction.
 */
package com.selmerio.yanxi.entity.net

data class Data(
    var uname: String,
    var headimg: String,
    var uid: Long,
    var v_type: Int,
    var v_type_name: String,
    var v_type_icon: String
)
