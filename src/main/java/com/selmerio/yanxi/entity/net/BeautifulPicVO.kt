/*
 * Models a network response as mutable data classes: a message and integer code wrapping one
 * nested Data payload.
 */
package com.selmerio.yanxi.entity.net

data class BeautifulPicVO(
    var msg: String,
    var code: Int,
    var data: Data
) {
    /**
     * No field has a default or is nullable, so building Data needs a value for every one.
     */
    data class Data(
        var illpos: Int,
        var date_days: Int,
        var locklevel: Int,
        var getalong: Double,
        var intimatecount: Int,
        var create_time: String,
        var pic2x: String,
        var pic3x: String,
        var shareText: String
    )
}
