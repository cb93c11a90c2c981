/*
 * Lays out eight inflated RotationViewItem children on a ring, places them from a shared angle
 * with perspective scale and a slight Y turn, and redraws them in depth order. Layout changes run
 * setupItems, which binds data and measures the ring, then a short radius animation, which also
 * unlocks touch handling when it ends. Horizontal drags move angle through the gesture detector.
 * Release snaps angle to a 45° slot and reports the front item. While the ring turns,
 * advanceItemData and rewindItemData rebind items that pass the right or left edge from
 * recollectBeanList, using four wrapping cursors.
 */
package com.selmerio.yanxi.widget.rotationview

import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.GestureDetector.SimpleOnGestureListener
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout
import com.selmerio.base.util.LogLevel
import com.selmerio.base.util.LogUtil
import com.selmerio.yanxi.R
import java.util.Arrays
import kotlin.math.cos
import kotlin.math.sin

class RotationViewLayout : RelativeLayout {

    /**
     * Index order is fixed by setupItems; slot angle and getCurrentIndex both depend on it, so
     * sorting for depth is done on a copy.
     */
    private val carouselViews = ArrayList<RotationViewItem>()

    /**
     * Returns the live backing list, not a snapshot.
     */
    val views: List<RotationViewItem>
        get() = carouselViews

    val r: Float
        get() = radius

    private var autoRotate = false//自动旋转
    private var radius = 0f//半径
    private var animationMode = 0//动画类型
    var rotationZ = 0//z轴旋转角度，用于上下摆动的角度范围
        private set
    /**
     * Rotation in degrees added to every item's base slot; refreshViews keeps it within (-360,
     * 360).
     */
    var angle = 0f//因旋转产生的多出来的角度
    internal var averageAngle = 0f//按钮默认的平均角度
    private var itemCount = 0//item数量
    var animationR: ValueAnimator? = null
    /**
     * Angle at the last ACTION_DOWN; angle minus this gives the drag direction used by
     * refreshViews and snapToNearestItem.
     */
    private var touchDownAngle = 0f
    /**
     * Stays false until the first radius animation ends; dispatchTouchEvent ignores rotation and
     * click tracking until then.
     */
    private var canAutoRotation = false //在折叠或展开的过程中不能自传
    private var item1: RotationViewItem? = null
    private var item2: RotationViewItem? = null
    private var item3: RotationViewItem? = null
    private var item4: RotationViewItem? = null
    private var item5: RotationViewItem? = null
    private var item6: RotationViewItem? = null
    private var item7: RotationViewItem? = null
    private var item8: RotationViewItem? = null
    var restAnimator: ValueAnimator? = null
    private var selectItem = 0 // 按钮选中的下标
    private var touchListener: OnRotationItemListener? = null
    private var touchDownX = 0f
    private var touchMoveX = 0f

    /**
     * Largest translationX ever set by updateItemLayout; only grows, and marks the rightmost slot
     * used as the rebinding edge.
     */
    private var maxTranslationX = 0f
    private var mContext: Context? = null
    private var mGestureDetector: GestureDetector? = null
    /**
     * True between DOWN and UP/CANCEL; while set, the snap animator stops writing angle and
     * reporting a selection.
     */
    private var touching = false

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {
        // Runs after all property initializers, so fields declared further down already hold their
        // defaults here.
        initView(context, attrs)
    }

    /**
     * Builds a new listener on every read; it is read once, when the detector is created.
     */
    private val gestureDetectorListener: SimpleOnGestureListener
        get() = object : SimpleOnGestureListener() {
            override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                // distanceX is previous minus current position, so with rotationZ 0 a 40 px drag
                // to the left adds 40/4 = 10° to angle. A nonzero rotationZ mixes vertical
                // movement into the rotation.
                angle += (sin(Math.toRadians(rotationZ.toDouble())) * (distanceY / 4).toDouble() + cos(Math.toRadians(rotationZ.toDouble())) * (distanceX / 4).toDouble()).toFloat()
                refreshViews()
                return true
            }
        }

    private fun initView(context: Context, attrs: AttributeSet?) {
        mContext = context
        // The inflated layout must contain layout_1 to layout_8 as RotationViewItem, or the casts
        // below throw.
        LayoutInflater.from(context).inflate(R.layout.recollect_layout, this)
        item1 = findViewById<View>(R.id.layout_1) as RotationViewItem
        item2 = findViewById<View>(R.id.layout_2) as RotationViewItem
        item3 = findViewById<View>(R.id.layout_3) as RotationViewItem
        item4 = findViewById<View>(R.id.layout_4) as RotationViewItem
        item5 = findViewById<View>(R.id.layout_5) as RotationViewItem
        item6 = findViewById<View>(R.id.layout_6) as RotationViewItem
        item7 = findViewById<View>(R.id.layout_7) as RotationViewItem
        item8 = findViewById<View>(R.id.layout_8) as RotationViewItem
        initAttributes(context, attrts = attrs)
    }

    private fun initAttributes(context: Context, attrts: AttributeSet?) {
        if (attrts != null) {
            // Values are read by position in the RecollectLayout styleable, so the order of its
            // attrs must match indexes 0 to 3.
            val typedArray = context.obtainStyledAttributes(attrts, R.styleable.RecollectLayout)
            autoRotate = typedArray.getBoolean(0, false)
            autoRotateDuration = typedArray.getInt(1, 2000)
            radius = typedArray.getDimension(2, 200f)
            animationMode = typedArray.getInt(3, 0)
            typedArray.recycle()
        }
        // Created even without attrs, because handleTouch dereferences it unconditionally.
        mGestureDetector = GestureDetector(context, gestureDetectorListener)
    }



    /**
     * Used during the radius animation; unlike refreshViews it grows maxTranslationX and never
     * rebinds item data.
     */
    private fun updateItemLayout() {
        angle %= 360f
        for (i in 0 until carouselViews.size) {
            val mx: Float
            val y: Float
            val ry: Float
            val scale0: Float
            // The slot step uses integer division, so with 8 items it is 45°. At angle 0, item 0
            // gets r = 180 (centre front), item 2 gets r = 90 (right edge) and item 4 gets r = 0
            // (farthest back).
            val r = (angle + 180 - i * 360 / itemCount).toDouble()
            ry = sin(Math.toRadians(r)).toFloat() * radius
            y = cos(Math.toRadians(r)).toFloat() * radius
            // With distance = 2R, the front item (y = -R) gets 3R/3R = 1 and the back item (y = R)
            // gets R/3R ≈ 0.33. After the 0.76 factor this gives sizes from about 0.25 to 0.76.
            scale0 = (distance - y) / (distance + radius)
            carouselViews[i].scaleX = 0.76f * scale0
            carouselViews[i].scaleY = 0.76f * scale0
            // rotationXAngle is never reassigned in this class, so mx is 0 here.
            mx = sin(Math.toRadians(rotationXAngle.toDouble() * cos(Math.toRadians(r)))).toFloat() * radius
            val rxM: Float
            val rxXZ: Float
            rxM = -sin(Math.toRadians(-rotationZ.toDouble())).toFloat() * ry
            rxXZ = cos(Math.toRadians(-rotationZ.toDouble())).toFloat() * ry - ry
            // With rotationZ 0 both correction terms are 0, so translationX equals ry and
            // translationY equals mx.
            carouselViews[i].translationX = ry - rxXZ
            carouselViews[i].translationY = mx - rxM
            if(carouselViews[i].translationX > maxTranslationX){
                maxTranslationX = carouselViews[i].translationX
            }
            val rotationY: Float
            // sin 3° ≈ 0.052, so an item 300 px right of centre turns about 15.7° around Y.
            rotationY = -sin(Math.toRadians(-3.0)).toFloat() * ry
            carouselViews[i].rotationY = rotationY
        }
        // A copy is sorted so carouselViews keeps its index order.
        val views = arrayListOf<RotationViewItem>()
        views.clear()
        for (i in 0 until carouselViews.size) {
            views.add(carouselViews[i])
        }
        sortAndBringToFront(views)
        postInvalidate()
    }

    /**
     * Rebinding cursors. The UIds hold the uId of the item expected at the right and left edges,
     * and the ShowIds hold indexes into recollectBeanList. -1 means the edge items have not been
     * found yet.
     */
    private var frontUId: Int = 0
    private var frontShowId: Int = -1
    private var backUId: Int = 0
    private var backShowId: Int = -1
    /**
     * showId values are stored and later used directly as indexes into recollectBeanList, so they
     * must equal each entry's position.
     */
    private fun getRefreshId(){
        for (i in 0 until carouselViews.size){
            // Exact float match: only items sitting exactly at ±maxTranslationX are found. If none
            // matches, the cursor stays -1 and the search repeats on the next refresh.
            if (carouselViews[i].translationX == maxTranslationX) {
                frontUId = carouselViews[i].getuId()
                frontShowId = carouselViews[i].showId
            } else {
                if (carouselViews[i].translationX == -maxTranslationX) {
                    backUId = carouselViews[i].getuId()
                    backShowId = carouselViews[i].showId
                }
            }
        }
    }

    fun refreshViews() {
        val wrappedAngle = angle % 360f
        // Shifts touchDownAngle by the same wrap so the drag direction survives. For example,
        // angle 370 with touchDownAngle 350 becomes 10 and -10, and the difference stays 20.
        touchDownAngle += wrappedAngle - angle
        angle = wrappedAngle

        var mx: Float//x坐标
        var y: Float//y坐标
        var r: Double//角度
        var ry: Float//第一变换顺序后z轴坐标
        var rxXZ: Float//第二变换顺序后的X轴坐标
        var rxM: Float//变换顺序后x轴坐标
        var rotationY: Float//第二变换顺序后的Y轴坐标
        var scale: Float

        if(backShowId == -1 || frontShowId == -1){
            getRefreshId()
        }
        for (i in 0 until carouselViews.size) {
            r = (angle + 180 - i * 360 / itemCount).toDouble()
            ry = sin(Math.toRadians(r)).toFloat() * radius
            y = cos(Math.toRadians(r)).toFloat() * radius
            scale = (distance - y) / (distance + radius)


            LogUtil.log("refreshView:angle->$angle-r->$r-mx->$ry-y->$y-scale0->$scale-i->$i", LogLevel.Debug)

            carouselViews[i].scaleX = 0.76f * scale
            carouselViews[i].scaleY = 0.76f * scale
            mx = sin(Math.toRadians(rotationXAngle.toDouble() * cos(Math.toRadians(r)))).toFloat() * radius
            rxM = -sin(Math.toRadians(-rotationZ.toDouble())).toFloat() * ry
            rxXZ = cos(Math.toRadians(-rotationZ.toDouble())).toFloat() * ry - ry
            carouselViews[i].translationX = ry - rxXZ
            carouselViews[i].translationY = mx - rxM
            rotationY = -sin(Math.toRadians(-3.0)).toFloat() * ry
            carouselViews[i].rotationY = rotationY

            LogUtil.log("refreshView----current i=${i}----rotationY=${rotationY}", LogLevel.Debug)
            // Forward drags rebind at the right edge and backward drags at the left, even while a
            // snap animation is moving angle.
            if(angle - touchDownAngle > 0){
                advanceItemData(i)
            }else{
                rewindItemData(i)
            }
        }
        val views = arrayListOf<RotationViewItem>()
        views.clear()
        for (i in 0 until carouselViews.size) {
            views.add(carouselViews[i])
        }
        sortAndBringToFront(views)
        postInvalidate()
    }

    /**
     * Sorts ascending by scaleX, then calls bringToFront in that order, so the largest, nearest
     * item ends on top.
     */
    private fun <T : View> sortAndBringToFront(views: MutableList<T>) {
        val viewArray = views.toTypedArray<View>()
        // The object sort is stable, so items whose scales compare equal keep their relative
        // order.
        Arrays.sort(viewArray, ViewScaleComparator())
        val listIterator = views.listIterator()
        var i = 0
        while (listIterator.hasNext()) {
            listIterator.next()
            listIterator.set(viewArray[i++] as T)
        }
        for (i in views.indices) {
            views[i].bringToFront()
        }
    }


    private class ViewScaleComparator : Comparator<View> {
        override fun compare(lhs: View, rhs: View): Int {
            // Scales are compared in thousandths and truncated, so 0.76 against 0.5 gives 260, and
            // differences under 0.001 count as equal.
            return ((1000 * lhs.scaleX - 1000 * rhs.scaleX).toInt())
        }
    }


    /**
     * Runs only when bounds change, and every run rebinds data and restarts the expand animation.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) {
            relayout()
        }
    }

    private var rotationXAngle = 0

    /**
     * Callers reading rotationX get the ring tilt value instead of the view's own X rotation.
     */
    override fun getRotationX(): Float {
        return rotationXAngle.toFloat()
    }

    /**
     * setupItems must run first: it sets the radius that the animation grows toward from half its
     * size.
     */
    fun relayout() {
        setupItems()
        animateRadius(radius / 2, radius)
    }

    /**
     * Each frame writes radius and calls updateItemLayout. distance is not updated, so perspective
     * uses the final radius throughout the 200 ms.
     */
    private fun animateRadius(start: Float, end: Float) {
        animationR = ValueAnimator.ofFloat(start, end)
        animationR!!.addUpdateListener(object : AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                this@RotationViewLayout.radius = (animation.animatedValue as Float)
                updateItemLayout()
            }
        })
        animationR!!.addListener(object : AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                LogUtil.log("onAnimationStart")
                canAutoRotation = false
            }

            // Only a normal end unlocks touch; the cancel callback leaves canAutoRotation false.
            override fun onAnimationEnd(animation: Animator) {
                LogUtil.log("onAnimationEnd")
                canAutoRotation = true
            }

            override fun onAnimationCancel(animation: Animator) {
                LogUtil.log("onAnimationCancel")
            }

            override fun onAnimationRepeat(animation: Animator) {
                LogUtil.log("onAnimationRepeat")
            }
        })
        animationR!!.interpolator = DecelerateInterpolator()
        animationR!!.duration = 200
        animationR!!.start()
    }

    /**
     * Adding item1 to item8 in order gives item i the base slot 45·i.
     */
    fun setupItems() {
        carouselViews.clear()
        carouselViews.add(item1!!)
        carouselViews.add(item2!!)
        carouselViews.add(item3!!)
        carouselViews.add(item4!!)
        carouselViews.add(item5!!)
        carouselViews.add(item6!!)
        carouselViews.add(item7!!)
        carouselViews.add(item8!!)
        itemCount = carouselViews.size
        val wm = context
                .getSystemService(Context.WINDOW_SERVICE) as WindowManager
        averageAngle = (360 / itemCount).toFloat()

        radius = wm.defaultDisplay.width * 0.68f * sin(averageAngle.toDouble()).toFloat()
        // Overrides any value set by withRadius or withRadiusScale; distance is always twice
        // radius after this.
        distance = 2.0f * radius
        LogUtil.log("r:$radius----distance:$distance")
        // Must follow the lines above, because it relies on carouselViews being filled.
        initView()
        for (i in carouselViews.indices) {
            val index = i
            val finalI = i
            // isClick is checked when the click fires, so a drag past touch slop suppresses
            // onChildClick.
            carouselViews[i].setOnClickListener { v ->
                if (touchListener != null && isClick) touchListener!!.onChildClick(carouselViews[index], carouselViews[finalI].showId)
            }
        }
    }



    /**
     * Always snaps one slot in the drag direction, however short the drag. With angle 100 and
     * touchDownAngle 80, it snaps to 135; with touchDownAngle 120, it snaps to 90.
     */
    private fun snapToNearestItem() {
        if (itemCount == 0) return
        // averageAngle is overwritten here and stays negative after a snap from a negative angle
        // until it is next recomputed.
        averageAngle = (360 / itemCount).toFloat()
        if (angle < 0) {
            averageAngle = -averageAngle
        }
        // For negative angles the step is -45, so angle -100 gives -90 and -135. Toward -135 is
        // chosen only when the drag went more negative.
        val startAngle = ((angle / averageAngle).toInt()) * averageAngle
        var endAngle = ((angle / averageAngle).toInt()) * averageAngle + averageAngle

        endAngle = if (angle >= 0) {
            if (angle - touchDownAngle > 0) endAngle else startAngle
        } else {
            if (angle - touchDownAngle < 0) endAngle else startAngle
        }
        animateToAngle(endAngle, null)
    }

    /**
     * Must be filled before setupItems runs; an empty list leaves the items unbound and turns off
     * rebinding.
     */
    var recollectBeanList: List<RotationItemData> = ArrayList()

    /**
     * Fires only for the item whose uId equals frontUId, and only while it is strictly within 20
     * px inside the right edge. It gets the entry at frontShowId, then all four cursors step
     * forward once. Because the uId cursor moves on, each item is rebound once per pass.
     */
    private fun advanceItemData(i: Int) {
        if (carouselViews[i].translationX > this.maxTranslationX -20){
            if(carouselViews[i].translationX < this.maxTranslationX ){
                val mChild = carouselViews[i]
                if (recollectBeanList.isNotEmpty() && mChild.getuId() == frontUId) {
                    if (frontShowId > -1) {
                        mChild.showId = recollectBeanList[frontShowId].showId
                        mChild.setPicturl(recollectBeanList[frontShowId].picturl!!)
                        mChild.setPcondition(recollectBeanList[frontShowId].pcondition!!)
                    }
                    // Each cursor wraps: entries wrap at the list size, and uIds wrap at the view
                    // count.
                    if (frontShowId == recollectBeanList.size - 1) {
                        frontShowId = 0
                    } else {
                        frontShowId += 1
                    }
                    if (backShowId == recollectBeanList.size - 1) {
                        backShowId = 0
                    } else {
                        backShowId += 1
                    }
                    if (frontUId == carouselViews.size - 1) {
                        frontUId = 0
                    } else {
                        frontUId += 1
                    }
                    if (backUId == carouselViews.size - 1) {
                        backUId = 0
                    } else {
                        backUId += 1
                    }
                }
            }
        }
    }

    /**
     * Mirrors advanceItemData at the left edge (-maxTranslationX): backUId selects the item,
     * backShowId selects the entry, and every cursor steps back with wraparound.
     */
    private fun rewindItemData(i: Int) {
        if (carouselViews[i].translationX < -(this.maxTranslationX -20) ){
            if (carouselViews[i].translationX > -this.maxTranslationX ){
                val mChild = carouselViews[i]
                if (recollectBeanList.isNotEmpty() && mChild.getuId() == backUId) {
                    if (backShowId > -1) {
                        mChild.showId = recollectBeanList[backShowId].showId
                        mChild.setPicturl(recollectBeanList[backShowId].picturl!!)
                        mChild.setPcondition(recollectBeanList[backShowId].pcondition!!)
                    }
                    if (frontShowId == 0) {
                        this.frontShowId = recollectBeanList.size - 1
                    } else {
                        this.frontShowId -= 1
                    }
                    if (backShowId == 0) {
                        backShowId = recollectBeanList.size - 1
                    } else {
                        backShowId -= 1
                    }
                    if (frontUId == 0) {
                        frontUId = carouselViews.size - 1
                    } else {
                        frontUId -= 1
                    }
                    if (backUId == 0) {
                        backUId = carouselViews.size - 1
                    } else {
                        backUId -= 1
                    }
                }
            }
        }
    }

    /**
     * With 10 entries, items 0 to 3 get entries 0 to 3 and items 4 to 7 get entries 6 to 9, so the
     * ring continues from the list end behind the front. The list needs at least four entries, and
     * picturl and pcondition must be non-null.
     */
    private fun initView() {
        val newList = mutableListOf<RotationItemData>()
        if(recollectBeanList.size > 0){
            for (i in 0..3){
                newList.add(recollectBeanList[i])
            }
            for (j in recollectBeanList.size - 4 until recollectBeanList.size){
                newList.add(recollectBeanList[j])
            }
            //初始化视图
            for (i in 0 until carouselViews.size){
                carouselViews[i].setPicturl(newList[i].picturl!!)
                carouselViews[i].setPcondition(newList[i].pcondition!!)
                carouselViews[i].setuId(i)
                carouselViews[i].showId = newList[i].showId
            }
        }
    }

    /**
     * A runnable, when given, runs on every end, including ends while touching.
     */
    private fun animateToAngle(endAngle: Float, runnable: Runnable?) {
        // Already at the target: no animation runs and no onItemClick is sent.
        if (angle == endAngle) return

        restAnimator = ValueAnimator.ofFloat(angle, endAngle)
        restAnimator!!.interpolator = DecelerateInterpolator()
        restAnimator!!.duration = 300
        restAnimator!!.addUpdateListener(object : AnimatorUpdateListener {
            override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
                // A new touch does not cancel this animator; frames are skipped so the finger
                // keeps control of angle.
                if (!touching) {
                    angle = valueAnimator.animatedValue as Float
                    refreshViews()
                }
            }
        })
        restAnimator!!.addListener(object : AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                if (!touching) {
                    // Called when the animation finished
                    selectItem = getCurrentIndex()
                    // Maps negative indexes upward. For example, angle -135 gives -3, which
                    // becomes 8 - 3 = 5, the item at r = -180, the front.
                    if (selectItem < 0) {
                        selectItem = itemCount - (0 - selectItem)
                    }
                    if (touchListener != null) {
                        touchListener!!.onItemClick(carouselViews[selectItem], carouselViews[selectItem].showId)
                    }
                }
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        if (runnable != null) {
            restAnimator!!.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    runnable.run()
                }
            })
        }
        restAnimator!!.start()
    }

    /**
     * Index of the item at the front. For example, angle 135 gives 135/45 = 3, and item 3 then has
     * r = 180.
     */
    private fun getCurrentIndex(): Int {
        return (angle / (360 / itemCount)).toInt() % itemCount
    }

    //自动旋转时长
    private var autoRotateDuration = 2

    /**
     * Called only from dispatchTouchEvent once canAutoRotation is true; its return value is
     * ignored.
     */
    private fun handleTouch(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            touchDownAngle = angle
            touching = true
        }
        // The listener only returns true from onScroll, so the parent is told to stop intercepting
        // only once a drag scrolls.
        if (mGestureDetector!!.onTouchEvent(event)) {
            this.parent.requestDisallowInterceptTouchEvent(true)
        }
        // Release or cancel ends the drag, which clears touching before the snap so the new
        // animator can update angle.
        if (event.action == MotionEvent.ACTION_UP
                || event.action == MotionEvent.ACTION_CANCEL) {
            touching = false
            snapToNearestItem()
        }
        return true
    }

    /**
     * Claims every gesture that reaches the layout, so it keeps receiving the rest of the stream.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return true
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (canAutoRotation) {
            setCanAutoRotation(ev)
            handleTouch(ev)
        }
        // Always passed on, so children still receive the touch and their click listeners can
        // fire.
        return super.dispatchTouchEvent(ev)
    }

    private var isClick = true // 移动距离小于 touchSlop 时视为点击
    /**
     * DOWN sets isClick, and a MOVE beyond touch slop clears it. A tap with no MOVE
     * leaves it true, and UP does not change it.
     */
    fun setCanAutoRotation(ev: MotionEvent) {
        // Only horizontal movement is compared against the scaled slop. Each MOVE recomputes from
        // the down point, so moving back within slop restores isClick.
        val configuration = ViewConfiguration.get(mContext)
        val mTouchSlop = configuration.scaledTouchSlop
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = ev.x
                this.isClick = true
            }
            MotionEvent.ACTION_MOVE -> {
                touchMoveX = ev.x
                isClick = if (Math.abs(touchMoveX - touchDownX) < mTouchSlop)
                    true
                else
                    false
            }
            MotionEvent.ACTION_CANCEL -> isClick = false
        }
    }

    /**
     * Returns this for chaining; setupItems replaces both radius and distance on the next changed
     * layout.
     */
    fun withRadius(radius: Float): RotationViewLayout {
        this.radius = radius
        distance = radiusScale * radius
        return this
    }

    private var radiusScale = 2.0f

    fun withRadiusScale(scale: Float): RotationViewLayout {
        radiusScale = scale
        distance = radiusScale * radius
        return this
    }

    /**
     * Starts at 0, because radius is 0 when this initializer runs.
     */
    var distance = radiusScale * radius

    /**
     * The listener receives onItemClick after each completed snap and onChildClick for taps.
     */
    fun setRecollerOnTouchEvent(mRecollerOnTouchEvent: OnRotationItemListener) {
        this.touchListener = mRecollerOnTouchEvent
    }
}
