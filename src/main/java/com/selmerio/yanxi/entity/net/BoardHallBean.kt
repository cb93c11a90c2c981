/*
 * Models a response with a message, a numeric code and a payload of up to three titled board
 * lists: hot, white and my. Each list entry has an id, name, cover, heat and optional intro and
 * tname, and only My entries add new_cnt.
 */
package com.selmerio.yanxi.entity.net

data class BoardHallBean(
        var msg: String,
        var code: Int,
        var `data`: Data
) {
    /**
     * Any of the three sections may be null, so check each one before reading it.
     */
    data class Data(
            var hot: Hot?,
            var white: White?,
            var my: My?
    )

    data class White(
            var `data`: List<Data>,
            var title: String
    ) {
        /**
         * Inside White, the name Data means this nested class, not BoardHallBean.Data.
         */
        data class Data(
                var fid: Long,
                var fname: String,
                var fcover: String,
                var heat: Int,
                var intro: String? = null,
                var tname: String? = null
        )
    }

    data class Hot(
            var `data`: List<Data>,
            var title: String
    ) {
        data class Data(
                var fid: Long,
                var fname: String,
                var fcover: String,
                var heat: Int,
                var intro: String? = null,
                var tname: String? = null
        )
    }

    data class My(
            var `data`: List<Data>,
            var title: String
    ) {
        data class Data(
                var fid: Long,
                var fname: String,
                var fcover: String,
                var new_cnt: Int,
                var heat: Int,
                var intro: String? = null,
                var tname: String? = null
        )
    }
}
