/*
 * Reads a user's DraftSong rows through LitePal by uid, which is passed as text for the
 * placeholder, and deletes drafts by their sid_lasttime column.
 */
package com.selmerio.yanxi.litepal

import com.selmerio.yanxi.entity.net.DraftSong
import org.litepal.crud.DataSupport

object DraftRepository {
    fun getDraftsByUid(uid: Int): List<DraftSong> = DataSupport.where("uid = ?", uid.toString()).find(DraftSong::class.java)

    fun deleteBySidLastTime(sidLastTime: String) = DataSupport.deleteAll(DraftSong::class.java, "sid_lasttime = ?", sidLastTime)
}
