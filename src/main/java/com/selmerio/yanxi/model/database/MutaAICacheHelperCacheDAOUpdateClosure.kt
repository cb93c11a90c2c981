/*
 * Updates cache rows matching an object's type and body with the object's columns, returning the
 * affected row count from exec.
 */
package com.selmerio.yanxi.model.database

import android.database.sqlite.SQLiteDatabase

import com.selmerio.extensions.toVarargArray
import com.selmerio.yanxi.entity.db.MutaAICacheDO

import org.jetbrains.anko.db.update

internal class MutaAICacheHelperCacheDAOUpdateClosure(
        private val cacheDO: MutaAICacheDO
) : (SQLiteDatabase) -> Int {
    override fun invoke(db: SQLiteDatabase): Int {
        // Drops ID so the update never rewrites the key column; this mutates the caller's map.
        cacheDO.map.remove(MutaAICacheHelper.CacheTable.ID)
        return db.update(MutaAICacheHelper.CacheTable.TABLE_NAME, *cacheDO.map.toVarargArray()).whereArgs(
                "${MutaAICacheHelper.CacheTable.TYPE} = {${MutaAICacheHelper.CacheTable.TYPE}}" +
                        " and ${MutaAICacheHelper.CacheTable.BODY} = {${MutaAICacheHelper.CacheTable.BODY}}",

                MutaAICacheHelper.CacheTable.BODY to cacheDO.body!!,
                MutaAICacheHelper.CacheTable.TYPE to cacheDO.type
        ).exec()
    }
}
