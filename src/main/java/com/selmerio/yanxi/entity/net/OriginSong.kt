/*
 * Response holder whose non-null Data describes one song: its id, URL, credits, name, cover and a
 * count.
 */
package com.selmerio.yanxi.entity.net

data class OriginSong(
        var code: Int = 0, var msg: String? = null,
        var data: Data
) {
    /**
     * Every Data field has a default, so Data() builds an empty song record.
     */
    data class Data(
            var pk: Long = 0,
            var songurl: String? = null,
            var songcomposer: String? = null,
            var songlyricist: String? = null,
            var songsinger: String? = null,
            var songname: String? = null,
            var songcover: String? = null,
            var totalcount: Int = 0
    )
}
