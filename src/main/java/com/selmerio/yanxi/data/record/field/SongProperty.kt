/*
 * Names record fields; key() lowercases the constant name, so ARC_PATH is stored under "arc_path".
 */
package com.selmerio.yanxi.data.record.field

/**
 * Fields of a cached record; key() is the name the record's map stores the field under.
 */
enum class SongProperty {
    ARC_PATH;

    fun key(): String = name.toLowerCase()
}
