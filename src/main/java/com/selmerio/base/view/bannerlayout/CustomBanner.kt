/*
 * Extends ViewPager with its own PagerAdapter, built in setPages. Each page view is created and
 * bound on demand from the stored list and gets a click handler that reports its position and
 * item. The view is removed when the pager drops it. Auto-advance is a self-reposting Runnable on
 * the view's message queue that wraps from the last page to the first. It is cancelled when the
 * view leaves the window.
 */
package com.selmerio.base.view.bannerlayout

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/** Pages through data items, each drawn by a PageCreator, advancing on its own once startTurning is called. */
@Suppress("UNCHECKED_CAST")
class CustomBanner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    interface PageCreator<T> {
        fun createView(context: Context, position: Int): View
        fun bindView(context: Context, view: View, position: Int, data: T)
    }

    interface OnItemClickListener<T> {
        fun onItemClick(position: Int, t: T)
    }

    /**
     * Holds items of any type: setPages and setOnItemClickListener cast their generic arguments to
     * Any? to store them here.
     */
    private var items: List<Any?> = emptyList()
    private var creator: PageCreator<Any?>? = null
    private var listener: OnItemClickListener<Any?>? = null
    private var interval = 0L
    private val turn = object : Runnable {
        override fun run() {
            // The pager only advances when there are two or more pages, and the modulo sends the
            // last page back to the first, so page 4 of 5 goes to 0. The Runnable reposts itself
            // either way, so the loop keeps running.
            if (items.size > 1) currentItem = (currentItem + 1) % items.size
            postDelayed(this, interval)
        }
    }

    fun <T> setPages(creator: PageCreator<T>, data: List<T>): CustomBanner {
        this.creator = creator as PageCreator<Any?>
        items = data
        adapter = object : PagerAdapter() {
            override fun getCount() = items.size
            // Each page is its own key object, so the returned view is what gets matched and later
            // removed.
            override fun isViewFromObject(view: View, obj: Any) = view === obj
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val item = items[position]
                val view = this@CustomBanner.creator!!.createView(context, position)
                this@CustomBanner.creator!!.bindView(context, view, position, item)
                // The click reports the item captured when the page was created.
                view.setOnClickListener { listener?.onItemClick(position, item) }
                container.addView(view)
                return view
            }
            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
        }
        return this
    }

    fun startTurning(interval: Long): CustomBanner {
        this.interval = interval
        // Removing the pending Runnable first means a second call replaces the old schedule
        // instead of adding a second loop.
        removeCallbacks(turn)
        postDelayed(turn, interval)
        return this
    }

    fun <T> setOnItemClickListener(listener: OnItemClickListener<T>) {
        this.listener = listener as OnItemClickListener<Any?>
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(turn)
        super.onDetachedFromWindow()
    }
}
