/*
 * Updates one cached row as a function over an open SQLiteDatabase and returns the number of rows
 * changed. Every column left in the entity's map is written, limited to the entity's primary key
 * and the current user's id.
 */
package com.selmerio.yanxi.model.database

import android.database.sqlite.SQLiteDatabase
import com.selmerio.extensions.toVarargArray
import com.selmerio.yanxi.entity.db.SongMakeCacheDO
import com.selmerio.yanxi.extenstions.app
import com.selmerio.yanxi.extenstions.userPreferences
import org.jetbrains.anko.db.update

/**
 * 按主键和当前用户更新缓存，ID列不参与更新
 */
internal class SongMakeCacheHelperCacheDAOUpdateClosure(private val cacheDO: SongMakeCacheDO) : (SQLiteDatabase) -> Int {
    override fun invoke(database: SQLiteDatabase): Int {
        // This removes ID from the passed entity's own map, so the caller's object no longer holds
        // it after the call. Without this step, ID would be part of the written columns.
        cacheDO.map.remove(SongMakeCacheHelper.CacheTable.ID)
        // If pk is null, !! throws before anything is written. A result of 0 means no row matched
        // this key for the current user.
        return database.update(SongMakeCacheHelper.CacheTable.TABLE_NAME, *cacheDO.map.toVarargArray())
                .whereArgs("${SongMakeCacheHelper.CacheTable.PK} = {${SongMakeCacheHelper.CacheTable.PK}} and ${SongMakeCacheHelper.CacheTable.USER_ID} = {${SongMakeCacheHelper.CacheTable.USER_ID}}",
                        SongMakeCacheHelper.CacheTable.PK to cacheDO.pk!!,
                        SongMakeCacheHelper.CacheTable.USER_ID to app.application.userPreferences.user)
                .exec()
    }
}
