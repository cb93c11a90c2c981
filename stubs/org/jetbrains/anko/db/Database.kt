// Stand-in for Anko sqlite's database helpers: ManagedSQLiteOpenHelper.use, createTable/dropTable, insert, select/update/delete builders; values are bound as parameters.
@file:JvmName("DatabaseKt")
package org.jetbrains.anko.db

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

abstract class ManagedSQLiteOpenHelper(ctx: Context, name: String?, factory: SQLiteDatabase.CursorFactory? = null, version: Int = 1) :
    SQLiteOpenHelper(ctx, name, factory, version) {
    private var counter = 0
    private var db: SQLiteDatabase? = null

    // Opens the database for the outermost call and closes it when that call ends.
    @Synchronized
    fun <T> use(f: SQLiteDatabase.() -> T): T {
        if (counter++ == 0) db = writableDatabase
        try {
            return db!!.f()
        } finally {
            if (--counter == 0) db!!.close()
        }
    }
}

enum class SqlOrderDirection { ASC, DESC }

private fun String.quoted() = "`" + replace("`", "``") + "`"

fun SQLiteDatabase.createTable(tableName: String, ifNotExists: Boolean = false, vararg columns: Pair<String, SqlType>) =
    execSQL(columns.joinToString(", ", "CREATE TABLE ${if (ifNotExists) "IF NOT EXISTS " else ""}${tableName.quoted()}(", ")") { "${it.first} ${it.second}" })

fun SQLiteDatabase.dropTable(tableName: String, ifExists: Boolean = false) =
    execSQL("DROP TABLE ${if (ifExists) "IF EXISTS " else ""}${tableName.quoted()}")

private fun Array<out Pair<String, Any?>>.toContentValues() = ContentValues().also { cv ->
    for ((k, v) in this) when (v) {
        null -> cv.putNull(k)
        is Boolean -> cv.put(k, if (v) 1 else 0)
        is Byte -> cv.put(k, v)
        is ByteArray -> cv.put(k, v)
        is Double -> cv.put(k, v)
        is Float -> cv.put(k, v)
        is Int -> cv.put(k, v)
        is Long -> cv.put(k, v)
        is Short -> cv.put(k, v)
        is String -> cv.put(k, v)
        else -> throw IllegalArgumentException("Non-supported value type: ${v.javaClass.name}")
    }
}

// Turns "{name}" placeholders into "?" and returns the clause with its arguments in order.
private fun namedArgs(select: String, args: Array<out Pair<String, Any>>): Pair<String, Array<String>> {
    val map = args.toMap()
    val values = ArrayList<String>()
    // Each value, number or not, is bound as a string argument, so "id = {id}" with "id" to 5
    // gives "id = ?" and ["5"]; Anko instead writes values into the SQL text, numbers bare and
    // strings quoted, giving "id = 5".
    val clause = Regex("\\{(\\w+)\\}").replace(select) {
        val v = map[it.groupValues[1]] ?: throw IllegalStateException("Can't find a value for named argument ${it.groupValues[1]}")
        values.add(if (v is Boolean) (if (v) "1" else "0") else v.toString())
        "?"
    }
    return clause to values.toTypedArray()
}

fun SQLiteDatabase.insert(tableName: String, vararg values: Pair<String, Any?>): Long =
    insert(tableName, null, values.toContentValues())

fun SQLiteDatabase.select(tableName: String): SelectQueryBuilder = SelectQueryBuilder(this, tableName)

fun SQLiteDatabase.update(tableName: String, vararg values: Pair<String, Any?>): UpdateQueryBuilder = UpdateQueryBuilder(this, tableName, values)

fun SQLiteDatabase.delete(tableName: String, whereClause: String = "", vararg args: Pair<String, Any>): Int {
    val (clause, values) = namedArgs(whereClause, args)
    return delete(tableName, clause.ifEmpty { null }, values)
}

class SelectQueryBuilder(private val db: SQLiteDatabase, private val tableName: String) {
    private var where: String? = null
    private var args: Array<String>? = null
    private val orders = ArrayList<String>()

    fun whereSimple(select: String, vararg args: String) = apply { where = select; this.args = arrayOf(*args) }
    fun whereArgs(select: String, vararg args: Pair<String, Any>) = apply { namedArgs(select, args).let { where = it.first; this.args = it.second } }
    fun orderBy(value: String, direction: SqlOrderDirection = SqlOrderDirection.ASC) = apply { orders.add("$value $direction") }

    fun doExec(): Cursor = db.query(tableName, null, where, args, null, null, if (orders.isEmpty()) null else orders.joinToString())
    fun <T> exec(f: Cursor.() -> T): T = doExec().use { it.f() }
    fun <T : Any> parseList(parser: RowParser<T>): List<T> = doExec().parseList(parser)
    fun <T : Any> parseList(parser: MapRowParser<T>): List<T> = doExec().parseList(parser)
    fun <T : Any> parseOpt(parser: RowParser<T>): T? = doExec().parseOpt(parser)
    fun <T : Any> parseOpt(parser: MapRowParser<T>): T? = doExec().parseOpt(parser)
}

class UpdateQueryBuilder(private val db: SQLiteDatabase, private val tableName: String, private val values: Array<out Pair<String, Any?>>) {
    private var where: String? = null
    private var args: Array<String>? = null

    fun whereArgs(select: String, vararg args: Pair<String, Any>) = apply { namedArgs(select, args).let { where = it.first; this.args = it.second } }
    fun exec(): Int = db.update(tableName, values.toContentValues(), where, args)
}
