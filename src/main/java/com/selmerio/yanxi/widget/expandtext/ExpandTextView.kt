/*
 * A collapsible text block: a content TextView clipped to showLines lines, with a toggle TextView
 * below it, both inflated from a layout in init. setText registers a one-shot pre-draw listener,
 * so line counts are read after the new text is laid out, and shows the toggle only when the text
 * has more than showLines lines. Tapping the toggle switches maxLines, the label and the arrow
 * icon. When a collapsed text has more than MAX_LINE_CLICK lines, the tap only notifies
 * maxLineOnClick.
 */
package com.selmerio.yanxi.widget.expandtext

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import android.widget.TextView
import com.selmerio.yanxi.R
import org.jetbrains.anko.sdk25.coroutines.onClick

class ExpandTextView : RelativeLayout {

    lateinit var contextView: TextView
    lateinit var fullView: TextView

    var maxLineOnClick: MaxLineClickListener? = null
    /**
     * True while all lines are shown; it picks the next tap's action and the maxLines that setText
     * applies.
     */
    private var isExpand = false
    private val defaultShowLines = 3
    /**
     * Replaced by the first ExpandTextView styleable attribute when the view is built from XML.
     */
    private var showLines = defaultShowLines
    // Texts with more lines than this are not expanded in place; maxLineOnClick is notified instead.
    var MAX_LINE_CLICK = 9
    private var isOpenExpend = true

    interface MaxLineClickListener {
        fun onMaxLineClick()
    }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        readAttributes(attrs)
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        readAttributes(attrs)
        init()
    }


    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.layout_expand_textview, this)
        contextView = findViewById(R.id.tv_content)
        fullView = findViewById(R.id.tv_full)

        // Empty handler: the content view only consumes clicks.
        contextView.onClick { }
        fullView.onClick {
            if (isExpand) {
                contextView.maxLines = showLines
                fullView.text = "展开全文"
            } else {
                // Example: with MAX_LINE_CLICK at 9, a collapsed 12-line text returns early, so
                // isExpand and the icon stay unchanged.
                if (contextView.lineCount > MAX_LINE_CLICK) {
                    maxLineOnClick?.onMaxLineClick()
                    return@onClick
                } else {
                    contextView.maxLines = Int.MAX_VALUE
                    fullView.text = "收起"
                }
            }
            var drawbale: Drawable? = null
            // The icon is chosen from the state before the flip: expanding shows the up arrow and
            // collapsing shows the bottom arrow.
            drawbale = if (isExpand) {
                resources.getDrawable(R.mipmap.fra_communitylist_bottom)
            } else {
                resources.getDrawable(R.mipmap.fra_communitylist_up)
            }
            fullView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawbale, null)
            // Flipped last so every branch above reads the old state.
            isExpand = !isExpand
        }
    }

    private fun readAttributes(attrs: AttributeSet) {
        val a = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.ExpandTextView, 0, 0)
        try {
            // A missing attribute keeps the default of 3.
            showLines = a.getInt(0, defaultShowLines)
        } finally {
            a.recycle()
        }
    }



    fun setText(content: CharSequence) {
        // The listener is added before the text is set, so it runs on the next draw, when
        // lineCount reflects the new content. It removes itself, so each call fires it once.
        contextView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                contextView.viewTreeObserver.removeOnPreDrawListener(this)
                // When disabled, nothing is changed here, because setIsOpenExpend has already
                // shown every line.
                if (isOpenExpend) {
                    if (contextView.lineCount > showLines) {

                        // The current expand state carries over to new text.
                        if (isExpand) {
                            contextView.maxLines = Int.MAX_VALUE
                        } else {
                            contextView.maxLines = showLines
                        }
                        fullView.visibility = View.VISIBLE
                    } else {
                        fullView.visibility = View.GONE
                    }
                }
                // Returning true lets this frame draw.
                return true
            }
        })
        contextView.text = content
    }

    fun setIsOpenExpend(isOpenExpend: Boolean) {
        this.isOpenExpend = isOpenExpend
        if (!isOpenExpend) {
            contextView.maxLines = Int.MAX_VALUE
            fullView.visibility = View.GONE
        }
    }
}
