/*
 * Lets Anko select queries take a plain lambda over a column-name map by wrapping it as a
 * MapRowParser. toVarargArray turns a map into an array of key-value pairs for spreading into
 * vararg parameters.
 */
package com.selmerio.extensions

import org.jetbrains.anko.db.MapRowParser
import org.jetbrains.anko.db.SelectQueryBuilder

fun <T : Any> SelectQueryBuilder.parseList(parser: (Map<String, Any?>) -> T): List<T> =
        parseList(object : MapRowParser<T> { override fun parseRow(columns: Map<String, Any?>) = parser(columns) })

fun <T : Any> SelectQueryBuilder.parseOpt(parser: (Map<String, Any?>) -> T): T? =
        parseOpt(object : MapRowParser<T> { override fun parseRow(columns: Map<String, Any?>) = parser(columns) })

fun <K, V> Map<K, V>.toVarargArray(): Array<Pair<K, V>> = map { it.key to it.value }.toTypedArray()
