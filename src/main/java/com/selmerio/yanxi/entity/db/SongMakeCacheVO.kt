/*
 * Holds one cached song-making record and converts it both ways. `create` copies a
 * `SongMakeCacheDO` into a fresh instance through `formMap`, and `toMap` turns the instance into a
 * map whose keys are the `CacheTable` column names. All twelve fields are nullable with null
 * defaults, so a partly filled record is valid and its nulls pass straight into the map.
 */
package com.selmerio.yanxi.entity.db

import com.selmerio.yanxi.model.database.SongMakeCacheHelper.CacheTable

/**
 * 制作歌曲缓存 model VO
 *
 */
data class SongMakeCacheVO(
        var id: Long? = null,
        var pk: Long? = null,
        /**
         * MV封面, url
         */
        var thumbnail: String? = null,
        /**
         * MV名字
         */
        var mv_name: String? = null,
        /**
         * MV原唱
         */
        var mv_orisinger: String? = null,
        /**
         * 作词
         */
        var lyricist: String? = null,
        /**
         * 作曲
         */
        var composer: String? = null,
        /**
         * 音频试听url
         */
        var audition_url: String? = null,
        /**
         * 歌词缓存, json
         */
        var lyric_cache: String? = null,
        /**
         * 更新时间, 时间戳, 毫秒
         */
        var update_time: Long? = null,
        var user_id: String? = null,
        var cnt_filter: Long? = null
) {
  /** 映射 要存到数据库的key */
  fun toMap(): Map<String, Any?> {
    // `withDefault { null }` only changes `getValue`, which returns null for an absent key instead
    // of throwing; plain `get` already returns null. If two `CacheTable` constants had the same
    // value, `mapOf` would keep only the later pair.
    return mapOf(
            CacheTable.ID to id,
            CacheTable.PK to pk,
            CacheTable.IMG to thumbnail,
            CacheTable.NAME to mv_name,
            CacheTable.ORISINGER to mv_orisinger,
            CacheTable.LYRICIST to lyricist,
            CacheTable.COMPOSER to composer,
            CacheTable.AUDITION_URL to audition_url,
            CacheTable.LYRIC_CACHE to lyric_cache,
            CacheTable.UPDATE_TIME to update_time,
            CacheTable.USER_ID to user_id,
            CacheTable.CNT_FILTER to cnt_filter
    ).withDefault { null }
  }

  /**
   * 从 通用 SongMakeCacheDO 转成 SongMakeCacheVO
   */
  fun formMap(cacheDO: SongMakeCacheDO): SongMakeCacheVO {
    // Overwrites every field of this instance, nulls included, and returns this so it can be
    // chained. Calling it on an instance held elsewhere changes that instance too.
    this.id = cacheDO.id
    this.pk = cacheDO.pk
    this.thumbnail = cacheDO.thumbnail
    this.mv_name = cacheDO.mv_name
    this.mv_orisinger = cacheDO.mv_orisinger
    this.lyricist = cacheDO.lyricist
    this.composer = cacheDO.composer
    this.audition_url = cacheDO.audition_url
    this.lyric_cache = cacheDO.lyric_cache
    this.update_time = cacheDO.update_time
    this.user_id = cacheDO.user_id
    this.cnt_filter = cacheDO.cnt_filter
    return this
  }

  companion object {
    /**
     * Starts from an all-null instance and fills it, so each call returns a new object and leaves
     * `cacheDO` untouched.
     */
    fun create(cacheDO: SongMakeCacheDO): SongMakeCacheVO {
      return SongMakeCacheVO().formMap(cacheDO)
    }
  }
}
