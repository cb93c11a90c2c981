// Stand-in for Anko support-v4 listeners: SwipeRefreshLayout.onRefresh and the ViewPager.onPageChangeListener DSL.
@file:JvmName("SupportV4ListenersKt")
package org.jetbrains.anko.support.v4

import android.support.v4.view.ViewPager
import android.support.v4.widget.SwipeRefreshLayout

fun SwipeRefreshLayout.onRefresh(l: () -> Unit) = setOnRefreshListener { l() }

fun ViewPager.onPageChangeListener(init: __ViewPager_OnPageChangeListener.() -> Unit) =
    addOnPageChangeListener(__ViewPager_OnPageChangeListener().apply(init))

class __ViewPager_OnPageChangeListener : ViewPager.OnPageChangeListener {
    private var selected: ((Int) -> Unit)? = null
    fun onPageSelected(listener: (Int) -> Unit) { selected = listener }
    override fun onPageSelected(position: Int) { selected?.invoke(position) }
    // Only onPageSelected takes a handler; Anko's builder also accepts scroll and scroll-state
    // handlers.
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageScrollStateChanged(state: Int) {}
}
