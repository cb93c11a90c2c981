/*
 * Holds a response envelope whose Data carries two integer fields, is_exist and source_type.
 */
package com.selmerio.yanxi.entity.net

data class CheckeMessage(
    val msg: String,
    val code: Int,
    val data: Data
) {
    data class Data(
        val is_exist: Int,
        val source_type: Int
    )
}
