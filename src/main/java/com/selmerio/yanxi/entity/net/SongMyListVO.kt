/*
 * Models a reply holding a status code, a message and a mutable list of entries whose properties
 * all start at defaults.
 */
package com.selmerio.yanxi.entity.net

data class SongMyListVO(
        var code: Int = 0,
        var msg: String? = null,
        var list: ArrayList<ListBean>
) {

    /**
     * This is not a data class, so equality, hashing and toString come from Any rather than from
     * the properties.
     */
    class ListBean {
        var cover_intro: String? = null
        var srank: Int = 0
        var cover_cover: String? = null
        var cover_name: String? = null
        var playtimes: Int = 0
        var relateurl: String? = null
        var updateurl: String? = null
        var lovecount: Int = 0
        var cover_howlong: Int = 0
        var cover_orisinger: String? = null
        var cover_stime: String? = null
        var pk: Long = 0
        var cover_sharecount: Int = 0
        var cover_maker: String? = null
        var remarker_count: Int = 0

    }
}
