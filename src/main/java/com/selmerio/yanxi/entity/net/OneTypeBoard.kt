/*
 * Holds a response whose data is a nullable list of board entries.
 */
package com.selmerio.yanxi.entity.net

data class OneTypeBoard(
    var msg: String,
    var code: Int,
    var data: List<Data>?
) {

    data class Data(
        var follow_cnt: Int,
        var fname: String,
        var fid: Long,
        var fcover: String
    )
}
