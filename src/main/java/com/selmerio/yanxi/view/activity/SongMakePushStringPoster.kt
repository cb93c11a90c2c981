/*
 * Function that wraps a string in a SongNameEvent and posts it on the default EventBus for its
 * subscribers.
 */
package com.selmerio.yanxi.view.activity

import com.selmerio.yanxi.entity.transfer.SongNameEvent
import org.simple.eventbus.EventBus

internal object SongMakePushStringPoster : (String) -> Unit {
    override fun invoke(p1: String) {
        postSongName(p1)
    }

    fun postSongName(it: String) {
        EventBus.getDefault().post(SongNameEvent(it))
    }
}
