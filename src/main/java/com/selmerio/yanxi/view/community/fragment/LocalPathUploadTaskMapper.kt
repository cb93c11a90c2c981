/*
 * Maps a picked image to a PutObject upload task for an RxJava map step. The task's source is the
 * item's local path, and the GIF key generator is used when that path names a GIF.
 */
package com.selmerio.yanxi.view.community.fragment

import com.selmerio.yanxi.util.PutObject
import com.selmerio.yanxi.AppHelper
import com.selmerio.yanxi.adapter.ImagePickAdapter

import io.reactivex.functions.Function

object LocalPathUploadTaskMapper : Function<ImagePickAdapter.ImageItem, PutObject> {

    override fun apply(item: ImagePickAdapter.ImageItem): PutObject = toUploadTask(item)

    private fun toUploadTask(item: ImagePickAdapter.ImageItem): PutObject {
        // Lowercased, so "IMG.GIF" matches too, and any ".gif" substring counts, such as
        // "a.gif.png"; a null realUrl throws here.
        val type = item.realUrl!!.toLowerCase()
        val task = when {
            type.contains(".gif") -> {
                val filename = AppHelper.getCommunityPublishUploadKeyGIF()
                PutObject(filename, item.realUrl!!)
            }
            else -> {
                val filename = AppHelper.getCommunityPublishUploadKey()
                PutObject(filename, item.realUrl!!)
            }
        }
        // Items already in SUCCESS get their path as url and a SUCCESS state; others stay as
        // built.
        when (item.state) {
            ImagePickAdapter.PickState.SUCCESS -> {
                task.url = item.realUrl!!
                task.state = PutObject.State.SUCCESS
            }
            else -> {
            }
        }
        task.tag = item
        return task
    }
}
