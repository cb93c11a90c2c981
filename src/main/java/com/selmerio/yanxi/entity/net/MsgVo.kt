package com.selmerio.yanxi.entity.net

/**
 * Response envelope carrying the status code and message.
 */
open class MsgVo(var code: Int = 0, var msg: String? = null)
