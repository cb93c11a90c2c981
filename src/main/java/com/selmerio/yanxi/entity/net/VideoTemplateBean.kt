/*
 * Holds a status code and message wrapping a list of Data entries, each compared by all six
 * fields.
 */
package com.selmerio.yanxi.entity.net

data class VideoTemplateBean(
    var msg: String,
    var code: Int,
    var data: List<Data>
) {
    data class Data(
        var url: String,
        var textcolor: Int,
        var type: Int,
        var name: String,
        var pic: String,
        var size: Long
    )
}
