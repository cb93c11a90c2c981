package com.selmerio.yanxi.view.activity

import com.selmerio.yanxi.AppHelper
import com.selmerio.yanxi.entity.net.SongEditVO
import com.selmerio.yanxi.util.DownloadTask
import io.reactivex.functions.Function

internal object SongMakeEditCoverMapper : Function<SongEditVO.Data.PvImg, DownloadTask> {
    override fun apply(t: SongEditVO.Data.PvImg): DownloadTask {
        return toUploadTask(t)
    }

    /**
     * Builds an upload task per image; the image is kept as the tag to map results back.
     */
    fun toUploadTask(img: SongEditVO.Data.PvImg): DownloadTask {
        val task = DownloadTask(AppHelper.getSongPvUploadKey(), img.url)
        // 已上传的封面直接标记为成功
        if (img.isUpload == SongEditVO.Data.PvImg.STATE_UPLOADED) {
            task.url = img.url

            task.setState(DownloadTask.State.SUCCESS)
        }
        task.tag = img
        return task
    }

}
