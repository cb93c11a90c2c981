/*
 * Holds a response's message, integer code and list of entries, each entry carrying a selection
 * flag.
 */
package com.selmerio.yanxi.entity.net

data class SingerList(
        var msg: String,
        var code: Int,
        var data: List<Data>) {

    class Data(
            var id: Int,
            var create_time: String? = null,
            var name: String? = null,
            var gender: Int,
            var avatar: String? = null,
            var intro: String? = null,
            var is_public: Int,
            var audurl: String
    ) {
        /**
         * Declared in the body rather than the constructor, so it starts false on every new entry.
         */
        var isSelect = false
    }
}
