/*
 * Holds one page of a search result: a code and message around the current page, the total page
 * count and a list of album entries.
 */
package com.selmerio.yanxi.entity.net

import java.util.ArrayList

data class HomeSearchListVO(
    var code: Int,
    var msg: String,
    var data: Data
) {
    data class Data(
        var totalpage: Int,
        var page: Int,
        var `data`: ArrayList<ListBean>
    ) {
        /**
         * ListBean is a plain class, not a data class, so equals and toString work on identity
         * rather than on its fields.
         */
        class ListBean{
            var cover_cover: String? = null//专辑封面
            var cover_name: String? = null//专辑名
            var playtimes: Int=0//专辑播放量
            var pk: Int=0//专辑id
            var cover_maker: String? = null//专辑作者
            var remarker_count: Int=0//评论数
            var songcount: Int=0//歌曲数量
            var realname: String? = null//专辑作者名字
            var foucs_count: Int=0
            var headimg: String? = null//作者头像
            var intro: String? = null//专辑介绍
        }
    }
}
