/*
 * Two stores. DataManager's cacheMap is a plain in-process map for passing strings between
 * screens. RecordCacheDao is one SQLite helper on record_draft.db that keeps draft rows keyed by
 * pk. Each RecordCacheDao call runs its work inside use, which hands it the open database.
 */
package com.selmerio.yanxi.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.selmerio.extensions.parseOpt
import com.selmerio.extensions.toVarargArray
import com.selmerio.yanxi.entity.db.RecordCacheDO
import org.jetbrains.anko.db.INTEGER
import org.jetbrains.anko.db.ManagedSQLiteOpenHelper
import org.jetbrains.anko.db.PRIMARY_KEY
import org.jetbrains.anko.db.TEXT
import org.jetbrains.anko.db.createTable
import org.jetbrains.anko.db.delete
import org.jetbrains.anko.db.dropTable
import org.jetbrains.anko.db.insert
import org.jetbrains.anko.db.select

/**
 * In-memory values handed between the record screens, and the record draft table (in its own file:
 * record_cache.db is the song-making cache's, at another version).
 */
object DataManager {
    /**
     * Not synchronized and lost with the process; getCacheMap returns this same map, not a copy.
     */
    private val cacheMap = HashMap<String, String?>()

    @JvmStatic
    fun getInstance() = this

    fun getCacheMap(): MutableMap<String, String?> = cacheMap

    @JvmStatic
    fun recordCacheDao(context: Context) = RecordCacheDao.instance(context)
}

class RecordCacheDao private constructor(context: Context) : ManagedSQLiteOpenHelper(context, "record_draft.db", null, 1) {
    companion object {
        private const val TABLE = "record_cache"
        private var dao: RecordCacheDao? = null

        @Synchronized
        fun instance(context: Context) = dao ?: RecordCacheDao(context.applicationContext).also { dao = it }
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.createTable(TABLE, true, "id" to INTEGER + PRIMARY_KEY, "pk" to INTEGER, "thumbnail" to TEXT, "mv_name" to TEXT,
                "mv_orisinger" to TEXT, "lyricist" to TEXT, "composer" to TEXT, "audition_url" to TEXT, "is_hot" to INTEGER,
                "is_new" to INTEGER, "lyric_cache" to TEXT, "update_time" to INTEGER, "user_id" to TEXT)
    }

    /**
     * Any version change drops the table, losing every saved draft, and recreates it empty.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.dropTable(TABLE, true)
        onCreate(db)
    }

    /**
     * Each matching row's column map is copied into a new HashMap before RecordCacheDO wraps it;
     * pk is passed as a bound argument, not pasted into the SQL.
     */
    fun find(pk: Long): RecordCacheDO? = use { select(TABLE).whereArgs("pk = {pk}", "pk" to pk).parseOpt { RecordCacheDO(HashMap(it)) } }

    /**
     * Replaces the row of the same pk.
     */
    fun save(cacheDO: RecordCacheDO) = use {
        // pk must be set, or !! throws before anything is deleted; deleting first keeps at most
        // one row per pk.
        delete(TABLE, "pk = {pk}", "pk" to cacheDO.pk!!)
        // Leaving out id lets SQLite assign a fresh one, so a row's id changes on every save.
        insert(TABLE, *cacheDO.map.filterKeys { it != "id" }.toVarargArray())
    }

    fun delete(pk: Long) = use { delete(TABLE, "pk = {pk}", "pk" to pk) }
}
