/*
 * Response holder with a nullable list of ListBean rows, where each row mixes user, song and
 * ranking fields.
 */
package com.selmerio.yanxi.entity.net

data class RankListVO(
        var code: Int = 0, var msg: String? = null,
        var list: ArrayList<ListBean>?
) {
    /**
     * ListBean is a plain class, not a data class, so it has no generated equals, copy or
     * toString.
     */
    class ListBean {
        var myuser_id: Int = 0
        var score: Double = 0.toDouble()
        var nickname: String? = null
        var headimg: String? = null
        var rank: Int = 0
        var song_id: Int = 0
        var songname: String? = null
        var cover: String? = null
        var myuser__headimg: String? = null
        var myuser__id: Int? = null
        var song__ever_hot: Int = 0
        var name: String? = null
        var colcount: Int? = null
        var ownerid: Long? = null
        var id: Int? = null
    }
}
