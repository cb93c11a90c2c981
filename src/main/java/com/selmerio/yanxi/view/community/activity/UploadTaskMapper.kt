/*
 * Turns a picked image into a PutObject upload task whose key depends on file type, tagging the
 * task with its source item.
 */
package com.selmerio.yanxi.view.community.activity

import com.selmerio.yanxi.util.PutObject
import com.selmerio.yanxi.AppHelper
import com.selmerio.yanxi.adapter.ImagePickAdapter
import io.reactivex.functions.Function

/**
 * @package com.selmerio.yanxi.view.community.activity
 */
internal object UploadTaskMapper : Function<ImagePickAdapter.ImageItem, PutObject> {
    override fun apply(t: ImagePickAdapter.ImageItem): PutObject =
      toUploadTask(t)

    /**
     * The key comes from a case-insensitive ".gif" substring check on realUrl, so "x/A.GIF" gets
     * the GIF key; a null realUrl throws.
     */
    fun toUploadTask(item: ImagePickAdapter.ImageItem): PutObject =
        (if (item.realUrl!!.toLowerCase().contains(".gif")) PutObject(AppHelper.getCommunityPublishUploadKeyGIF(), item.realUrl!!) else PutObject(AppHelper.getCommunityPublishUploadKey(), item.realUrl!!)).apply {
            when (item.state) {
                // A SUCCESS item yields a task preset to SUCCESS with its url; other states keep
                // the PutObject defaults.
                ImagePickAdapter.PickState.SUCCESS -> {
                    url = item.realUrl!!
                    state = PutObject.State.SUCCESS
                }
                else -> {

                }
            }
            tag = item
        }
}
