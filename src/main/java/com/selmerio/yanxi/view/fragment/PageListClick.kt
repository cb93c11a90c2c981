/*
 * A single shared, stateless click listener that posts a pageList PageEvent on the default
 * EventBus, whatever view was clicked.
 */
package com.selmerio.yanxi.view.fragment

import android.view.View
import com.selmerio.yanxi.entity.transfer.PageEvent
import org.simple.eventbus.EventBus

internal object PageListClick:View.OnClickListener{
    override fun onClick(v: View?) {
        EventBus.getDefault().post(PageEvent(PageEvent.PageEventType.pageList))
    }
}
