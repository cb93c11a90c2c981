package com.selmerio.yanxi.entity.net

/**
 * Holds a search result: msg and code wrap one Data page, whose datalist items mix artist, song
 * and post fields, with the post parts reusing CommunityListVO's nested Essay types.
 */
data class HomeSearchNewBean(
    var msg: String,
    var code: Int,
    var data: Data
) {
    /**
     * One page of results; page and totalpage are stored as given, and nothing here checks that
     * page stays within totalpage.
     */
    data class Data(
        var datalist: List<Datalist>,
        var totalpage: Int,
        var page: Int
    ) {
        /**
         * One result item; no constructor parameter has a default, and forum is the only nullable
         * one, so every other value must be supplied when an item is built.
         */
        data class Datalist(
            var fan_cnt: Int,  //关注数
            var uname: String,//艺人名称
            var intro: String,//艺人名介绍
            var headimg: String,//头像地址
            var pk: Int,
            var song_cnt: Int,
            var love_cnt: Int,
            var uid: Int,
            var text: String,
            var comment_cnt: Int,
            var create_time: String,
            var is_follow: Int,
            var is_love: Int,
            var forward_cnt: Int,
            var sname: String,
            var cover: String,
            var play_cnt: Int,
            var slname: String,
            var col_cnt: Int,
            var author: CommunityListVO.Data.Essay.Author,
            var forward: List<CommunityListVO.Data.Essay.Forward>,
            var origin: CommunityListVO.Data.Essay.Origin,
            var remark_count: Int,
            var forward_count: Int,
            var love_count: Int,
            var txt: String,
            var songs: List<CommunityListVO.Data.Essay.Songs>,
            var essaypict: List<CommunityListVO.Data.Essay.EssayPict>,
            var essay_type: Int,
            var is_delete: Boolean,
            var songlist: CommunityListVO.Data.Essay.Songlist,
            var link: CommunityListVO.Data.Essay.LinkInfo,
            var etype: Int,
            var forum: CommunityListVO.Data.Essay.Forum?,
            var is_top: Int,
            var is_hot: Int,
            var is_lock: Int,
            var heat: Int,
            var name: String,
            var v_type: Int,
            var v_type_name: String,
            var v_type_icon: String
        ) {
            // Declared in the body, not the constructor, so it starts false and is left out of
            // equals, hashCode, toString and copy; a copied item has isPlay false.
            var isPlay: Boolean = false
        }
    }
}
