/*
 * Stores song-making cache entries in a local SQLite database, one table of rows owned by the
 * current user's id from the user preferences. CacheTable names the columns, SongMakeCacheDB
 * creates the table through Anko's managed helper, and CacheDAO runs every read and write through
 * db.use. Rows become SongMakeCacheDO objects by copying the row map, and are written back by
 * spreading the object's map as column/value pairs. So the keys of that map must match the
 * CacheTable column names.
 */
package com.selmerio.yanxi.model.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.selmerio.extensions.parseList
import com.selmerio.extensions.toVarargArray
import com.selmerio.yanxi.entity.db.SongMakeCacheDO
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

class SongMakeCacheHelper {
    /**
     * Column names used both by the schema in onCreate and by the DAO queries.
     */
    object CacheTable {
        val TABLE_NAME = "cache_table"
        val ID = "id"
        val PK = "pk"
        val IMG = "thumbnail"
        val NAME = "mv_name"
        val ORISINGER = "mv_orisinger"
        val LYRICIST = "lyricist"
        val COMPOSER = "composer"
        val AUDITION_URL = "audition_url"
        val LYRIC_CACHE = "lyric_cache"
        val UPDATE_TIME = "update_time"
        val USER_ID = "user_id"
        val SINGER_ID = "singer_id"
        val CNT_FILTER = "cnt_filter"
    }


    class SongMakeCacheDB(context: Context = app.application) : ManagedSQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {

        override fun onCreate(db: SQLiteDatabase) {
            // Passing true skips creation when the table already exists. Id is an INTEGER PRIMARY
            // KEY, so SQLite assigns it when an insert leaves it out. Pk is a separate column that
            // is not unique, and it is the key used for lookups and deletes.
            db.createTable(
                    CacheTable.TABLE_NAME, true,
                    CacheTable.ID to INTEGER + (PRIMARY_KEY + UNIQUE),
                    CacheTable.PK to INTEGER,
                    CacheTable.IMG to TEXT,
                    CacheTable.NAME to TEXT,
                    CacheTable.ORISINGER to TEXT,
                    CacheTable.LYRICIST to TEXT,
                    CacheTable.COMPOSER to TEXT,
                    CacheTable.AUDITION_URL to TEXT,
                    CacheTable.LYRIC_CACHE to TEXT,
                    CacheTable.UPDATE_TIME to INTEGER,
                    CacheTable.USER_ID to TEXT,
                    CacheTable.SINGER_ID to INTEGER,
                    CacheTable.CNT_FILTER to INTEGER
            )
        }

        /**
         * Any version change, such as going from 3 to 4, drops the table and recreates it empty,
         * so every cached row for every user is lost.
         */
        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            db.dropTable(CacheTable.TABLE_NAME, true)
            onCreate(db)
        }

        override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            db.dropTable(CacheTable.TABLE_NAME, true)
            onCreate(db)
        }

        companion object {
            val DB_NAME = "record_cache.db"
            /**
             * Changing this number triggers onUpgrade or onDowngrade, which wipe the cache.
             */
            val DB_VERSION = 4
            val instance : SongMakeCacheDB by lazy(SongMakeCacheHelperSongMakeCacheDBCompanionInstanceClosure2)
        }
    }

    object CacheDAO{
        val db : SongMakeCacheDB by lazy {
            SongMakeCacheDB.instance
        }

        /**
         * Returns only the rows of the user currently in userPreferences, newest update_time
         * first. Each row map is copied into a HashMap to build its entry.
         */
        val list : List<SongMakeCacheDO>?
            get() {
                var songMakeCacheList : List<SongMakeCacheDO>? = null
                db.use {
                    songMakeCacheList = select(CacheTable.TABLE_NAME).whereSimple("${CacheTable.USER_ID} = ?", app.application.userPreferences.user).orderBy(CacheTable.UPDATE_TIME, SqlOrderDirection.DESC)
                            .parseList { SongMakeCacheDO(HashMap(it)) }
                }
                return songMakeCacheList
            }

        /**
         * Whether a row with this pk exists decides between update and insert. Both branches stamp
         * the current user and time, so a saved entry moves to the top of list. A null pk throws
         * NullPointerException at the !! operator.
         */
        fun put(cacheDO: SongMakeCacheDO) : SongMakeCacheDO{
            if (select(cacheDO.pk!!) != null){
                //update
                cacheDO.user_id = app.application.userPreferences.user
                cacheDO.update_time = System.currentTimeMillis()
                update(cacheDO)
            }else{
                //insert
                cacheDO.user_id =  app.application.userPreferences.user
                cacheDO.update_time = System.currentTimeMillis()
                insert(cacheDO)
            }
            return cacheDO
        }

        private fun insert(cacheDO: SongMakeCacheDO){
            db.use {
                // Each map entry becomes one column value, so a key that is not a column name
                // makes the insert fail.
                insert(CacheTable.TABLE_NAME, *cacheDO.map.toVarargArray())
            }
        }

        private fun update(cacheDO: SongMakeCacheDO){
            db.use(SongMakeCacheHelperCacheDAOUpdateClosure(cacheDO))
        }

        fun select(pk : Long) : SongMakeCacheDO?{
            // The closure runs inside db.use and hands its result out through this reference. The
            // result stays null unless the closure stores an entry.
            val result = AtomicReference<SongMakeCacheDO?>(null)
            db.use(SongMakeCacheHelperCacheDAOSelectClosure(result, pk))
            return result.get()
        }

        fun delete(pk : Long){
            db.use {
                // Anko fills the {pk} and {user_id} placeholders from the named pairs, so only the
                // current user's rows with this pk are deleted.
                delete(CacheTable.TABLE_NAME, "${CacheTable.PK} = {${CacheTable.PK}} and ${CacheTable.USER_ID} = {${CacheTable.USER_ID}}", CacheTable.PK to pk, CacheTable.USER_ID to app.application.userPreferences.user)
            }
        }

        fun deleteAll(){
            db.use {
                // Clears only the current user's rows and leaves other users' cache in place.
                delete(CacheTable.TABLE_NAME, "${CacheTable.USER_ID} = {${CacheTable.USER_ID}}", CacheTable.USER_ID to app.application.userPreferences.user)
            }
        }
    }
}
