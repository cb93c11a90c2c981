/*
 * Holds a message, an integer code and a Long value.
 */
package com.selmerio.yanxi.entity.net

data class ServerTime(
        var msg: String,
        var code: Int,
        var data: Long
)
