/*
 * Holds the status code, message and is_apply value from a network reply.
 */
package com.selmerio.yanxi.entity.net

data class BoarderApplyCheck(
        var code: Int,
        var msg: String,
        var is_apply: Int
)
