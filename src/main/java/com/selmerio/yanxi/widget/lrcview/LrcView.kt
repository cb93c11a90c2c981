/*
 * Draws lyric lines stacked around a shared scroll offset: each entry gets a fixed offset in
 * layoutEntries, and the line whose offset equals the current one sits centred. updateTime moves
 * the current line and animates there unless the user is scrolling, in which case scrollRunnable
 * snaps back 3 seconds after the finger lifts or a fling ends. applyFlag rebuilds the layouts and
 * jumps without animation; it runs again on load, resize, alignment change and refresh.
 */
package com.selmerio.yanxi.widget.lrcview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.text.Layout
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.Scroller

/**
 * Scrolling lyric view: the playing line sits in the middle in the current colour; dragging shows
 * an indicator whose tap seeks through the play listener.
 */
class LrcView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface LrcPlayListener {
        fun onPlayClick(time: Long): Boolean
    }

    interface OnClickOutsideListener {
        fun onClick()
    }

    interface LrcLongClickListener {
        fun onLongClick(string: String)
    }

    val lrcEntries = ArrayList<LrcEntry>()
    var onPlayClickListener: LrcPlayListener? = null
    var outsideClickListener: OnClickOutsideListener? = null
    private var longClickListener: LrcLongClickListener? = null
    var scroller: Scroller? = Scroller(context)
    var offset = 0f
    var mCurrentLine = 0
    /**
     * Last time passed to updateTime or applyFlag; reused to reposition after new lyrics, a resize
     * or an alignment change.
     */
    var flag = 0L
    var scrolling = false
    var touching = false
    var userScrolling = false
    var flinging = false
    var indicatorDrawable: Drawable? = ContextCompat.getDrawable(context, android.R.drawable.ic_media_play)
    private val paint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private var normalColor = 0x99FFFFFF.toInt()
    private var currentColor = Color.WHITE
    private var alignment = Layout.Alignment.ALIGN_CENTER
    private var notIntercept = false
    private val divider = dp(12f)
    private var animator: ValueAnimator? = null
    private val detector = GestureDetector(context, GestureListener(this))
    private val longPressDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onLongPress(e: MotionEvent) {
            // Reports the line nearest the current scroll offset, which may differ from
            // mCurrentLine while dragging; the text is empty when there are no lines.
            longClickListener?.onLongClick(lrcEntries.getOrNull(currentLine)?.text ?: "")
        }
    })
    val scrollRunnable = Runnable {
        scrolling = false
        smoothScrollTo(mCurrentLine)
    }

    val isLyricEnabled get() = lrcEntries.isNotEmpty()
    val showIndicator get() = scrolling
    val currentLine get() = lrcEntries.indices.minByOrNull { Math.abs(lrcEntries[it].offset - offset) } ?: 0

    init {
        paint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15f, resources.displayMetrics)
    }

    private fun dp(value: Float) = value * resources.displayMetrics.density

    fun loadLrc(text: String?) {
        // Drops a pending snap-back and leaves drag mode; a null text or a null parse result
        // leaves the list empty.
        removeCallbacks(scrollRunnable)
        scrolling = false
        lrcEntries.clear()
        LrcEntry.parseText(text ?: "")?.let { lrcEntries.addAll(it) }
        applyFlag(flag)
    }

    fun updateTime(time: Long) {
        flag = time
        if (!isLyricEnabled) return
        val line = Math.max(0, LrcEntry.findLineIndex(lrcEntries, time))
        if (line != mCurrentLine) {
            mCurrentLine = line
            if (scrolling) invalidate() else smoothScrollTo(line)
        }
    }

    fun applyFlag(time: Long) {
        flag = time
        layoutEntries()
        // With no lines, mCurrentLine keeps its value and getLineOffset returns 0.
        if (isLyricEnabled) mCurrentLine = Math.max(0, LrcEntry.findLineIndex(lrcEntries, time))
        offset = getLineOffset(mCurrentLine)
        invalidate()
    }

    fun refresh() = applyFlag(flag)

    fun setCurrentColor(color: Int) {
        currentColor = color
        invalidate()
    }

    fun setAlignment(alignment: Layout.Alignment) {
        this.alignment = alignment
        applyFlag(flag)
    }

    fun setNotIntercept(notIntercept: Boolean) {
        this.notIntercept = notIntercept
    }

    fun setOnLongClickListener(listener: LrcLongClickListener) {
        longClickListener = listener
    }

    fun getLineOffset(line: Int): Float = lrcEntries.getOrNull(line)?.offset ?: 0f

    private fun layoutEntries() {
        // Before the first size pass there is nothing to lay out; onSizeChanged calls applyFlag
        // again once the width is known.
        if (width == 0) return
        var y = 0f
        lrcEntries.forEachIndexed { i, entry ->
            entry.buildLayout(paint, width - paddingLeft - paddingRight, alignment)
            if (i > 0) y += (lrcEntries[i - 1].height + entry.height) / 2f + divider
            entry.offset = height / 2f - y
        }
    }

    private fun smoothScrollTo(line: Int) {
        animator?.cancel()
        animator = ValueAnimator.ofFloat(offset, getLineOffset(line)).apply {
            duration = 300
            addUpdateListener { offset = it.animatedValue as Float; invalidate() }
            start()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val size = dp(24f).toInt()
        indicatorDrawable?.setBounds(paddingLeft, (h - size) / 2, paddingLeft + size, (h + size) / 2)
        applyFlag(flag)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        lrcEntries.forEachIndexed { i, entry ->
            val layout = entry.staticLayout ?: return@forEachIndexed
            paint.color = if (i == mCurrentLine) currentColor else normalColor
            canvas.save()
            // When offset equals entry.offset this reduces to centring the entry, with its top at
            // (height - entry.height) / 2.
            canvas.translate(paddingLeft.toFloat(), offset - entry.offset + (height - entry.height) / 2f)
            layout.draw(canvas)
            canvas.restore()
        }
        // showIndicator is just scrolling, so the indicator appears only in drag mode with lyrics
        // loaded.
        if (showIndicator && isLyricEnabled) indicatorDrawable?.draw(canvas)
    }

    override fun computeScroll() {
        val scroller = scroller ?: return
        // Follows the Scroller's y as the offset while it runs; when a fling finishes and no
        // finger is down, the snap-back is scheduled for 3 s later.
        if (scroller.computeScrollOffset()) {
            offset = scroller.currY.toFloat()
            invalidate()
        }
        if (flinging && scroller.isFinished) {
            flinging = false
            if (!touching) postDelayed(scrollRunnable, 3000)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With notIntercept set, the parent is told on each down not to take over the gesture.
        if (event.action == MotionEvent.ACTION_DOWN && notIntercept) parent?.requestDisallowInterceptTouchEvent(true)
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            touching = false
            // After a fling, the snap-back is scheduled by computeScroll when the Scroller
            // finishes, not here.
            if (scrolling && !flinging) postDelayed(scrollRunnable, 3000)
        }
        longPressDetector.onTouchEvent(event)
        // The long-press detector sees every event but its result is ignored; only the main
        // detector or View's default decides whether the event is consumed.
        return detector.onTouchEvent(event) || super.onTouchEvent(event)
    }
}
