/*
 * Holds a response with status code, optional message and a nested code.
 */
package com.selmerio.yanxi.entity.net

data class NoticeVO(var code: Int,
                    var msg: String?,
                    var data: Data) {
    data class Data(var code: Int)
}
