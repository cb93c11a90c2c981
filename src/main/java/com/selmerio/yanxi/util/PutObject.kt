/*
 * Holds one upload's key, local path, resulting url and outcome; state starts at INIT and result
 * stays null until it is set.
 */
package com.selmerio.yanxi.util

import com.alibaba.sdk.android.oss.model.PutObjectResult

/**
 * 上传对象
 */
class PutObject @JvmOverloads constructor(
    var key: String
    , var path: String
    , var url: String = ""
    , var state: State = State.INIT
    , var result: PutObjectResult? = null
    , var tag: Any? = null
) {

    enum class State {
        INIT,
        SUCCESS,
        ERROR;
    }

}
