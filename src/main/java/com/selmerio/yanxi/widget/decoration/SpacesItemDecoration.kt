/*
 * Gives every RecyclerView item half the gap on each side, so two neighbours sit a full gap apart,
 * and can paint those gaps in one colour.
 */
package com.selmerio.yanxi.widget.decoration

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Even gaps around every item (half on each side), optionally filled with a colour.
 */
class SpacesItemDecoration @JvmOverloads constructor(private val horizontalSpace: Int, private val verticalSpace: Int, color: Int = Color.TRANSPARENT) :
        RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Integer halves: horizontalSpace 11 gives 5 per side, so 10 between neighbours and 5 at
        // the parent's edges.
        outRect.set(horizontalSpace / 2, verticalSpace / 2, horizontalSpace / 2, verticalSpace / 2)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // onDraw runs before the children draw, so each rect shows only as the gap ring around its
        // item; a transparent colour skips the loop entirely.
        if (paint.color == Color.TRANSPARENT) return
        for (i in 0 until parent.childCount) {
            val v = parent.getChildAt(i)
            c.drawRect((v.left - horizontalSpace / 2).toFloat(), (v.top - verticalSpace / 2).toFloat(),
                    (v.right + horizontalSpace / 2).toFloat(), (v.bottom + verticalSpace / 2).toFloat(), paint)
        }
    }
}
