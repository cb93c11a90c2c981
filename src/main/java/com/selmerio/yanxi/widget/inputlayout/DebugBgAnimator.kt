/*
 * Loops a background view sliding left inside its parent: prepareAnimation parks it at the
 * parent's right edge and builds the animator once, start runs it, and cancel stops it and parks
 * it again.
 */
package com.selmerio.yanxi.widget.inputlayout

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator

/**
 * Slides the debug background view horizontally in an endless loop while recording.
 */
class DebugBgAnimator(private val debugBg: View, private val mContext: Context) {
    private var animator: ValueAnimator? = null
    /**
     * Read once at construction, so debugBg must already sit inside a ViewGroup when this object
     * is created.
     */
    private val parent: ViewGroup = debugBg.parent as ViewGroup


    fun prepareAnimation() {
        debugBg.translationX = parent.measuredWidth.toFloat()
        val scrrenWidth = parent.measuredWidth.toFloat()
        // For example, with a 1080 px parent and a 3240 px view, moveDistance is -2160, so each 3
        // s loop runs translationX from 0 to -1080.
        val moveDistance = -(debugBg.measuredWidth - scrrenWidth)

        if (animator == null) {
            animator = ObjectAnimator.ofFloat(debugBg, "translationX", 0f, moveDistance / 2)

            animator!!.interpolator = LinearInterpolator()

            animator!!.repeatMode = ValueAnimator.RESTART
            animator!!.repeatCount = ValueAnimator.INFINITE

            animator!!.duration = 3000
        }
    }

    fun start() {
        animator!!.start()
    }

    fun cancel() {
        animator!!.cancel()
        prepareAnimation()
    }

}
