/*
 * Draws a divider drawable between the cells of a GridLayoutManager grid and sets the spacing
 * around each cell. drawDivider and computeOffsets only forward to onDraw and getItemOffsets, so
 * either entry point gives the same result. Both paths branch on orientation 1, the vertical
 * value, and use span size and span index to pick out first-row cells and last-column cells.
 * Drawing reads the decoration insets the layout manager recorded for each child, so where the
 * bars land depends on the offsets that getItemOffsets returned.
 */
package com.selmerio.yanxi.widget.decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

class GridItemDecoration(dividerId:Int,horizontalSpace:Int,verticalSpace:Int)
    :AbstractDivider(
        dividerId,horizontalSpace,verticalSpace) {

    override fun drawDivider(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        onDraw(c, parent, state)
    }

    override fun computeOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        getItemOffsets(outRect, view, parent, state)
    }

    /**
     * 画gridLayout分割线
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Any layout manager other than GridLayoutManager makes this cast throw.
        val manager = parent.layoutManager as GridLayoutManager
        val lookup = manager.spanSizeLookup
        val childCount = manager.childCount
        if (childCount == 0) {
            return
        }
        val spanCount = manager.spanCount
        val childCount1 = parent.childCount

        if (manager.orientation == 1) {
            for (i in 0 until childCount1) {
                val child = parent.getChildAt(i)
                val params = child.getLayoutParams() as RecyclerView.LayoutParams
                val adapterPosition = parent.getChildAdapterPosition(child)
                val spanSize = lookup.getSpanSize(adapterPosition)
                val spanIndex = lookup.getSpanIndex(adapterPosition, manager.spanCount)

                // Centres the bar inside the inset: a left inset of 20 with a horizontalSpace of
                // 10 gives (20+1-10)/2 = 5, and when the inset equals the space the result is 0.
                val offsetHorizontal = (manager.getLeftDecorationWidth(child) + 1 - horizontalSpace) / 2
                val offsetVertical = (manager.getBottomDecorationHeight(child) + 1 - verticalSpace) / 2
                //画水平分割线,只画非底部的分割线
                if (adapterPosition + spanSize > manager.spanCount && spanIndex == 0) {

                    // Reached for the first cell of each row after the first: with spanCount 3,
                    // position 3 gives 4 > 3 and spanIndex 0, so one bar spanning from the left
                    // inset to the width minus that inset is drawn above that row.
                    val lef = manager.getLeftDecorationWidth(child)
                    val righ = parent.width - manager.getLeftDecorationWidth(child)
                    val top = child.getTop() - offsetVertical-verticalSpace
                    val bottom = top + verticalSpace
                    divider.setBounds(lef, top, righ, bottom)
                    divider.draw(c)
                }
                //画垂直分割线,只画非最后一列的分割线
                if (spanIndex + spanSize != spanCount) {
                    // Skipped when the cell's span ends at the last column, for example spanIndex
                    // 1 with spanSize 2 in 3 columns; otherwise the bar sits to the right of the
                    // cell.
                    val left = child.getRight() + offsetHorizontal
                    val right = left + horizontalSpace

                    var top = child.getTop()
                    // Cells below the first row stretch the bar upward by the offset so it meets
                    // the horizontal bar above them.
                    if (adapterPosition + spanSize - 1 >= spanCount) {
                        top -= offsetVertical
                    }

                    val bottom = child.getBottom() + offsetVertical
                    divider.setBounds(left, top, right, bottom)
                    divider.draw(c)
                }
            }
        } else {
            for (i in 0 until childCount1) {
                val child = parent.getChildAt(i)
                val params = child.getLayoutParams() as RecyclerView.LayoutParams
                val adapterPosition = parent.getChildAdapterPosition(child)
                val spanSize = lookup.getSpanSize(adapterPosition)
                val spanIndex = lookup.getSpanIndex(adapterPosition, manager.spanCount)
                val offsetHorizontal = (manager.getRightDecorationWidth(child) + 1 - horizontalSpace) / 2
                val offsetVertical = (manager.getTopDecorationHeight(child) + 1 - verticalSpace) / 2

                // Horizontal grids apply the same tests turned sideways: a bar to the left of the
                // first cell of each later column, and a bar below cells that do not end at the
                // last span.
                if (adapterPosition + spanSize > manager.spanCount && spanIndex == 0) {

                    var left=child.left-offsetHorizontal-horizontalSpace
                    var right=left+horizontalSpace

                    val top = manager.getRightDecorationWidth(child)
                    val bottom = parent.height - manager.getTopDecorationHeight(child)
                    divider.setBounds(left, top, right, bottom)
                    divider.draw(c)
                }
                if (spanIndex + spanSize != spanCount) {
                    var left=child.left
                    if (adapterPosition + spanSize - 1 >= spanCount) {
                        left -= offsetHorizontal
                    }

                    val right = child.getRight() + offsetVertical
                    val top = child.getBottom() + offsetHorizontal
                    val bottom = top + horizontalSpace
                    divider.setBounds(left, top, right, bottom)
                    divider.draw(c)
                }
            }
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        val manager = parent.layoutManager as GridLayoutManager
        val params = view.layoutParams as GridLayoutManager.LayoutParams
        val adapterPosition = parent.getChildAdapterPosition(view)
        val spanCount = manager.spanCount
        if (manager.orientation == 1) { //垂直方向
            // Only cells whose span fits in the first row get a top inset, for example positions 0
            // to 2 in a 3-column grid of single-span cells; every cell gets bottom and left
            // insets.
            if (params.spanSize + adapterPosition - 1 < spanCount) {
                outRect.top = verticalSpace
            }
            if (params.spanIndex + params.spanSize == spanCount) {

            }
            outRect.bottom = verticalSpace
            outRect.left = horizontalSpace

        } else {
            // In horizontal grids, cells in the first column get a left inset, cells ending at the
            // last span get a bottom inset, and every cell gets right and top insets.
            if (params.spanSize + adapterPosition - 1 < spanCount) {
                outRect.left = horizontalSpace
            }
            if (params.spanIndex + params.spanSize == spanCount) {
                outRect.bottom = verticalSpace
            }
            outRect.right = horizontalSpace
            outRect.top = verticalSpace
        }
    }

}
