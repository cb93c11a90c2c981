/*
 * Turns vertical scroll steps into upload-button events. A downward step larger than threshold
 * posts a hide event, an upward step larger than threshold posts a show event, and smaller steps
 * post nothing.
 */
package com.selmerio.yanxi.view.fragment

import android.support.v7.widget.RecyclerView
import com.selmerio.yanxi.entity.transfer.UploadButtonEvent
import org.simple.eventbus.EventBus

class ScrollVisibilityListener(private val threshold: Int) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        when {
            dy > threshold -> EventBus.getDefault().post(UploadButtonEvent(UploadButtonEvent.UploadEventType.uploadHide))
            dy < -threshold -> EventBus.getDefault().post(UploadButtonEvent(UploadButtonEvent.UploadEventType.uploadShow))
        }
    }
}
