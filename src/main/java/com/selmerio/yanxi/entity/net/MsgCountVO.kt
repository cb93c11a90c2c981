/*
 * Wraps per-category message counts, including total_msg, server_msg_cnt and my_msg_cnt, in a
 * msg/code response envelope.
 */
package com.selmerio.yanxi.entity.net

data class MsgCountVO(var msg: String, var code: Int, var data: Data) {

    data class Data(
        var comment_aite: Int,
        var comment_msg: Int,
        var toessay_msg: Int,
        var zan_msg: Int,
        var total_msg: Int,
        var server_msg_cnt: Int,
        var my_msg_cnt: Int
    )
}
