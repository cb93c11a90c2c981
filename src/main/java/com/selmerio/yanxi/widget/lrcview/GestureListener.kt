/*
 * Turns touch gestures into changes on an LrcView's shared state. A press halts the scroller and
 * the pending scrollRunnable and marks the view as touched. Drags and flings move the vertical
 * offset within the range set by the first and last lyric lines. A confirmed tap either seeks
 * through the indicator or reports an outside click. Every handler writes the view's fields
 * directly and relies on invalidate to redraw.
 */
package com.selmerio.yanxi.widget.lrcview

import android.view.GestureDetector
import android.view.MotionEvent

class GestureListener(private val lrcView: LrcView) : GestureDetector.SimpleOnGestureListener() {

    override fun onDown(e: MotionEvent): Boolean {
        // A press is claimed only when lyrics are enabled and a play-click listener exists;
        // stopping the scroller and removing scrollRunnable keeps a running fling or a scheduled
        // scroll from moving the lyrics under the finger.
        if (lrcView.isLyricEnabled && lrcView.onPlayClickListener != null) {
            lrcView.scroller!!.forceFinished(true)
            lrcView.removeCallbacks(lrcView.scrollRunnable)
            lrcView.scrolling = true
            lrcView.touching = true
            lrcView.invalidate()
            return true
        }
        return super.onDown(e)
    }

    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        lrcView.userScrolling = false
        if (lrcView.isLyricEnabled) {
            // distanceY is the old position minus the new one, so a downward drag with distanceY
            // -12 raises offset by 12.
            lrcView.offset = lrcView.offset + -distanceY
            // The first line's offset is the upper bound and the last line's offset the lower one,
            // so a drag cannot scroll past either end.
            lrcView.offset = Math.min(lrcView.offset, lrcView.getLineOffset(0))
            lrcView.offset = Math.max(lrcView.offset, lrcView.getLineOffset(lrcView.lrcEntries.size - 1))
            lrcView.invalidate()
            return true
        }
        return super.onScroll(e1, e2, distanceX, distanceY)
    }

    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        if (lrcView.isLyricEnabled) {
            // The fling starts at the current offset and has the same bounds as a drag; velocityY
            // keeps its sign because, unlike distanceY, it already points in the direction of
            // motion.
            lrcView.scroller!!.fling(0, lrcView.offset.toInt(), 0, velocityY.toInt(), 0, 0,
                    lrcView.getLineOffset(lrcView.lrcEntries.size - 1).toInt(), lrcView.getLineOffset(0).toInt())
            lrcView.flinging = true
            return true
        }
        return super.onFling(e1, e2, velocityX, velocityY)
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        if (lrcView.isLyricEnabled && lrcView.showIndicator) {
            // A tap outside the indicator's bounds skips the seek and reaches the outside-click
            // callback below.
            if (lrcView.indicatorDrawable!!.bounds.contains(e.x.toInt(), e.y.toInt())) {
                val line = lrcView.currentLine
                val time = lrcView.lrcEntries[line].time
                // State is reset only when onPlayClick accepts the seek. A refused seek falls through
                // without the outside-click callback.
                if (lrcView.onPlayClickListener?.onPlayClick(time) == true) {
                    lrcView.touching = false
                    lrcView.removeCallbacks(lrcView.scrollRunnable)
                    lrcView.mCurrentLine = line
                    lrcView.invalidate()
                    return true
                }
                return super.onSingleTapConfirmed(e)
            }
        }
        //点击外面
        lrcView.outsideClickListener?.onClick()
        return super.onSingleTapConfirmed(e)
    }
}
