/*
 * Looks up one cache row by id for the current user and passes the parsed record back through a
 * caller-owned AtomicReference, since the closure returns Unit.
 */
package com.selmerio.yanxi.model.database

import android.database.sqlite.SQLiteDatabase

import com.selmerio.extensions.parseOpt
import com.selmerio.yanxi.entity.db.MutaAICacheDO
import com.selmerio.yanxi.extenstions.app
import com.selmerio.yanxi.extenstions.userPreferences

import java.util.concurrent.atomic.AtomicReference

import org.jetbrains.anko.db.select

internal class MutaAICacheHelperCacheDAOSelectClosure(private val recordCache: AtomicReference<MutaAICacheDO?>,
        private val id: Long) : (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {
        // Both id and user must match; the parse result, null included, overwrites any earlier
        // value in the reference.
        recordCache.set(db.select(MutaAICacheHelper.CacheTable.TABLE_NAME).whereArgs(
                "${MutaAICacheHelper.CacheTable.ID} = {${MutaAICacheHelper.CacheTable.ID}}" +
                        " and ${MutaAICacheHelper.CacheTable.USER} = {${MutaAICacheHelper.CacheTable.USER}}",
                MutaAICacheHelper.CacheTable.ID to id,
                MutaAICacheHelper.CacheTable.USER to app.application.userPreferences.user
        ).parseOpt(MutaAICacheHelperCacheDAOSelectClosure1x1))
    }
}
