package com.selmerio.yanxi.view.community.activity

import com.selmerio.yanxi.AppHelper
import com.selmerio.yanxi.adapter.ImagePickAdapter
import com.selmerio.yanxi.util.DownloadTask
import io.reactivex.functions.Function

/**
 * @package com.selmerio.yanxi.view.community.activity
 */
internal object UploadUrlTaskMapper : Function<ImagePickAdapter.ImageItem,DownloadTask> {
    override fun apply(t: ImagePickAdapter.ImageItem): DownloadTask =
      toUploadTask(t)

    /**
     * The key is chosen from realUrl, but the task is built from url, so realUrl must still be
     * non-null.
     */
    fun toUploadTask(item:ImagePickAdapter.ImageItem):DownloadTask= (if (item.realUrl!!.toLowerCase().contains(".gif")) DownloadTask(AppHelper.getCommunityPublishUploadKeyGIF(), item.url) else DownloadTask(AppHelper.getCommunityPublishUploadKey(), item.url)).apply {
        when (item.state) {
            ImagePickAdapter.PickState.SUCCESS -> {
                // An already-uploaded item keeps url and is marked SUCCESS, so it is not uploaded
                // again.
                url = item.url
                setState(DownloadTask.State.SUCCESS)
            }
            else -> {

            }
        }
        // Keeps the source item so results can be matched back to it.
        tag = item
    }
}
