/*
 * RxJava mapper that turns each push item into an upload object, keyed under the songpv/android
 * upload key and holding the item's current image. The source item is kept as the tag, so later
 * steps can find the item each upload belongs to.
 */
package com.selmerio.yanxi.view.activity

import com.selmerio.yanxi.util.PutObject
import com.selmerio.yanxi.AppHelper
import com.selmerio.yanxi.adapter.RecordPushAdapter
import com.selmerio.yanxi.entity.net.SongEditVO

import io.reactivex.functions.Function

object PvItemMapper : Function<Any, Any> {

    override fun apply(it: Any): Any {
        val item = it as RecordPushAdapter.PushItem
        return buildPvItem(item)
    }

    fun buildPvItem(item: RecordPushAdapter.PushItem): PutObject {
        val temp = PutObject(AppHelper.uploadKey("songpv/android"), item.curImage)
        // Items already in the uploaded state are marked SUCCESS up front, with their current
        // image as the URL.
        if (item.state == SongEditVO.Data.PvImg.STATE_UPLOADED) {
            temp.let {
                it.url = item.curImage
                it.state = PutObject.State.SUCCESS
            }
        }
        temp.tag = item
        return temp
    }
}
