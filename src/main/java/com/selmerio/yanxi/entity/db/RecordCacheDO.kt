/*
 * Exposes a mutable map as a record whose properties read and write the map entries named after
 * them; RecordCacheVO builds these maps and copies the values back out.
 */
package com.selmerio.yanxi.entity.db

data class RecordCacheDO(
        val map: MutableMap<String, Any?> = hashMapOf<String, Any?>().withDefault { null }
) {

    var id        : Long?
        by map
    var pk        : Long?
        by map
    var thumbnail : String?
        by map
    var mv_name   : String?
        by map
    var mv_orisinger:String?
        by map

    var lyricist  : String?
        by map
    var composer  : String?
        by map
    var audition_url  : String?
        by map
    var is_hot    : Long?
        by map
    var is_new    : Long?
        by map


    var user_id   : String?
        by map
    var lyric_cache:String?
            by map
    var update_time:Long?
            by map


}
