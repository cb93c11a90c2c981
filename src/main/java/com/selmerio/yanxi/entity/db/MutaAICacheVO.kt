/*
 * Holds one cached record as twelve nullable, mutable fields and converts it both ways: toMap
 * builds a map keyed by the CacheTable names, and formMap fills the fields from a MutaAICacheDO.
 * Neither method checks values, so nulls pass through unchanged.
 */
package com.selmerio.yanxi.entity.db

import com.selmerio.yanxi.model.database.MutaAICacheHelper.CacheTable

data class MutaAICacheVO(
    var id          : Long?     = null
    ,var type        : Int?      = null
    ,var body        : String?   = null
    ,var from_user   : String?   = null
    ,var from_name   : String?   = null
    ,var from_avatar : String?   = null
    ,var to_user     : String?   = null
    ,var to_name     : String?   = null
    ,var to_avatar   : String?   = null
    ,var user        : String?   = null
    ,var fans        : String?   = null
    ,var update_time : Long?     = null
) {
    companion object

    ////////////////////////////////////////////////////////////////////////////
    /// first 属性要和 SQL 字段匹配
    fun toMap(): Map<String, Any?> {
        // withDefault makes getValue on this map return null for a key outside these twelve
        // instead of throwing NoSuchElementException.
        return mapOf(
            CacheTable.ID          to id
            ,CacheTable.TYPE        to type
            ,CacheTable.BODY        to body
            ,CacheTable.FROMUSER    to from_user
            ,CacheTable.FROMNAME    to from_name
            ,CacheTable.FROMAVATAR  to from_avatar
            ,CacheTable.TOUSER      to to_user
            ,CacheTable.TONAME      to to_name
            ,CacheTable.TOAVATAR    to to_avatar
            ,CacheTable.USER        to user
            ,CacheTable.FANS        to fans
            ,CacheTable.UPDATE_TIME  to update_time
        ).withDefault { null }
    }

    /**
     * Overwrites every field of this instance with the matching field of cacheDO and returns this
     * same object rather than a copy, so MutaAICacheVO().formMap(d) both fills and yields the
     * result.
     */
    fun formMap(cacheDO: MutaAICacheDO): MutaAICacheVO {
        this.id = cacheDO.id
        this.type = cacheDO.type
        this.body = cacheDO.body
        this.from_user = cacheDO.from_user
        this.from_name = cacheDO.from_name
        this.from_avatar = cacheDO.from_avatar
        this.to_user = cacheDO.to_user
        this.to_name = cacheDO.to_name
        this.to_avatar = cacheDO.to_avatar
        this.user = cacheDO.user
        this.fans = cacheDO.fans
        this.update_time = cacheDO.update_time
        return this
    }

}
