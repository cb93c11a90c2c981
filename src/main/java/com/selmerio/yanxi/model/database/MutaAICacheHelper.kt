/*
 * Caches message-like records in a local SQLite table through Anko's managed helper. CacheTable
 * names the columns, AICacheDB builds the schema and rebuilds it on any version change, and
 * CacheDAO runs each read and write inside db.use on one lazily created shared helper. Rows are
 * tied to the signed-in user: put stamps that user and the time before inserting, and getList
 * filters by that user plus a fans id.
 */
package com.selmerio.yanxi.model.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.selmerio.extensions.parseList
import com.selmerio.extensions.toVarargArray
import com.selmerio.yanxi.entity.db.MutaAICacheDO
import com.selmerio.yanxi.extenstions.app
import com.selmerio.yanxi.extenstions.userPreferences
import java.util.concurrent.atomic.AtomicReference
import org.jetbrains.anko.db.INTEGER
import org.jetbrains.anko.db.ManagedSQLiteOpenHelper
import org.jetbrains.anko.db.PRIMARY_KEY
import org.jetbrains.anko.db.SqlOrderDirection
import org.jetbrains.anko.db.TEXT
import org.jetbrains.anko.db.UNIQUE
import org.jetbrains.anko.db.createTable
import org.jetbrains.anko.db.delete
import org.jetbrains.anko.db.dropTable
import org.jetbrains.anko.db.insert
import org.jetbrains.anko.db.plus
import org.jetbrains.anko.db.select

class MutaAICacheHelper {
    //DO 属性字段
    object CacheTable {
        val TABLE_NAME = "muta_ai_table"
        val ID = "id"
        val TYPE = "type"
        val BODY = "body"
        val FROMUSER = "from_user"
        val TOUSER = "to_user"
        val FROMAVATAR = "from_avatar"
        val TOAVATAR = "to_avatar"
        val FROMNAME = "from_name"
        val TONAME = "to_name"
        val USER = "user"
        val FANS = "fans"
        val UPDATE_TIME = "update_time"
    }


    object CacheDAO {
        /**
         * Resolved on first DAO call, so the helper and its default application context are only
         * touched once the cache is actually used.
         */
        val db: AICacheDB by lazy { AICacheDB.instance }

        fun getList(fansId: String): List<MutaAICacheDO>? {
            // Nullable only because it is assigned inside the db.use lambda; after a successful
            // query it holds a list, empty when no row matches.
            var recordCacheList: List<MutaAICacheDO>? = null
            db.use {
                // Both filter values are bound as ? arguments, and ascending update_time returns
                // the oldest record first.
                recordCacheList = this.select(CacheTable.TABLE_NAME)
                        .whereSimple("${CacheTable.USER} = ? and ${CacheTable.FANS} = ?", app.application.userPreferences.user, fansId)
                        .orderBy(CacheTable.UPDATE_TIME, SqlOrderDirection.ASC).parseList { MutaAICacheDO(HashMap(it)) }

            }
            return recordCacheList
        }

        /**
         * Mutates and returns the same object, overwriting any user or update_time the caller set;
         * update_time is in epoch milliseconds.
         */
        fun put(cacheDO: MutaAICacheDO): MutaAICacheDO {
            cacheDO.user = app.application.userPreferences.user
            cacheDO.update_time = System.currentTimeMillis()
            insert(cacheDO)
            return cacheDO
        }

        fun select(id: Long): MutaAICacheDO? {
            // Acts as a holder the closure can write into; it starts null, so null is returned
            // unless the closure stores a record.
            val cacheRecord = AtomicReference<MutaAICacheDO?>(null)
            db.use(MutaAICacheHelperCacheDAOSelectClosure(cacheRecord, id))
            return cacheRecord.get()
        }

        fun delete(id: Long) {
            db.use {
                this.delete(
                        CacheTable.TABLE_NAME,
                        "${CacheTable.ID} = {${CacheTable.ID}}",
                        CacheTable.ID to id
                )
            }
        }

        /**
         * Matches the to_user column, not the owning user column, so rows addressed to this id are
         * removed for every owner.
         */
        fun deleteList(user: String) {
            db.use {
                this.delete(
                        CacheTable.TABLE_NAME,
                        "${CacheTable.TOUSER} = {${CacheTable.TOUSER}}",
                        CacheTable.TOUSER to user

                )
            }
        }

        private fun insert(cacheDO: MutaAICacheDO) {
            db.use {
                // Every map entry becomes a column/value pair, so map keys must equal CacheTable
                // column names or the insert fails.
                this.insert(CacheTable.TABLE_NAME, *cacheDO.map.toVarargArray())
            }
        }

        private fun update(cacheDO: MutaAICacheDO) {
            db.use(MutaAICacheHelperCacheDAOUpdateClosure(cacheDO))
        }
    }


    //数据库定义
    class AICacheDB(ctx: Context = app.application) : ManagedSQLiteOpenHelper(ctx, AICacheDB.DB_NAME, null, DB_VERSION) {
        companion object {
            val DB_NAME = "muta_ai.db"
            val DB_VERSION = 1
            val instance: AICacheDB by lazy {
                AICacheDB()
            }
        }

        override fun onCreate(db: SQLiteDatabase) {
            // The true flag adds IF NOT EXISTS, so running this on an existing table does nothing.
            db.createTable(
                    CacheTable.TABLE_NAME, true,
                    CacheTable.ID to INTEGER + (PRIMARY_KEY + UNIQUE),
                    CacheTable.TYPE to INTEGER,
                    CacheTable.BODY to TEXT,
                    CacheTable.TOUSER to TEXT,
                    CacheTable.TONAME to TEXT,
                    CacheTable.TOAVATAR to TEXT,
                    CacheTable.FROMUSER to TEXT,
                    CacheTable.FROMNAME to TEXT,
                    CacheTable.FROMAVATAR to TEXT,
                    CacheTable.USER to TEXT,
                    CacheTable.FANS to TEXT,
                    CacheTable.UPDATE_TIME to INTEGER)

        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            // Any version step drops the whole table, so all cached rows are lost.
            db.dropTable(CacheTable.TABLE_NAME, true)
            onCreate(db)
        }

        override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            db.dropTable(CacheTable.TABLE_NAME, true)
            onCreate(db)
        }
    }
}
