/*
 * Holds a response envelope of msg, code and a data payload with mutable fields. The payload
 * carries cover, user, audio and lyric fields, a sing count, and one nested Topsong entry with its
 * own score, counts and like flag.
 */
package com.selmerio.yanxi.entity.net

data class CorverDetailBean(
        var msg: String,
        var code: Int,
        var data: CorverDetailBean.Data
) {

    data class Data(
            var cover: String,
            var ucover: String,
            var uid: Long,
            var sname: String,
            var uname: String,
            var bgmurl: String,
            var wavurl: String,
            var cover_mtp_name: String,
            var murl: String,
            var lyric: String,
            var sing_cnt: Int,
            var topsong: CorverDetailBean.Topsong
    ) {
        /**
         * Replaces the generated toString, and the text leaves out wavurl and cover_mtp_name,
         * while equals and hashCode still compare them.
         */
        override fun toString(): String {
            return "Data(cover='$cover', ucover='$ucover', uid=$uid, sname='$sname', uname='$uname', bgmurl='$bgmurl', murl='$murl', lyric='$lyric', sing_cnt=$sing_cnt, topsong=$topsong)"
        }
    }

    /**
     * Here uid is an Int, whereas Data.uid is a Long.
     */
    data class Topsong(
            var kid: Int,
            var uid: Int,
            var headimg: String,
            var realname: String,
            var murl: String,
            var score: Int,
            var love_cnt: Int,
            var play_cnt: Int,
            var is_love: Int
    ) {
        override fun toString(): String {
            return "Topsong(kid=$kid, uid=$uid, headimg='$headimg', realname='$realname', murl='$murl', score=$score, love_cnt=$love_cnt, play_cnt=$play_cnt, is_love=$is_love)"
        }
    }
}
