/*
 * Handles a child-view click in a downloaded-music list. It removes the item's stored record by
 * path, deletes the matching file if it exists, and then removes the row from the adapter.
 */
package com.selmerio.yanxi.view.download.activity

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.selmerio.yanxi.AppHelper
import com.selmerio.yanxi.litepal.DownloadMusicStore
import com.selmerio.yanxi.view.download.bean.DownloadMusic
import java.io.File

/**
 * Removes a downloaded song from the store, deletes its file and drops it from the list.
 */
class DeleteMusicClickListener internal constructor() : OnItemChildClickListener() {
    override fun onSimpleItemChildClick(
            adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val downloadMusic = adapter.getItem(position) as DownloadMusic
        DownloadMusicStore.deleteByPath(downloadMusic.path)
        // The file path is the download directory plus filename, singerName, uname and songId
        // joined by underscores. When no such file exists, only the delete is skipped; the record
        // and the row are still removed.
        val file = File(AppHelper.MUSIC_DOWNLOAD_DIR + "/" +
                downloadMusic.filename + "_" + downloadMusic.singerName + "_"+
                downloadMusic.uname + "_" + downloadMusic.songId)

        if (file.exists()) {
            file.delete()
        }
        adapter.remove(position)
    }
}
