/*
 * Holds a status code, a message and a non-null payload with one integer flag.
 */
package com.selmerio.yanxi.entity.net

data class TestMultipleVO(
    var code: Int,
    var msg: String,
    var data: Data
) {
    data class Data(
        var flag: Int
    )
}
