/*
 * Spaces the items of a LinearLayoutManager list and draws the divider drawable in the gap after
 * each visible child except the last. drawDivider and computeOffsets forward to onDraw and
 * getItemOffsets. Both paths switch on the manager's orientation, so vertical lists get horizontal
 * bars and horizontal lists get vertical bars.
 */
package com.selmerio.yanxi.widget.decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

class LinearItemDecoration(dividerId:Int, horizontalSpace:Int, verticalSpace:Int)
    :AbstractDivider(dividerId,horizontalSpace,verticalSpace) {

    override fun drawDivider(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        onDraw(c, parent, state)
    }

    override fun computeOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        getItemOffsets(outRect, view, parent, state)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val manager=parent.layoutManager as LinearLayoutManager
        // Nothing is drawn when there is no divider or no attached children.
        if (divider==null||manager.childCount==0)
            return
        val painter=parent.childCount
        if (manager.orientation== LinearLayoutManager.VERTICAL){
        // Stops one short of the child count, so the last visible child gets no bar below it.
        for (i in 0 until painter-1){
            val child=parent.getChildAt(i)
            val params=child.layoutParams as RecyclerView.LayoutParams
            // Centres the bar in the top inset: an inset of 10 with a verticalSpace of 10 gives
            // (10+1-10)/2 = 0, so the bar starts at the child's bottom edge.
            val offsetVertical=(manager.getTopDecorationHeight(child)+1-verticalSpace)/2
            val left=manager.getLeftDecorationWidth(child)
            val right=parent.width-manager.getLeftDecorationWidth(child)
            val top=child.bottom+offsetVertical
            val bottom=top+verticalSpace
            divider.setBounds(left,top,right,bottom)
            divider.draw(c)
        }
        }else{
            for (i in 0 until painter-1) {
                val child = parent.getChildAt(i)
                val params = child.layoutParams as RecyclerView.LayoutParams
                val offsetHorizontal = (manager.getLeftDecorationWidth(child) + 1 - horizontalSpace) / 2
                val left = child.getRight() + offsetHorizontal
                val right = left + horizontalSpace
                val top=manager.getTopDecorationHeight(child)
                val bottom = parent.height-manager.getTopDecorationHeight(child)
                divider.setBounds(left, top, right, bottom)
                divider.draw(c)
            }
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val manager=parent.layoutManager as LinearLayoutManager
        if (manager.orientation== LinearLayoutManager.VERTICAL){
            // Every item gets a top inset, so neighbours are one verticalSpace apart; only the
            // last adapter item also gets a bottom inset, which closes the list with the same gap.
            if (parent.getChildAdapterPosition(view)==manager.itemCount-1)//计数从0开始
                outRect.bottom= verticalSpace
            outRect.top = verticalSpace
            outRect.left = horizontalSpace
            outRect.right = horizontalSpace
        }else{
            if (parent.getChildAdapterPosition(view)==manager.itemCount-1)//计数从0开始
                outRect.right= horizontalSpace
            outRect.top = verticalSpace
            outRect.left = horizontalSpace
            outRect.bottom = verticalSpace
        }
    }
}
