/*
 * Runs a single-table query as a function over an open SQLiteDatabase, so whatever opens the
 * database can invoke it and then read the outcome from the shared AtomicReference instead of a
 * return value. The row must match both the given primary key and the user id stored in
 * preferences, so a key that belongs to another user does not match.
 */
package com.selmerio.yanxi.model.database

import android.database.sqlite.SQLiteDatabase
import com.selmerio.extensions.parseOpt
import com.selmerio.yanxi.entity.db.SongMakeCacheDO
import com.selmerio.yanxi.extenstions.app
import com.selmerio.yanxi.extenstions.userPreferences
import java.util.concurrent.atomic.AtomicReference
import org.jetbrains.anko.db.select

/**
 * 按主键和当前用户查询缓存，结果写入[songMakeCache]
 */
internal class SongMakeCacheHelperCacheDAOSelectClosure(private val songMakeCache: AtomicReference<SongMakeCacheDO?>, private val pk: Long) : (SQLiteDatabase) -> Unit {
    /**
     * The caller creates the reference before the call and reads it afterwards, because the
     * reference is the only way the result leaves this closure.
     */
    override fun invoke(database: SQLiteDatabase) {
        // Anko's whereArgs replaces each {name} placeholder with the paired value. The user id is
        // read when the closure runs, not when it is built, so a user switch in between changes
        // which row matches.
        songMakeCache.set(database.select(SongMakeCacheHelper.CacheTable.TABLE_NAME)
                .whereArgs("${SongMakeCacheHelper.CacheTable.PK} = {${SongMakeCacheHelper.CacheTable.PK}} and ${SongMakeCacheHelper.CacheTable.USER_ID} = {${SongMakeCacheHelper.CacheTable.USER_ID}}",
                        SongMakeCacheHelper.CacheTable.PK to pk,
                        SongMakeCacheHelper.CacheTable.USER_ID to app.application.userPreferences.user)
                .parseOpt(SongMakeCacheHelperCacheDAOSelectClosure1x1))
    }
}
