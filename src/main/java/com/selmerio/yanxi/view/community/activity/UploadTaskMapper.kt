package com.selmerio.yanxi.view.community.activity

import com.selmerio.yanxi.AppHelper
import com.selmerio.yanxi.adapter.ImagePickAdapter
import com.selmerio.yanxi.util.DownloadTask
import io.reactivex.functions.Function

/**
 * @package com.selmerio.yanxi.view.community.activity
 */
internal object UploadTaskMapper : Function<ImagePickAdapter.ImageItem, DownloadTask> {
    override fun apply(t: ImagePickAdapter.ImageItem): DownloadTask =
      toUploadTask(t)

    /**
     * A realUrl containing ".gif" in any case gets the GIF upload key, e.g. "a.GIF". A null
     * realUrl throws.
     */
    fun toUploadTask(item: ImagePickAdapter.ImageItem): DownloadTask =
        (if (item.realUrl!!.toLowerCase().contains(".gif")) DownloadTask(AppHelper.getCommunityPublishUploadKeyGIF(), item.realUrl!!) else DownloadTask(AppHelper.getCommunityPublishUploadKey(), item.realUrl!!)).apply {
            when (item.state) {
                ImagePickAdapter.PickState.SUCCESS -> {
                    // Items that already uploaded are marked SUCCESS with their realUrl, so they
                    // are not sent again.
                    url = item.realUrl!!
                    setState(DownloadTask.State.SUCCESS)
                }
                else -> {

                }
            }
            // Keeps the source item so results can be matched back to it.
            tag = item
        }
}
