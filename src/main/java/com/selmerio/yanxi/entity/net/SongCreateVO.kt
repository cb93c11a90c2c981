/*
 * Holds a song cover record with a response message and code, nesting the maker's profile and a
 * list of score pictures.
 */
package com.selmerio.yanxi.entity.net

/**
 * Every property is a non-null var with no default, so all three must be supplied on construction.
 */
data class SongCreateVO(
        var msg: String,
        var code: Int,
        var data: Data
) {
        /**
         * pk here is a Long, while Myuser.pk is an Int and Picturemovies.pk is a String, so
         * comparing these ids needs a conversion first.
         */
        data class Data(
                var pk: Long,           // cover-create中参数表示改歌id,详情中表示欣赏id，评论id
                var cover_name: String, // 歌曲名字
                var playtimes: Int,     // 欣赏次数
                var remarker_count: Int, // 评论数
                var cover_maker: String, // 制作人
                var lovecount: Int,     // 喜欢评论人数
                var cover_intro: String, // 歌曲简介
                var cover_addr: String, //乐谱地址
                var cover_xmlpath : String,
                var local_xmlpath : String,//本地xml
                var cover_orisinger: String, // 原唱
                var cover_stime: Int, // 上传时间
                var cover_sharecount: Int, // 转发数
                var cover_howlong: Int, // 时长
                var cover_cover: String, // 乐谱封面
                var lyric_temp: String, // 歌词
                var myuser: Myuser,
                var love_status: Int, // 喜欢状态
                var love_count: Int, // 喜欢数
                var picturemovies: List<Picturemovies>, // 乐谱图片及地址
                var bpm_id: Int,        // BPM
                var singer_id: Int, // 歌手
                var is_coin: Int  // 是否是佑币购买的乐谱
        ) {
                data class Myuser(
                        var realname: String,
                        var headimg: String,
                        var pk: Int // 制作者 id
                )

                /**
                 * order_index and longtime are Strings, so sorting by them compares text: "10"
                 * sorts before "9" unless converted to numbers.
                 */
                data class Picturemovies(
                        var picture: String, // 乐谱图片
                        var order_index: String, // 乐谱排序
                        var longtime: String, // 乐谱歌曲时长 帧数
                        var pk: String // 对应这个乐谱
                )
        }
}
