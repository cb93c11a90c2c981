package com.selmerio.yanxi.view.activity

import com.selmerio.yanxi.AppHelper
import com.selmerio.yanxi.adapter.ImagePickAdapter
import com.selmerio.yanxi.util.DownloadTask
import io.reactivex.functions.Function

internal object ImageUploadMapper : Function<ImagePickAdapter.ImageItem, DownloadTask> {
        override fun apply(item: ImagePickAdapter.ImageItem): DownloadTask {
            return item.let {
                // Picks the key from realUrl, which must be non-null, but the task itself is built
                // from url.
                val entity = if (it.realUrl!!.toLowerCase().endsWith(".gif")) {
                    DownloadTask(AppHelper.getCommunityPublishUploadKeyGIF(), it.url)
                } else {
                    DownloadTask(AppHelper.getCommunityPublishUploadKey(), it.url)
                }
                // Only SUCCESS items are marked done with url; other states keep the task's
                // initial state.
                when (it.state) {
                    ImagePickAdapter.PickState.SUCCESS -> {
                        entity.url = it.url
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
