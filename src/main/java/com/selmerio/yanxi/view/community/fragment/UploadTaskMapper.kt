/*
 * Maps a picked image to a PutObject upload task. It reads realUrl only to choose the GIF or
 * regular key, and uses item.url as the task's source and, for SUCCESS items, as its url.
 */
package com.selmerio.yanxi.view.community.fragment

import com.selmerio.yanxi.util.PutObject
import com.selmerio.yanxi.AppHelper
import com.selmerio.yanxi.adapter.ImagePickAdapter

import io.reactivex.functions.Function

object UploadTaskMapper : Function<ImagePickAdapter.ImageItem, PutObject> {

    override fun apply(item: ImagePickAdapter.ImageItem): PutObject = toUploadTask(item)
    /**
     * 判断路径类型...
     */
    private fun toUploadTask(item: ImagePickAdapter.ImageItem): PutObject {
        // A null realUrl throws here although it is not the uploaded path; lowercasing lets
        // "X.GIF" match.
        val type = item.realUrl!!.toLowerCase()
        val filename: String
        val task = when {
            type.contains(".gif") -> {
                filename = AppHelper.getCommunityPublishUploadKeyGIF()
                PutObject(filename, item.url)
            }
            else -> {
                filename = AppHelper.getCommunityPublishUploadKey()
                PutObject(filename, item.url)
            }
        }
        // Only SUCCESS items are preset; any other state leaves the task as constructed.
        when (item.state) {
            ImagePickAdapter.PickState.SUCCESS -> {
                task.url = item.url
                task.state = PutObject.State.SUCCESS
            }
            else -> {
            }
        }
        // The tag links the task back to the item it came from.
        task.tag = item
        return task
    }

}
