/*
 * Turns a song clip into a short lyric video that can be previewed, trimmed and shared. initStart
 * reads the song id, clip start, singer name and audio URL, prepares working folders and asset
 * files, and fetches song data. That response starts the avatar download, the template list and a
 * chain that cuts the song, encodes placeholder frames into a video, mixes in the song, lays timed
 * background pictures and captions over it and re-encodes it for the player. The preview ties the
 * video player, a range bar, a scrollable thumbnail strip and, for picked or template videos, a
 * separate EffectPlayer song together through one selected window, clipStart2 to clipEndMs in
 * milliseconds, while clipStart3 to clipEnd keep the song window in seconds. Export re-encodes the
 * video, swaps in the song, draws the template text, trims to the window and opens the share
 * target picked in ShareActivity, with each EpEditor job's callback starting the next step and
 * returning to the UI thread for view changes.
 */
package com.selmerio.yanxi.view.makevideo

import com.selmerio.yanxi.util.imageSelect
import com.selmerio.yanxi.util.imageSelectResult
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.renritec.audiolibrary.listener.PlayerCallback
import com.renritec.audiolibrary.library.mylrc.LrcBean
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.databinding.ActivityMakeVideoBinding
import com.selmerio.yanxi.entity.net.SongPlayVO
import com.selmerio.yanxi.library.videoedit.RangeSeekBar
import com.selmerio.yanxi.library.videoedit.VideoInfoReader
import com.selmerio.yanxi.library.videoedit.VideoPlayerController
import com.selmerio.base.view.bannerlayout.BannerLayoutHelper
import com.selmerio.yanxi.view.activity.ShareActivity
import com.selmerio.yanxi.view.dialog.ProgressBarDialog
import com.selmerio.yanxi.view.makevideo.adapter.MakeVideoSelectAdapter
import com.selmerio.yanxi.view.makevideo.bean.VideoTemplate
import com.selmerio.yanxi.widget.MyVideoView
import com.selmerio.yanxi.widget.lrcview.LrcEntry
import java.util.ArrayList
import android.app.Activity
import android.databinding.DataBindingUtil
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.content.FileProvider
import android.support.v7.widget.LinearLayoutManager
import com.renritec.audiolibrary.player.EffectPlayer
import com.selmerio.base.util.LogUtil
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.AppHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.library.swipe.listener.OnItemClickListener2
import com.selmerio.base.util.FileUtils
import com.selmerio.yanxi.widget.decoration.DividerItemDecoration
import org.jetbrains.anko.dip
import java.io.File
import java.io.FileInputStream
import android.widget.SeekBar
import org.jetbrains.anko.sdk25.coroutines.onClick
import cn.sharesdk.tencent.qzone.QZone
import com.renritec.audiolibrary.library.mylrc.LrcParser
import com.selmerio.yanxi.dao.SongCover
import com.selmerio.yanxi.entity.net.VideoTemplateBean
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.util.ShareInfo

import com.selmerio.yanxi.util.ShareUtil
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.renritec.audiolibrary.util.AudioCutter
import com.selmerio.yanxi.net.FileDownloader
import com.selmerio.yanxi.util.BitmapUtils
import com.selmerio.yanxi.widget.photopicker.ProgressImageView
import java.util.concurrent.Executors
import com.selmerio.yanxi.AppHelper.VIDEO_DIR
import com.selmerio.yanxi.util.ScreenUtils
import android.os.Looper
import android.view.ViewConfiguration
import android.widget.RelativeLayout
import android.widget.Toast
import android.graphics.Bitmap
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.RequestOptions
import com.selmerio.yanxi.library.videoedit.CachePathProvider
import com.selmerio.yanxi.library.videoedit.ThumbnailTask
import com.selmerio.yanxi.widget.image2.CircleImageView
import android.os.Message
import android.text.TextUtils
import android.view.KeyEvent
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import com.selmerio.yanxi.library.videoedit.CacheCleaner
import com.selmerio.yanxi.library.videoedit.VideoEditInfo
import com.selmerio.yanxi.view.dialog.ConfirmDialog
import com.umeng.analytics.MobclickAgent
import java.lang.ref.WeakReference
import VideoHandle.EpDraw
import VideoHandle.EpEditor
import VideoHandle.EpText
import VideoHandle.EpVideo
import VideoHandle.OnEditorListener

/**
 * Implements PlayerCallback so EffectPlayer reports to it, with only onCompletion doing work;
 * ShareActivity.ShareCallback, through which onShared receives the share model; and ViewLifecycle,
 * with its initStart, initView, initEvent and initFinish hooks. Most state lives in mutable fields
 * shared between UI code and library callbacks, so callbacks wrap view changes in runOnUiThread.
 */
class MakeVideoActivity : BaseActivity(), PlayerCallback, ViewLifecycle, ShareActivity.ShareCallback {

    /**
     * Builds the launch intent. initStart reads the same extras back with literal keys whose text
     * equals these constants, so changing a constant's value needs both places changed.
     */
    companion object IntentFactory {
        const val MKEY_PKID = "pkId"
        const val MKEY_CLIP_START = "clipStart"
        const val MKEY_SINGER_NAME = "singerName"
        const val MKEY_PATH = "path"

        /**
         * clipStart is in milliseconds: initStart divides it by 1000, so 63500 gives a song window
         * starting at second 63 and ending at 78. singerName and path may be null; initStart
         * replaces a missing value with an empty string.
         */
        fun createIntent(context: Context, pkId: Long, clipStart: Long, singerName: String?, path: String?): Intent {
            val intent = Intent(context, MakeVideoActivity::class.java)
            intent.putExtra(MKEY_PKID, pkId)
            intent.putExtra(MKEY_CLIP_START, clipStart)
            intent.putExtra(MKEY_SINGER_NAME, singerName)
            intent.putExtra(MKEY_PATH, path)
            return intent
        }
    }

    /**
     * Width in pixels of the thumbnail strip and the range bar: screen width minus 70dp, set by
     * setupVideo and used by initRangeSeekBar to turn milliseconds into pixels.
     */
    private var mMaxWidth: Int = 0
    private val TAG = MakeVideoActivity::class.java.simpleName
    /**
     * Output frame size for generated videos and for every EpDraw that covers the whole frame;
     * landscape exports swap to 960 by 540 in convertToTargetSize.
     */
    private val videoWidth = 540
    private val videoHeight = 960
    private val defaultSeconds = 30f
    /**
     * Length in milliseconds of the video last passed to setupVideo; initRangeSeekBar sizes the
     * range bar and the thumbnail strip from it.
     */
    private var duration = 0L
    private lateinit var binding: ActivityMakeVideoBinding

    private var pkId = 0L//参数
    private var clipStart: Long = 0L//参数
    /**
     * Filled by loadSongDetail. downloadAvatar, setupTemplate and every draw method read it, so
     * they may only run after the song response has arrived, or the lateinit access throws.
     */
    private lateinit var author: SongPlayVO.Data.Author
    private var singerName: String = ""//参数
    private lateinit var songName: String
    private lateinit var coverImg: String
    private lateinit var worksId: String
    /**
     * Path of the circular avatar PNG. Empty means no avatar, and every draw method then skips the
     * avatar draw. downloadAvatar sets it before its download and clears it again on failure.
     */
    private var headPath: String = ""
    private lateinit var outputVideo: String
    private lateinit var lrcPath: String
    /**
     * Frames per second handed to pic2video when the placeholder frames are turned into
     * original.mp4.
     */
    private val frameRate = 10f
    /**
     * Song audio URL from the intent, handed to downloadMusic.
     */
    private var path = ""
    /**
     * Text colour for every EpText. addTemplateOverlay and composeVideo recompute it from bgMode
     * just before drawing: 1 gives white, any other value black.
     */
    private var textStyle = EpText.Color.White
    /**
     * Used as a number of seconds. Every fixed caption is shown from 0 to this value, loadVideo
     * compares a video's length in seconds with it, and startExport uses it to choose between the
     * two song files.
     */
    private var textColor = 15
    /**
     * Lyric TextViews inside the inflated template overlay. setupTemplate assigns them, and
     * updateLyric writes the current lyric into them and leaves them alone while they are null.
     */
    private var hintText: TextView? = null
    private var overlay: View? = null
    /**
     * Slides positionIcon across the thumbnail strip during playback. Every pause, seek or loop
     * cancels it before startProgressAnimation builds a new one.
     */
    private var progressAnimator: ValueAnimator? = null
    private var selectedText: TextView? = null
    /**
     * testJpg is the placeholder copied once per frame. defaultVideo and imageVideo are assigned
     * only by the two-argument composeVideo, so any read before that job succeeds throws.
     */
    private lateinit var testJpg: String
    private lateinit var outputJpg: String
    private lateinit var bgPath: String
    private lateinit var defaultVideo: String
    private lateinit var imageVideo: String

    /**
     * Share target returned by ShareActivity under "type"; trimVideo opens a target only for the
     * values 1 to 4.
     */
    private var clipIndex = 0
    /**
     * scrollDelta is the strip offset at the last accepted scroll step and scrollThreshold the
     * platform touch slop; onScrolled ignores movement smaller than the slop measured from
     * scrollDelta.
     */
    private var scrollDelta: Int = 0
    private var scrollThreshold: Int = 0
    /**
     * Cleared when a picked video is shorter than 5 seconds; preparePlayer starts the separate
     * song audio only while it is true.
     */
    private var autoScroll: Boolean = true
    /**
     * Set by onScrolled for moves above the slop; onScrollStateChanged pauses the video only while
     * it is set.
     */
    private var scrolling: Boolean = false //是否在滚动
    private var videoPrepared = false
    private var isFinished = false
    private var itemWidth = 0

    /**
     * Milliseconds of video hidden to the left of the strip after scrolling. clipStart2 and
     * clipEndMs are the absolute selected window in milliseconds, kept as this offset plus the
     * range bar's min and max values.
     */
    private var clipStartTime = 0L
    private var clipStart2 = 0L
    private var clipEndMs = 0L

    /**
     * Created fresh in each startExport. The export steps share its 0 to 100 range in bands:
     * re-encode 0–20, audio removal 20–40, music mix 40–50, overlay 60–70 and trim 70–100.
     */
    private lateinit var progressBarFinal: ProgressBarDialog

    /**
     * Thumbnail adapter of the strip, created once in setupVideo and filled by ActivityHandler as
     * ThumbnailTask reports frames.
     */
    private var adapter: VideoPlayerController? = null
    private var videoInfoReader: VideoInfoReader? = null
    /**
     * Number of thumbnails that fill mMaxWidth; a video no longer than maxClipDuration uses
     * exactly this many.
     */
    private val frameCount = 10
    /**
     * Song length in seconds as a float, set in cutMusic; the draw methods use it as the end time
     * of the final lyric line.
     */
    private var cropOffset: Float = 0f
    /**
     * averageMsPx is milliseconds per strip pixel, for converting scroll offsets; averagePxMs is
     * pixels per millisecond of the selected window, for the position animator. Both are set in
     * initRangeSeekBar.
     */
    private var averageMsPx = 0f//每px对应的毫秒数
    private var averagePxMs = 0f

    /**
     * Shortest selection in milliseconds that the range bar allows.
     */
    private val minClipMillis = 5000L
    private val maxClipMillis = 15000L
    /**
     * Turned on by preparePlayer once a video is loaded, or set through MakeVideoCallbacks. The
     * share button and the no-audio export branch act only while it is true.
     */
    private var imageMode = false

    /**
     * Song window in whole seconds: clipStart3 is where the cut song clip starts inside the full
     * song and clipEnd where it stops. Lyric times are absolute, so every draw subtracts
     * clipStart3 to get clip-relative seconds.
     */
    private var clipStart3 = 0
    private var clipEnd = 15//片段结束
    private var textEffect = 1
    private var templateAdapter: MakeVideoSelectAdapter? = null
    private var templates: MutableList<VideoTemplate> = arrayListOf()
    /**
     * Selects the overlay layout and the drawing method: 1 to 4 are portrait layouts and 999 is
     * landscape, which setupVideo forces for wide videos.
     */
    private var templateType = 1
    /**
     * audioEnabled with audioState 2 means a picked or template video whose own sound is muted
     * while EffectPlayer plays the song. audioState 1 means a picture turned into a video that
     * already carries the song. Most EffectPlayer calls are guarded by audioEnabled && audioState
     * == 2.
     */
    private var audioEnabled = false
    private var audioState = 0
    /**
     * Metadata reader of the last video passed to loadVideo; it is released there and again in
     * releaseResources.
     */
    private var audioPlayerAgent: VideoInfoReader? = null
    /**
     * Length in whole seconds of the last video loaded by loadVideo. startExport and preparePlayer
     * compare it with thresholds to decide which song file matches that video.
     */
    private var frameIndex = 0
    /**
     * Video that convertToTargetSize starts the export from: either the cut made by prepareClip or
     * the picked file itself.
     */
    private var selectedVideoPath = ""
    /**
     * Parsed lyric lines with absolute millisecond start and end times. They stay null until
     * loadSongDetail succeeds and are read with !! by updateLyric and by all draw methods.
     */
    private var lrcLines: List<LrcBean>? = null

    private var videoView: MyVideoView? = null
    private var rangeSeekBar: RangeSeekBar? = null
    private var mp4Path: String? = null
    /**
     * Starts as the full downloaded song. cutMusic repoints it to the cut clip, and every later
     * step mixes or plays that clip.
     */
    private lateinit var mp3Path: String

    /**
     * Background picture timeline. Entry 0 holds the cover image URL at time 0, and each further
     * entry holds a picture URL with its start in milliseconds. downloadVideoImages saves each one
     * as demo<time>.jpg, and lyricLineAt maps a lyric time to one of them.
     */
    private val lyricLines: MutableList<LrcEntry> = ArrayList()

    /**
     * Ties horizontal scrolling of the thumbnail strip to the selected window. Scrolling shifts
     * clipStartTime, and with it clipStart2 and clipEndMs, while the range bar's values stay
     * relative to the visible strip.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // When the strip settles, the position marker animation stops; playback does not
            // restart here, only on a later range bar release or a tap on play.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                videoPaused = false
                binding.positionIcon.clearAnimation() //清除动画
                if (progressAnimator?.isRunning == true) {
                    progressAnimator?.cancel()
                }
            } else {
                videoPaused = true
                if (scrolling && videoView != null) {
                    pauseVideo()
                }
            }
        }

        // Derives the window offset from the scroll position: offset plus the 35dp left padding,
        // times averageMsPx. With 35dp as 105 px, a scroll position of 95 and averageMsPx 20 give
        // (95 + 105) × 20 = 4000 ms, so a range of 2000..12000 becomes 6000..16000.
        override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            videoPaused = false
            val scrollPos = getScrollOffset()
            val deltaX = Math.abs(scrollDelta - scrollPos)
            if (deltaX < scrollThreshold) {
                scrolling = false
            } else {
                scrolling = true
                // A position of exactly minus 35dp means the strip is back at its start, so the
                // offset is reset to 0 and the window is not recomputed.
                if (scrollPos == -BannerLayoutHelper.DEFAULT.dpToPx(this@MakeVideoActivity, 35f)) {
                    clipStartTime = 0L
                } else {
                    if (videoView != null) {
                        pauseVideo()
                    }
                    videoPaused = true
                    val scrollms = scrollPos + BannerLayoutHelper.DEFAULT.dpToPx(this@MakeVideoActivity, 35f)//减去左边距
                    clipStartTime = (scrollms * averageMsPx).toLong()
                    Log.d(TAG, "-------scrollPos:>>>>>$clipStartTime")
                    // rangeSeekBar must exist here; it is created by initRangeSeekBar during
                    // setupVideo.
                    clipStart2 = rangeSeekBar!!.selectedMinValue + clipStartTime
                    clipEndMs = rangeSeekBar!!.selectedMaxValue + clipStartTime
                    Log.d(TAG, "-------leftProgress:>>>>>$clipStart2")
                    videoView!!.seekTo(clipStart2.toInt())
                }
                // Updated only on accepted moves, so a run of small steps below the slop adds up
                // until it crosses the threshold.
                scrollDelta = scrollPos
            }
        }
    }
    /**
     * Set while the user drags the range bar or scrolls the strip; the seek-complete listener in
     * preparePlayer reads it.
     */
    private var videoPaused: Boolean = false

    private val rangeChangeListener =
        object : RangeSeekBar.RangeSeekBarListener {
            // minValue and maxValue are relative to the visible strip, so clipStartTime is added:
            // with clipStartTime 4000, min 2000 and max 12000 the window is 6000..16000. A press
            // pauses, a drag seeks to the moved thumb as a preview, and a release seeks back to
            // the window start and resumes.
            override fun onRangeSeekBarValuesChanged(bar: RangeSeekBar, minValue: Long, maxValue: Long, action: Int, isMin: Boolean, pressedThumb: RangeSeekBar.Thumb) {
                Log.d(TAG, "-----minValue----->>>>>>$minValue")
                Log.d(TAG, "-----maxValue----->>>>>>$maxValue")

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

                        // Whole seconds, truncated: a window of 9999 ms is labelled 9.
                        val selectTime = (clipEndMs - clipStart2) / 1000
                        binding.tvSelectTime.setText("已选取" + selectTime + "S")//时长

                        if (audioEnabled && audioState == 2) {
                            EffectPlayer.getInstance().seekTo(clipStart2.toInt())
                            EffectPlayer.getInstance().resume()
                        }

                        playVideo()
                        // Seek bar progress is measured from clipStart2, so its maximum is the
                        // window length.
                        binding.seekBarPlayer.setMax(clipEndMs.toInt() - clipStart2.toInt())
                    }
                    MotionEvent.ACTION_MOVE -> {
                        Log.d(TAG, "-----ACTION_MOVE---->>>>>>")
                        videoPaused = true
                        if (videoView != null) {
                            // The preview follows the dragged thumb: the left thumb shows the
                            // window start, the right thumb the window end.
                            videoView!!.seekTo(if (pressedThumb === RangeSeekBar.Thumb.MIN) clipStart2.toInt() else clipEndMs.toInt())
                        }
                        if (audioEnabled && audioState == 2) {
                            EffectPlayer.getInstance().seekTo(if (pressedThumb === RangeSeekBar.Thumb.MIN) clipStart2.toInt() else clipEndMs.toInt())
                        }
                    }
                }
            }
        }

    /**
     * Receives thumbnail messages from ThumbnailTask; it holds the activity only through a weak
     * reference.
     */
    private val thumbnailHandler = ActivityHandler(this)
    private val handler: Handler = Handler()
    /**
     * Runs once a second while playing: loops the window, moves the seek bar and refreshes the
     * lyric preview. It reposts itself, so playVideo removes any pending copy before posting, and
     * pauseVideo and releaseResources remove it.
     */
    private val progressRunnable = object : Runnable {
        override fun run() {
            //检查播放进度
            checkPlaybackProgress()
            if (videoView != null) {
                // Progress is relative to the window: position 8000 with clipStart2 6000 shows
                // 2000.
                binding.seekBarPlayer.setProgress(videoView!!.currentPosition.toInt() - clipStart2.toInt())
            } else {
                val currentPosition = EffectPlayer.getInstance().currentPosition
                binding.seekBarPlayer.setProgress(currentPosition - clipStart2.toInt())
            }
            if (audioEnabled && audioState == 2) {
                updateLyric()
            }
            handler.postDelayed(this, 1 * 1000L) //每隔1秒更新一次显示
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every view access in this class goes through this binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_makevideo)
        builderInit()
    }
    /**
     * Path of the font file; initFiles uses its existence to decide whether the font assets still
     * need copying.
     */
    lateinit private var ttf:String
    /**
     * Reads the launch extras and starts the asynchronous chain. initFiles runs first so that the
     * folders and asset files exist before loadSongDetail leads to downloads and encoding.
     */
    override fun initStart() {
        StatusBarHelper.with(this).init()
        StatusBarHelper.setTitleBar(activity, binding.actMusicTb)
        binding.actMusicTb.getBinding().tvTitle.setTextColor(resources.getColor(R.color.black_33))
        pkId = intent.getLongExtra("pkId", 0L)
        initFiles()

        // Whole seconds, truncated: 63500 ms gives 63, and clipEnd becomes 78. cutMusic may later
        // shorten or move this window.
        clipStart3 = (intent.getLongExtra("clipStart", 0L) / 1000).toInt()//裁剪开始的秒数
        LogUtil.log("开始的时间="+clipStart3)
        clipEnd = clipStart3 + 15
        singerName = intent.getStringExtra("singerName") ?: ""//歌手名字
        path = intent.getStringExtra("path") ?: ""

        loadSongDetail()
    }

    //创建所需的目录并拷贝缺失的资源文件
    private fun initFiles() {
        ttf = AppHelper.VIDEO_DIR + "msyh.ttf"//字体

        val videoDir = File(AppHelper.VIDEO_DIR)
        if (!videoDir.exists()) {
            videoDir.mkdirs()
        }

        val editVideoDir = File(AppHelper.EDIT_IMAGES_DIR)
        if (!editVideoDir.exists()) {
            editVideoDir.mkdirs()
        }

        val mixVideoDir = File(AppHelper.MIX_VIDEO_IMAGES_DIR)
        if (!mixVideoDir.exists()) {
            mixVideoDir.mkdirs()
        }

        val cacheImagesDir = File(AppHelper.CACHE_DOWN_BG_DIR)
        if (!cacheImagesDir.exists()) {
            cacheImagesDir.mkdirs()
        }

        val cacheVideoDir = File(AppHelper.CACHE_DOWN_MP3_DIR)
        if (!cacheVideoDir.exists()) {
            cacheVideoDir.mkdirs()
        }

        val cacheAudioDir = File(AppHelper.CACHE_MP4_DIR)
        if (!cacheAudioDir.exists()) {
            cacheAudioDir.mkdirs()
        }

        val finalVideoDir = File(AppHelper.FINAL_MP4_DIR)
        if (!finalVideoDir.exists()) {
            finalVideoDir.mkdirs()
        }

        val finalChatDir = File(AppHelper.SHARE_VIDEO_DIR)
        if (!finalChatDir.exists()) {
            finalChatDir.mkdirs()
        }

        val soundRecordDir = File(AppHelper.VIDEO_TEMPLATE_DIR)
        if (!soundRecordDir.exists()) {
            soundRecordDir.mkdirs()
        }

        // The whole asset folder is copied only when the marker file is missing, so a partial copy
        // from an earlier run is redone only if that particular file is absent.
        if (!File(ttf).exists()) {
            FileUtils.copyAssets(activity, "Ress", AppHelper.VIDEO_DIR)
        }

        testJpg = AppHelper.VIDEO_DIR + "test2.jpg"

        // testJpg, wordMuta and bgTouming come from the same asset folder; each check copies that
        // whole folder again when its own file is missing.
        if(!File(testJpg).exists()) {
            FileUtils.copyAssets(activity, "video", AppHelper.VIDEO_DIR)
        }

        wordMuta = AppHelper.VIDEO_DIR + "word_make_video_muta.png"
        if(!File(wordMuta).exists()) {
            FileUtils.copyAssets(activity, "video", AppHelper.VIDEO_DIR)
        }

        bgTouming = AppHelper.VIDEO_DIR + "bg.png"
        if(!File(bgTouming).exists()) {
            FileUtils.copyAssets(activity, "video", AppHelper.VIDEO_DIR)
        }
    }

    /**
     * The adapter shares the templates list object, so loadTemplateList only has to append and
     * notify. The video frame starts in the portrait 9:16 size until setupVideo decides otherwise.
     */
    override fun initView() {
        binding.tvMuban.isSelected = true
        binding.tvEdit.isSelected = false

        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.addItemDecoration(DividerItemDecoration(dip(14), dip(0)))
        templateAdapter = MakeVideoSelectAdapter(this@MakeVideoActivity, templates)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = templateAdapter
        // Item taps select a template; the progress widget starts a download for templates not yet
        // on disk.
        templateAdapter!!.setItemClickListener(OnItemClickListener2 { position, _ ->
            selectTemplate(position)
        })

        //缓存下载视频
        templateAdapter!!.onProgressClick = { position, ivDown ->
            downloadTemplate(position,ivDown)
        }

        fitVideoHeight()
    }

    /**
     * Ignored for entries that are disabled, meaning not downloaded, or already selected. Entry 0
     * is the default entry that loadTemplateList adds first; it replays defaultVideo, which exists
     * only after the generation chain has reached the two-argument composeVideo. Other entries
     * load the downloaded file named after the template and take over its colour mode and layout
     * type.
     */
    private fun selectTemplate(position: Int ) {
        if (templates[position].isEnabled && !templates[position].isSelected) {
            for (videoTemplate in templates) {
                videoTemplate.isSelected = false
                templateAdapter!!.notifyDataSetChanged()
            }
            playPosition = position
            templates[position].isSelected = true
            templateAdapter!!.notifyDataSetChanged()

            // The default entry turns off separate audio because defaultVideo already carries the
            // mixed song.
            if (position == 0) {
                adapter?.stop()
                audioEnabled = false
                removeTemplateView()
                releaseResources()
                LogUtil.log("选择默认的模板")
                setupVideo(defaultVideo)
                binding.ivTakePhoto.visibility = View.VISIBLE
            } else {
                adapter?.stop()
                removeTemplateView()
                bgMode = templates[position].textColor//对应的字体颜色
                templateType = templates[position].type//类型
                // Same path that downloadTemplate writes to; showState false keeps the template
                // panel visible.
                loadVideo(AppHelper.VIDEO_TEMPLATE_DIR + templates[position].name,false)
                binding.ivTakePhoto.visibility = View.GONE
            }
        }
    }

    /**
     * Request code 5 comes from the share button and carries the chosen share target under "type".
     * Any other result goes to the image picker helper, and only a single chosen file is used.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 5) {
            if (data != null && resultCode==Activity.RESULT_OK) {
                clipIndex = data.getIntExtra("type", 0)
                startExport()
            }
        }else {
            imageSelectResult(requestCode, resultCode, data) { chooseList: ArrayList<String> ->
                if (chooseList.size ==1) {
                    LogUtil.log("选择的视频或者图片=="+chooseList[0])
                    val fileName =chooseList[0]
                    val file = File(fileName)
                    val fileUri: Uri? = if (Build.VERSION.SDK_INT >= 24) {
                        FileProvider.getUriForFile(activity, "com.selmerio.yanxi.FileProvider", file)
                    } else {
                        Uri.fromFile(file)
                    }

                    // Asks the media scanner to index the chosen file.
                    val localIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                    localIntent.data = Uri.fromFile(file)
                    this@MakeVideoActivity.sendBroadcast(localIntent)

                    //取消所有选中的模版
                    for(videoTemplate in templates){
                        videoTemplate.isSelected = false
                        templateAdapter!!.notifyDataSetChanged()
                    }

                    // Any path containing ".mp4" is treated as a video; everything else, GIFs
                    // included, goes through createImageVideo.
                    if (fileName.contains(".mp4")) {
                        loadVideo(fileName,true)
                    }else {
                        createImageVideo(fileName)
                    }
                }
            }
        }
    }

    private var clipMp3Path: String? = null

    /**
     * Exports according to the current source. For audioState 2 the video is re-encoded, stripped
     * of its sound and mixed with the song clip that matches its length. For audioState 1 the
     * picture video already has the song and is only trimmed. With no separate audio the default
     * video is trimmed. The branches that export all end in trimVideo writing into
     * SHARE_VIDEO_DIR.
     */
    private fun startExport() {
        progressBarFinal = ProgressBarDialog(this)
        progressBarFinal.progressBar.max = 100
        progressBarFinal.progressBar.progress = 0
        progressBarFinal.show()
        if (audioEnabled) {
            if (audioState == 2) {
                EffectPlayer.getInstance().stopOrPause()
                // A video shorter than textColor seconds was paired with clipMp3Path, which
                // clipAudio cut to that length; longer or equal videos use the full clip in
                // mp3Path. convertToTargetSize carries this path through as the music to mix.
                if (frameIndex < textColor) {
                   convertToTargetSize(selectedVideoPath, clipMp3Path!!)
                } else {
                    convertToTargetSize(selectedVideoPath, mp3Path)
                }
            } else if (audioState == 1) {
                // The output name joins songName, clipStart and the current time in milliseconds,
                // so repeated exports do not overwrite each other.
                trimVideo(imageVideo, AppHelper.SHARE_VIDEO_DIR + songName + "_" + clipStart + "_" + System.currentTimeMillis() + ".mp4")
            }
        }else {
            //默认的视频
            if (imageMode) {
                trimVideo(defaultVideo, AppHelper.SHARE_VIDEO_DIR + songName + "_" + clipStart + "_" + System.currentTimeMillis() + ".mp4")
            }
        }
    }


    /**
     * Turns a picked picture into the preview. It is cropped to 16:9, saved as a timestamped JPEG
     * and drawn over the whole of haveMusic.mp4 for textColor + 2 seconds, which is 17 with the
     * value 15. GIF paths are drawn from the original file with the boolean argument true.
     * composeBackground(…, true) then routes the result to imageVideo. Without haveMusic.mp4 only
     * a log line is written.
     */
    private fun createImageVideo(imagePath:String) {
        templateType = 1
        audioState = 1
        audioEnabled = true

        val demoDiskJpg = AppHelper.CACHE_DOWN_BG_DIR + "demo_" + System.currentTimeMillis() + ".jpg"
        val b = BitmapUtils.cropToAspect(BitmapFactory.decodeStream(FileInputStream(imagePath)), 16, 9, false)
        BitmapUtils.saveJpeg(b, demoDiskJpg)

        loadingDialog.show()
        val txt = loadingDialog.binding.tvMsg
        txt.visibility = View.GONE

        // Produced earlier by addBackgroundMusic from the placeholder frames and the song clip.
        val defaultMp3sMp4 = AppHelper.CACHE_MP4_DIR + "haveMusic.mp4"
        if (File(defaultMp3sMp4).exists()) {//存在
            releaseResources()//释放现在的视频
            showEditPanel()//显示编辑面板
            removeTemplateView()//删除模版
            adapter?.stop()

            val imageVideoBean = EpVideo(defaultMp3sMp4)
            val gifPath = imagePath.toLowerCase()
            if (gifPath.contains(".gif")) {
                imageVideoBean.addDraw(EpDraw(imagePath, 0, 0,videoWidth.toFloat(), videoHeight.toFloat(), true, 0, textColor + 2))
            } else {
                imageVideoBean.addDraw(EpDraw(demoDiskJpg, 0, 0,videoWidth.toFloat(), videoHeight.toFloat(), false, 0, textColor  + 2))
            }

            composeBackground(imageVideoBean, true)
        } else {
            LogUtil.log("背景音乐不存在")
        }
    }

    private var bgMode = 0//模版的字体颜色
    private lateinit var wordMuta: String

    /**
     * Reads the duration in milliseconds, keeps whole seconds in frameIndex and rejects videos
     * under 5 seconds with a toast. Accepted videos switch to separate song audio (audioState 2)
     * and are fitted to at most textColor seconds: a 22-second video is cut to its first 15
     * seconds by prepareClip, a 9-second video keeps its length while clipAudio cuts the song to 9
     * seconds, and a video of exactly 15 seconds plays as it is.
     */
    private fun loadVideo(screenPath:String,showState:Boolean) {
        val videoInfoReader = VideoInfoReader(screenPath)
        audioPlayerAgent = videoInfoReader
        val maxWidth = videoInfoReader.getVideoWidth()
        val maxHeight = videoInfoReader.getVideoHeight()
        val maxDuration = videoInfoReader.getDuration()
        LogUtil.log("获取视频信息=="+maxDuration+"=="+maxWidth+"=="+maxHeight)
        // A null duration string skips the whole method, including the release of the reader.
        if (null != maxDuration) {
           frameIndex = Integer.parseInt(maxDuration) / 1000//总的视频长度
            if (frameIndex < 5) {
                autoScroll = false
                toast("请选择时长大于5秒的视频")
            } else {
                audioState = 2
                audioEnabled = true
                autoScroll = true
                releaseResources()
                if(showState){
                    showEditPanel()//显示编辑面板
                }

                var seconds = frameIndex

                // Range bar maximum in milliseconds: min(22, 15) × 1000 gives 15000.
                val maxDur = Math.min(seconds, textColor)*1000
                val selectVideo = AppHelper.CACHE_MP4_DIR + "selectVideo.mp4"
                adapter?.stop()
                //重置裁剪起始的时间
                rangeSeekBar?.setSelectedMinValue(0L)
                rangeSeekBar?.setSelectedMaxValue(maxDur.toLong())

                if (frameIndex > textColor) {
                    prepareClip(screenPath,textColor,selectVideo,true)
                } else if (frameIndex < textColor) {
                    clipAudio(screenPath,frameIndex,selectVideo)
                    selectedVideoPath = screenPath
                } else if (frameIndex == textColor) {
                    selectedVideoPath = screenPath
                    setupVideo(screenPath)
                }
            }
            // Released whether or not the video was accepted.
            audioPlayerAgent?.release()
        }
    }

    //按视频时长裁剪音频，成功后播放视频
    private fun clipAudio(videoPath: String, seconds: Int, outputPath: String) {
        // Cuts from the start of the song clip already in mp3Path, with the start and end
        // arguments in the same order as in cutMusic, so the audio is as long as the video.
        // setupVideo runs only when the cut succeeds.
        clipMp3Path = AppHelper.CACHE_DOWN_MP3_DIR + "clipeMp3.mp3"
        if (AudioCutter.cutAudio(mp3Path, clipMp3Path, 0, seconds)) {
            setupVideo(videoPath)
        }
    }

    private var playPosition = 0
    private lateinit var bgTouming: String


    /**
     * Shows the loading dialog with a percentage while EpEditor runs. On success the cut file
     * becomes selectedVideoPath and is played; on failure a toast is shown and the activity
     * finishes. Each callback is wrapped in runOnUiThread before touching views or fields used by
     * the UI.
     */
    private fun prepareClip(path: String, t: Int, outPutPath: String, isVideo: Boolean) {
        loadingDialog.show()
        loadingDialog.binding.tvMsg.visibility = View.VISIBLE
        loadingDialog.binding.tvMsg.text = "正在初始化视频..."
        // Cut the first t seconds of the source into outPutPath
        val cmd = "-i $path -ss 0 -t $t $outPutPath"
        EpEditor.execCmd(cmd, 0, object : OnEditorListener {
            override fun onSuccess() {
                runOnUiThread {
                    selectedVideoPath = outPutPath
                    setupVideo(outPutPath)
                }
            }

            override fun onFailure() {
                runOnUiThread {
                    toast("编辑失败，请重试")
                    loadingDialog.dismiss()
                    finish()
                }
            }

            override fun onProgress(progress: Float) {
                runOnUiThread {
                    loadingDialog.binding.tvMsg.text = "${(progress * 100).toInt()}%"
                }
            }
        }
        )
    }

    override fun onStart(path: String?) {
    }

    override fun onError3(path: String?) {
    }

    override fun onStop2(path: String?) {
    }

    /**
     * When the song player reports completion, it is put back at the window start and the position
     * marker stops.
     */
    override fun onCompletion(path: String?) {
        EffectPlayer.getInstance().seekTo(clipStart2.toInt())
        binding.positionIcon.clearAnimation()
        progressAnimator?.let {
            if (it.isRunning) {
                it.cancel()
            }
        }
    }

    override fun onBufferingUpdate(percent: Int) {
    }

    /**
     * The two MakeVideoCallbacks handlers let outside code seek the preview to a position, or
     * overwrite the selected window and imageMode.
     */
    override fun initEvent() {

        MakeVideoCallbacks.setOnIndexChanged { pro ->
            videoView?.seekTo(pro)
        }

        MakeVideoCallbacks.setOnVideoChanged { start, end, flag ->
            clipStart2 = start
            clipEndMs = end
            imageMode = flag
        }

        // Click handlers are launched as coroutines
        binding.tvMuban.onClick { showTemplatePanel() }

        binding.tvEdit.onClick {
            showEditPanel()
        }

        binding.actMusicTb.binding.imgBack.onClick { back() }
        // Share works only after a video is prepared (imageMode). resumeSuppressed keeps onResume
        // from restarting playback while ShareActivity is on top; trimVideo clears it when the
        // export ends. Request code 5 matches the branch in onActivityResult.
        binding.actMusicTb.binding.tvAction.onClick {
            if (imageMode) {
                pauseVideo()
                resumeSuppressed = true
                startActivityForResult(ShareActivity.createIntent(activity, "", 5), 5)
            }
        }

        binding.seekBarPlayer.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (audioEnabled) {
                    // Bar progress is relative to the clip's left edge, so the absolute seek
                    // target adds clipStart2; with left 3000 and progress 1500 the target
                    // is 4500.
                    videoView?.seekTo(seekBar!!.progress + clipStart2.toInt())
                    // The song is a separate player only in audioState 2, so only then does it
                    // need the same seek.
                    if (audioState == 2) {
                        EffectPlayer.getInstance()
                            .seekTo(seekBar!!.progress + clipStart2.toInt())
                    }
                } else {
                    videoView?.seekTo(seekBar!!.progress + clipStart2.toInt())
                }
            }

        })

        // Tapping the video pauses it; the play icon that pauseVideo shows resumes it.
        binding.flVideo.onClick {
            videoView?.let {
                if (it.isPlaying) {
                    pauseVideo()
                }
            }
        }


        binding.ivVideo.onClick {
            videoView?.let {
                if (!it.isPlaying) {
                    playVideo()
                    if (audioEnabled && audioState == 2) {
                        EffectPlayer.getInstance().resume()
                    }
                }
            }
        }

        // Opens the picker with the camera enabled; the chosen file arrives through
        // onActivityResult.
        binding.ivTakePhoto.onClick {
            imageSelect(camera = true)
        }

    }

    private lateinit var finalOut: String

    /**
     * First export step: re-encodes inputPath to system.mp4 at 540×960, or 960×540 for the
     * landscape type 999, then continues with removeAudioTrack. outputPath is the song file, not a
     * video; it is passed along until mixBackgroundMusic uses it as the music.
     */
    private fun convertToTargetSize(inputPath: String, outputPath: String) {
        val systemOutput = AppHelper.FINAL_MP4_DIR + "system.mp4"
        val layerComposer = EpVideo(inputPath)
        val editor = EpEditor.OutputOption(systemOutput).apply {
            setWidth(if (templateType == 999) 960 else 540)   //模板是横屏的
            setHeight(if (templateType != 999) 960 else 540)   //模板不是横屏的
            // Inside apply these names resolve to the OutputOption's own properties, not to the
            // activity's frameRate field.
            frameRate = 10
            bitRate = 10
        }
        EpEditor.exec(layerComposer, editor, object : OnEditorListener {
           override fun onProgress(fraction: Float) {
                runOnUiThread {
                    progressBarFinal.progressBar.progress = (fraction * 20).toInt()
                }
            }

           override fun onSuccess() {
               removeAudioTrack(systemOutput, outputPath)
            }

           override fun onFailure() {
                LogUtil.log("合成失败了=")
                runOnUiThread {
                    toast("保存失败")
                    progressBarFinal.dismiss()
                }
            }
        })
    }

    // 去除原声
    private fun removeAudioTrack(inputPath: String, outputPath: String) {
        val dislogMusic = AppHelper.CACHE_MP4_DIR + "dislogMusic.mp4"
        // -an drops the audio stream and -vcodec copy keeps the video stream without re-encoding;
        // -y overwrites a dislogMusic.mp4 left by an earlier export.
        EpEditor.execCmd("-y -i $inputPath -an -vcodec copy $dislogMusic", 0L, object : OnEditorListener {
            override fun onSuccess() {
                mixBackgroundMusic(dislogMusic, outputPath)
            }

            override fun onFailure() {
                Log.i("去除音频", "失败")
                runOnUiThread {
                    toast("保存失败")
                    progressBarFinal.dismiss()
                }
            }
            override fun onProgress(fraction: Float) {
                runOnUiThread {
                    progressBarFinal.progressBar.progress = (fraction * 20).toInt() + 20
                }
            }
        })
    }

    // 合成背景音乐
    private fun mixBackgroundMusic(videoPath: String, musicPath: String) {
        // Mixes the song into the silent video as haveMusicSelect.mp4 with the same float
        // arguments as addBackgroundMusic, then draws the overlay. addTemplateOverlay receives
        // (960, 540) in its (width, height) order and passes them on in that order, so the draw
        // methods end up with height 960 and width 540, as they do from composeVideo.
        LogUtil.log("背景音乐$musicPath")
        LogUtil.log("合成的视频$videoPath")
        val mp4File = AppHelper.CACHE_MP4_DIR + "haveMusicSelect.mp4"
        EpEditor.music(videoPath, musicPath, mp4File, 0f, 1f, object : OnEditorListener {
            override fun onSuccess() {
                Log.i("添加背景音乐成功", "成功")
                runOnUiThread {
                    addTemplateOverlay(mp4File, videoHeight, videoWidth)
                }
            }

            override fun onFailure() {
                Log.i("添加背景音乐失败", "失败")
                runOnUiThread {
                    toast("保存失败")
                    progressBarFinal.dismiss()
                }
            }
            override fun onProgress(fraction: Float) {
                runOnUiThread {
                    progressBarFinal.progressBar.progress = (fraction * 10).toInt() + 40
                }
            }
        })
    }
    /**
     * Picks the draw method by templateType, including the landscape 999 layout that composeVideo
     * lacks, writes addText.mp4 and trims it into SHARE_VIDEO_DIR under songName, worksId and the
     * current time. Any other templateType draws nothing but is still encoded.
     */
    private fun addTemplateOverlay(inputPath: String, width: Int, height: Int) {  //合成文字和图片
        textStyle = if (bgMode == 1) EpText.Color.White else EpText.Color.Black
        val layerComposer = EpVideo(inputPath)
        LogUtil.log("模板的类型===$templateType")
        when (templateType) {
            1 -> drawStyleOne(layerComposer, width, height)
            2 -> drawSubtitlesLayout1(layerComposer, width, height)
            3 -> drawSubtitlesLayout2(layerComposer, width, height)
            4 -> drawPortraitSubtitles(layerComposer, width, height)
            999 -> {
                drawLandscapeSubtitles(layerComposer, width, height)     //横屏字幕
            }
        }
        val addText = AppHelper.CACHE_MP4_DIR + "addText.mp4"
        EpEditor.exec(layerComposer, EpEditor.OutputOption(addText), object : OnEditorListener {
            override fun onSuccess() {
                runOnUiThread {
                    trimVideo(addText, AppHelper.SHARE_VIDEO_DIR + "${songName}_${worksId}_${System.currentTimeMillis()}.mp4")
                }
                LogUtil.log("成功了==========================")
            }

            override fun onFailure() {
                runOnUiThread {
                    toast("保存失败")
                    progressBarFinal.dismiss()
                }
            }
            override fun onProgress(fraction: Float) {
                runOnUiThread {
                    progressBarFinal.progressBar.progress = (fraction * 10).toInt() + 60
                }
            }
        })
    }

    /**
     * Trims to the selected window in whole seconds: clipStart2 6400 and clipEndMs 16900 give -ss
     * 6 and -t 10. On success it closes both dialogs, records finalOut for onShared, asks the
     * media scanner to index the file and opens the chosen share target.
     */
    private fun trimVideo(inputPath: String, outputPath: String) {  // 裁剪
        LogUtil.log("裁剪的时间范围==${(clipStart2 / 1000).toFloat()}——${(clipEndMs / 1000).toFloat()}")
        val startS = (clipStart2 / 1000).toInt()
        val durS = (clipEndMs / 1000).toInt() - (clipStart2 / 1000).toInt()
        val durationSeconds = (clipEndMs / 1000).toFloat() - (clipStart2 / 1000)
        val command = "-i $inputPath -ss $startS -t $durS $outputPath"
        EpEditor.execCmd(command, 0L, object : OnEditorListener {
            override fun onSuccess() {
                runOnUiThread {
                    resumeSuppressed = false
                    loadingDialog.dismiss()
                    progressBarFinal.dismiss()
                    finalOut = outputPath
                    //声明一个创建文件的Uri
                    val destination = File(outputPath)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        FileProvider.getUriForFile(activity, "com.selmerio.yanxi.FileProvider", destination)
                    } else {
                        Uri.fromFile(destination)
                    }
                    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                    intent.data = Uri.fromFile(destination)
                    sendBroadcast(intent)
                    // 1 to 3 go to ShareUtil.open with that number, 4 shares to QZone with an
                    // empty ShareInfo, and any other value opens nothing.
                    when(clipIndex) {
                        1 -> {
                            ShareUtil.open(this@MakeVideoActivity, 1)
                        }
                        2 -> {
                            ShareUtil.open(this@MakeVideoActivity, 2)
                        }
                        3 -> {
                            ShareUtil.open(this@MakeVideoActivity, 3)
                        }
                        4 -> {
                            ShareUtil(this@MakeVideoActivity).share(QZone.NAME, ShareInfo())
                        }
                    }
                }
            }
            override fun onFailure() {
                runOnUiThread {
                    runOnUiThread {
                        resumeSuppressed = false
                        toast("保存失败")
                        progressBarFinal.dismiss()
                    }
                }
            }
            override fun onProgress(fraction: Float) {
                runOnUiThread {
                    progressBarFinal.progressBar.progress = (fraction * 30).toInt() + 70
                }
            }
        })
    }

    /**
     * Fills the share model with the exported path. The cast throws for anything other than
     * ShareInfo, and finalOut must already have been set by trimVideo.
     */
    override fun onShared(shareModel: Any, index: Int) {
        val shareInfoBean = shareModel as ShareInfo
        shareInfoBean.videoUrl = finalOut
    }





    /**
     * 显示视频剪辑用的数据
     */
    private fun showEditPanel() {
        // INVISIBLE rather than GONE keeps the hidden widgets' space, so switching panels does not
        // reflow the layout.
        with(binding) {
            layoutBottomEdit.visibility = View.VISIBLE
            seekBarPlayer.visibility = View.VISIBLE
            recyclerView.visibility = View.INVISIBLE
            tvTitle2.text = "视频剪辑"
            // Same whole-second label as the one set on a range bar release.
            val selectTime = (clipEndMs - clipStart2) / 1000
            tvSelectTime.setText("已选取${selectTime}S")
            tvSelectTime.visibility = View.VISIBLE
            tvMuban.isSelected = false
            tvEdit.isSelected = true
        }
    }

    /**
     * 显示视频模板使用
     */
    private fun showTemplatePanel() {
        with(binding) {
            layoutBottomEdit.visibility = View.INVISIBLE
            seekBarPlayer.visibility = View.INVISIBLE
            recyclerView.visibility = View.VISIBLE
            tvTitle2.text = "视频模板"
            tvSelectTime.visibility = View.INVISIBLE
            tvMuban.isSelected = true
            tvEdit.isSelected = false
        }
    }

    override fun initFinish() {

    }


    /**
     * Fetches song data for pkId on the io scheduler and handles it on the main thread; the
     * subscription is tied to the activity lifecycle and registered with addDisposable. Only code
     * 200 with data goes on: fields and lyrics are filled, then the avatar download, the music
     * download that starts video generation and the template list are started.
     */
    fun loadSongDetail() {
        RetrofitHolder.getApiRetrofit().create(ApiService.SongApi::class.java).getSongPlayUrl(pkId)
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object: AuthObserver<SongPlayVO> {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(d)
                }

                override fun onNext(value: SongPlayVO) {
                    if (value.code == 200 && value.data != null) {
                        value.data?.let {
                            songName = it.cover_name    //设置歌名
                            worksId = it.singer_id.toString()
                            author = it.author //设置用户信息
                            coverImg = it.cover_cover
                            // The parsed lyrics drive both the preview text and the captions drawn
                            // into the video.
                            lrcLines = LrcParser.parse(it.songlrc)
                            lyricLines.clear()
                            // The cover image becomes the background from time 0.
                            lyricLines.add(LrcEntry(0L, it.cover_cover))
                            value.data!!.picturemovies.forEach { item ->
                                val songCover = SongCover(
                                    System.currentTimeMillis(),
                                    value.data!!.pk,
                                    item.order_index,
                                    item.picture,
                                    item.longtime
                                )
                                // The picture start is stored in milliseconds: longtime 12 gives
                                // 12000.
                                lyricLines.add(LrcEntry((item.longtime * 1000).toLong(), item.picture))
                            }
                            // downloadMusic leads to the drawing steps, which read songName,
                            // author and lrcLines, so those fields are set first.
                            downloadAvatar()
                            downloadMusic(path,it.cover_name+"_"+it.pk)
                            loadTemplateList()
                        }
                    }
                }
            })
    }


    /**
     * Appends the default entry (enabled, selected, showing the song cover) and then one entry per
     * server template. A server template counts as downloaded, and is enabled, only when a file
     * with its name already exists in VIDEO_TEMPLATE_DIR.
     */
    private fun loadTemplateList() {  // 模板的数据
        RetrofitHolder.getApiRetrofit().create(ApiService.SongApi::class.java).getVideoTemplate()
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : AuthObserver<VideoTemplateBean> {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(d)
                }

                override fun onNext(value: VideoTemplateBean) {
                    if (value.code == 200 && value.data != null) {
                        value.data?.apply {
                            templates.add(VideoTemplate().setEnabled(true).setSelected(true).setVideoImg(coverImg))
                            for (index in this.indices) {
                                val videoTemplate = VideoTemplate().setVideoImg(value.data!![index].pic).setVideoPath(value.data!![index].url)
                                    .setVideoSize(value.data!![index].size).setTextColor(value.data!![index].textcolor)
                                    .setType(value.data!![index].type).setName(value.data!![index].name).setDown(
                                        File(
                                            AppHelper.VIDEO_TEMPLATE_DIR + value.data!![index].name
                                        ).exists()
                                    )
                                    .setEnabled(File(AppHelper.VIDEO_TEMPLATE_DIR + value.data!![index].name).exists())
                                templates.add(videoTemplate)
                                templateAdapter!!.notifyDataSetChanged()
                            }
                        }
                    }
                }
            })
    }

    /**
     * Length in seconds of the cut song clip, recomputed by cutMusic. It sets the placeholder
     * frame count and, in preparePlayer, which song file plays.
     */
    private var clipSeconds: Int = 14

    /**
     * @param position 下载模板的索引
     * @param progressBar 下载模板布局view
     * @description：下载模板
     */
    private fun downloadTemplate(position:Int,progressBar: ProgressImageView){
        LogUtil.log("下载模板==" + templates[position].toString())
        if (position >= templates.size) {
            return
        }
        // The entry is disabled and marked as downloading before the download starts, refreshed
        // with the "down" payload, and re-enabled and auto-selected only when the download
        // completes. A failed download deletes the partial file and clears the mark.
        val videoTemplate =templates[position]
        videoTemplate.setEnabled(false)
        videoTemplate.setDown(true)
        templateAdapter!!.notifyItemChanged(position, "down")
        val key=videoTemplate.name;
        if (!File(AppHelper.VIDEO_TEMPLATE_DIR+key).exists()){
            if (videoTemplate.getVideoPath()!!.isNotEmpty()) {
                // Downloads into the same path that selectTemplate later loads from.
                FileDownloader.download(videoTemplate.getVideoPath()!!,File(AppHelper.VIDEO_TEMPLATE_DIR+key),{ e ->
                    File(AppHelper.VIDEO_TEMPLATE_DIR+key).deleteRecursively()
                    runOnUiThread {
                        videoTemplate.setEnabled(false)
                        toast("模板下载失败")
                        videoTemplate.setDown(false)
                        templateAdapter!!.notifyItemChanged(position, "down")
                    }
                },{ download_size, total_size, done ->
                    val f: Float = download_size.toFloat()/total_size
                    runOnUiThread {
                        if (!java.lang.Float.isNaN(f)) {
                            progressBar.setStartAngle(f)
                        }
                    }
                    // selectTemplate runs only after the entry is enabled again, since it ignores
                    // disabled entries.
                    if (done){
                        runOnUiThread {
                            videoTemplate.setEnabled(true)
                            videoTemplate.setDown(true)
                            templateAdapter!!.notifyItemChanged(position, "down")
                            selectTemplate(position)
                        }
                    }

                })
            }else{
                toast("模板地址不存在")
            }


        }
    }

    /**
     * @description：下载作者头像
     */
    private fun downloadAvatar(){
        // Downloads the avatar to a fixed JPEG, then compresses it, crops it to a circle and saves
        // it as a PNG at headPath, named after the author's realname and pk. With no headimg URL,
        // headPath stays empty and no avatar is drawn.
        if (author.headimg.isNotEmpty()){
            var path=AppHelper.CACHE_DOWN_BG_DIR+"userHead.jpg"
            headPath=AppHelper.CACHE_DOWN_BG_DIR+"${author.realname}_${author.pk}.png"
            FileDownloader.download(author.headimg,File(path),{ e ->
                File(path).deleteRecursively()
                // Clearing the path makes the draw methods skip the avatar.
                headPath = ""
            },{ download_size, total_size, done ->
                val progress = (100 * download_size / total_size)
                if (done){
                    var bitmap1=BitmapFactory.decodeStream(FileInputStream(path))
                    BitmapUtils.savePng(BitmapUtils.toCircleBitmap(BitmapUtils.compressToLimit(bitmap1, 100)),headPath)
                }
            })
        }
    }

    /**
     * @description：下载音乐
     */
    private fun downloadMusic(url:String,name:String){
        // The song is cached as <name>.mp3 in CACHE_DOWN_MP3_DIR and reused if present. A failed
        // download deletes the partial file and finishes the activity. Progress is shown as an
        // integer percentage, and cutMusic runs on the UI thread once the download is done.
        loadingDialog.show()
        loadingDialog.binding.tvMsg.setText("初始化资源中...")
        loadingDialog.binding.tvMsg.visibility = View.VISIBLE
        mp3Path=AppHelper.CACHE_DOWN_MP3_DIR+"${name}.mp3"
        if (File(mp3Path).exists()){
            cutMusic()
        }else{
            FileDownloader.download(url,File(AppHelper.CACHE_DOWN_MP3_DIR+"${name}.mp3"),{ e ->
                File(AppHelper.CACHE_DOWN_MP3_DIR+"${name}.mp3").deleteRecursively()
                finish()
            },{ download_size, total_size, done ->
                val progress = (100 * download_size / total_size)
                runOnUiThread {
                    loadingDialog.binding.tvMsg.setText("初始化资源中" + progress + "%...")
                }

                if (done){
                    runOnUiThread {
                        cutMusic()
                    }
                }
            })
        }
    }

    /**
     * @description：裁剪音乐，并生成demoimages
     */
    private fun cutMusic(){
        // Clamps the song window to the song and cuts it. A length of 200500 ms gives cropOffset
        // 200.5; with clipStart3 190 the end 205 is clamped to 200 and clipSeconds is 10. If fewer
        // than 5 seconds remain, the start moves to the lyric start that LrcEntry.findStartTimeAt
        // gives for five seconds before the end, and clipSeconds then runs from there to the end
        // of the song.
        var millSeconds=VideoInfoReader(mp3Path).readDuration()
        cropOffset= millSeconds.toFloat()/1000
        LogUtil.log("时长===" + cropOffset)
        if (cropOffset < 5) {
            toast("歌曲时间太短，不能裁剪")
            finish()
        }

        // clipEnd only shrinks here, never grows.
        if (cropOffset < clipEnd) {
            clipEnd = cropOffset.toInt()
        }
        clipSeconds = clipEnd - clipStart3

        LogUtil.log("裁剪的时长==" + clipStart3 + "===" + clipEnd + "==" + clipSeconds)
        if (clipSeconds < 5) {
            var clenTemp = millSeconds.toLong() - 1000 * 5//减去5秒的时间
            // lrcLines must be set; loadSongDetail fills it before it calls downloadMusic.
            clipStart3 = LrcEntry.findStartTimeAt(lrcLines!!,clenTemp).toInt() / 1000
            clipSeconds = cropOffset.toInt() - clipStart3
        }

        val path=AppHelper.CACHE_DOWN_MP3_DIR+"decodeMp3.mp3"
        // The clip is written to decodeMp3.mp3 and mp3Path is repointed to it; a failed cut closes
        // the activity.
        if (AudioCutter.cutAudio(mp3Path,path, clipStart3, clipEnd)){
            mp3Path= path
            generateDemoFrames(mp3Path)
        }else{
            finish()
        }

    }



    /**
     * @description：生成demo图片，每秒25张
     */
    private fun generateDemoFrames(path:String){
        // Produces clipSeconds × 25 numbered copies of testJpg: 15 seconds give 375 frames,
        // demo001.jpg to demo375.jpg, with the padding width taken from the digit count of 375. A
        // single-thread executor runs the copies in order and touches count from one thread only,
        // so the task that finds count equal to the total minus one is the last and starts
        // generateVideo.
        var count=0
        var lenths: Int =(clipSeconds * 375 / 15).toString().length
        var threadPool = Executors.newSingleThreadExecutor()
        for (index in 1..(clipSeconds * 375 / 15)){
            threadPool.execute {
                File(testJpg).copyTo(File(AppHelper.MIX_VIDEO_IMAGES_DIR + "demo" + zeroPad(index, lenths) + ".jpg"), true)
                // count is compared before it is incremented, so the last of N tasks sees N − 1.
                if (count == clipSeconds * 375 / 15 - 1) {
                    generateVideo(lenths)
                }
                count++
            }
        }


    }

    /**
     * describe:零补位
     * i 需要补份的数字
     * 长度
     */
    private fun zeroPad(i: Int, length: Int): String {
        // Left-pads with zeros to the given length: zeroPad(7, 3) gives "007", and a number
        // already longer than length comes back unchanged because the loop runs zero times. It
        // must match the %0<digits>d pattern in generateVideo.
        val sb = StringBuffer()
        var lengthZeroPad = length - ("" + i.toString()).length
        for (j in 0 until lengthZeroPad) {
            sb.append("0")
        }
        return sb.append("" + i.toString()).toString()
    }

    /**
     * describe:生成视频
     * digits:需要补位的数字的长度
     */
    private fun generateVideo(digits: Int) {
        // Runs on the executor thread, so the dialog is updated through runOnUiThread. The pattern
        // demo%03d.jpg (for 3 digits) is encoded at videoWidth × videoHeight and frameRate into
        // original.mp4. The frames are deleted on success and on failure, and only success
        // continues to addBackgroundMusic.
        runOnUiThread { loadingDialog.binding.tvMsg.setText("视频初始化...") }
        var mp4path = AppHelper.CACHE_MP4_DIR + "original.mp4"//还需要添加音乐，所以名字为original
        EpEditor.pic2video(AppHelper.MIX_VIDEO_IMAGES_DIR+"demo%0"+digits+"d.jpg",mp4path,videoWidth, videoHeight, frameRate,object: OnEditorListener {
            override fun onSuccess() {
                Log.i("生成mp4", "成功")
                FileUtils.deleteContents(File(AppHelper.MIX_VIDEO_IMAGES_DIR), false)
                addBackgroundMusic()
            }

            override fun onFailure() {
                Log.i("生成mp4", "失败")
                FileUtils.deleteContents(File(AppHelper.MIX_VIDEO_IMAGES_DIR), false)
            }

            override fun onProgress(progress: Float) {
                runOnUiThread {
                    loadingDialog.binding.tvMsg.setText("生成视频中" + (progress * 100).toInt() + "%...")
                }
            }
        })
    }

    /**
     * mixes the music at mp3Path into the original video and saves it as haveMusic.mp4;
     */
    private fun addBackgroundMusic() {
        // Writes haveMusic.mp4, which createImageVideo later reuses as the base for picture
        // videos.
        val videoPath: String = AppHelper.CACHE_MP4_DIR + "original.mp4"
        var saveHaveMusicPath: String = AppHelper.CACHE_MP4_DIR + "haveMusic.mp4"
        EpEditor.music(videoPath, mp3Path, saveHaveMusicPath,0f,1f,object : OnEditorListener {
            override fun onSuccess() {
                Log.i("添加背景音乐成功", "成功")
                runOnUiThread {
                    // Continues on the UI thread to fetch the background pictures.
                    downloadVideoImages(saveHaveMusicPath)
                }
            }

            override fun onFailure() {

                Log.i("添加背景音乐失败", "失败")
                runOnUiThread {
                    loadingDialog.dismiss()
                }
            }

            override fun onProgress(progress: Float) {
                runOnUiThread {
                    loadingDialog.binding.tvMsg.setText("视频正在合成" + (progress * 100).toInt() + "%...")
                }
            }
        })
    }

    /**
     * 歌词行
     */
    fun lyricLineAt(millis: Long): LrcEntry? {
        // Returns the entry that LrcEntry.findLineIndex picks for millis; null only when there are
        // no entries.
        return if (lyricLines.isNotEmpty()) {
            lyricLines[LrcEntry.findLineIndex(lyricLines,millis)]
        } else null
    }

    /**
     * @description：下载视频图片
     */
    private fun downloadVideoImages(name:String?){
        // Downloads every lyricLines picture to demo<time>.jpg and, as each one finishes,
        // overwrites it with a 16:9 crop. Any failure deletes the partial file, shows a toast and
        // finishes the activity. Nothing happens for a null or empty name.
        if (name!=null&&name!=""){
            var threadPool = Executors.newSingleThreadExecutor()
            LogUtil.log("video图片的个数==" + lyricLines.size)
            var downCount=0;
            lyricLines.forEachIndexed { index, lrcEntry ->
                LogUtil.log("video图片列表===" + lrcEntry.time)
                FileDownloader.download(lrcEntry.text,File(AppHelper.CACHE_DOWN_BG_DIR +"demo"+lrcEntry.time+ ".jpg"),{ e ->
                    runOnUiThread {
                        File(AppHelper.CACHE_DOWN_BG_DIR +"demo"+lrcEntry.time + ".jpg").deleteRecursively()
                        toast("资源初始化失败")
                        loadingDialog.dismiss()
                        if (!isFinishing)
                            finish()
                    }
                },{ download_size, total_size, done ->
                    val progress = (100 * download_size / total_size)
                    LogUtil.log("正在下载第" + downCount + "个，进度为" + progress)
                    if (done){
                        // Crops in place: the same path is read and written.
                        BitmapUtils.saveJpeg(BitmapUtils.cropToAspect(BitmapFactory.decodeStream(FileInputStream(AppHelper.CACHE_DOWN_BG_DIR +"demo"+lrcEntry.time+ ".jpg")),16,9,true),AppHelper.CACHE_DOWN_BG_DIR +"demo"+lrcEntry.time+ ".jpg")

                        LogUtil.log("video下载成功的数量==" + downCount)
                        // addBackgroundImages runs from the completion that finds size minus one
                        // already counted. It is skipped once the activity is finishing.
                        if (downCount==lyricLines.size-1&&!isFinishing) {
                            addBackgroundImages(name)
                        }
                        downCount++
                    }


                })
            }
            LogUtil.log("video开始继续执行")

        }
    }


    /**
     * With only the cover, it is drawn over the whole frame for textColor + 2 seconds. Otherwise
     * each lyric line whose start second lies in clipStart3..clipEnd shows the picture lyricLineAt
     * maps it to, in clip-relative seconds: with clipStart3 60, a line from 65400 to 70200 ms
     * covers seconds 5 to 10. The final lyric line ends at cropOffset, pictures missing on disk
     * are skipped, and for bgMode 1 bg.png covers the whole frame with no time range.
     */
    private fun addBackgroundImages(outputMP4: String) {
        //给视频添加图片
        LogUtil.log("videop添加背景图==" + lyricLines.toString())
        val composer = EpVideo(outputMP4)
        if (lyricLines.size == 1) {
            val itemPath = AppHelper.CACHE_DOWN_BG_DIR + "demo" + lyricLines[0].time + ".jpg"
            composer.addDraw(EpDraw(itemPath, 0, 0, videoWidth.toFloat(), videoHeight.toFloat(), false, 0, (textColor + 2)))
        } else if (lyricLines.size >= 1) {
            LogUtil.log("video设置背景中的图片" + lrcLines!!.toString() + "===开始时间:" + clipStart3)
            for ((index, line) in lrcLines!!.withIndex()) {
                if ((line.start / 1000).toInt() >= clipStart3 && (line.start / 1000).toInt() <= clipEnd) {
                    var endTime: Float = 0.toFloat()//背景图结束的时间
                    if ((index + 1) < lrcLines!!.size) {
                        endTime = (line.end).toFloat() / 1000
                    } else {
                        endTime = cropOffset
                    }
                    val item = AppHelper.CACHE_DOWN_BG_DIR + "demo" + lyricLineAt(line.start)!!.time + ".jpg"
                    if (File(item).exists()) {
                        LogUtil.log("video设置背景图的参数==" + line.toString() + "==背景图片名称：" + lyricLineAt(line.start)!!.time + ".jpg")
                        val itemPath = AppHelper.CACHE_DOWN_BG_DIR + "demo" + lyricLineAt(line.start)!!.time + ".jpg"
                        composer.addDraw(
                            EpDraw(itemPath, 0, 0,
                                videoWidth.toFloat(),
                                videoHeight.toFloat(),
                                false, (line.start / 1000 - clipStart3).toInt(), (endTime - clipStart3).toInt()
                            )
                        )
                    }
                }
            }
        }
        if (bgMode == 1) {
            composer.addDraw(EpDraw(bgTouming, 0, 0, videoWidth.toFloat(), videoHeight.toFloat(), false))
        }
        LogUtil.log("video开始添加背景图")
        // finish false sends the result on to the default-video branch of the two-argument
        // composeVideo.
        composeBackground(composer, false)
    }
    /**
     * Writes haveBg.mp4 and passes it to the four-argument composeVideo with height 960 and width
     * 540. The finish flag decides whether the end result becomes imageVideo or defaultVideo. A
     * failure dismisses the dialog and empties the downloaded pictures.
     */
    private fun composeBackground(composer: EpVideo, finish: Boolean) {
        LogUtil.log("开始合成背景图==")
        val outputMP4 = AppHelper.CACHE_MP4_DIR + "haveBg.mp4"
        val outputNew = EpEditor.OutputOption(outputMP4)
        EpEditor.exec(composer,outputNew, object : OnEditorListener {
            override fun onSuccess() {
                composeVideo(outputMP4, videoHeight, videoWidth, finish)
            }
            
            override fun onFailure() {
                LogUtil.log("video带有背景图的合成失败了")
                runOnUiThread { loadingDialog.dismiss() }
                FileUtils.deleteContents(File(AppHelper.CACHE_DOWN_BG_DIR), false)
            }
            
            override fun onProgress(progress: Float) {
                runOnUiThread { loadingDialog.binding.tvMsg.text = "视频正在合成" + (progress * 100).toInt() + "%..." }
            }
        })
    }
    /**
     * Draws the template text over the background video into finalMp4.mp4, then re-encodes it
     * through the two-argument composeVideo. Only types 1 to 4 are handled here, so type 999 gets
     * no text at this stage.
     */
    private fun composeVideo(path: String, height: Int, width: Int, isShare: Boolean) {
        textStyle = if (bgMode == 1) EpText.Color.White else EpText.Color.Black
        val composer = EpVideo(path)
        when (templateType) {
            1 -> { drawStyleOne(composer, height, width) }
            2 -> { drawSubtitlesLayout1(composer, height, width) }
            3 -> { drawSubtitlesLayout2(composer, height, width) }
            4 -> { drawPortraitSubtitles(composer, height, width) }
        }
        val outputMP4 = AppHelper.FINAL_MP4_DIR + "finalMp4.mp4"
        val outputNew = EpEditor.OutputOption(outputMP4)
        EpEditor.exec(composer,outputNew, object : OnEditorListener {
            override fun onSuccess() {
                // composeVideo gets the finish flag from composeBackground as isShare.
                runOnUiThread { composeVideo(outputMP4, isShare) }
                LogUtil.log("成功了==========================")
            }
            
            override fun onFailure() {}
            
            override fun onProgress(progress: Float) {
                runOnUiThread { loadingDialog.binding.tvMsg.text = "视频即将完成" + (progress * 100).toInt() + "%..." }
            }
        })
    }
    
    /**
     * Vertical layout for template 1 on a 540 × 960 frame. The song name runs down x 26, one
     * character per 46 px row, between an opening and a closing mark. The singer column runs down
     * x 83 from y 122 in 33 px steps, the marker image sits at (486, 672) and the avatar at (26,
     * 768), with singerName running down from y 813. Fixed texts show for seconds 0 to textColor.
     */
    private fun drawStyleOne(composer: EpVideo, height: Int, width: Int) {
        composer.addText(EpText(26, 30, 46.0f, textStyle, AppHelper.VIDEO_DIR + "msyh.ttf", "︽", EpText.Time(0, textColor.toLong().toInt())))
        val builder = songName.trim()
        //行计算，如果超过10个字则用┇代替
        var rowIndex = 1
        //这里设置歌曲名称
        for (c in builder) {
            // Spaces take no row, and at most 10 characters are drawn: "Hello" fills rows 1 to 5
            // at y 56 to 240, and the closing mark goes to row 6 at y 286.
            if (c == ' ') {
                continue
            }
            if (rowIndex > 10) {
                break
            }
            composer.addText(EpText(26, (rowIndex * 46) + 10, 46.0f, textStyle, AppHelper.VIDEO_DIR + "msyh.ttf", c.toString(),
                    EpText.Time(0, textColor.toLong().toInt())))
            rowIndex += 1
        }
        // Length is checked on the untrimmed name, spaces included; a name of more than 10
        // characters gets a continuation mark before the closing mark.
        if (songName.length > 10) {
            composer.addText(
                EpText(26, (rowIndex * 46) + 10, 46.0f,
    
                    this.textStyle,
                    AppHelper.VIDEO_DIR + "msyh.ttf",
                    "┇",
                    EpText.Time(0, textColor.toLong().toInt())
                )
            )
            composer.addText(
                EpText(26, (rowIndex + 1) * 46 + 10, 46.0f,
                    textStyle,
                    AppHelper.VIDEO_DIR + "msyh.ttf",
                    "︾",
                    EpText.Time(0, textColor.toLong().toInt())
                )
            )
        } else {
            composer.addText(
                EpText(26, (rowIndex * 46) + 10, 46.0f,
                    textStyle,
                    AppHelper.VIDEO_DIR + "msyh.ttf",
                    "︾",
                    EpText.Time(0, textColor.toLong()
                    .toInt())
                )
            )
        }
        //这里画歌手的名字
        rowIndex = 0
        for (c in author.realname) {
            if(c == ' '){
                continue
            }
            // rowIndex starts at 0 here, so up to 11 characters of realname are drawn.
            if (rowIndex > 10) {
                break
            }
            composer.addText(EpText(83, (rowIndex * 33) + 122, 28.0f, textStyle,AppHelper.VIDEO_DIR + "msyh.ttf", c.toString(), EpText.Time(0, textColor.toLong().toInt())))
            rowIndex += 1
        }
        if (author.realname.length > 10) {
            composer.addText(EpText(83, (rowIndex * 33) + 122, 28.0f, textStyle,AppHelper.VIDEO_DIR + "msyh.ttf", "┇", EpText.Time(0, textColor.toLong().toInt())))
        }
        //添加文字标识图片
        composer.addDraw(EpDraw(wordMuta, (width * 0.9).toInt(), (height * 0.7).toInt(), 20.0f, 200.0f, false))
        //这里设置用户头像
        if (headPath.length > 0) {
            // The avatar sits at 0.8 of the height, y 768 for 960.
            composer.addDraw(EpDraw(headPath, 26, (height * 0.8).toInt(), 35.0f, 35.0f, false))
        }
        //这里设置用户文字
        var rowIndex1 = 0
        for (c in singerName) {
            // Each character of singerName gets its own 30 px row below the avatar, with no length
            // limit.
            composer.addText(EpText(26, (height * 0.8).toInt() + 45 + (rowIndex1 * 30), 30.0f, textStyle,AppHelper.VIDEO_DIR + "msyh.ttf", c.toString(), EpText.Time(0, textColor.toLong().toInt())))
            rowIndex1 += 1
        }
        LogUtil.log("video字幕的长度" + lrcLines!!.toString())
        //画字幕，根据时间段来定
        lrcLines!!.forEachIndexed { index, item ->
            if ((item.start / 1000).toInt() >= clipStart3 && (item.start / 1000).toInt() <= clipEnd) {
                LogUtil.log("video字幕时间" + item.start / 1000 + "===开始时间:" + clipStart3)
                // endTime is the line's own end, except for the final line of the whole list,
                // which ends at cropOffset; both become clip-relative by subtracting clipStart3.
                var endTime: Float = 0.toFloat()
                if ((index + 1) < lrcLines!!.size) {
                    endTime = (item.end).toFloat() / 1000
                } else {
                    endTime = cropOffset
                }
                //字幕每行只显示8个，多余放到下一行
                val newString: String = item.lrc.trim()
                var rowIndex = 0
                if (newString.isNotEmpty()) {
                    for ((index, line) in newString.trim().withIndex()) {
                        LogUtil.log("单个的歌词==" + line)
                        // The first eight characters (index 0 to 7) go down a column at x 0.8 ×
                        // width, 432 for 540, from y 200 in 45 px steps; the ninth character on
                        // goes to a second column 50 px to the left, starting at y 245.
                        if (index > 7) {
                            composer.addText(EpText((width * 0.8).toInt() - 50, rowIndex * 45 + 245, 42.0f, textStyle,  AppHelper.VIDEO_DIR + "msyh.ttf", line.toString(), EpText.Time(((item.start).toFloat() / 1000 - clipStart3).toInt(), (endTime - clipStart3).toInt())))
                            rowIndex += 1
                        } else if (Character.valueOf(line).equals("一")) {
                            composer.addText(EpText((width * 0.8).toInt(), index * 50 + 200, 42.0f, textStyle,  AppHelper.VIDEO_DIR + "msyh.ttf", line.toString(), EpText.Time(((item.start).toFloat() / 1000 - clipStart3).toInt(), (endTime - clipStart3).toInt())))
                        } else {
                            composer.addText(EpText((width * 0.8).toInt(), index * 45 + 200, 42.0f, textStyle,  AppHelper.VIDEO_DIR + "msyh.ttf", line.toString(), EpText.Time(((item.start).toFloat() / 1000 - clipStart3).toInt(), (endTime - clipStart3).toInt())))
                        }
                    }
                }
            }
        }
        LogUtil.log("video开始最终的合成")
    }
    
    /**
    绘制字幕  方式一
     */
    private fun drawSubtitlesLayout1(mLayerComposer: EpVideo, textHeight: Int, headX: Int) {
        //首先绘制歌名等。
        mLayerComposer.addText(EpText(24,
                27,
                30f,
                textStyle,
                VIDEO_DIR + "msyh.ttf",
                "《",
                EpText.Time(0, textColor)))
        // Horizontal layout for template 2. The title runs along y 27 with "《" at x 24 and the
        // characters from x 54 in 30 px steps, at most 10 non-space characters, and the closing
        // mark at 24 + index × 30.
        var index = 1
        for (now in songName) {
            if (Character.valueOf(now).equals(' ')) {
                continue
            }
            if (index > 10) {
                break
            }
            mLayerComposer.addText(EpText((24 + index * 30),
                    27,
                    30f,
                    textStyle,
                    VIDEO_DIR + "msyh.ttf",
                    now.toString(),
                    EpText.Time(0, textColor)))
            index++
        }
        // A name of more than 10 characters, spaces counted, gets "…" with the closing mark one
        // step further.
        if (songName.length <= 10) {
            mLayerComposer.addText(EpText(24 + index * 30, 27, 30f, textStyle, VIDEO_DIR + "msyh.ttf", "》", EpText.Time(0, textColor)))
        } else {
            mLayerComposer.addText(EpText(24 + index * 30, 27, 30f, textStyle, VIDEO_DIR + "msyh.ttf", "…", EpText.Time(0, textColor)))
            mLayerComposer.addText(EpText(24 + (index + 1) * 30, 27, 30f, textStyle, VIDEO_DIR + "msyh.ttf", "》", EpText.Time(0, textColor)))
        }

        mLayerComposer.addText(EpText(24, 73, 26f, textStyle, VIDEO_DIR + "msyh.ttf", author.realname.toString(), EpText.Time(0, textColor)))
        // Fixed tagline at the bottom left of the frame.
        mLayerComposer.addText(EpText(29, 914, 21f, textStyle, VIDEO_DIR + "msyh.ttf", "Tunefox音乐•歌词视频", EpText.Time(0, textColor)))

        //处理用户昵称过长
        //28是像素  ，
        val maxLength = (ScreenUtils.getScreenWidthPixels() - 29 - 231 - 35 - 26 - 9) / 28
        var name = singerName
        // Right-aligns the avatar and name against a 26 px margin, with a 35 px avatar, a 9 px gap
        // and 28 px per character. Four characters give 540 − (112 + 70) = 358 for the avatar and
        // 402 for the name, which ends at 514. Names over 7 characters are cut to 7, and 274 is
        // the same formula for 7.
        var headWidth = 540 - (singerName.length * 28 + 26 + 9 + 35)   //计算头像的位置
        //昵称超过7位的判断
        if (singerName.length > 7) {
            headWidth = 274 //此时把昵称缩减为7位
            name = singerName.substring(0, 7)
        }

        if (headPath.isNotEmpty()) {
            mLayerComposer.addDraw(EpDraw(headPath, headWidth.toInt(), 907, 35f, 35f, false))
        }
        mLayerComposer.addText(EpText((headWidth + 35 + 9).toInt(), 911, 28f, textStyle, VIDEO_DIR + "msyh.ttf", name, EpText.Time(0, textColor)))

        //绘制歌词
        var num = 0

        LogUtil.log("video字幕的长度" + lrcLines!!.toString())
        // num counts every lyric line, skipped ones included, so num + 1 < size tells whether this
        // is the final line of the whole list; only that line ends at cropOffset.
        for (item in lrcLines!!) {   //此时拿到了单行字幕
            if ((item.start / 1000).toInt() < clipStart3 || (item.start / 1000).toInt() > clipEnd) {
                num++   //用于计算该字幕已经到达最后一行
                continue
            }
            LogUtil.log("video字幕时间" + (item.start / 1000) + "===开始时间:" + clipStart3)
            var endTime = (if ((num + 1 < lrcLines!!.size)) (item.end.toFloat() / 1000) else cropOffset)
            var countLine2 = 0  //计算有多少个第二行
            var index1 = 0   //计算已绘制的字数
                for (item1 in item.lrc.trim().toString()) {
                LogUtil.log("单个的歌词==" + item1)
                if (Character.valueOf(item1).equals(' ')) {
                    continue
                }
                //第一行可绘制11个字，超出的绘制到第二行
                if (index1 <= 10) {
                    // Non-space characters 0 to 10 go on the first row at y 186, 45 px apart from
                    // x 24; the 12th on wraps to y 243, starting again at x 24. All share the
                    // line's clip-relative time range: with clipStart3 60, a line from 65400 to
                    // 70200 ms shows from 5 to 10.
                    mLayerComposer.addText(EpText((24 + index1 * 45),
                            186,
                            45f,
                            textStyle,
                            VIDEO_DIR + "msyh.ttf",
                            item1.toString(),
                            EpText.Time(
                                    (item.start.toFloat() / 1000 - clipStart3).toInt(),
                                    (endTime - clipStart3).toInt())))
                } else {
                    mLayerComposer.addText(EpText((24 + countLine2 * 45),
                            243,
                            45f,
                            textStyle,
                            VIDEO_DIR + "msyh.ttf",
                            item1.toString(),
                            EpText.Time(
                                    (item.start.toFloat() / 1000 - clipStart3).toInt(),
                                    (endTime - clipStart3).toInt())))
                    countLine2++
                }

                        index1++
            }
            num++
        }

        LogUtil.log("video开始最终的合成")
    }

                /**
    绘制字幕  方式二  左边距离33
     */
    private fun drawSubtitlesLayout2(mLayerComposer: EpVideo, textHeight: Int, headX: Int) {
        //首先绘制歌名等
        mLayerComposer.addText(EpText(33,
                27,
                30f,
                textStyle,
                VIDEO_DIR + "msyh.ttf",
                "《",
                EpText.Time(0, textColor)))
        // Same structure as drawSubtitlesLayout1 with a 33 px left margin; only the avatar and
        // name positions and the lyric rows differ.
        var index = 1
        for (now in songName) {
            if (Character.valueOf(now).equals(' ')) {
                continue
            }
            if (index > 10) {
                break
            }
            mLayerComposer.addText(EpText((33 + index * 30),
                    27,
                    30f,
                    textStyle,
                    VIDEO_DIR + "msyh.ttf",
                    now.toString(),
                    EpText.Time(0, textColor)))
            index++
        }
        if (songName.length <= 10) {
            mLayerComposer.addText(EpText(33 + index * 30, 27, 30f, textStyle, VIDEO_DIR + "msyh.ttf", "》", EpText.Time(0, textColor)))
        } else {
            mLayerComposer.addText(EpText(33 + index * 30, 27, 30f, textStyle, VIDEO_DIR + "msyh.ttf", "…", EpText.Time(0, textColor)))
            mLayerComposer.addText(EpText(33 + (index + 1) * 30, 27, 30f, textStyle, VIDEO_DIR + "msyh.ttf", "》", EpText.Time(0, textColor)))
        }
        mLayerComposer.addText(EpText(33, 73, 26f, textStyle, VIDEO_DIR + "msyh.ttf", author.realname.toString(), EpText.Time(0, textColor)))
        mLayerComposer.addText(EpText(34, 914, 21f, textStyle, VIDEO_DIR + "msyh.ttf", "Tunefox音乐•歌词视频", EpText.Time(0, textColor)))

        //28是像素  ，
        val maxLength = (ScreenUtils.getScreenWidthPixels() - 29 - 189 - 35 - 26 - 9) / 28
        val name = singerName
        // The avatar and name sit at fixed positions, (33, 867) and x 77, and singerName is not
        // shortened.
        if (headPath.isNotEmpty()) {
            mLayerComposer.addDraw(EpDraw(headPath, 33, 867, 35f, 35f, false))
        }
        mLayerComposer.addText(EpText(77, 871, 28f, textStyle, VIDEO_DIR + "msyh.ttf", name, EpText.Time(0, textColor)))

        //绘制歌词
        var num = 0

        LogUtil.log("video字幕的长度" + lrcLines!!.toString())
        for (item in lrcLines!!) {   //此时拿到了单行字幕
            if ((item.start / 1000).toInt() < clipStart3 || (item.start / 1000).toInt() > clipEnd) {
                num++   //用于计算该字幕已经到达最后一行
                continue
            }
            LogUtil.log("video字幕时间" + (item.start / 1000) + "===开始时间:" + clipStart3)
            var endTime = (if ((num + 1 < lrcLines!!.size)) (item.end.toFloat() / 1000) else cropOffset)
            var countLine2 = 0  //计算有多少个第二行
            var index1 = 0   //计算已绘制的字数
            for (item1 in item.lrc.trim().toString()) {
                LogUtil.log("单个的歌词==" + item1)
                if (Character.valueOf(item1).equals(' ')) {
                    continue
                }
                //第一行可绘制12个字，超出的绘制到第二行
                if (index1 <= 11) {
                    // Twelve characters fit the first row at y 383, 42 px apart from x 33; the
                    // rest wraps to y 428.
                    mLayerComposer.addText(EpText((33 + index1 * 42),
                            383,
                            42f,
                            textStyle,
                            VIDEO_DIR + "msyh.ttf",
                            item1.toString(),
                            EpText.Time(
                                    (item.start.toFloat() / 1000 - clipStart3).toInt(),
                                    (endTime - clipStart3).toInt())))
                } else {
                    mLayerComposer.addText(EpText((33 + countLine2 * 42),
                            428,
                            42f,
                            textStyle,
                            VIDEO_DIR + "msyh.ttf",
                            item1.toString(),
                            EpText.Time(
                                    (item.start.toFloat() / 1000 - clipStart3).toInt(),
                                    (endTime - clipStart3).toInt())))
                    countLine2++
                }

                index1++
            }
            num++
        }

        LogUtil.log("video开始最终的合成")
    }

    /**
     * Template 4 with a centred title and author. The title offset centres the name plus both
     * marks at 40 px each: 6 characters give (540 − 8 × 40) / 2 = 110, so "《" sits at 110, the
     * characters start at 150 and "》" lands at 390. Names longer than 10 start at x 10 and get
     * "…". The author is centred at 26 px per character, or starts at 101 when longer than 10.
     */
    private fun drawPortraitSubtitles(layer: EpVideo, width: Int, height: Int) {
        //绘制竖版本地视频字幕
        var off: Int = 0
        if (songName.length > 10) {
            off = 10
        } else {
            val wd = 40
            off = (540 - (songName.length + 2) * wd) / 2  //字幕的X轴居中
        }

        var off2: Int = 0
        if (author.realname.length > 10) {
            off2 = 101
        } else {
            val wd = 26
            off2 = (540 - author.realname.length * wd) / 2  //字幕的X轴居中
        }


        //绘制竖版专辑名称
        if (songName.length > 10) {
            val textItem = EpText(off, 30, 40f, textStyle,
                AppHelper.VIDEO_DIR + "msyh.ttf",
                "《", EpText.Time(0, textColor))
            layer.addText(textItem)
        } else {
            val textItem = EpText(off, 30, 40f, textStyle,
                AppHelper.VIDEO_DIR + "msyh.ttf",
                "《", EpText.Time(0, textColor))
            layer.addText(textItem)
        }
        var  textAdd: Int = 1
        for (index in 0..songName.length-1) {
            var value = songName[index]
            if (value != ' ') {
                if (songName.length > 10) {
                    // textAdd starts at 1 and counts only non-space characters, so at most 10 are
                    // drawn after the opening mark.
                    if (textAdd> 10) {
                        break
                    }
                    val wd = 40
                    val textItem =
                        EpText(textAdd * wd + off, 30, 40f, textStyle,
                            AppHelper.VIDEO_DIR + "msyh.ttf", value.toString(),
                            EpText.Time(0, textColor))
                    layer.addText(textItem)
                } else {
                    val wd = 40
                    val textItem =
                        EpText(textAdd * wd + off, 30, 40f, textStyle,
                            AppHelper.VIDEO_DIR + "msyh.ttf", value.toString(),
                            EpText.Time(0, textColor))
                    layer.addText(textItem)
                }
                textAdd = textAdd + 1
            }
        }
        //绘制书名号
        if (songName.length > 10) {
            val lastItem = EpText(
                (textAdd) * 40 + off,
                30,
                40f,
                textStyle,
                AppHelper.VIDEO_DIR + "msyh.ttf",
                "…",
                EpText.Time(0, textColor)
            )
            layer.addText(lastItem)

            val lastItem2 = EpText(
                (textAdd + 1) * 40 + off,
                30,
                40f,
                textStyle,
                AppHelper.VIDEO_DIR + "msyh.ttf",
                "》",
                EpText.Time(0, textColor)
            )
            layer.addText(lastItem2)
        } else {
            val lastItem = EpText(
                (textAdd) * 40 + off,
                30,
                40f,
                textStyle,
                AppHelper.VIDEO_DIR + "msyh.ttf",
                "》",
                EpText.Time(0, textColor)
            )
            layer.addText(lastItem)
        }

        if (author.realname.length > 10) {
            val lastItem3 = EpText(
                off2,
                84,
                26f,
                textStyle,
                AppHelper.VIDEO_DIR + "msyh.ttf",
                author.realname.toString(),
                EpText.Time(0, textColor)
            )
            layer.addText(lastItem3)
        } else {
            //绘制竖版作者名称
            val lastItem3 = EpText(
                off2,
                84,
                26f,
                textStyle,
                AppHelper.VIDEO_DIR + "msyh.ttf",
                author.realname.toString(),
                EpText.Time(0, textColor)
            )
            layer.addText(lastItem3)
        }

        // Fixed tagline at the bottom left of the frame.
        val lastItem5 = EpText(
            32,
            914,
            21f,
            textStyle,
            AppHelper.VIDEO_DIR + "msyh.ttf",
            "MUTA音乐•歌词视频",
            EpText.Time(0, textColor)
        )
        layer.addText(lastItem5)


        //绘制歌手头像点波,固定或根据歌手名字算
        //获取歌手头像与名称
        val wit: Int = ScreenUtils.getScreenWidthPixels()
        val wd: Int = 231
        val wd1: Int = 35
        val wd2: Int = 26
        val wd3: Int = 9
        val wd4: Int = 28  //单个文字宽度
        val margin4 = 29
        // This value is replaced in both branches below; the avatar and name use the same
        // right-aligned formula as drawSubtitlesLayout1.
        var off3: Int = (wit - margin4 - wd - wd1 - wd2 - wd3) / wd4

        var singerName1 = singerName
        if (singerName.length > 7) {
            singerName1 = singerName.substring(0, 7)
            off3 = 274
        } else {
            off3 = 540 - (singerName.length * wd4 + wd2 + wd3 + wd1)
        }

        if (headPath.length > 0) {
            val lastItem5 = EpDraw(headPath, off3, 907, 35f, 35f, false)
            layer.addDraw(lastItem5)
        }

        // The name starts after the 35 px avatar and a 9 px gap.
        off3 = off3 + wd1 + wd3
        val lastItem4 = EpText(
            off3,
            911,
            28f,
            textStyle,
            AppHelper.VIDEO_DIR + "msyh.ttf",
            singerName1,
            EpText.Time(0, textColor)
        )
        layer.addText(lastItem4)

        //绘制竖版滚动歌词,判断歌词长度
        LogUtil.log("video字幕的长度" + lrcLines!!.toString())
        var index = 0
        for (item in lrcLines!!) {
            // A line is drawn only when its start, truncated to whole seconds, lies within
            // clipStart3..clipEnd inclusive. A start of 65400 ms gives 65, which is kept for a
            // clip of 60..90.
            if ((item.start / 1000).toInt() >= clipStart3 && (item.start / 1000).toInt() <= clipEnd) {
                LogUtil.log("video字幕时间" + item.start / 1000 + "===开始时间:" + clipStart3)
                // index counts every lyric line, so only the final line of the whole list ends at
                // cropOffset.
                val isOver = index + 1 < lrcLines!!.size
                var nextTime = cropOffset
                if (isOver) {
                    nextTime = item.end.toFloat() / 1000
                }
                //绘制字体
                var jj: Int = 0
                var secondRowCount = 0
                var stepPosition = 0
                val text: String = item.lrc.trim()

                for (index in 0..text.length-1) {
                    var value = text[index]
                    LogUtil.log("单个的歌词==" + value);
                    if (value != ' ') {
                        val wd = 39  //歌词宽度
                        // Non-space characters 0 to 10 go on y 761, 39 px apart from x 36; the
                        // rest wraps to y 806, again from x 36.
                        stepPosition = jj * wd + 36
                        //判断多行
                        if (jj <= 10) {

                            val textItem =
                                EpText(stepPosition, 761, 39f, textStyle,
                                    AppHelper.VIDEO_DIR + "msyh.ttf", value.toString(),
                                    EpText.Time(
                                        (item.start.toFloat() / 1000 - clipStart3).toInt(),
                                        (nextTime - clipStart3).toInt()))
                            layer.addText(textItem)
                        } else {
                            val textItem =
                                EpText(secondRowCount * wd + 36, 806, 39f, textStyle,
                                    AppHelper.VIDEO_DIR + "msyh.ttf", value.toString(),
                                    EpText.Time(
                                        (item.start.toFloat() / 1000 - clipStart3).toInt(),
                                        (nextTime - clipStart3).toInt()
                                    ))
                            layer.addText(textItem)
                            secondRowCount = secondRowCount + 1
                        }

                        jj = jj + 1
                    }
                }
            }
            index = index + 1
        }
        LogUtil.log("video开始最终的合成")

    }

    /**
     * Template 999 on a 960 × 540 frame, drawn only by addTemplateOverlay during export. The title
     * runs along y 18, with "《" at x 15 and characters from x 45 in 30 px steps, at most 10
     * characters of the trimmed name, spaces included. The author is at (15, 64), the tagline at
     * (743, 496), the avatar at (847, 457) and the name at (891, 460).
     */
    private fun drawLandscapeSubtitles(layer: EpVideo, width: Int, height: Int) {
        //绘制横版专辑名称

        val textItem = EpText(15, 18, 30f, textStyle,
            AppHelper.VIDEO_DIR + "msyh.ttf",
            "《", EpText.Time(0, textColor))
        layer.addText(textItem)
        var off = 15
        var off1 = 1
        var value = songName.trim()
        for (index in 0..value.length-1) {
            var string = value[index]
            if (off1 > 10) {
                break
            }
            val wd = 30
            val stepPosition = off1 * wd + off
            val textItem =
                EpText(stepPosition, 18, 30f, textStyle,
                    AppHelper.VIDEO_DIR + "msyh.ttf", string.toString(),
                    EpText.Time(0, textColor))
            layer.addText(textItem)
            off1 = off1 + 1
        }
        if (songName.length <= 10) {
            val lastItem = EpText(
                off1 * 30 + off,
                18,
                30f,
                textStyle,
                AppHelper.VIDEO_DIR + "msyh.ttf",
                "》",
                EpText.Time(0, textColor)
            )
            layer.addText(lastItem)
        } else {
            // For names over 10 characters, "..." and "》" are placed one and two steps beyond
            // where the loop stopped.
            val lastItem = EpText(
                (off1 + 1) * 30 + off,
                18,
                30f,
                textStyle,
                AppHelper.VIDEO_DIR + "msyh.ttf",
                "...",
                EpText.Time(0, textColor)
            )
            layer.addText(lastItem)

            val lastItem2 = EpText(
                (off1 + 2) * 30 + off,
                18,
                30f,
                textStyle,
                AppHelper.VIDEO_DIR + "msyh.ttf",
                "》",
                EpText.Time(0, textColor)
            )
            layer.addText(lastItem2)
        }


        //绘制横版作者名称

        val lastItem3 = EpText(
            15 ,
            64,
            26f,
            textStyle,
            AppHelper.VIDEO_DIR + "msyh.ttf",
            author.realname.toString(),
            EpText.Time(0, textColor)
        )
        layer.addText(lastItem3)


        val lastItem4 = EpText(
            743,
            496,
            21f,
            textStyle,
            AppHelper.VIDEO_DIR + "msyh.ttf",
            "MUTA音乐•歌词视频",
            EpText.Time(0, textColor)
        )
        layer.addText(lastItem4)

        //绘制横版歌手头像点波,固定位置

        if (headPath.length > 0) {
            val lastItem5 = EpDraw(headPath, 847, 457, 35f, 35f, false)
            layer.addDraw(lastItem5)
        }

        val lastItem4x = EpText(
            891,
            460,
            28f,
            textStyle,
            AppHelper.VIDEO_DIR + "msyh.ttf",
            singerName,
            EpText.Time(0, textColor)
        )
        layer.addText(lastItem4x)


        //绘制横版滚动歌词,判断歌词长度
        LogUtil.log("video字幕的长度" + lrcLines!!.toString())

        var index = 0
        for (item in lrcLines!!) {
            if ((item.start / 1000).toInt() >= clipStart3 && (item.start / 1000).toInt() <= clipEnd) {
                LogUtil.log("video字幕时间" + item.start / 1000 + "===开始时间:" + clipStart3)

                val isOver = index + 1 < lrcLines!!.size
                var nextTime = cropOffset
                if (isOver) {
                    nextTime = item.end.toFloat() / 1000
                }
                //绘制字体
                var jj: Int = 0
                var  textAdd: Int = 0
                val text: String = item.lrc.trim()

                // Unlike the portrait layouts, spaces take a slot here: characters 0 to 10 go on y
                // 430 from x 15 in 45 px steps, the rest on y 475.
                for (index in 0..text.length-1) {
                    var value = text[index]
                    LogUtil.log("单个的歌词==" + value);
                    val wd = 45  //歌词宽度
                    //判断多行
                    if (jj <= 10) {

                        val textItem =
                            EpText((jj * (wd)+15).toInt(), 430, 45f, textStyle,
                                AppHelper.VIDEO_DIR + "msyh.ttf", value.toString(),
                                EpText.Time(
                                    (item.start.toFloat() / 1000 - clipStart3).toInt(),
                                    (nextTime - clipStart3).toInt()))
                        layer.addText(textItem)
                    } else if (jj > 10) {
                        val textItem =
                            EpText((textAdd * (wd)+15).toInt(), 475, 45f, textStyle,
                                AppHelper.VIDEO_DIR + "msyh.ttf", value.toString(),
                                EpText.Time(
                                    (item.start.toFloat() / 1000 - clipStart3).toInt(),
                                    (nextTime - clipStart3).toInt()
                                ))
                        layer.addText(textItem)
                        textAdd = textAdd + 1
                    }
                    jj = jj + 1
                }
            }
            index = index + 1
        }
        LogUtil.log("video开始最终的合成")


    }



    private var audioLoaded=false

    /**
     * @描述      设备视频
     * @param       videoPath 视频路径
     */
    private fun setupVideo(videoPath: String) {
            // Reads the length, measures the strip width and the touch slop, reuses one thumbnail
            // adapter across calls and adds the scroll listener, which releaseResources removes
            // again. The frame is then fitted portrait or landscape, the range bar is rebuilt and
            // playback starts.
            audioLoaded=true
            videoInfoReader= VideoInfoReader(videoPath)
            duration= videoInfoReader!!.getVideoLength().toLong()
            mMaxWidth = ScreenUtils.getScreenWidthPixels()- BannerLayoutHelper.DEFAULT.dpToPx(activity,70f)
            val configuration = ViewConfiguration.get(activity)
            scrollThreshold = configuration.scaledTouchSlop

            binding.idRvId.layoutManager=LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            if (adapter==null){
                adapter= VideoPlayerController(activity,(ScreenUtils.getScreenWidthPixels()- BannerLayoutHelper.DEFAULT.dpToPx(activity,70f))/frameCount)
                binding.idRvId.adapter=adapter
            }
            binding.idRvId.addOnScrollListener(scrollListener)
            // releaseResources nulls videoView, so it is taken from the binding on each setup.
            videoView=binding.uVideoViewMy
            videoInfoReader?.let {
               val bitmap=it.getVideoWidth()
               val bitmap2=it.getVideoHeight()
               // For paths containing "takePhotos" the rule is inverted: a taller-than-wide video
               // gets the landscape frame and type 999, while for other paths a wider-than-tall
               // video does. Setting 999 here also decides the export layout.
               if (videoPath.contains("takePhotos")){  //图片拍摄来的视频
                   if (it.getVideoWidth()<it.getVideoHeight()){ //竖屏
                       fitVideoWidth()
                       templateType=999
                   }else{
                       fitVideoHeight()
                   }
               }else{
                   if (it.getVideoWidth()>it.getVideoHeight()){  //横屏
                       fitVideoWidth()
                       templateType=999
                   }else{
                       fitVideoHeight()
                   }
               }
            }
            initRangeSeekBar(videoPath)
            // 显示视频
            preparePlayer(videoPath)
            // initRangeSeekBar has just reset clipStart2 and clipEndMs, so the label shows the
            // initial window.
            binding.tvSelectTime.setText("已选取"+(((clipEndMs-clipStart2)/1000))+"S")
            videoInfoReader?.release()
    }

    /**
     * 按9:16的竖版比例设置视频区域的大小
     */
    private fun fitVideoHeight() {
        // The bottom panel is measured without constraints to learn its natural height. The video
        // area gets what remains of the screen after 96dp, the status bar and that panel, with a
        // width of 9/16 of it: 1600 px high gives 900 px wide.
        val w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED)
        val h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED)
        binding.llBottom.measure(w, h)
        val height =binding.llBottom.getMeasuredHeight()
        val width = binding.llBottom.getMeasuredWidth()
        val statusBarHeight=StatusBarHelper.getStatusBarHeight(this)
        val mHeight=ScreenUtils.getScreenHeightPixels()-BannerLayoutHelper.DEFAULT.dpToPx(this,96f)-statusBarHeight-height
        val mLayoutParams = binding.flVideo.layoutParams as RelativeLayout.LayoutParams
        mLayoutParams.width = mHeight*9/16
        mLayoutParams.height = mHeight
        binding.flVideo.requestLayout()
    }
  /**
     * 用于把视频调整成16:9的横版比例
     */
    private fun fitVideoWidth() {
        // Full width minus 26dp with a 16:9 height: 1054 px wide gives 592 px high after integer
        // division.
        val mWidth = (ScreenUtils.getScreenWidthPixels()-BannerLayoutHelper.DEFAULT.dpToPx(this,26f))
        val mLayoutParams = binding.flVideo.layoutParams as RelativeLayout.LayoutParams
        mLayoutParams.width = mWidth
        mLayoutParams.height = (mWidth*9 / 16)
        binding.flVideo.requestLayout()
    }

    /*FFmpeg重新编码视频并添加关键帧*/
    private fun composeVideo(inputFilePath: String?, isImageVideo: Boolean) {
        // Re-encodes with libx264, a keyframe every 25 frames and the audio copied, so seeks in
        // the preview can land near the requested time. isImageVideo picks the output, imageVideo
        // for picture videos and defaultVideo otherwise, named from songName and clipStart. Both
        // lateinit fields are assigned only here, and the new file is loaded into the player on
        // success.
        var cmd=""
        if (isImageVideo) {//是否是带图片
             imageVideo=AppHelper.CACHE_MP4_DIR+ "$songName" + '_' +  "$clipStart" + "_img.mp4"
             cmd = "-i $inputFilePath -c:v libx264 -preset superfast -x264opts keyint=25 -acodec copy -f mp4 $imageVideo"
        } else {
            defaultVideo=AppHelper.CACHE_MP4_DIR+ "$songName" + '_' +clipStart  + ".mp4"
             cmd = "-i $inputFilePath -c:v libx264 -preset superfast -x264opts keyint=25 -acodec copy -f mp4 $defaultVideo"
        }
        EpEditor.execCmd(cmd,0L, object : OnEditorListener {
            override fun onSuccess() {
                        runOnUiThread {
                            loadingDialog.dismiss()
                            val mergeVideo=AppHelper.FINAL_MP4_DIR + "test.mp4"
                            // Runs on the UI thread because setupVideo touches views.
                            setupVideo(if (isImageVideo) imageVideo else defaultVideo)
                        }
            }
            override fun onFailure() {
                    runOnUiThread {
                        loadingDialog.dismiss()
                    }
                // The failure toast is posted through a main-looper Handler.
                Handler(Looper.getMainLooper()).post{
                    Toast.makeText(this@MakeVideoActivity, "编辑失败", Toast.LENGTH_SHORT).show()
                }
            }
            override fun onProgress(progress: Float) {
                runOnUiThread {
                    loadingDialog.binding.tvMsg.text=("视频合添加关键帧" + (progress*100).toInt() + "%"+"...")
                }
            }
        })
    }

    /**
     * Loads the file and wires looping and preparation. Completion rewinds to clipStart2 and
     * restarts. On prepare, the seek bar maximum becomes the window length and, for audioState 2
     * with autoScroll, the video is muted while EffectPlayer loops the song with this activity as
     * its callback. playVideo is called right away; VideoView begins once the file is prepared.
     */
    private fun preparePlayer(filePath: String) {
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
        videoView!!.setVideoPath(filePath)

        videoView!!.setOnCompletionListener {
            binding.seekBarPlayer.progress = 0
            if (videoView != null) {
                videoView!!.seekTo(clipStart2.toInt())
                videoView!!.start()
            }
        }

        videoView!!.setOnPreparedListener { mediaPlayer ->
            LogUtil.log("重新回到页面执行了么==")
            mediaPlayer.setOnSeekCompleteListener {
                //seek结束
                binding.positionIcon.clearAnimation()
                if (progressAnimator != null && progressAnimator!!.isRunning) {
                    progressAnimator!!.cancel()
                }
                Log.d(TAG, "------ok----real---start-----")
                Log.d(TAG, "------isSeeking-----" + videoPaused)
                if (!videoPaused) {
                }
            }
            // Only the separate-audio case mutes the video track; picture videos and the default
            // video keep their own sound.
            if (audioEnabled&&autoScroll&&audioState==2){
                LogUtil.log("执行播放预览的音乐")
                mediaPlayer.setVolume(0f,0f)
                // clipMp3Path is played while frameIndex is below clipSeconds, and mp3Path is
                // played after that.
                if (frameIndex<clipSeconds){
                    EffectPlayer.getInstance().play(clipMp3Path!!, this)
                    EffectPlayer.getInstance().setLooping(true)
                }else{
                    EffectPlayer.getInstance().play(mp3Path, this)
                    EffectPlayer.getInstance().setLooping(true)
                }
                updateLyric()
            }
            binding.seekBarPlayer.max = clipEndMs.toInt() - clipStart2.toInt()
        }
        // Marks that a video is loaded, which enables the share button and the no-audio export
        // branch.
        imageMode=true
        playVideo()
    }

    /**
     * Videos up to 18 s fit completely on the range bar; longer ones show 18 s at a time, and the
     * strip scrolls to pick the offset.
     */
    private val maxClipDuration = 18 * 1000L
    private var thumbnailTask: ThumbnailTask? = null
    private var cachePath: String? = null

    /**
     * Inflates the on-screen overlay for templateType, with unknown types using layout 1, and tags
     * it "add" so removeTemplateView can find it. It fills in the titles, avatar, colours and
     * sizes. Type 1 writes the song and author one character per line between vertical marks;
     * other types use a single line in 《》, with names over 10 characters cut and "…" added.
     */
    private fun setupTemplate() {
        removeTemplateView()
        LogUtil.log("模板的类型==$templateType")
        overlay = when (templateType) {
            1 -> View.inflate(this, R.layout.layout_make_video_muban_1, null)
            2 -> View.inflate(this, R.layout.layout_make_video_muban_2, null)
            3 -> View.inflate(this, R.layout.layout_make_video_muban_3, null)
            4 -> View.inflate(this, R.layout.layout_make_video_muban_4, null)
            999 -> View.inflate(this, R.layout.layout_make_video_muban_hor, null)
            else -> View.inflate(this, R.layout.layout_make_video_muban_1, null)
        }
        overlay!!.tag = "add"
        // Added as a child of rlVideo; removeTemplateView expects it at index 3.
        binding.rlVideo.addView(overlay)

        val rl_parent = overlay!!.findViewById<RelativeLayout>(R.id.rl_parent)
        val songNameView = overlay!!.findViewById<TextView>(R.id.tv_song_name_video)
        val userView = overlay!!.findViewById<TextView>(R.id.tv_user)
        selectedText = overlay!!.findViewById<TextView>(R.id.tv_text_1)
        hintText = overlay!!.findViewById<TextView>(R.id.tv_text_2)
        val headView = overlay!!.findViewById<CircleImageView>(R.id.iv_user_head)
        val logoView = overlay!!.findViewById<TextView>(R.id.tv_logo)
        val yanxiView = overlay!!.findViewById<TextView>(R.id.tv_yanxi)

        val headimg = author.headimg
        // Placeholder and error images are only applied together with transformations
        val transformations = arrayOf<Transformation<Bitmap>>()
        // Glide loads the avatar into headView.
        Glide.with(this).load(headimg).also {
            if (transformations.isNotEmpty()) {
                it.apply(
                    RequestOptions()
                        .transform(MultiTransformation(*transformations))
                        .placeholder(R.mipmap.act_songmakeedit_singer_default1)
                        .error(R.mipmap.act_songmakeedit_singer_default1)
                )
            }
        }.into(headView)

        if (templateType == 1) {
            val sb = StringBuffer()
            val songName1: String
            if (songName.length > 10) {
                // Over 10 characters: the first 10 plus a continuation mark.
                songName1 = songName.substring(0, 10) + "┇"
            } else {
                songName1 = songName.trim()
            }
            for (i in 0 until songName1.length) {
                sb.append(songName1[i].toString() + "\n")
            }
            songNameView.text = "︽" + sb.toString() + "︾"
        } else {
            songNameView.text = "《" + (if (songName.length > 10) songName.substring(0, 10) + "…" else songName) + "》"
        }

        if (templateType == 1) {
            val sb = StringBuffer()
            val trim = author.realname.trim()
            for (i in 0 until trim.length) {
                sb.append(trim[i].toString() + "\n")
            }
            userView.text = sb.toString()
        } else {
            userView.text = author.realname.trim()
        }

        yanxiView.text = singerName.trim()


        // bgMode 1 puts the background image behind the overlay and turns all texts white;
        // otherwise there is no background and the text is black, matching textStyle in the
        // exports.
        if (bgMode == 1) {
            rl_parent.setBackgroundResource(R.mipmap.bg)
            songNameView.setTextColor(resources.getColor(R.color.white))
            userView.setTextColor(resources.getColor(R.color.white))
            selectedText!!.setTextColor(resources.getColor(R.color.white))
            hintText!!.setTextColor(resources.getColor(R.color.white))
            logoView.setTextColor(resources.getColor(R.color.white))
            yanxiView.setTextColor(resources.getColor(R.color.white))
        } else {
            rl_parent.setBackgroundResource(0)
            songNameView.setTextColor(resources.getColor(R.color.black))
            userView.setTextColor(resources.getColor(R.color.black))
            selectedText!!.setTextColor(resources.getColor(R.color.black))
            hintText!!.setTextColor(resources.getColor(R.color.black))
            logoView.setTextColor(resources.getColor(R.color.black))
            yanxiView.setTextColor(resources.getColor(R.color.black))
        }

        // Sizes depend on the physical diagonal. From 4.5 inches only the lyric and logo texts
        // change; from 4 to below 4.5 everything shrinks and the avatar becomes 9dp square; below
        // 4 the layout values stay as inflated.
        val screenDiagonalInches = ScreenUtils.getScreenDiagonalInches(this)
        if (screenDiagonalInches >= 4.5) {
            selectedText!!.textSize = 17f
            hintText!!.textSize = 17f
            logoView.textSize = 7f
            yanxiView.textSize = 9f
        } else if (screenDiagonalInches >= 4 && screenDiagonalInches < 4.5) {
            songNameView.textSize = 10f
            userView.textSize = 7f
            selectedText!!.textSize = 10f
            hintText!!.textSize = 10f
            logoView.textSize = 5f
            yanxiView.textSize = 7f

            val headLp = headView.layoutParams as LinearLayout.LayoutParams
            headLp.width = BannerLayoutHelper.DEFAULT.dpToPx(this, 9f)
            headLp.height = BannerLayoutHelper.DEFAULT.dpToPx(this, 9f)
            headView.requestLayout()

            // Template 4 centres the song name horizontally instead of giving it a left margin.
            if (templateType != 4) {
                val songParams = songNameView.layoutParams as RelativeLayout.LayoutParams
                songParams.setMargins(BannerLayoutHelper.DEFAULT.dpToPx(this, 7f), BannerLayoutHelper.DEFAULT.dpToPx(this, 7f), 0, 0)
                songNameView.requestLayout()
            } else {
                val songParams = songNameView.layoutParams as RelativeLayout.LayoutParams
                songParams.setMargins(0, BannerLayoutHelper.DEFAULT.dpToPx(this, 6f), 0, 0)
                songParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                songNameView.requestLayout()
            }
        }

        // Shows the lyric for the current position at once.
        if (videoView != null) {
            updateLyric()
        }

    }

    private fun removeTemplateView() {
        // rlVideo's first three children are the fixed views; a fourth child is removed only when
        // it carries the "add" tag set in setupTemplate.
        if (binding.rlVideo.childCount > 3) {
            val childAt = binding.rlVideo.getChildAt(3)
            if ((childAt.tag as String).equals("add")) {
                binding.rlVideo.removeView(childAt)
            }
        }
    }


    private fun updateLyric() {
        val curTime: Int
        if (videoView != null) {
            curTime = videoView!!.currentPosition
        } else {
            curTime = EffectPlayer.getInstance().currentPosition
        }
        LogUtil.log("预览歌词当前时间==" + curTime)
        // The lyric lookup time is the playback position plus the song clip offset clipStart3,
        // which is in seconds. For example, position 2000 and clipStart3 3 give 5000 ms.
        // lrcLines must already be set, or the !! throws.
        val text = LrcEntry.findTextAt(lrcLines!!, curTime.toLong() + clipStart3 * 1000)
        LogUtil.log("执行查找歌词了==" + text)
        // Template 1 splits a lyric of more than 10 characters across two views, so 14 characters
        // become 10 and 4; shorter lyrics hide the second view.
        when (templateType) {
            1 -> {
                if (selectedText != null && hintText != null) {
                    if (text.length > 10) {
                        val firstText = text.substring(0, 10)//第一行
                        val secondText = text.substring(10)//第二行
                        selectedText!!.text = firstText
                        hintText!!.text = secondText
                        selectedText!!.visibility = View.VISIBLE
                        hintText!!.visibility = View.VISIBLE
                    } else {
                        selectedText!!.text = text.trim()
                        hintText!!.visibility = View.GONE
                    }
                }
            }
            else -> {
                if (selectedText != null) {
                    selectedText!!.text = text
                }
            }
        }
    }


    private fun getScrollOffset(): Int {
        // Estimates the scroll distance from the first visible item, with all items taken as
        // equally wide: width 100, position 3 and left −40 give 340.
        val layoutManager = binding.idRvId.layoutManager as LinearLayoutManager
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val itemView = layoutManager.findViewByPosition(firstVisibleItemPosition)
        return itemView.width * firstVisibleItemPosition - itemView.left
    }

    /**
     * 初始化裁剪控件
     *
     * @param data 视频路径
     */
    private fun initRangeSeekBar(data: String) {
        // Up to maxClipDuration the bar spans the whole video and ten thumbnails fill mMaxWidth.
        // Longer videos get proportionally more thumbnails on a wider strip while the bar spans 18
        // s: 45000 ms with mMaxWidth 1000 gives 25 thumbnails over 2500 px, averageMsPx 18 and
        // averagePxMs 1000 / 18000.
        var seekBarThumbLeft: Long = 0
        val rangeWidth: Int
        val isOverScope: Boolean
        var thumbnailsCount: Int
        if (duration <= maxClipDuration) {
            isOverScope = false
            thumbnailsCount = frameCount
            rangeWidth = mMaxWidth
        } else {
            isOverScope = true
            thumbnailsCount = (duration * 1.0f / (maxClipDuration * 1.0f) * frameCount).toInt()
            rangeWidth = mMaxWidth / frameCount * thumbnailsCount
        }
        if (isOverScope) {
            //裁剪seekBar
            rangeSeekBar = RangeSeekBar(this, 0, maxClipDuration)
            seekBarThumbLeft = 0
            rangeSeekBar!!.selectedMinValue = seekBarThumbLeft
            rangeSeekBar!!.selectedMaxValue = maxClipDuration
        } else {
            //裁剪seekBar
            rangeSeekBar = RangeSeekBar(this, 0, duration)
            seekBarThumbLeft = 0
            rangeSeekBar!!.selectedMinValue = seekBarThumbLeft
            rangeSeekBar!!.selectedMaxValue = duration
        }
        rangeSeekBar!!.setMin_cut_time(minClipMillis)//设置最小裁剪时间
        rangeSeekBar!!.setNotifyWhileDragging(true)

        rangeSeekBar!!.setOnRangeSeekBarChangeListener(rangeChangeListener)
        // Each call adds a new bar; releaseResources empties the container with removeAllViews.
        binding.idSeekBarLayout.addView(rangeSeekBar)
        Log.d(TAG, "-------thumbnailsCount--->>>>$thumbnailsCount")
        averageMsPx = duration * 1.0f / rangeWidth * 1.0f
        Log.d(TAG, "-------rangeWidth--->>>>$rangeWidth")
        Log.d(TAG, "-------localMedia.getDuration()--->>>>$duration")
        Log.d(TAG, "-------averageMsPx--->>>>$averageMsPx")
        cachePath = CachePathProvider.getCachePath(this)

        val extractW =
            (ScreenUtils.getScreenWidthPixels() - BannerLayoutHelper.DEFAULT.dpToPx(this, 70f)) / frameCount
        val extractH = BannerLayoutHelper.DEFAULT.dpToPx(this, 55f)
        // Thumbnails always cover the whole duration
        thumbnailTask = ThumbnailTask(
            extractW,
            extractH,
            thumbnailHandler,
            data,
            cachePath,
            seekBarThumbLeft,
            duration,
            thumbnailsCount
        )
        thumbnailTask!!.start()
        //设置RangeSeekBar可显示的区域
        clipStart2 = seekBarThumbLeft
        // The window restarts at 0 and spans the bar's initial selection.
        clipEndMs = if (isOverScope) maxClipDuration.toLong() else duration
        //计算每毫秒所占的px
        averagePxMs = mMaxWidth * 1.0f / (clipEndMs - clipStart2)
        Log.d(TAG, "------averagePxMs----:>>>>>$averagePxMs")
    }

    private var mIsPlay: Boolean = false

    private var resumeSuppressed = false
    private var audioSource: VideoInfoReader? = null

    //开始动画
    private fun startProgressAnimation() {
        if (binding.positionIcon.visibility == View.GONE) {
        }
        // The marker's left margin moves linearly from the window start to its end over the window
        // length, both measured in strip pixels after the 35dp padding. With 35dp as 105 px, a
        // relative start of 2000, an end of 12000 and averagePxMs 0.05, it runs from 205 to 705 px
        // in 10000 ms.
        val rlp = binding.positionIcon.getLayoutParams() as FrameLayout.LayoutParams
        progressAnimator =
            ValueAnimator.ofInt((BannerLayoutHelper.DEFAULT.dpToPx(this, 35f) + (clipStart2 - clipStartTime) * averagePxMs).toInt(),
                (BannerLayoutHelper.DEFAULT.dpToPx(this, 35f) + (clipEndMs - clipStartTime) * averagePxMs).toInt()
            ).setDuration(clipEndMs - clipStartTime - (clipStart2 - clipStartTime))
        progressAnimator!!.interpolator = LinearInterpolator()
        progressAnimator!!.addUpdateListener { animation ->
            rlp.leftMargin = (animation.getAnimatedValue() as Int)
            binding.positionIcon.setLayoutParams(rlp)
        }
        progressAnimator!!.start()
    }

    //播放视频
    private fun playVideo() {

        // Does nothing without a player. Otherwise it starts playback, hides the play icon, and
        // restarts both the marker animation and the one-second progress loop.
        Log.d(TAG, "----videoStart----->>>>>>>")
        if (videoView != null) {
            videoView!!.start()
            binding.ivVideo.visibility = View.GONE
            binding.positionIcon.clearAnimation()
            progressAnimator?.let {
                if (it.isRunning) {
                    it.cancel()
                }
            }
            startProgressAnimation()
            handler.removeCallbacks(progressRunnable) //保证只有一个回调在运行
            handler.post(progressRunnable)
        }
    }

    //    检查播放进度
    private fun checkPlaybackProgress() {
        // Loops the window: once the position reaches clipEndMs, both the video and EffectPlayer
        // go back to clipStart2 and the marker restarts. videoView must be non-null here.
        val cp = videoView!!.currentPosition
        Log.d(TAG, "----onProgressUpdate-cp---->>>>>>>$cp")
        if (cp >= clipEndMs) {
            videoView!!.seekTo(clipStart2.toInt())
            EffectPlayer.getInstance().seekTo(clipStart2.toInt())
            binding.positionIcon.clearAnimation()
            progressAnimator?.let {
                if (it.isRunning) {
                    it.cancel()
                }
            }
            startProgressAnimation()
        }
    }

    private fun pauseVideo() {
        // The song is paused only when it plays separately, and the progress loop is removed only
        // when the video was actually playing. The play icon is shown and the marker hidden and
        // stopped.
        if (audioEnabled && audioState == 2) {
            EffectPlayer.getInstance().pause()
        }

        binding.ivVideo.visibility = View.VISIBLE
        // Cleared here; the scroll and range bar handlers set it again when they need it.
        videoPaused = false
        if (videoView != null) {
            if (videoView!!.isPlaying) {
                videoView!!.pause()
                handler.removeCallbacks(progressRunnable)
            }
        }
        Log.d(TAG, "----videoPause----->>>>>>>")


        if (binding.positionIcon.visibility == View.VISIBLE) {
            binding.positionIcon.visibility = View.GONE
        }
        binding.positionIcon.clearAnimation()
        progressAnimator?.let {
            if (it.isRunning) {
                it.cancel()
            }
        }
    }


    //需要跳过下一次的onResume
    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(this::class.java.simpleName)
        // Coming back restarts from the window start unless resumeSuppressed is set; the share
        // flow sets it and trimVideo clears it.
        if (!this.resumeSuppressed) { //视频可重新播放
            if (videoView != null) {
                videoView!!.seekTo(clipStart2.toInt())
                playVideo()
            }
            if (audioEnabled && audioState == 2) {
                EffectPlayer.getInstance().seekTo(clipStart2.toInt())
                EffectPlayer.getInstance().resume()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(this::class.java.simpleName)
        // The song is paused here as well, since pauseVideo runs only for a playing video.
        if (videoView != null) {
            if (videoView!!.isPlaying) {
                pauseVideo()
            }
        }

        if (audioEnabled && audioState == 2) {
            EffectPlayer.getInstance().pause()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Empties the working caches. SHARE_VIDEO_DIR, VIDEO_TEMPLATE_DIR and VIDEO_DIR are not in
        // this list, so exported videos, downloaded templates and the copied assets stay.
        releaseResources()
        FileUtils.deleteContents(File(AppHelper.CACHE_MP4_DIR), false)
        FileUtils.deleteContents(File(AppHelper.MIX_VIDEO_IMAGES_DIR), false)
        FileUtils.deleteContents(File(AppHelper.CACHE_DOWN_BG_DIR), false)
        FileUtils.deleteContents(File(AppHelper.CACHE_DOWN_MP3_DIR), false)
        FileUtils.deleteContents(File(AppHelper.FINAL_MP4_DIR), false)
        FileUtils.deleteContents(File(AppHelper.EDIT_IMAGES_DIR), false)
        FileUtils.deleteContents(File(AppHelper.VIDEO_CACHE_DIR), false)
    }

    private fun releaseResources() {
        // Tears down the current preview so that setupVideo can build a new one. The range bar is
        // removed, the song stopped, the player stopped and nulled, the scroll listener and
        // thumbnail task stopped, the readers released, the pending handler messages cleared (the
        // progress loop included) and the thumbnail cache deleted. Afterwards playVideo does
        // nothing until setupVideo assigns videoView again.
        LogUtil.log("执行取消退出操作")
        binding.idSeekBarLayout.removeAllViews()
        if (binding.positionIcon.visibility == View.VISIBLE) {
            binding.positionIcon.visibility = View.GONE
        }
        EffectPlayer.getInstance().stopOrPause()

        if (videoView != null) {
            if (videoView!!.isPlaying) {
                videoView!!.pause()
                handler.removeCallbacks(progressRunnable)
            }
        }
        binding.positionIcon.clearAnimation()
        progressAnimator?.cancel()
        if (videoView != null) {
            videoView!!.stopPlayback()
            videoView!!.setOnPreparedListener(null)
            videoView = null
        }

        if (audioSource != null) {
            audioSource!!.release()
        }


        binding.idRvId.removeOnScrollListener(scrollListener)

        if (thumbnailTask != null) {
            thumbnailTask!!.stop()
        }

        if (audioPlayerAgent != null) {
            audioPlayerAgent!!.release()
        }


        thumbnailHandler.removeCallbacksAndMessages(null)
        handler.removeCallbacksAndMessages(null)


        if (!TextUtils.isEmpty(this.cachePath)) {
            CacheCleaner.deleteFile(File(cachePath));
        }
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back closes the loading dialog if it is showing, otherwise it asks for confirmation; the
        // method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (loadingDialog.isShowing) {
                loadingDialog.dismiss();
            } else {
                back();
            }
        }

        return false
    }

    //    显示弹框
    private fun back() {

        // Confirming finishes the activity, after which onDestroy empties the caches.
        val dialog = ConfirmDialog(this)
        dialog.titleView.text = "确定取消分享视频？"
        dialog.cancelView.onClick { dialog.dismiss() }
        dialog.confirmView.onClick {
            dialog.dismiss()
            finish()
        }
        dialog.show()
    }


    //处理视频缩略图
    private class ActivityHandler(activity: MakeVideoActivity) : Handler() {
        /**
         * Held weakly so that queued thumbnail messages do not keep a finished activity alive.
         */
        private val activityRef = WeakReference(activity)


        override fun handleMessage(msg: Message) {
            val activity = activityRef.get()
            // Messages with what 0 carry one VideoEditInfo from ThumbnailTask; they are dropped
            // when the activity is gone or the adapter has not been created yet.
            if (activity != null && msg.what == 0 && activity.adapter != null) {
                val videoEditInfo = msg.obj as VideoEditInfo
                LogUtil.log("添加缩略图==$videoEditInfo")
                activity.adapter!!.addThumbnail(videoEditInfo)
            }
        }
    }
}
