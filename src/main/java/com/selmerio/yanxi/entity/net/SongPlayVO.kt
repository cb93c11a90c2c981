/*
 * Data classes holding one song's play details: a code and msg pair wraps a Data record with
 * cover, names, lyrics, counters and a music URL, plus nested Author and Picturemovies types.
 * Every property is a var, so it can be reassigned after construction.
 */
package com.selmerio.yanxi.entity.net

data class SongPlayVO(var code :Int,var msg : String,var data : Data) {

    data class Data(
            var pk:Long,
            var covermaterial_id:Long,
            var cover_cover:String,
            var cover_name:String,
            var cover_intro:String,
            var mv_orisinger:String,
            var mv_name:String,
            var composer:String,
            var author : Author,
            var playtimes : Int,
            var create_time : String,
            var is_love : Int,
            var is_collect :Int,
            var songlrc :String,
            var lovecount : Int,
            var remarker_count :Int,
            var picturemovies :List<Picturemovies>,
            var music_url :String,
            var singer_id:Int
    ){
        data class Author(var pk:Long,var headimg:String,var realname:String,var v_type:Int
                                  ,var v_type_name : String ,var v_type_icon:String)
        /**
         * Here order_index and pk are Strings, unlike the Long pk fields elsewhere, so comparing
         * them is textual: "10" sorts before "2".
         */
        data class Picturemovies(var picture:String, var order_index : String,var longtime:Float,var pk:String)
    }
}
