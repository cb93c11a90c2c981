/*
 * Drives child ValueAnimators from one linear 0-to-1 parent timeline. On each update, the parent
 * value becomes elapsed milliseconds, and every child is seeked to that time minus its delay,
 * clamped to its own span. The direction is read from the animator while it runs and remembered
 * when it ends.
 */
package cn.fenbenex.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator

/** Plays child animators, each from its start delay, over its own duration; reversible as a whole. */
class AnimSet : ValueAnimator() {
    private val children = ArrayList<Pair<ValueAnimator, Long>>()
    /**
     * Starts as true, so before its first run the set reports itself as reversed.
     */
    private var reversed = true

    init {
        setFloatValues(0f, 1f)
        interpolator = LinearInterpolator()
        addUpdateListener {
            // Example: duration 1000 and value 0.25 give 250 ms, so a child with delay 100 is set
            // to 150 ms.
            val time = ((it.animatedValue as Float) * duration).toLong()
            children.forEach { (child, delay) -> child.currentPlayTime = (time - delay).coerceIn(0, child.duration) }
        }
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) { reversed = AnimatorUtils.isReversing(this@AnimSet) }
        })
    }

    fun isReversed() = if (isRunning) AnimatorUtils.isReversing(this) else reversed

    fun toggleForward() {
        if (!isRunning) start() else if (isReversed()) reverse()
    }

    fun toggleReverse() {
        if (!isRunning || !isReversed()) reverse()
    }

    fun add(animator: ValueAnimator, delay: Long, tag: String) = apply { children += animator to delay }

    fun addListener(listener: ReversibleAnimatorListener) {
        super.addListener(listener)
        addUpdateListener(listener)
    }

    companion object {
        @JvmStatic fun create() = AnimSet()
    }
}
