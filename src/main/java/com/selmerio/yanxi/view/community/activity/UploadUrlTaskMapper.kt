/*
 * Builds a PutObject upload task from a picked image's url field, with the key chosen by file type
 * and the item kept as tag.
 */
package com.selmerio.yanxi.view.community.activity

import com.selmerio.yanxi.util.PutObject
import com.selmerio.yanxi.AppHelper
import com.selmerio.yanxi.adapter.ImagePickAdapter
import io.reactivex.functions.Function

/**
 * @package com.selmerio.yanxi.view.community.activity
 */
internal object UploadUrlTaskMapper : Function<ImagePickAdapter.ImageItem,PutObject> {
    override fun apply(t: ImagePickAdapter.ImageItem): PutObject =
      toUploadTask(t)

    /**
     * The GIF key is chosen by a case-insensitive ".gif" check on realUrl, which must be non-null,
     * while the path and any success url come from item.url.
     */
    fun toUploadTask(item:ImagePickAdapter.ImageItem):PutObject= (if (item.realUrl!!.toLowerCase().contains(".gif")) PutObject(AppHelper.getCommunityPublishUploadKeyGIF(), item.url) else PutObject(AppHelper.getCommunityPublishUploadKey(), item.url)).apply {
        when (item.state) {
            ImagePickAdapter.PickState.SUCCESS -> {
                url = item.url
                state = PutObject.State.SUCCESS
            }
            else -> {

            }
        }
        tag = item
    }
}
