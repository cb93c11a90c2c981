/*
 * Carries a status code, an optional message and a nested Data holding two cover strings.
 */
package com.selmerio.yanxi.entity.net

data class SongPlayerObtainVO(
        var code: Int = 0,
        var msg: String? = null,
        var data: Data

) {
        data class Data(
                var cover_addr:String,
                var cover_xmlpath:String
        )
}
