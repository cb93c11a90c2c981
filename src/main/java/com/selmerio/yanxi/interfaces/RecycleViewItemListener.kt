/*
 * Callback contract for tap and long-press events on list items, identified by position.
 */
package com.selmerio.yanxi.interfaces

import android.view.View

interface RecycleViewItemListener {
    fun onItemClick(position: Int, view: View)
    fun onItemLongClick(position: Int): Boolean
}
