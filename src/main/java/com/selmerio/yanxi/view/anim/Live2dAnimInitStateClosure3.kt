/*
 * Provides a LinearLayoutManager whose smooth scrolls are built with the context held by the given
 * Live2dAnim, not the constructor's context, and run twenty times slower than the default
 * scroller.
 */
package com.selmerio.yanxi.view.anim

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.LinearSmoothScroller
import android.support.v7.widget.RecyclerView

class Live2dAnimInitStateClosure3 internal constructor(private val anim: Live2dAnim,
                              context: Context?,
                              orientation:Int,
                              reverseLayout:Boolean):LinearLayoutManager(context,orientation,reverseLayout){
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val smoothScroller = object : LinearSmoothScroller(anim.mContext) {
            override fun calculateTimeForScrolling(dx: Int): Int {
                // Scales the base duration for every distance, so a scroll the default scroller
                // times at 10 ms takes 200 ms here.
                return super.calculateTimeForScrolling(dx) * 20
            }
        }
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }
}
