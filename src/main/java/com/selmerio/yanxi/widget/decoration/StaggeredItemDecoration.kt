/*
 * Sets the spacing around StaggeredGridLayoutManager items but draws nothing, since drawDivider is
 * empty and all the work happens in computeOffsets.
 */
package com.selmerio.yanxi.widget.decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View

class StaggeredItemDecoration(dividerId:Int,horizontalSpace:Int,verticalSpace:Int)
    :AbstractDivider(dividerId,horizontalSpace,verticalSpace) {

    override fun drawDivider(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
    }

    override fun computeOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val manager=parent.layoutManager as StaggeredGridLayoutManager
        val layoutparams=view.layoutParams as StaggeredGridLayoutManager.LayoutParams
        val postion=parent.getChildAdapterPosition(view)
        val spanCount=manager.spanCount
        // A full-span item counts as the whole spanCount, and any other item counts as one span.
        val span=if (layoutparams.isFullSpan) manager.spanCount else 1
        if (manager.orientation==StaggeredGridLayoutManager.VERTICAL){
            // First-row items get a top inset: with 2 spans, position 1 gives 1+1-1 = 1 < 2. Items
            // ending at the last span get a right inset, and every item gets bottom and left
            // insets.
            if (postion+span-1<spanCount){
                outRect.top=verticalSpace
            }
            if (layoutparams.spanIndex+span==manager.spanCount){
                outRect.right= horizontalSpace
            }
            outRect.bottom = verticalSpace
            outRect.left = horizontalSpace
        }else{
            // Horizontal lists apply the same rules to the left, bottom, right and top sides.
            if (postion+span-1<spanCount){
                outRect.left=horizontalSpace
            }
            if (layoutparams.spanIndex+span==manager.spanCount){
                outRect.bottom= verticalSpace
            }
            outRect.right = horizontalSpace
            outRect.top = verticalSpace
        }

    }
}
