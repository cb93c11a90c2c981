/*
 * Response holder with a status code, a message and a nullable Data holding one float, getalong.
 */
package com.selmerio.yanxi.entity.net

data class OnlineTimeVO(
        var code: Int, var msg: String,
        var data: Data?
) {
    data class Data(
            var getalong: Float
    )
}
