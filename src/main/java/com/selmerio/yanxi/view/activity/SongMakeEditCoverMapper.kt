/*
 * Maps each cover image to a PutObject upload task, keyed by AppHelper.getSongPvUploadKey() and
 * using the image URL as its source.
 */
package com.selmerio.yanxi.view.activity

import com.selmerio.yanxi.util.PutObject
import com.selmerio.yanxi.AppHelper
import com.selmerio.yanxi.entity.net.SongEditVO
import io.reactivex.functions.Function

internal object SongMakeEditCoverMapper : Function<SongEditVO.Data.PvImg, PutObject> {
    override fun apply(t: SongEditVO.Data.PvImg): PutObject {
        return toUploadTask(t)
    }

    fun toUploadTask(img: SongEditVO.Data.PvImg): PutObject {
        val task = PutObject(AppHelper.getSongPvUploadKey(), img.url)
        // 已上传的封面直接标记为成功
        if (img.isUpload == SongEditVO.Data.PvImg.STATE_UPLOADED) {
            // Reuses the image's own URL as the task's result URL, because no new upload produces
            // one.
            task.url = img.url

            task.state = PutObject.State.SUCCESS
        }
        // The tag holds the source image, so consumers of the task can get back to it.
        task.tag = img
        return task
    }

}
