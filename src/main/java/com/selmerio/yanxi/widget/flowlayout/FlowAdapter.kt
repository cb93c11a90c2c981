/*
 * Wraps an optional item list, handing out a count and one View per position; a null list counts
 * as zero items.
 */
package com.selmerio.yanxi.widget.flowlayout

import android.view.View

abstract class FlowAdapter<out T>(private var list: List<T>?) {
	
	constructor(array: Array<out T>) : this(array.toMutableList())
	
	val count: Int
		get() = list?.size ?: 0
	
	abstract fun getView(position: Int): View
	
	fun getItem(position: Int): T {
		return list!!.get(position)
	}
}
