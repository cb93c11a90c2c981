/*
 * Drives the show/hide, "say love", value counter and progress bar animations of a Live2D screen
 * through views held by an ActivityLive2dBinding. initAnim builds the animators lazily, and
 * trigger, show, hide and the mini variants play them forward or in reverse while isShow tracks
 * which way they last went. updateLive2dValue animates an integer from the old to the new value,
 * writing each frame into the text view and passing it to updateProgress, which maps it to a 0..1
 * fraction of the progress bar. showState maps a level to a row of the vertical state list, which
 * initState sets up once and keeps pinned to showState.
 */
package com.selmerio.yanxi.view.anim

import android.animation.ObjectAnimator
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.animation.LinearInterpolator
import cn.fenbenex.animation.AnimSet
import cn.fenbenex.animation.RotateAnimatorHolder
import cn.fenbenex.animation.ReversibleValueAnimator
import com.selmerio.base.utils.log
import com.selmerio.yanxi.R
import com.selmerio.yanxi.adapter.Live2dStateAdapter
import com.selmerio.yanxi.databinding.ActivityLive2dBinding
import com.selmerio.yanxi.model.shared.Live2dPreferences
import java.util.ArrayList

/**
 * Live2D动画
 */
class Live2dAnim(var mBinding: ActivityLive2dBinding, var mContext: Context) {
    companion object {

        /**
         * Progress band edges: values between 0 and STATE_3 and between 0 and STATE_6 use these
         * fixed bands; STATE_4 is not read by updateProgress.
         */
        val LIVE2D_STATE_1 = 0.0F //起点
        var LIVE2D_STATE_2 = 1000.0F //状态二
            private set
        var LIVE2D_STATE_3 = 2000.0F //状态三
            private set
        var LIVE2D_STATE_4 = -800.0F //状态四
            private set
        var LIVE2D_STATE_5 = -1000.0F //状态五
            private set
        var LIVE2D_STATE_6 = -2000.0F //状态六
            private set

        /**
         * Built once from the values the fields hold at class initialization.
         */
        val LIVE2D_STATES = floatArrayOf(LIVE2D_STATE_1, LIVE2D_STATE_2, LIVE2D_STATE_3, LIVE2D_STATE_4, LIVE2D_STATE_5, LIVE2D_STATE_6)

        var LIVE2D_MAX_LIVE = 20
            private set
        var LIVE2D_BASE_1 = 1000
            private set
        var LIVE2D_BASE_2 = 2000
            private set
        var LIVE2D_BASE_3 = -2000
            private set

        /**
         * Twenty increasing offsets, one per level, matching LIVE2D_MAX_LIVE so updateProgress can
         * index LEVEL_ADD[i - 1] for i in 1..20; each is added to (or subtracted from) a base to
         * give a level's upper edge.
         */
        val LEVEL_ADD = intArrayOf(
                1100, 2310, 3640, 5105, 6715, 8485, 10435,
                12580, 14935, 17530, 20385, 23525, 26975,
                30770, 34950, 39545, 44600, 50160,
                56275, 63000)
    }

    var topAnim: RotateAnimatorHolder? = null
    var bottomLeftAnim: RotateAnimatorHolder? = null
    var bottomRightAnim: RotateAnimatorHolder? = null
    var bottomRightChildAnim: RotateAnimatorHolder? = null
    private var live2dAnimator: ReversibleValueAnimator? = null
    var sayLoveAnimSet: AnimSet? = null

    var showState = 0 //界面显示那种状态
        private set
    var state = 0 //好感度等级
        private set
    var isShow: Boolean = true
        /**
         * Every change also turns the home and change-model buttons' clickability on or off, so
         * they cannot be tapped while the bars are hidden.
         */
        private set(value) {
            field = value
            mBinding.btnHome.isClickable = value
            mBinding.btnChangeModel.isClickable = value
        }

    val duration = 800L

    /**
     * internal var live2dPreferences = Live2dPreferences.instance
     */
    internal var live2dPreferences = Live2dPreferences.instance

    /**
     * Makes initState run only on the first initAnim call, so the list's listeners and adapter are
     * not attached twice.
     */
    private var isFirst = true

    /**
     * 初始化 动画
     */
    fun initAnim() {
        //顶部动画，从上往下
        if (topAnim == null) {
            val view = mBinding.laTopBar
            // Start offsets come from the view's current size, so this must run after layout; if
            // it has not, height is 0 and the bar does not move. Because each animator is built
            // only while its field is null, later calls keep the first measured sizes.
            val anim = ObjectAnimator.ofFloat(view, "translationY", -view.height.toFloat(), 0f)
            anim.duration = duration
            anim.interpolator = LinearInterpolator()
            topAnim = RotateAnimatorHolder(anim)
        }
        //下方左动画，从左往右
        if (bottomLeftAnim == null) {
            val view = mBinding.laBottomLeft
            val anim = ObjectAnimator.ofFloat(view, "translationX", -view.width.toFloat(), 0f)
            anim.duration = duration
            anim.interpolator = LinearInterpolator()
            bottomLeftAnim = RotateAnimatorHolder(anim)
        }
        //下方右动画，从右往左
        if (bottomRightAnim == null) {
            val view = mBinding.laBottomRight
            // Slides in from a third of its width rather than from fully off screen.
            val anim = ObjectAnimator.ofFloat(view, "translationX", view.width.toFloat() / 3, 0f)
            anim.duration = duration
            anim.interpolator = LinearInterpolator()
            bottomRightAnim = RotateAnimatorHolder(anim)
        }
        //下方右子视图动画，淡入
        if (bottomRightChildAnim == null) {
            val view = mBinding.laBottomRightChild
            val anim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
            anim.duration = 500
            anim.interpolator = LinearInterpolator()
            bottomRightChildAnim = RotateAnimatorHolder(anim)
        }
        // if (isFirst) {
        if (isFirst) {
            //状态滑动选择
            initState()
            isFirst = false
        }

        //CC说✿✿ヽ(°▽°)ノ✿
        if (sayLoveAnimSet == null) {
            val time = 800L

            val main = mBinding.llIconCc
            val mainAnimator = ObjectAnimator.ofFloat(main, "alpha", 0f, 1F)
            mainAnimator.interpolator = LinearInterpolator()
            mainAnimator.duration = time

            val bottom = mBinding.vgCcBottom
            val bottomAnimator = ObjectAnimator.ofFloat(bottom, "translationY", bottom.measuredHeight.toFloat(), 0f)
            bottomAnimator.interpolator = LinearInterpolator()
            bottomAnimator.duration = time

            val left = mBinding.vgCcLeft
            // Left and right panels take their offset from measuredHeight, not width.
            val leftAnimator = ObjectAnimator.ofFloat(left, "translationX", -left.measuredHeight.toFloat(), 0f)
            leftAnimator.interpolator = LinearInterpolator()
            leftAnimator.duration = time

            val right = mBinding.vgCcRight
            val rightAnimator = ObjectAnimator.ofFloat(right, "translationX", right.measuredHeight.toFloat(), 0f)
            rightAnimator.interpolator = LinearInterpolator()
            rightAnimator.duration = time

            // All four parts start at offset 0, so they play together.
            sayLoveAnimSet = AnimSet.create().apply {
                duration = time
                add(mainAnimator, 0, "")
                add(bottomAnimator, 0, "")
                add(leftAnimator, 0, "")
                add(rightAnimator, 0, "")
            }

            // Kept GONE until sayLoveOpen shows it.
            mBinding.llIconCc.visibility = View.GONE
        }
    }

    fun trigger() {
        // Flips on isShow, so alternating calls hide and show all four bars.
        if (isShow) {
            hide()
        } else {
            show()
        }
    }

    /**
     * Unlike hideMini, it has no guard, so it plays the reverse even if the bars are already
     * hidden.
     */
    fun hide() {
        isShow = false
        topAnim?.toggleReverse()
        bottomLeftAnim?.toggleReverse()
        bottomRightAnim?.toggleReverse()
        bottomRightChildAnim?.toggleReverse()
    }

    fun show() {
        isShow = true
        topAnim?.toggleForward()
        bottomLeftAnim?.toggleForward()
        bottomRightAnim?.toggleForward()
        bottomRightChildAnim?.toggleForward()
    }

    /**
     *显示底部
     */
    fun showMini() {
        // Returns early when already shown, so a repeated call does not replay the bottom
        // animations; the top bar is left as it is.
        if (isShow) {
            return
        }
        isShow = true
        bottomLeftAnim?.toggleForward()
        bottomRightAnim?.toggleForward()
        bottomRightChildAnim?.toggleForward()
    }

    fun hideMini() {
        if (!isShow) {
            return
        }
        isShow = false
        bottomLeftAnim?.toggleReverse()
        bottomRightAnim?.toggleReverse()
        bottomRightChildAnim?.toggleReverse()
    }

    fun sayLoveOpen() {

        // The normal bars are set to GONE, not animated out. sayLoveClose reverses the set and
        // makes them visible again.
        mBinding.llIconCc.removeCallbacks(hideIconRunnable)
        mBinding.laBottomLeft.visibility = View.GONE
        mBinding.laBottomRight.visibility = View.GONE
        mBinding.laTopBar.visibility = View.GONE

        mBinding.llIconCc.visibility = View.VISIBLE
        mBinding.vgCcBottom.visibility = View.VISIBLE
        mBinding.vgCcLeft.visibility = View.VISIBLE
        mBinding.vgCcRight.visibility = View.VISIBLE

        sayLoveAnimSet?.toggleForward()
    }

    fun sayLoveClose() {
        sayLoveAnimSet?.toggleReverse()
        mBinding.laBottomLeft.visibility = View.VISIBLE
        mBinding.laBottomRight.visibility = View.VISIBLE
        mBinding.laTopBar.visibility = View.VISIBLE
        // Hides the icon after duration (800 ms), the same time as the reverse of the set, so it
        // fades out before going GONE.
        mBinding.llIconCc.postDelayed(hideIconRunnable, duration)
    }

    /**
     * Property initializer, so it exists from construction even though it is declared after the
     * methods that post it.
     */
    private val hideIconRunnable = Runnable { mBinding.llIconCc.visibility = View.GONE }

    /**
     * 更新数值
     */
    fun updateLive2dValue(oldValue: Int, value: Int) {
        if (live2dAnimator == null) {
            // The same animator is reused on later calls: only its values change, so a new update
            // doesn't stack a second listener. Example: 900 to 1200 counts up in the text over 300
            // ms, moving the bar on every frame.
            live2dAnimator = ReversibleValueAnimator.FACTORY.ofInt(oldValue, value)
            // The update listener is added once, when the animator is created.
            live2dAnimator!!.addUpdateListener { animation ->
                val current = animation.animatedValue as Int
                mBinding.tvLive2dValue.text = current.toString()
                updateProgress(current)
            }
        } else {
            live2dAnimator!!.setIntValues(oldValue, value)
        }
        live2dAnimator!!.interpolator = LinearInterpolator()
        live2dAnimator!!.duration = 300L
        live2dAnimator!!.start()
    }

    /**
     * 更新进度条
     */
    fun updateProgress(value: Int) {
        var percent = 0.0f
        if (value >= 0) {
            if (value < LIVE2D_STATE_2) {
                // Example: 500 gives 500 / 1000 = 0.5; 1500 gives (1500 − 1000) / 1000 = 0.5.
                percent = value / LIVE2D_STATE_2
            } else if (value < LIVE2D_STATE_3) {
                percent = (value - LIVE2D_STATE_2) / (LIVE2D_STATE_3 - LIVE2D_STATE_2)
            } else {
                // Levels above 7 measure from 2000, others from 1000. With base 1000 and value
                // 2500: i = 1 has edge 2100 and is passed, i = 2 has edge 3310 and previous edge
                // 2100, so percent = 400 / 1210 ≈ 0.33.
                val base = if (state <= 7) LIVE2D_BASE_1 else LIVE2D_BASE_2

                for (i in 1..LIVE2D_MAX_LIVE) {
                    val syncValue = (base + LEVEL_ADD[i - 1]).toFloat()

                    val preValue = if (i == 1) base.toFloat() else (base + LEVEL_ADD[i - 2]).toFloat()

                    if (value < syncValue) {
                        percent = (value - preValue) / (syncValue - preValue)
                        log("-> $percent, $syncValue, $preValue")
                        break
                    } else if (i == LIVE2D_MAX_LIVE) {
                        percent = 1F
                        break
                    }
                }
            }
        } else {
            if (value > LIVE2D_STATE_5) {
                // Both are negative, so the ratio is positive: −500 gives 0.5, and −1500 gives
                // (−1500 + 1000) / (−2000 + 1000) = 0.5.
                percent = value / LIVE2D_STATE_5
            } else if (value > LIVE2D_STATE_6) {
                percent = (value - LIVE2D_STATE_5) / (LIVE2D_STATE_6 - LIVE2D_STATE_5)
            } else {
                val base = LIVE2D_BASE_3


                for (i in 1..LIVE2D_MAX_LIVE) {
                    val syncValue = (base - LEVEL_ADD[i - 1]).toFloat()

                    // The first level starts at STATE_6 (−2000), equal to BASE_3. Example: −2500
                    // against edge −3100 gives (−2500 + 2000) / (−3100 + 2000) ≈ 0.45.
                    val preValue = if (i == 1) LIVE2D_STATE_6 else (base - LEVEL_ADD[i - 2]).toFloat()

                    if (value > syncValue) {
                        percent = (value - preValue) / (syncValue - preValue)
                        log("-> $percent, $value, $syncValue, $preValue")
                        break
                    } else if (i == LIVE2D_MAX_LIVE) {
                        percent = 1F
                        break
                    }
                }
            }
        }
        val layoutParams = mBinding.imgProgress.layoutParams
        // The bar never goes below the image's minimum width; the rest of the container scales
        // with percent. Example: container 300, minimum 20, percent 0.5 gives 140 + 20 = 160.
        layoutParams.width = ((mBinding.laProgress.width- mBinding.imgProgress.minimumWidth) * percent).toInt() + mBinding.imgProgress.minimumWidth
        mBinding.imgProgress.layoutParams = layoutParams
    }

    /**
     * 当前状态只能是这些状态 0 1，2 3, 4 5, 6, 7, 8?, 9, 10
     */
    @JvmOverloads
    fun showState(state: Int, force: Boolean = false) {
        // Stored as given, including values outside 1..10; updateProgress uses it to pick its
        // base.
        this.state = state
        //好感状态  默认 5,6,7   怼    3,4    警惕  8    刻意讨好   9    白眼狼 10
        val nextState = when (state) {
            1 -> 0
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
        // An unchanged row only scrolls when force is set, and then toward position nextState + 6.
        if (showState == nextState) {
            if (force) {
                mBinding.live2dValueState.smoothScrollToPosition(nextState + 6)
            }
        } else {
            mBinding.live2dValueState.smoothScrollToPosition(nextState)
        }
        // Updated after the scroll so the comparison above sees the previous row; the scroll
        // listener uses this value to settle the list.
        showState = nextState
    }

    private fun initState() {
        // mBinding.live2dValueState.setOnTouchListener(Live2dAnimInitStateClosure)
        mBinding.live2dValueState.setOnTouchListener(Live2dAnimInitStateClosure)
        mBinding.live2dValueState.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // When any scroll comes to rest, the list jumps to showState, so it always ends on
                // the row chosen by showState.
                if (RecyclerView.SCROLL_STATE_IDLE == newState) {
                    mBinding.live2dValueState.scrollToPosition(showState)
                }
            }
        })
        val adapter = Live2dStateAdapter(mContext)
        // Six images, one per row index that showState can produce (0 to 5).
        val dateList = ArrayList<Int>()
        dateList.add(R.drawable.play_xin_a)
        dateList.add(R.drawable.play_xin_b)
        dateList.add(R.drawable.play_xin_c)
        dateList.add(R.drawable.play_xin_d)
        dateList.add(R.drawable.play_xin_e)
        dateList.add(R.drawable.play_xin_f)
        adapter.data = dateList
        mBinding.live2dValueState.layoutManager = Live2dAnimInitStateClosure3(this, mContext, LinearLayoutManager.VERTICAL, false)
        mBinding.live2dValueState.adapter = adapter
        // Shows the current row at once, without animation.
        mBinding.live2dValueState.scrollToPosition(showState)
    }
}
