package com.selmerio.yanxi.entity.net

/**
 * Carries only code and msg, for responses that return no data payload.
 */
data class MsgStateVO(

        // 状态码
        var code: Int,

        // 返回的message内容
        var msg: String?
)
