/*
 * Spaces out grid cells: every cell gets space below and on its left, the last cell of each
 * count-wide row also gets it on the right, and the first row gets double space on top.
 */
package com.selmerio.yanxi.adapter

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

class GridSpacesItemDecoration(private val space: Int, private val count: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State?) {
        val number = parent.getChildLayoutPosition(view) + 1
        outRect.bottom = space
        if (number % count == 0) {
            outRect.right = space
            outRect.left = space
        } else {
            outRect.left = space
        }
        if (number <= count) {
            outRect.top = space * 2
        }
    }
}
