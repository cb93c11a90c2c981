/*
 * Holds the same thirteen cache fields as plain nullable properties and converts them to and from
 * the map-backed RecordCacheDO. toMap produces a map, keyed by property name, that RecordCacheDO
 * can wrap. formMap and toObject copy a RecordCacheDO's properties into this form.
 */
package com.selmerio.yanxi.entity.db

data class RecordCacheVO(
        var id  :Long? = null,
        var pk  :Long? = null,
        var thumbnail   :String? = null,
        var mv_name :String? = null,
        var mv_orisinger:String? = null,
        var lyricist:String?= null,
        var composer :String? = null,
        var audition_url :String? = null,
        var is_hot :Long? = null,
        var is_new :Long? = null,
        var lyric_cache:String?= null,
        var update_time:Long?= null,
        var user_id :String? = null
) {
    /**
     * RecordCacheDO reads by property name, so a key that differs from its property name leaves
     * that property reading null.
     */
    fun toMap():MutableMap<String, Any?>{
        // Wrapping with withDefault keeps absent-key reads null when a RecordCacheDO is built over
        // this map.
        return mutableMapOf<String, Any?>(
                "id" to id,
                "pk"     to pk,
                "thumbnail" to thumbnail,
                "mv_name" to mv_name,
                "mv_orisinger" to mv_orisinger,
                "lyricist" to lyricist,
                "composer" to composer,
                "audition_url" to audition_url,
                "is_hot" to is_hot,
                "is_new" to is_new,
                "lyric_cache" to lyric_cache,
                "update_time" to update_time,
                "user_id" to user_id
        ).withDefault { null }
    }

    /**
     * Overwrites every field of this instance, including with nulls, and returns the same instance
     * so calls can chain.
     */
    fun formMap(cacheDO: RecordCacheDO):RecordCacheVO{
        id  = cacheDO.id
        pk  = cacheDO.pk
        thumbnail   = cacheDO.thumbnail
        mv_name = cacheDO.mv_name
        mv_orisinger= cacheDO.mv_orisinger
        lyricist = cacheDO.lyricist
        composer = cacheDO.composer
        audition_url = cacheDO.audition_url
        is_hot = cacheDO.is_hot
        is_new = cacheDO.is_new
        lyric_cache =cacheDO.lyric_cache
        update_time = cacheDO.update_time
        user_id = cacheDO.user_id
        return this
    }

    companion object {
        /**
         * Starts from an all-null instance, so the result holds only what the RecordCacheDO
         * supplies.
         */
        fun toObject(cacheDO: RecordCacheDO):RecordCacheVO{return RecordCacheVO().formMap(cacheDO)}
    }
}
