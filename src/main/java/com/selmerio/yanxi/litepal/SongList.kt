/*
 * LitePal maps each property of SongList to a column of its table, so renaming or retyping one
 * changes the stored schema.
 */
package com.selmerio.yanxi.litepal

import org.litepal.crud.DataSupport

/**
 * A song of the local play list, stored by LitePal.
 */
class SongList : DataSupport() {
    var id: Long = 0
    var pk: Long = 0
    var song_sheetId: Long = 0
    var level: Int = 0
    var songname: String? = null
    var singer: String? = null
    var cover_name: String? = null
    var cover_intro: String? = null
    var cover_cover: String? = null
    var play_url: String? = null
}
