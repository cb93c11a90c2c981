/*
 * Saves DownloadMusic rows through LitePal and deletes every row whose path column equals the
 * given path.
 */
package com.selmerio.yanxi.litepal

import com.selmerio.yanxi.view.download.bean.DownloadMusic
import org.litepal.crud.DataSupport

object DownloadMusicStore {
    fun save(music: DownloadMusic) = music.save()

    fun deleteByPath(path: String?) = DataSupport.deleteAll(DownloadMusic::class.java, "path = ?", path)
}
