/*
 * Animates the screen's controls and value display. The top bar, the two bottom corner groups and
 * the icon slide or fade in and out, the cc group of views plays together, a number counts toward
 * a target while a progress bar resizes, and a vertical list of six images scrolls to match a
 * numeric state. buildAnimators must run once views have sizes, before show, hide or showCcLayout
 * can animate anything. Its first call also sets up the list. isBottomBarShown is shared by the
 * show and hide methods. The field state links scrollToState to the offset that updateProgress
 * uses.
 */
package com.selmerio.yanxi.view.anim

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.LinearSmoothScroller
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.animation.LinearInterpolator

import cn.fenbenex.animation.AnimSet
import cn.fenbenex.animation.ReversibleValueAnimator
import cn.fenbenex.animation.RotateAnimatorHolder

import com.selmerio.base.utils.log
import com.selmerio.yanxi.R
import com.selmerio.yanxi.adapter.ImageResourceAdapter
import com.selmerio.yanxi.databinding.ActivityLive2dBinding
import com.selmerio.yanxi.model.shared.Live2dPreferences

import java.util.ArrayList

class AnimController(val mBinding: ActivityLive2dBinding, val mContext: Context) {
    private val dataStore: Live2dPreferences = Live2dPreferences.instance

    private var initPending: Boolean = false//首次构建动画时初始化状态列表
    private var mainAnimator: AnimSet? = null
    /**
     * Only setButtonsClickable writes this. It records the last direction requested, not whether
     * the animation has finished, and toggle, showSideBars and hideSideBars branch on it.
     */
    private var isBottomBarShown = true
    private var topBarAnimator: RotateAnimatorHolder? = null//顶部动画
    private var leftBarAnimator: RotateAnimatorHolder? = null//左边按钮动画
    private var rightBarAnimator: RotateAnimatorHolder? = null//右边动画
    private var iconAlphaAnimator: RotateAnimatorHolder? = null

    /**
     * Used by the three bar slides only; the icon fade uses 500 ms and the cc set sets its own 800
     * ms.
     */
    private val duration = 800L
    private var valueAnimator: ReversibleValueAnimator? = null

    /**
     * Holds the last state passed to scrollToState. updateProgress reads it above positiveLimit2,
     * so a new state changes the bar's scale from the next update on.
     */
    private var state = 0
    /**
     * Holds the list row last targeted. The idle scroll listener snaps back to this row.
     */
    var position = 0
        private set

    init {
        initPending = true
    }

    /**
     * The clickable flags change at the start of each animation, so the buttons stop taking clicks
     * as soon as the hide begins.
     */
    private fun setButtonsClickable(b: Boolean) {
        isBottomBarShown = b
        mBinding.btnHome.isClickable = b
        mBinding.btnChangeModel.isClickable = b
    }

    /**
     * Each animator is made only by the first call that finds it null, and it keeps the view sizes
     * read at that moment. If this is called before layout, sizes of 0 give a 0-to-0 move. Later
     * calls reuse what exists.
     */
    fun buildAnimators() {
        if (topBarAnimator == null) {
            // Starts one full bar height above its rest place and ends at 0, so playing forward
            // slides the bar into view.
            val translationY = ObjectAnimator.ofFloat(mBinding.laTopBar, "translationY", -mBinding.laTopBar.height.toFloat(), 0f)
            translationY.duration = duration
            translationY.interpolator = LinearInterpolator()
            val toggleAnimator = translationY as ValueAnimator
            topBarAnimator = RotateAnimatorHolder(toggleAnimator)
        }


        if (leftBarAnimator == null) {
            val translationX = ObjectAnimator.ofFloat(mBinding.laBottomLeft, "translationX", -mBinding.laBottomLeft.width.toFloat(), 0f)
            translationX.duration = duration
            translationX.interpolator = LinearInterpolator()

            leftBarAnimator = RotateAnimatorHolder(translationX as ValueAnimator)
        }


        if (rightBarAnimator == null) {
            // Starts only a third of its width to the right, a shorter slide than the left group's
            // full width.
            val alphaAnimator = ObjectAnimator.ofFloat(mBinding.laBottomRight, "translationX", mBinding.laBottomRight.width.toFloat() / 3, 0f)
            alphaAnimator.duration = duration
            alphaAnimator.interpolator = LinearInterpolator()

            rightBarAnimator = RotateAnimatorHolder(alphaAnimator as ValueAnimator)
        }


        if (null == iconAlphaAnimator) {
            val alphaAnimator = ObjectAnimator.ofFloat(mBinding.laBottomRightChild, "alpha", 0.0f, 1.0f)
            alphaAnimator.duration = 500
            alphaAnimator.interpolator = LinearInterpolator()
            iconAlphaAnimator = RotateAnimatorHolder(alphaAnimator as ValueAnimator)
        }

        // initState runs on the first call only, however many animators already existed.
        if (initPending) {
            initState()
            initPending = false
        }


        // All four animators start at time 0 in one set. The left and right groups move along X by
        // their measured height.
        if (null == mainAnimator) {
            val ccIconAnimator = ObjectAnimator.ofFloat(mBinding.llIconCc, "alpha", 0f, 1f)//初始状态的_0,1
            ccIconAnimator.interpolator = LinearInterpolator()
            ccIconAnimator.duration = 800

            val bottomAnimator = ObjectAnimator.ofFloat(mBinding.vgCcBottom, "translationY", mBinding.vgCcBottom.measuredHeight.toFloat(), 0f)//1,0
            bottomAnimator.interpolator = LinearInterpolator()
            bottomAnimator.duration = 800

            val leftAnimator = ObjectAnimator.ofFloat(mBinding.vgCcLeft, "translationX", -mBinding.vgCcLeft.measuredHeight.toFloat(), 0f)
            leftAnimator.interpolator = LinearInterpolator()
            leftAnimator.duration = 800

            val rightAnimator = ObjectAnimator.ofFloat(mBinding.vgCcRight, "translationX", mBinding.vgCcRight.measuredHeight.toFloat(), 0f)
            rightAnimator.interpolator = LinearInterpolator()
            rightAnimator.duration = 800

            mainAnimator = AnimSet.create()
            mainAnimator!!.duration = 800
            mainAnimator!!
                    .add(ccIconAnimator, 0, "").add(bottomAnimator, 0, "")
                    .add(leftAnimator, 0, "").add(rightAnimator, 0, "")

            // The icon stays GONE until showCcLayout makes it visible.
            mBinding.llIconCc.visibility = View.GONE
        }
    }

    fun toggle() {
        if (isBottomBarShown) {
            hide()
        } else {
            show()
        }

    }

    //隐藏顶栏和侧边栏
    fun hide() {
        // Each holder is skipped while null, so before buildAnimators only the flags change.
        // Unlike hideSideBars, this runs even if the bars are already hidden.
        setButtonsClickable(false)
        if (null != topBarAnimator) {
            topBarAnimator!!.toggleReverse()
        }
        if (null != leftBarAnimator) {
            leftBarAnimator!!.toggleReverse()
        }
        if (null != rightBarAnimator) {
            rightBarAnimator!!.toggleReverse()
        }
        if (null != iconAlphaAnimator) {
            iconAlphaAnimator!!.toggleReverse()
        }
    }

    //显示顶栏和侧边栏
    fun show() {
        setButtonsClickable(true)
        if (null != topBarAnimator) {
            topBarAnimator!!.toggleForward()
        }
        if (null != leftBarAnimator) {
            leftBarAnimator!!.toggleForward()
        }
        if (null != rightBarAnimator) {
            rightBarAnimator!!.toggleForward()
        }
        if (null != iconAlphaAnimator) {
            iconAlphaAnimator!!.toggleForward()
        }
    }

    //显示左右下角的按钮
    fun showSideBars() {
        // The guard makes repeated calls do nothing. The top bar is left as it is.
        if (!isBottomBarShown) {
            setButtonsClickable(true)
            if (null != leftBarAnimator) {
                leftBarAnimator!!.toggleForward()
            }
            if (null != rightBarAnimator) {
                rightBarAnimator!!.toggleForward()
            }
            if (null != iconAlphaAnimator) {
                iconAlphaAnimator!!.toggleForward()
            }
        }
    }

    //隐藏左右下角按钮
    fun hideSideBars() {
        // This acts only while the bars are marked shown, so a second call starts nothing.
        if (isBottomBarShown) {
            setButtonsClickable(false)
            if (null != leftBarAnimator) {
                leftBarAnimator!!.toggleReverse()
            }
            if (null != rightBarAnimator) {
                rightBarAnimator!!.toggleReverse()
            }
            if (null != iconAlphaAnimator) {
                iconAlphaAnimator!!.toggleReverse()
            }
        }
    }

    fun showCcLayout() {
        // The three bar groups are removed outright, not animated out. If mainAnimator is still
        // null, the cc views appear with no motion.
        mBinding.laBottomLeft.visibility = View.GONE
        mBinding.laBottomRight.visibility = View.GONE
        mBinding.laTopBar.visibility = View.GONE
        mBinding.llIconCc.visibility = View.VISIBLE
        mBinding.vgCcBottom.visibility = View.VISIBLE
        mBinding.vgCcLeft.visibility = View.VISIBLE
        mBinding.vgCcRight.visibility = View.VISIBLE

        if (null != mainAnimator) {
            mainAnimator!!.toggleForward()
        }
    }

    /**
     * Plays the cc set backward. Visibility is not touched, so the views stay VISIBLE.
     */
    fun pauseMainAnimator() {
        if (null != mainAnimator) {
            mainAnimator!!.toggleReverse()
        }
    }

    /**
     * Reuses one animator, changing only its range, so each call animates from srcValue to
     * destValue over 300 ms. The update listener is added once, when the animator is created.
     */
    fun animateValue(srcValue: Int, destValue: Int) {
        if (null == valueAnimator) {
            valueAnimator = ReversibleValueAnimator.FACTORY.ofInt(srcValue, destValue)
            valueAnimator!!.addUpdateListener { animation ->
                val animatedValue = animation.animatedValue as Int

                // Every frame writes the raw number and resizes the bar from it, so the text and
                // the bar stay in step.
                mBinding.tvLive2dValue.text = "$animatedValue"

                updateProgress(animatedValue)
            }
        } else {
            valueAnimator!!.setIntValues(srcValue, destValue)
        }

        valueAnimator!!.interpolator = LinearInterpolator()
        valueAnimator!!.duration = 300

        valueAnimator!!.toggleForward()
    }

    fun updateProgress(value: Int) {

        val progress = when {
            value < 0 -> when {
                // Float division, because the limits are Float. For example, -500 / -1000 = 0.5.
                value > negativeLimit1 -> value / negativeLimit1
                // For example, -1500 gives (-1500 + 1000) / (-2000 + 1000) = 0.5.
                value > negativeLimit2 -> (value - negativeLimit1) / (negativeLimit2 - negativeLimit1)
                else -> {
                    val offset = negativeOffset
                    var max: Float
                    var min: Float
                    //超出所有分段时进度为满
                    var stepProgress = 1f
                    // Segment k runs from offset minus entry k-2 (or -2000 for the first) down to
                    // offset minus entry k-1. The first segment whose lower end is below value is
                    // used. For example, -2550 lands in the first: (-2550 + 2000) / (-3100 + 2000)
                    // = 0.5. Exactly -2000 gives 0.
                    for (stepValue in 1..stepCount) {
                        max = (offset - progressSteps[stepValue - 1]).toFloat()
                        min = if (stepValue == 1) negativeLimit2 else (offset - progressSteps[stepValue - 2]).toFloat()
                        if (value > max) {
                            stepProgress = (value - min) / (max - min)
                            log("-> " + stepProgress + ", " + value + ", " + max + ", " + min)
                            break
                        }
                    }
                    stepProgress
                }
            }
            // 0 gives 0, and 500 gives 0.5.
            value < positiveLimit1 -> value / positiveLimit1
            value < positiveLimit2 -> (value - positiveLimit1) / (positiveLimit2 - positiveLimit1)
            else -> {
                val offset = if (state <= 7) offsetLow else offsetHigh//状态小于等于7取1000，大于7取2000
                var max: Float
                var min: Float
                //超出所有分段时进度为满
                var stepProgress = 1f
                // stepCount must not exceed the 20 entries of progressSteps, or the index runs
                // past the array. With state 9 the offset is 2000, so 2550 falls in the first
                // segment: (2550 - 2000) / (3100 - 2000) = 0.5.
                for (stepValue in 1..stepCount) {
                    max = (offset + progressSteps[stepValue - 1]).toFloat()
                    min = if (stepValue == 1) offset.toFloat() else (offset + progressSteps[stepValue - 2]).toFloat()
                    if (value < max) {
                        stepProgress = (value - min) / (max - min)
                        log("-> " + stepProgress + ", " + max + ", " + min)
                        break
                    }
                }
                stepProgress
            }
        }

        val imgProgress = mBinding.imgProgress
        val layoutParams = imgProgress.layoutParams
        val minWidth = imgProgress.minimumWidth
        // The bar never drops below its minimum width. For example, with a 500 px track, a 100 px
        // minimum and progress 0.5, the width is (400 × 0.5) + 100 = 300.
        layoutParams.width = ((mBinding.laProgress.width - minWidth) * progress).toInt() + minWidth
        imgProgress.layoutParams = layoutParams
    }

    /**
     * Several states share one row, so a change within a group moves nothing unless refresh is
     * set.
     */
    fun scrollToState(state: Int, refresh: Boolean = false) {
        this.state = state
        val newPosition = when (state) {
            2 -> 3
            3 -> 3
            4 -> 3
            5 -> 1
            6 -> 1
            7 -> 1
            8 -> 2
            9 -> 4
            10 -> 5
            else -> 0
        }

        if (position == newPosition) {
            if (refresh) {
                // Scrolls six rows past the row. When the scroll goes idle, the listener from
                // initState jumps back to position.
                mBinding.live2dValueState.smoothScrollToPosition(newPosition + 6)
            }
        } else {
            mBinding.live2dValueState.smoothScrollToPosition(newPosition)
        }

        // This is assigned right after the scroll starts. The idle listener runs later, so it sees
        // the new row.
        position = newPosition
    }

    private fun initState() {
        // TouchConsumer returns false, so touches still reach the list's own handling.
        mBinding.live2dValueState.setOnTouchListener(TouchConsumer)

        mBinding.live2dValueState.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Whenever scrolling settles, whether from touch or a smooth scroll, the list is
                // pinned to position, so it never rests on another row.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mBinding.live2dValueState.scrollToPosition(position)
                }
            }
        })

        val adapter = ImageResourceAdapter(mContext)
        adapter.setData(ArrayList<Int>().apply {
            add(R.drawable.play_xin_a)
            add(R.drawable.play_xin_b)
            add(R.drawable.play_xin_c)
            add(R.drawable.play_xin_d)
            add(R.drawable.play_xin_e)
            add(R.drawable.play_xin_f)
        })

        mBinding.live2dValueState.layoutManager = object : LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
                val linearSmoothScroller = object : LinearSmoothScroller(mContext) {
                    override fun calculateTimeForScrolling(dx: Int): Int {
                        // Scaling each duration by 20 makes state changes roll through the list
                        // slowly.
                        return super.calculateTimeForScrolling(dx) * 20
                    }
                }
                linearSmoothScroller.targetPosition = position
                startSmoothScroll(linearSmoothScroller)
            }
        }
        mBinding.live2dValueState.adapter = adapter
        // Shows the current row at once, without animation.
        mBinding.live2dValueState.scrollToPosition(position)
    }

    companion object {
        /**
         * Sets how many progressSteps entries updateProgress walks.
         */
        val stepCount = 20

        private val zeroValue = 0f
        private val positiveLimit1 = 1000f
        private val positiveLimit2 = 2000f
        private val negativeSlack = -800f
        private val negativeLimit1 = -1000f
        private val negativeLimit2 = -2000f

        private val offsetLow = 1000
        private val offsetHigh = 2000
        private val negativeOffset = -2000

        val thresholds = floatArrayOf(zeroValue, positiveLimit1, positiveLimit2, negativeSlack, negativeLimit1, negativeLimit2)

        /**
         * Ascending distances from the offset. Each pair of neighbouring entries bounds one
         * segment, and progress restarts at 0 within each segment.
         */
        private val progressSteps = intArrayOf(1100, 2310, 3640, 5105, 6715, 8485, 10435, 12580, 14935, 17530,
                20385, 23525, 26975, 30770, 34950, 39545, 44600, 50160, 56275, 63000)
    }
}
