/*
 * Posts uploadHide when a RecyclerView scrolls down by more than touchSlop pixels in one callback,
 * and uploadShow when it scrolls up by more than that.
 */
package com.selmerio.yanxi.view.fragment

import android.support.v7.widget.RecyclerView
import com.selmerio.yanxi.entity.transfer.PageEvent
import org.simple.eventbus.EventBus

class UploadScrollListener(private val touchSlop:Int):RecyclerView.OnScrollListener(){

    override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Moves within ±touchSlop post nothing. For example, dy=5 with a slop of 8 is ignored.
        if(dy>touchSlop)
            EventBus.getDefault().post(PageEvent(PageEvent.PageEventType.uploadHide))
        else if(dy<-touchSlop)
            EventBus.getDefault().post(PageEvent(PageEvent.PageEventType.uploadShow))
    }


}
