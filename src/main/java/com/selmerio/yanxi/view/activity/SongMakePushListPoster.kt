/*
 * Function that wraps a list of strings in a SongListEvent and posts it on the default EventBus to
 * that event's subscribers.
 */
package com.selmerio.yanxi.view.activity

import com.selmerio.yanxi.entity.transfer.SongListEvent
import org.simple.eventbus.EventBus

internal object SongMakePushListPoster : (ArrayList<String>) -> Unit {
    override fun invoke(p1: ArrayList<String>) {
        postSelectedSongs(p1)
    }

    fun postSelectedSongs(it: ArrayList<String>) {
        EventBus.getDefault().post(SongListEvent(it))
    }
}
