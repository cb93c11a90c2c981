package com.selmerio.yanxi.view.activity

import com.selmerio.yanxi.AppHelper
import com.selmerio.yanxi.adapter.ImagePickAdapter
import com.selmerio.yanxi.util.DownloadTask
import io.reactivex.functions.Function

internal object ImagePickMapper : Function<ImagePickAdapter.ImageItem, DownloadTask> {
        override fun apply(item: ImagePickAdapter.ImageItem): DownloadTask {
            return item.let {
                // realUrl must be non-null or this throws; the suffix check ignores case, so
                // ".GIF" also picks the GIF upload key.
                val entity = if (it.realUrl!!.toLowerCase().endsWith(".gif")) {
                    DownloadTask(AppHelper.getCommunityPublishUploadKeyGIF(), it.realUrl!!)
                } else {
                    DownloadTask(AppHelper.getCommunityPublishUploadKey(), it.realUrl!!)
                }
                // Only SUCCESS items are marked done with realUrl as their url; any other state
                // leaves the task in its initial state.
                when (it.state) {
                    ImagePickAdapter.PickState.SUCCESS -> {
                        entity.url = it.realUrl!!
                        entity.setState(DownloadTask.State.SUCCESS)
                    }
                    else                             -> {

                    }
                }
                // The source item is kept as the tag so results can be matched back to it.
                entity.tag = it
                return@let entity
            }
        }
    }
