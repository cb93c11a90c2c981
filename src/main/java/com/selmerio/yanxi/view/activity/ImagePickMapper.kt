/*
 * RxJava mapper that turns a picked image into an upload object built from its realUrl, with the
 * upload key chosen by file type. Images already in SUCCESS state also get their URL and success
 * state copied over. The source item is kept as the tag.
 */
package com.selmerio.yanxi.view.activity

import com.selmerio.yanxi.util.PutObject
import com.selmerio.yanxi.AppHelper
import com.selmerio.yanxi.adapter.ImagePickAdapter
import io.reactivex.functions.Function

internal object ImagePickMapper : Function<ImagePickAdapter.ImageItem, PutObject> {
        override fun apply(item: ImagePickAdapter.ImageItem): PutObject {
            return item.let {
                // The suffix check ignores case, so "A.GIF" also gets the GIF key; realUrl must be
                // non-null or the !! throws.
                val entity = if (it.realUrl!!.toLowerCase().endsWith(".gif")) {
                    PutObject(AppHelper.getCommunityPublishUploadKeyGIF(), it.realUrl!!)
                } else {
                    PutObject(AppHelper.getCommunityPublishUploadKey(), it.realUrl!!)
                }
                // For any other state, the object keeps the url and state its constructor set.
                when (it.state) {
                    ImagePickAdapter.PickState.SUCCESS -> {
                        entity.url = it.realUrl!!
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
