package com.selmerio.yanxi.view.makevideo

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import text.TextItem
import com.renritec.audiolibrary.listener.PlayerCallback
import com.renritec.audiolibrary.library.mylrc.LrcBean
import com.renritec.audiolibrary.player.engine.VoicePlayerEngine
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.databinding.ActivityMakeVideoBinding
import com.selmerio.yanxi.entity.net.SongPlayVO
import com.selmerio.yanxi.library.media.RangeSeekBar
import com.selmerio.yanxi.library.media.VideoEditor
import com.selmerio.yanxi.library.media.VideoInfoReader
import com.selmerio.yanxi.library.media.VideoPlayerController
import com.selmerio.yanxi.util.DensityUtil
import com.selmerio.yanxi.view.activity.ShareActivity
import com.selmerio.yanxi.view.dialog.ProgressBarDialog
import com.selmerio.yanxi.view.makevideo.adapter.MakeVideoSelectAdapter
import com.selmerio.yanxi.view.makevideo.bean.VideoTemplate
import com.selmerio.yanxi.widget.MyVideoView
import com.selmerio.yanxi.widget.lrcview.LrcEntry
import java.util.ArrayList

class MakeVideoActivity : BaseActivity(), PlayerCallback, ViewLifecycle, ShareActivity.ShareCallback {

    companion object IntentFactory {
        /**
         * These extra keys must match the names read back when the activity starts. singerName and
         * path may be passed as null.
         */
        fun createIntent(context: Context, pkId: Long, clipStart: Long, singerName: String?, path: String?): Intent {
            return Intent(context, MakeVideoActivity::class.java).apply {
                putExtra("pkId", pkId)
                putExtra("clipStart", clipStart)
                putExtra("singerName", singerName)
                putExtra("path", path)
            }
        }
    }

    private var mMaxWidth: Int = 0
    private val TAG = MakeVideoActivity::class.java.simpleName
    /**
     * The output frame is 540x960, a 9:16 portrait size.
     */
    private val videoWidth = 540
    private val videoHeight = 960
    private val defaultSeconds = 30f
    private var duration = 0L
    private lateinit var binding: ActivityMakeVideoBinding

    private var pkId = 0L//参数
    private var clipStart: Long = 0L//参数
    private lateinit var author: SongPlayVO.Data.Author
    private var singerName: String = ""//参数
    private lateinit var songName: String
    private lateinit var coverImg: String
    private lateinit var worksId: String
    private lateinit var headPath: String
    private lateinit var outputVideo: String
    private lateinit var lrcPath: String
    private val frameRate = 10f
    private var path = ""
    private var textStyle = TextItem.TextStyle.White
    private var textColor = 15
    private lateinit var hintText: TextView
    private lateinit var overlay: View
    private var progressAnimator: ValueAnimator? = null
    private lateinit var selectedText: TextView
    private lateinit var testJpg: String
    private lateinit var outputJpg: String
    private lateinit var bgPath: String
    private lateinit var defaultVideo: String
    private lateinit var imageVideo: String

    private var clipIndex = 0
    private var scrollDelta: Int = 0
    private var scrollThreshold: Int = 0
    private var autoScroll: Boolean = true
    private var scrolling: Boolean = false //是否在滚动
    private var videoPrepared = false
    private var isFinished = false
    private var itemWidth = 0

    private var clipStartTime = 0L
    private var clipStart2 = 0L
    private var clipEndMs = 0L

    private lateinit var progressBarFinal: ProgressBarDialog

    private var adapter: VideoPlayerController? = null
    private var videoInfoReader: VideoInfoReader? = null
    private var videoEditor: VideoEditor? = null
    private val frameCount = 10
    private var cropOffset: Float = 0f
    private var averageMsPx = 0f//每px对应的毫秒数
    private var averagePxMs = 0f

    /**
     * A selected clip must last between 5 and 15 seconds.
     */
    private val minClipMillis = 5000L
    private val maxClipMillis = 15000L
    private var imageMode = false

    private var clipStart3 = 0
    private var clipEnd = 15//片段结束
    private var textEffect = 1
    private var templateAdapter: MakeVideoSelectAdapter? = null
    private var templates: List<VideoTemplate> = arrayListOf()
    private var templateType = 1
    private var audioEnabled = false
    private var audioState = 0
    private lateinit var audioPlayerAgent: VideoInfoReader
    private var frameIndex = 0
    private var selectedVideoPath = ""
    private lateinit var lrcLines: List<LrcBean>

    private var videoView: MyVideoView? = null
    private var rangeSeekBar: RangeSeekBar? = null
    private var mp4Path: String? = null
    private lateinit var mp3Path: String

    private val lyricLines: List<LrcEntry> = ArrayList()

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Once the strip stops, playback may resume, and the position icon animation and
            // progress animator are stopped so they can restart from the new spot.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                videoPaused = false
                binding.positionIcon.clearAnimation() //清除动画
                if (progressAnimator?.isRunning == true) {
                    progressAnimator?.cancel()
                }
            } else {
                videoPaused = true
                // The video is paused only when onScrolled has already counted this move as a real
                // scroll.
                if (scrolling && videoView != null) {
                    pauseVideo()
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            videoPaused = false
            val scrollPos = getScrollOffset()
            // A move smaller than scrollThreshold since the last accepted position is ignored.
            // scrollDelta only moves when the threshold is passed, so a slow drag builds up until
            // it counts.
            val deltaX = Math.abs(scrollDelta - scrollPos)
            if (deltaX < scrollThreshold) {
                scrolling = false
            } else {
                scrolling = true
                // An offset of minus 35dp means the strip is back at its left edge, so the window
                // starts at 0 ms.
                if (scrollPos == -DensityUtil.dp2px(this@MakeVideoActivity, 35f)) {
                    clipStartTime = 0L
                } else {
                    if (videoView != null) {
                        pauseVideo()
                    }
                    videoPaused = true
                    // The strip has a 35dp left padding, so adding it back gives pixels from the
                    // video start. With averageMsPx at 100 and 20 px, clipStartTime is 2000 ms.
                    val scrollms = scrollPos + DensityUtil.dp2px(this@MakeVideoActivity, 35f)//减去左边距
                    clipStartTime = (scrollms * averageMsPx).toLong()
                    Log.d(TAG, "-------scrollPos:>>>>>$clipStartTime")
                    // The range bar values are relative to the visible window, so the window start
                    // is added to get absolute times.
                    clipStart2 = rangeSeekBar!!.selectedMinValue + clipStartTime
                    clipEndMs = rangeSeekBar!!.selectedMaxValue + clipStartTime
                    Log.d(TAG, "-------leftProgress:>>>>>$clipStart2")
                    // Millisecond positions are narrowed to Int for seekTo.
                    videoView!!.seekTo(clipStart2.toInt())
                }
                scrollDelta = scrollPos
            }
        }
    }
    private var videoPaused: Boolean = false

    private val rangeChangeListener =
        object : RangeSeekBar.RangeSeekBarListener {
            override fun onRangeSeekBarValuesChanged(bar: RangeSeekBar, minValue: Long, maxValue: Long, action: Int, isMin: Boolean, pressedThumb: RangeSeekBar.Thumb) {
                Log.d(TAG, "-----minValue----->>>>>>$minValue")
                Log.d(TAG, "-----maxValue----->>>>>>$maxValue")

                // This is the same shift as in scrolling: thumb values plus the window start give
                // the clip bounds in ms.
                clipStart2 = clipStartTime + minValue
                clipEndMs = clipStartTime + maxValue
                Log.d(TAG, "-----leftProgress----->>>>>>$clipStart2")
                Log.d(TAG, "-----rightProgress----->>>>>>$clipEndMs")
                when (action) {
                    MotionEvent.ACTION_DOWN -> {
                        Log.d(TAG, "-----ACTION_DOWN---->>>>>>")
                        videoPaused = false
                        pauseVideo()

                    }
                    MotionEvent.ACTION_UP -> {
                        Log.d(TAG, "-----ACTION_UP--leftProgress--->>>>>>$clipStart2")
                        videoPaused = false

                        if (videoView != null) {
                            videoView!!.seekTo(clipStart2.toInt())
                        }

                        // The length is shown in whole seconds, truncated, so a 14999 ms selection
                        // shows 14S.
                        val selectTime = (clipEndMs - clipStart2) / 1000
                        binding.tvSelectTime.setText("已选取" + selectTime + "S")//时长

                        // Audio follows the video only when it is enabled and audioState is 2.
                        if (audioEnabled && audioState == 2) {
                            VoicePlayerEngine.getInstance().seekTo(clipStart2.toInt())
                            VoicePlayerEngine.getInstance().resume()
                        }

                        playVideo()
                        // The player bar counts from the clip start, so its max is the clip
                        // length, and the progress runnable subtracts clipStart2.
                        binding.seekBarPlayer.setMax(clipEndMs.toInt() - clipStart2.toInt())
                    }
                    MotionEvent.ACTION_MOVE -> {
                        Log.d(TAG, "-----ACTION_MOVE---->>>>>>")
                        videoPaused = true
                        if (videoView != null) {
                            // While dragging, the preview shows the frame under the dragged thumb:
                            // the start for MIN, otherwise the end.
                            videoView!!.seekTo(if (pressedThumb === RangeSeekBar.Thumb.MIN) clipStart2.toInt() else clipEndMs.toInt())
                        }
                        if (audioEnabled && audioState == 2) {
                            VoicePlayerEngine.getInstance().seekTo(if (pressedThumb === RangeSeekBar.Thumb.MIN) clipStart2.toInt() else clipEndMs.toInt())
                        }
                    }
                }
            }
        }

    private val thumbnailHandler = ActivityHandler(this)
    private val handler: Handler = Handler()
    /**
     * This reposts itself every second and keeps running until it is removed from handler.
     */
    private val progressRunnable = object : Runnable {
        override fun run() {
            //检查播放进度
            checkPlaybackProgress()
            if (videoView != null) {
                // Progress is measured from the clip start. Without a video view, the audio engine
                // position is used instead.
                binding.seekBarPlayer.setProgress(videoView!!.currentPosition.toInt() - clipStart2.toInt())
            } else {
                val currentPosition = VoicePlayerEngine.getInstance().currentPosition
                binding.seekBarPlayer.setProgress(currentPosition - clipStart2.toInt())
            }
            if (audioEnabled && audioState == 2) {
                updateLyric()
            }
            handler.postDelayed(this, 1 * 1000L) //每隔1秒更新一次显示
        }
    }

}
