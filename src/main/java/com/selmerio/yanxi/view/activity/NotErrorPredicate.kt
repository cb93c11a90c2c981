/*
 * RxJava filter that passes only push items whose state is not the PvImg error state; test casts
 * its input, so any non-PushItem value throws ClassCastException.
 */
package com.selmerio.yanxi.view.activity

import com.selmerio.yanxi.adapter.RecordPushAdapter
import com.selmerio.yanxi.entity.net.SongEditVO

import io.reactivex.functions.Predicate

object NotErrorPredicate : Predicate<Any> {

    override fun test(item: Any): Boolean {
        // item:PushItem
        return isNotError(item as RecordPushAdapter.PushItem)
    }

    fun isNotError(item: RecordPushAdapter.PushItem): Boolean {
        return item.state != SongEditVO.Data.PvImg.STATE_ERROR
    }
}
