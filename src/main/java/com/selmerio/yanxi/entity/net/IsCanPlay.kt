/*
 * Wraps a response code and optional message around one integer play flag.
 */
package com.selmerio.yanxi.entity.net

data class IsCanPlay(
        var code: Int = 0,
        var msg: String? = null,
        var data: Data
) {
    data class Data(
            var isplay: Int
    )
}
