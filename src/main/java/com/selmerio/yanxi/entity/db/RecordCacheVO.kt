package com.selmerio.yanxi.entity.db

import com.selmerio.yanxi.d.b.f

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
     * Keys come from f.b_2.akK, and RecordCacheDO reads by property name, so a key that differs
     * from its property name leaves that property reading null.
     */
    fun toMap():MutableMap<String, Any?>{
        // Every field is written even when null, so the map always holds all thirteen keys;
        // withDefault makes reads of any other key give null.
        return mutableMapOf(
                f.b_2.akK.getID() to id,
                f.b_2.akK.pz()     to pk,
                f.b_2.akK.pA() to thumbnail,
                f.b_2.akK.pB() to mv_name,
                f.b_2.akK.pC() to mv_orisinger,
                f.b_2.akK.pD() to lyricist,
                f.b_2.akK.pE() to composer,
                f.b_2.akK.pF() to audition_url,
                f.b_2.akK.pG() to is_hot,
                f.b_2.akK.pH() to is_new,
                f.b_2.akK.pI() to lyric_cache,
                f.b_2.akK.pJ() to update_time,
                f.b_2.akK.pK() to user_id
        ).withDefault { null }
    }

    /**
     * Overwrites every field of this instance, nulls included, and returns it so calls can be
     * chained.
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
         * Builds a fresh object each time, leaving existing instances untouched.
         */
        fun toObject(cacheDO: RecordCacheDO):RecordCacheVO{return RecordCacheVO().formMap(cacheDO)}
    }
}
