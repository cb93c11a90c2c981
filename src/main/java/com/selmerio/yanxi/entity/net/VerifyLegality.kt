/*
 * Immutable holder for a result code, a message and a nested Data payload.
 */
package com.selmerio.yanxi.entity.net

data class VerifyLegality(
    val code: Int,
    val msg: String,
    val data: Data
) {
    /**
     * All four fields are non-null, so each must be given when constructed.
     */
    data class Data(
        val flag: Int,
        val flagmsg: String,
        val tp: Int,
        val tpmsg: String
    )
}
