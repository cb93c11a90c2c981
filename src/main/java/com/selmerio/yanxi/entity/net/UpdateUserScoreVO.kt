/*
 * Carries a status code, a message and Data, which holds three integers described by their
 * comments as intimacy index, status and value.
 */
package com.selmerio.yanxi.entity.net

data class UpdateUserScoreVO(
        var msg: String,
        var code: Int,
        var data: Data
) {
    data class Data(
            var intimatecount: Int,   //亲密度指数
            var intimatestatus: Int,  //状态
            var deltavalue: Int       //亲密值
    )

}
