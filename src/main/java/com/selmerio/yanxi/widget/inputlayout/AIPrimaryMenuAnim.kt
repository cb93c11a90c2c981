/*
 * Loops a background view sliding sideways inside its parent, using measured widths, so it must
 * run after layout. initAnim parks the view at the parent's right edge and builds the animator
 * only once; start runs it, and cancel stops it and then calls initAnim to park the view again for
 * the next start.
 */
package com.selmerio.yanxi.widget.inputlayout

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator

class AIPrimaryMenuAnim(private val debugBg: View, private val mContext: Context) {
	private var debugAnim: ValueAnimator? = null
	private val debugVg: ViewGroup = debugBg.parent as ViewGroup
	
	// Must be called before start(); creates the looping slide animation once.
	fun initAnim() {
		debugBg.translationX = debugVg.measuredWidth.toFloat()
		if (this.debugAnim == null) {
			// With a 1000-px view in a 600-px parent, each pass slides from 0 to -200, half the
			// overflow.
			this.debugAnim = ObjectAnimator.ofFloat(debugBg, "translationX", 0f, -(debugBg.measuredWidth.toFloat() - debugVg.measuredWidth.toFloat()) / 2)
			this.debugAnim!!.interpolator = LinearInterpolator()
			this.debugAnim!!.repeatMode = ValueAnimator.RESTART
			this.debugAnim!!.repeatCount = ValueAnimator.INFINITE
			this.debugAnim!!.duration = 3000
		}
	}
	
	fun start() {
		debugAnim!!.start()
	}
	
	fun cancel() {
		debugAnim!!.cancel()
		initAnim()
	}
}
