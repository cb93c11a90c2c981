// Stand-in for Anko sqlite's row parsers: RowParser/MapRowParser and Cursor.parseList/parseOpt (the cursor is closed after parsing).
@file:JvmName("SqlParsersKt")
package org.jetbrains.anko.db

import android.database.Cursor
import android.database.sqlite.SQLiteException

interface RowParser<out T> {
    fun parseRow(columns: Array<Any?>): T
}

interface MapRowParser<out T> {
    fun parseRow(columns: Map<String, Any?>): T
}

private fun Cursor.value(i: Int): Any? = when (getType(i)) {
    Cursor.FIELD_TYPE_NULL -> null
    Cursor.FIELD_TYPE_INTEGER -> getLong(i)
    Cursor.FIELD_TYPE_FLOAT -> getDouble(i)
    Cursor.FIELD_TYPE_STRING -> getString(i)
    else -> getBlob(i)
}

private fun Cursor.arrayRow(): Array<Any?> = Array(columnCount) { value(it) }
private fun Cursor.mapRow(): Map<String, Any?> = (0 until columnCount).associate { getColumnName(it) to value(it) }

private fun <T> Cursor.rows(row: Cursor.() -> T): List<T> = use {
    val list = ArrayList<T>(count)
    // Rows are read from the cursor's current position, so a cursor already moved loses its
    // earlier rows; Anko moves to the first row before reading.
    while (moveToNext()) list.add(row())
    list
}

private fun <T> Cursor.opt(row: Cursor.() -> T): T? = use {
    if (count > 1) throw SQLiteException("parseOpt accepts only cursors with getCount() <= 1")
    if (moveToFirst()) row() else null
}

fun <T : Any> Cursor.parseList(parser: RowParser<T>): List<T> = rows { parser.parseRow(arrayRow()) }
fun <T : Any> Cursor.parseList(parser: MapRowParser<T>): List<T> = rows { parser.parseRow(mapRow()) }
fun <T : Any> Cursor.parseOpt(parser: RowParser<T>): T? = opt { parser.parseRow(arrayRow()) }
fun <T : Any> Cursor.parseOpt(parser: MapRowParser<T>): T? = opt { parser.parseRow(mapRow()) }
