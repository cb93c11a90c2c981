/*
 * RxJava mapper that turns a picked image into an upload object built from its url, not its
 * realUrl. Only images in SUCCESS state get their url and success state copied over, and the
 * source item is kept as the tag.
 */
package com.selmerio.yanxi.view.activity

import com.selmerio.yanxi.util.PutObject
import com.selmerio.yanxi.AppHelper
import com.selmerio.yanxi.adapter.ImagePickAdapter
import io.reactivex.functions.Function

internal object ImageUploadMapper : Function<ImagePickAdapter.ImageItem, PutObject> {
        override fun apply(item: ImagePickAdapter.ImageItem): PutObject {
            return item.let {
                // GIF detection reads realUrl while the object is built from url, so realUrl must
                // still be non-null.
                val entity = if (it.realUrl!!.toLowerCase().endsWith(".gif")) {
                    PutObject(AppHelper.getCommunityPublishUploadKeyGIF(), it.url)
                } else {
                    PutObject(AppHelper.getCommunityPublishUploadKey(), it.url)
                }
                // For any other state, the object keeps the url and state its constructor set.
                when (it.state) {
                    ImagePickAdapter.PickState.SUCCESS -> {
                        entity.url = it.url
                        entity.state = PutObject.State.SUCCESS
                    }
                    else                             -> {

                    }
                }
                // The tag links the upload object back to the picked item it came from.
                entity.tag = it
                return@let entity
            }
        }
    }
