/*
 * Lets the user choose a clip window of a local video. A horizontal thumbnail strip scrolls under
 * a RangeSeekBar, and the window in milliseconds is the seek bar's selected values plus an offset
 * taken from how far the strip has scrolled. initStart reads the duration and sizes the strip. It
 * then starts a background ThumbnailTask, whose results reach the adapter through WeakHandler,
 * builds the seek bar and prepares the VideoView. Scroll and seek-bar callbacks update
 * leftProgress and rightProgress, seek the video and report the range through MakeVideoCallbacks.
 * While the video plays, a one-second polling runnable loops playback back to the window start,
 * and an animator slides a position marker across the window.
 */
package com.selmerio.yanxi.view.makevideo.fragment

import android.annotation.SuppressLint
import android.animation.ValueAnimator
import android.databinding.DataBindingUtil
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.VideoView
import com.selmerio.base.util.LogUtil
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseFragment
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.databinding.FragmentEditVideoBinding
import com.selmerio.yanxi.library.videoedit.RangeSeekBar
import com.selmerio.yanxi.library.videoedit.SpaceItemDecoration
import com.selmerio.yanxi.library.videoedit.ThumbnailTask
import com.selmerio.yanxi.library.videoedit.VideoEditInfo
import com.selmerio.yanxi.library.videoedit.CachePathProvider
import com.selmerio.yanxi.library.videoedit.CacheCleaner
import com.selmerio.yanxi.library.videoedit.VideoInfoReader
import com.selmerio.yanxi.library.videoedit.VideoPlayerController
import com.selmerio.base.view.bannerlayout.BannerLayoutHelper
import com.selmerio.yanxi.util.ScreenUtils
import com.selmerio.yanxi.view.makevideo.MakeVideoCallbacks
import java.io.File
import java.lang.ref.WeakReference

class EditVideoFragment : BaseFragment(), ViewLifecycle {

    companion object {
    }

    private val TAG = "裁剪页面"
    private val minCutTime = 3 * 1000L//最小裁剪时间 默认3s
    /**
     * Videos longer than this get a seek bar spanning only this many milliseconds, and the
     * thumbnail strip is stretched so that scrolling reaches the later parts.
     */
    private val maxDuration = 60 * 1000L//最大裁剪时间

    /**
     * Also the divisor for the thumbnail width, so this many items exactly fill mMaxWidth.
     */
    private val thumbnailCount = 10//可视范围内的缩略图数量

    private lateinit var binding: FragmentEditVideoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_video, container, false)
        builderInit()
        return binding.root
    }

    override fun initStart() {
        val outPath = arguments.getString("outPath")

        //封装视频的一些信息
        videoInfoExtractor = VideoInfoReader(outPath)

        // Length in milliseconds; every range and ratio below is derived from it.
        duration = videoInfoExtractor!!.videoLength.toLong()
        // The 35dp leading inset used by the strip, the scroll check and the marker appears here
        // twice, leaving the usable track width.
        mMaxWidth = ScreenUtils.getScreenWidthPixels() - BannerLayoutHelper.DEFAULT.dpToPx(context, 70f)
        val vc = ViewConfiguration.get(context)
        touchSlop = vc.scaledTouchSlop//最小滑动距离


        // 初始化缩略图控制器
        binding.idRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // The item width is one tenth of the track, the same width requested for the thumbnail
        // bitmaps in setupThumbnails.
        thumbnailAdapter = VideoPlayerController(context,
                (ScreenUtils.getScreenWidthPixels() - BannerLayoutHelper.DEFAULT.dpToPx(context, 70f)) / 10)
        binding.idRecyclerView.adapter = thumbnailAdapter
        binding.idRecyclerView.addOnScrollListener(scrollListener)
        // Must run before setupVideoView, because it sets msPerPx, pxPerMs and the initial window
        // that startVideo's marker animation reads.
        setupThumbnails(outPath)
        setupVideoView(outPath)
    }

    override fun initView() {

    }

    override fun initEvent() {
    }

    override fun initFinish() {
    }

    private var isReady: Boolean = false
    private var videoView: VideoView? = null

    /**
     * Sets the path, installs a seek-complete listener that resumes playback after each seek, then
     * marks the view ready and starts playing.
     */
    private fun setupVideoView(outPath: String) {

        videoView!!.setVideoPath(outPath)

        videoView!!.setOnPreparedListener { mp ->
            mp.setOnSeekCompleteListener {
                //seek完成之后
                Log.d(TAG, "------ok----real---start-----")
                Log.d(TAG, "------isSeeking-----" + isSeeking)
                // isSeeking is true while the strip or a thumb is still being dragged, so playback
                // stays paused until the user lets go.
                if (!isSeeking) {
                    startVideo()
                }
            }
        }
        // Set after setupThumbnails has already dispatched the first range, so that first report
        // carries false.
        isReady = true
        startVideo()
    }

    /**
     * 缩略图初始化
     */
    private fun setupThumbnails(outPath: String) {

        val localMediaDuration = duration
        var thumbnailsCount: Int
        val rangeWidth: Int
        // Worked case: a 150000 ms video gives 150000/60000*10 = 25 thumbnails. With mMaxWidth
        // 1000, rangeWidth is 1000/10*25 = 2500 px, or 2.5 track widths.
        val isOverDuration = localMediaDuration > maxDuration//视频超出60S
        if (isOverDuration) {
            thumbnailsCount = ((localMediaDuration * 1.0f / (maxDuration * 1.0f) * thumbnailCount).toInt())
            rangeWidth = mMaxWidth / thumbnailCount * thumbnailsCount
        } else {
            thumbnailsCount = thumbnailCount
            rangeWidth = mMaxWidth
        }
        binding.idRecyclerView.addItemDecoration(SpaceItemDecoration(BannerLayoutHelper.DEFAULT.dpToPx(context, 35f), thumbnailsCount))

        // In the long case the bar covers only the first 60 s window; scrollOffset later shifts
        // what its values mean.
        if (isOverDuration) {//视频过大
            seekBar = RangeSeekBar(context, 0L, maxDuration)
            seekBar.selectedMinValue = 0L
            seekBar.selectedMaxValue = maxDuration
        } else {
            seekBar = RangeSeekBar(context, 0L, localMediaDuration)
            seekBar.selectedMinValue = 0L
            seekBar.selectedMaxValue = localMediaDuration
        }
        seekBar.setMin_cut_time(minCutTime)//最小裁剪间距
        seekBar.setNotifyWhileDragging(true)
        seekBar.setOnRangeSeekBarChangeListener(rangeListener)
        binding.seekBarLayout.addView(seekBar)

        Log.d(TAG, "-------thumbnailsCount--->>>>" + thumbnailsCount)

        // Milliseconds per strip pixel. The 150 s case gives 150000/2500 = 60; a 30 s video on a
        // 1000 px track gives 30.
        msPerPx = (localMediaDuration * 1.0f / (rangeWidth * 1.0f)) * 1.0f
        Log.d(TAG, "-------rangeWidth--->>>>" + rangeWidth)
        Log.d(TAG, "-------localMedia.getDuration()--->>>>" + localMediaDuration)
        Log.d(TAG, "-------averageMsPx--->>>>" + msPerPx)

        thumbnailDir = CachePathProvider.getCachePath(context)

        val width = (ScreenUtils.getScreenWidthPixels() - BannerLayoutHelper.DEFAULT.dpToPx(context, 70f)) / thumbnailCount//每个缩略图的宽度
        val height = BannerLayoutHelper.DEFAULT.dpToPx(context, 55f) //每个缩略图的高度

        // Thumbnails cover the whole video, 0 to its duration, not just the visible window;
        // WeakHandler expects them as what-0 messages carrying VideoEditInfo.
        thumbnailLoader = ThumbnailTask(width, height,
                weakHandler, outPath, thumbnailDir, 0, localMediaDuration, thumbnailsCount)
        thumbnailLoader!!.start()


        leftProgress = 0
        if (isOverDuration) {
            rightProgress = maxDuration
        } else {
            rightProgress = localMediaDuration
        }
        dispatchRangeChanged()

        // The track always shows one window, so in the 150 s case this is 1000/60000, the inverse
        // of msPerPx.
        pxPerMs = mMaxWidth * 1.0f / (rightProgress - leftProgress)
        Log.d(TAG, "------averagePxMs----:>>>>>" + pxPerMs!!)
    }

    /**
     * 通知分发裁剪的最新区域范围
     */
    private fun dispatchRangeChanged() {
        // If no listener is registered, the range change is simply not reported.
        MakeVideoCallbacks.getOnVideoChanged()?.invoke(leftProgress, rightProgress, isReady)
    }

    private lateinit var seekBar: RangeSeekBar//RangeSeekBar用于选择裁剪视频的一部分的工具
    private var thumbnailLoader: ThumbnailTask? = null//缩略图加载器
    private var thumbnailAdapter: VideoPlayerController? = null//缩略图控制器
    private var videoInfoExtractor: VideoInfoReader? = null//视频信息提取工具

    @SuppressLint("HandlerLeak")
    private val weakHandler = WeakHandler(this)


    /**
     * Holds the fragment weakly so queued thumbnail messages do not keep it alive; messages that
     * arrive after it is collected are dropped.
     */
    private class WeakHandler(activity: EditVideoFragment) : Handler() {
        private val activityRef: WeakReference<EditVideoFragment> = WeakReference(activity)
        override fun handleMessage(msg: Message) {
            val fragment = activityRef.get()
            if (fragment != null) {
                // Only what 0 is handled; any other message is ignored, as is a thumbnail that
                // arrives before the adapter exists.
                if (msg.what == 0) {
                    if (fragment.thumbnailAdapter != null) {
                        val lmt = msg.obj as VideoEditInfo
                        LogUtil.log("添加缩略图==" + lmt.toString())
                        fragment.thumbnailAdapter!!.addThumbnail(lmt)
                    }
                }
            }
        }
    }

    private var touchSlop: Int = 0
    private var lastScrollX: Int = 0
    /**
     * Measured in milliseconds, not pixels; it is added to both seek-bar values to get the real
     * window.
     */
    private var scrollOffset: Long = 0//裁剪视频内容相对于0点的偏移量
    private var mMaxWidth: Int = 0
    private var isSeeking: Boolean = false
    private var isScrolling: Boolean = false
    private var leftProgress: Long = 0//左边裁剪的时候对应的时间，当时间为0是 则 偏移量也是0
    private var rightProgress: Long = 0

    private var duration: Long = 0L//当前所裁剪视频的总时间
    private var pxPerMs: Float = 0.toFloat()//像素与时间的比值，意思是每一毫秒在屏幕上代表的相素宽度
    private var msPerPx: Float = 0.toFloat()

    /**
     * Rebuilds a scroll position in pixels as the first visible index times its width, minus its
     * left edge, which assumes equal item widths. For example, position 3, width 100 and left -40
     * give 340. At rest the first item sits after the 35dp inset, giving -35dp, which onScrolled
     * treats as the start.
     */
    private fun computeScrollX(): Int {
        val llm = binding.idRecyclerView.layoutManager as LinearLayoutManager
        val pos = llm.findFirstVisibleItemPosition()
        val firstVisibleChildView = llm.findViewByPosition(pos)
        val itemWidth = firstVisibleChildView.width
        val firstItemLeft = firstVisibleChildView.left
        return pos * itemWidth - firstItemLeft
    }

    /**
     * 滚动监听
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Idle clears isSeeking so that the next seek completion can resume playback.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                isSeeking = false
            } else {//拖动或惯性滚动中
                isSeeking = true
                if (isScrolling && videoView != null && videoView!!.isPlaying) {
                    pauseVideo()
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            isSeeking = false
            val scrollX = computeScrollX()//构造一个自定义的scrollX
            // Moves smaller than touchSlop return before lastScrollX is updated, so small steps
            // add up until they pass the slop.
            if (Math.abs(lastScrollX - scrollX) < touchSlop) {
                isScrolling = false
                return
            }
            isScrolling = true
            if (scrollX == -BannerLayoutHelper.DEFAULT.dpToPx(context, 35f)) {//滚动到起始位置
                scrollOffset = 0
            } else {
                if (videoView != null && videoView!!.isPlaying) {
                    pauseVideo()
                }
                isSeeking = true
                // With a 35dp inset of 100 px, scrollX 400 and msPerPx 60, the offset is
                // 60*(100+400) = 30000 ms.
                scrollOffset = (msPerPx * (BannerLayoutHelper.DEFAULT.dpToPx(context, 35f) + scrollX)).toLong()
                Log.d(TAG, "-------scrollPos:>>>>>" + scrollOffset!!)
                // The selected window keeps its length and only shifts by the offset.
                leftProgress = seekBar.selectedMinValue + scrollOffset
                rightProgress = seekBar.selectedMaxValue + scrollOffset

                dispatchRangeChanged()

                Log.d(TAG, "-------leftProgress:>>>>>" + leftProgress!!)
                // isSeeking was set above, so this seek's completion does not restart playback in
                // the middle of a scroll.
                videoView!!.seekTo(leftProgress!!.toInt())
            }
            lastScrollX = scrollX
        }
    }

    private var progressAnimator: ValueAnimator? = null

    /**
     * Animates the marker's left margin from the window start to its end in screen pixels, over
     * the window's length in milliseconds. With a 100 px inset, left 30000, offset 30000, right
     * 90000 and pxPerMs 1/60000*1000, it runs from 100 to 1100 px over 60000 ms.
     */
    private fun startProgressAnimation() {
        Log.d(TAG, "--anim--onProgressUpdate---->>>>>>>" + videoView!!.currentPosition)
        if (binding.positionIcon.visibility == View.GONE) {
            binding.positionIcon.visibility = View.VISIBLE
        }
        val params = binding.positionIcon.layoutParams as FrameLayout.LayoutParams
        progressAnimator = ValueAnimator.ofInt((BannerLayoutHelper.DEFAULT.dpToPx(context, 35f) + (leftProgress!! - scrollOffset!!) * pxPerMs!!).toInt(), (BannerLayoutHelper.DEFAULT.dpToPx(context, 35f) + (rightProgress!! - scrollOffset!!) * pxPerMs!!).toInt())
            .setDuration(rightProgress!! - scrollOffset!! - (leftProgress!! - scrollOffset!!))
        progressAnimator!!.interpolator = LinearInterpolator()
        progressAnimator!!.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            params.leftMargin = value
            binding.positionIcon.layoutParams = params
        }
        progressAnimator!!.start()
    }

    /**
     * Each start restarts the marker from the window start and reschedules polling.
     * removeCallbacks stops a second polling loop from stacking up.
     */
    private fun startVideo() {
        Log.d(TAG, "----videoStart----->>>>>>>")
        videoView!!.start()
        binding.positionIcon.clearAnimation()
        if (progressAnimator?.isRunning == true) {
            progressAnimator!!.cancel()
        }
        startProgressAnimation()
        handler.removeCallbacks(progressRunnable)
        handler.post(progressRunnable)
    }

    private val handler = Handler()
    /**
     * The check runs only once a second, so playback can pass rightProgress by up to about a
     * second before it loops.
     */
    private val progressRunnable = object : Runnable {
        override fun run() {
            updateProgress()
            handler.postDelayed(this, 1000L)
        }
    }

    private fun updateProgress() {
        val currentPosition = videoView!!.currentPosition.toLong()
        Log.d(TAG, "----onProgressUpdate-cp---->>>>>>>" + currentPosition)
        // Only seeks back, without pausing; the marker restarts so it stays in line with the loop.
        if (currentPosition >= rightProgress!!) {
            videoView!!.seekTo(leftProgress!!.toInt())
            binding.positionIcon.clearAnimation()

            if (progressAnimator?.isRunning == true) {
                progressAnimator!!.cancel()
            }
            startProgressAnimation()
        }
    }

    /**
     * Polling is cancelled only when the video was actually playing; the marker is hidden and its
     * animation stopped in every case.
     */
    private fun pauseVideo() {
        isSeeking = false
        if (videoView != null && videoView!!.isPlaying) {
            videoView!!.pause()
            handler.removeCallbacks(progressRunnable)
        }
        Log.d(TAG, "----videoPause----->>>>>>>")
        if (binding.positionIcon.visibility == View.VISIBLE) {
            binding.positionIcon.visibility = View.GONE
        }
        binding.positionIcon.clearAnimation()

        if (progressAnimator?.isRunning == true) {
            progressAnimator!!.cancel()
        }
    }

    override fun onResume() {
        super.onResume()
        if (videoView != null) {
            // Puts playback back at the window start. Through the seek-complete listener this also
            // resumes it when no drag is in progress.
            videoView!!.seekTo(leftProgress!!.toInt())
        }
    }

    override fun onPause() {
        super.onPause()
        if (videoView != null && videoView!!.isPlaying) {
            pauseVideo()
        }
    }

    /**
     * Stops the animation, playback, the metadata reader, scrolling callbacks and thumbnail
     * loading, clears both handlers' queues, then removes the thumbnail cache directory.
     */
    override fun onDestroy() {
        super.onDestroy()

        if (progressAnimator != null) {
            progressAnimator!!.cancel()
        }
        if (videoView != null) {
            videoView!!.stopPlayback()
        }
        if (videoInfoExtractor != null) {
            videoInfoExtractor!!.release()
        }
        binding.idRecyclerView.removeOnScrollListener(scrollListener)
        if (thumbnailLoader != null) {
            thumbnailLoader!!.stop()
        }
        weakHandler.removeCallbacksAndMessages(null)
        handler.removeCallbacksAndMessages(null)
        if (!TextUtils.isEmpty(thumbnailDir)) {
            CacheCleaner.deleteFile(File(thumbnailDir))
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    private var thumbnailDir: String? = null

    /**
     * Both thumbs map to real time by adding scrollOffset, so the bar's values are relative to the
     * strip's scroll and not to the video start.
     */
    private val rangeListener: RangeSeekBar.RangeSeekBarListener = object : RangeSeekBar.RangeSeekBarListener {
        override fun onRangeSeekBarValuesChanged(bar: RangeSeekBar, minValue: Long, maxValue: Long, action: Int, isMin: Boolean, pressedThumb: RangeSeekBar.Thumb) {
            Log.d(TAG, "-----minValue----->>>>>>" + minValue)
            Log.d(TAG, "-----maxValue----->>>>>>" + maxValue)
            leftProgress = scrollOffset!! + minValue
            rightProgress = scrollOffset!! + maxValue

            dispatchRangeChanged()
            Log.d(TAG, "-----leftProgress----->>>>>>" + leftProgress!!)
            Log.d(TAG, "-----rightProgress----->>>>>>" + rightProgress!!)

            when (action) {

                // Playback pauses as soon as a thumb is touched, so the video does not run while
                // the user adjusts it.
                MotionEvent.ACTION_DOWN -> {
                    Log.d(TAG, "-----ACTION_DOWN---->>>>>>")
                    isSeeking = false
                    pauseVideo()
                }

                MotionEvent.ACTION_UP
                -> {
                    Log.d(TAG, "-----ACTION_UP--leftProgress--->>>>>>" + leftProgress!!)
                    isSeeking = false
                    // Only the window start is reported on release, as an Int of milliseconds.
                    MakeVideoCallbacks.getOnIndexChanged()?.invoke(leftProgress!!.toInt())
                }

                MotionEvent.ACTION_MOVE -> {
                    Log.d(TAG, "-----ACTION_MOVE---->>>>>>")
                    isSeeking = true
                    // Seeks to whichever thumb moved, so the frame shown previews that edge;
                    // isSeeking keeps the seek-complete listener from resuming playback.
                    videoView!!.seekTo((if (pressedThumb == RangeSeekBar.Thumb.MIN) leftProgress else rightProgress)!!.toInt())
                }
            }
        }
    }
}
