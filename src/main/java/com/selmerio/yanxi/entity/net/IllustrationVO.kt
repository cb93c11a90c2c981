/*
 * Nested data classes with mutable fields mirror one response: a message and code wrapping a lock
 * flag, one block of counters and a picture list.
 */
package com.selmerio.yanxi.entity.net

data class IllustrationVO(
    var msg: String,
    var code: Int,
    var data: Data
) {
    data class Data(
        var islock: Int,
        var illustra_data: IllustraData,
        var picture_list: List<PictureList>
    ) {
        /**
         * getalong is the only fractional value here, and every other counter is an Int.
         */
        data class IllustraData(
            var date_days: Int, //与你一起的天数
            var getalong: Double,
            var interactive_count: Int, //交互数量
            var teach_count: Int,
            var intimatecount: Int,
            var songcount: Int,
            var score: Int
        )

        data class PictureList(
            var picturl: String,
            var isopen: Int,
            var pcondition: String,
            var puid: String
        )
    }
}
