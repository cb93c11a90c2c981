package com.selmerio.yanxi.view.makevideo

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.RequestOptions
import com.renritec.audiolibrary.listener.PlayerCallback
import com.renritec.audiolibrary.engine.player.VoicePlayerEngine
import com.renritec.audiolibrary.library.mylrc.LrcBean
import com.selmerio.base.util.LogUtil
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.databinding.ActivityMakeVideoBinding
import com.selmerio.yanxi.entity.net.SongPlayVO
import com.selmerio.yanxi.library.video.CachePathProvider
import com.selmerio.yanxi.library.video.RangeSeekBar
import com.selmerio.yanxi.library.video.ThumbnailTask
import com.selmerio.yanxi.util.DensityUtil
import com.selmerio.yanxi.util.ScreenUtils
import com.selmerio.yanxi.util.ToastUtil
import com.selmerio.yanxi.view.activity.ShareActivity
import com.selmerio.yanxi.widget.MyVideoView
import com.selmerio.yanxi.widget.image2.CircleImageView
import com.selmerio.yanxi.widget.lrcview.LrcEntry

// This file shows part of the MakeVideoActivity class. It deals with building the
// template views, refreshing the lyric text, setting up the range seek bar and
// measuring the scroll offset of the frame list, plus the IntentFactory companion.
// Listed members used here and declared in other parts:
//   private class ActivityHandler : Handler
class MakeVideoActivity : BaseActivity(),
    PlayerCallback, ViewLifecycle, ShareActivity.ShareCallback {

    companion object IntentFactory {
        const val MKEY_PKID = "pkId"
        const val MKEY_CLIP_START = "clipStart"
        const val MKEY_SINGER_NAME = "singerName"
        const val MKEY_PATH = "path"

        /**
         * singerName and path may be null. The receiver reads them under the MKEY_* keys.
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
    private lateinit var songName: String
    private lateinit var singerName: String
    private var templateType = 1
    private var bgMode = 1

    private lateinit var binding: ActivityMakeVideoBinding
    private var rangeSeekBar: RangeSeekBar? = null
    private var thumbnailTask: ThumbnailTask? = null
    private lateinit var author: SongPlayVO.Data.Author

    private var cachePath: String? = null
    private var averagePxMs: Float = 0.toFloat() //每毫秒所占的px
    private var averageMsPx: Float = 0.toFloat()//每px所占用的ms毫秒

    private var lrcLines: List<LrcBean>? = null

    /**
     * Smallest selection allowed, passed to setMin_cut_time.
     */
    private val minClipMillis: Long = 1500

    /**
     * Longest selectable clip, 18 s. Longer media gets a scrollable frame strip instead.
     */
    private val maxClipDuration = 18 * 1000L
    private var clipStart2: Long = 0
    private var clipEndMs: Long = 0
    private var clipStart3: Int = 0
    private var overlay: View? = null
    private var duration: Long = 0
    private var mMaxWidth: Int = 0
    private var selectedText: TextView? = null
    private var hintText: TextView? = null
    private var videoView: MyVideoView? = null


    private fun setupTemplate() {
        // Drop the previous overlay before inflating the new one.
        removeTemplateView()
        LogUtil.d("模板的类型==$templateType")
        overlay = when (templateType) {
            1 -> View.inflate(this, R.layout.layout_make_video_muban_1, null)
            2 -> View.inflate(this, R.layout.layout_make_video_muban_2, null)
            3 -> View.inflate(this, R.layout.layout_make_video_muban_3, null)
            4 -> View.inflate(this, R.layout.layout_make_video_muban_4, null)
            999 -> View.inflate(this, R.layout.layout_make_video_muban_hor, null)
            else -> View.inflate(this, R.layout.layout_make_video_muban_1, null)
        }
        // This tag lets removeTemplateView find the overlay on the next setupTemplate call, so
        // templates replace each other instead of stacking.
        overlay!!.tag = "add"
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
            // Names over 10 characters are cut to 10 plus a marker. Template 1 then stacks one
            // character per line.
            if (songName.length > 10) {
                songName1 = songName.substring(0, 10) + "┇"
            } else {
                songName1 = songName.trim()
            }
            for (i in 0 until songName1.length) {
                sb.append(songName1[i].toString() + "\n")
            }
            songNameView.text = "︽" + sb.toString() + "︾"
        } else {
            // Other templates show the name on one line in title marks, ellipsized after 10
            // characters.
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


        // bgMode 1 uses the background image with white text. Any other mode has no background and
        // black text.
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

        val screenDiagonalInches = ScreenUtils.getScreenDiagonalInches(this)
        // Text sizes are tiered by screen diagonal. Below 4 inches, the layout's own sizes stay.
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

            // The cast requires the avatar's parent to be a LinearLayout in every template.
            val headLp = headView.layoutParams as LinearLayout.LayoutParams
            headLp.width = DensityUtil.dp2px(this, 9f)
            headLp.height = DensityUtil.dp2px(this, 9f)
            headView.requestLayout()

            // Template 4 centers the song name horizontally. The others keep it at the top-left
            // margin.
            if (templateType != 4) {
                val songParams = songNameView.layoutParams as RelativeLayout.LayoutParams
                songParams.setMargins(DensityUtil.dp2px(this, 7f), DensityUtil.dp2px(this, 7f), 0, 0)
                songNameView.requestLayout()
            } else {
                val songParams = songNameView.layoutParams as RelativeLayout.LayoutParams
                songParams.setMargins(0, DensityUtil.dp2px(this, 6f), 0, 0)
                songParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                songNameView.requestLayout()
            }
        }

        // Only in video mode is the new overlay filled with the current lyric right away.
        if (videoView != null) {
            updateLyric()
        }

    }

    private fun removeTemplateView() {
        // The template overlay is expected to be the fourth child of rlVideo. It is removed only
        // when its tag is "add". The cast throws if that child has no String tag.
        if (binding.rlVideo.childCount > 3) {
            val childAt = binding.rlVideo.getChildAt(3)
            if ((childAt.tag as String).equals("add")) {
                binding.rlVideo.removeView(childAt)
            }
        }
    }

    private val TAG = MakeVideoActivity::class.java.simpleName

    private fun updateLyric() {
        val curTime: Int
        // The position comes from the video view when one exists, otherwise from the shared audio
        // player.
        if (videoView != null) {
            curTime = videoView!!.currentPosition
        } else {
            curTime = VoicePlayerEngine.getInstance().currentPosition
        }
        LogUtil.d("预览歌词当前时间==" + curTime)
        // The lyric lookup time is the playback position plus both clip offsets: clipStart3 is in
        // seconds and clipStart2 in milliseconds. For example, position 2000, clipStart3 3 and
        // clipStart2 500 give 5500 ms. lrcLines must already be set, or the !! throws.
        val text = LrcEntry.findTextAt(lrcLines!!, curTime.toLong() + clipStart3 * 1000 + clipStart2)
        LogUtil.d("执行查找歌词了==" + text)
        when (templateType) {
            1 -> {
                if (selectedText != null && hintText != null) {
                    // Template 1 splits a lyric longer than 10 characters across two lines. A
                    // shorter lyric hides the second line.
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

    private val rangeChangeListener = RangeChangeListener()

    private fun getScrollOffset(): Int {
        val layoutManager = binding.idRvId.layoutManager as LinearLayoutManager
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val itemView = layoutManager.findViewByPosition(firstVisibleItemPosition)
        // This assumes every frame item has the same width. For example, width 100, first visible
        // position 3 and left -40 give an offset of 340 px.
        return itemView.width * firstVisibleItemPosition - itemView.left
    }

    /**
     * 初始化裁剪控件
     *
     * @param data 视频路径
     */
    private fun initRangeSeekBar(data: String) {
        var seekBarThumbLeft: Long = 0
        val rangeWidth: Int
        val isOverScope: Boolean
        var thumbnailsCount: Int
        // Clips up to 18 s are selectable in full. Longer clips cap the seek bar range at
        // maxClipDuration.
        if (duration <= maxClipDuration) {
            isOverScope = false
            thumbnailsCount = frameCount
            rangeWidth = mMaxWidth
        } else {
            isOverScope = true
            // The number of thumbnails grows with duration, so each 18 s window keeps frameCount
            // frames. A clip twice the maximum length gets twice as many frames and a strip twice
            // as wide.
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
        binding.idSeekBarLayout.addView(rangeSeekBar)
        Log.d(TAG, "-------thumbnailsCount--->>>>$thumbnailsCount")
        // Milliseconds per pixel across the whole thumbnail strip, not just the visible window.
        averageMsPx = duration * 1.0f / rangeWidth * 1.0f
        Log.d(TAG, "-------rangeWidth--->>>>$rangeWidth")
        Log.d(TAG, "-------localMedia.getDuration()--->>>>$duration")
        Log.d(TAG, "-------averageMsPx--->>>>$averageMsPx")
        cachePath = CachePathProvider.getCachePath(this)

        val extractW =
            (ScreenUtils.getScreenWidthPixels() - DensityUtil.dp2px(this, 70f)) / frameCount
        val extractH = DensityUtil.dp2px(this, 55f)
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
        clipEndMs = if (isOverScope) maxClipDuration.toLong() else duration
        //计算每毫秒所占的px
        averagePxMs = mMaxWidth * 1.0f / (clipEndMs - clipStart2)
        Log.d(TAG, "------averagePxMs----:>>>>>$averagePxMs")
    }

    private val frameCount = 0
    private val thumbnailHandler = ActivityHandler()
    private var mIsPlay: Boolean = false

    private inner class RangeChangeListener : RangeSeekBar.RangeSeekBarListener {
        override fun onRangeSeekBarValuesChanged(
            minValue: Long,
            maxValue: Long,
            action: Int,
            isMin: Boolean,
            pressedThumb: RangeSeekBar.Thumb
        ) {
            //在ui线程中，对View进行操作
            if (action != MotionEvent.ACTION_UP) {
                //每次拖拉更新截取点，必须停止播放
                if (action == MotionEvent.ACTION_MOVE) {
                    // Playback is paused only on ACTION_MOVE. Other non-release actions leave it
                    // running.
                    if (mIsPlay) {
                        if (videoView != null) {
                            videoView!!.pause()
                        } else {
                            VoicePlayerEngine.getInstance().pause()
                        }
                    }
                }
                //滑动裁剪区域时，需要在每次UI发生变化中设置当前时间，
                if (videoView != null) {
                    // While dragging, the video is held at 1 ms. The real seek to the selection
                    // start happens on ACTION_UP.
                    videoView!!.seekTo(1.toLong())
                }
                // Converts the left thumb's time into a pixel distance on the frame list, using
                // averagePxMs.
                val scrollPos = (minValue * averagePxMs).toInt()
                Log.d(TAG, "------scrollPos----:>>>>>$scrollPos")
                Log.d(TAG, "------minValue----:>>>>>$minValue")
                binding.idRvId.scrollBy(scrollPos, 0)
            } else {
                // On release, playback jumps to the left thumb and resumes. The audio engine takes
                // Int milliseconds.
                if (videoView != null) {
                    videoView!!.seekTo((minValue))
                    videoView!!.start()
                } else {
                    VoicePlayerEngine.getInstance().seekTo(minValue.toInt())
                    VoicePlayerEngine.getInstance().start()
                }
            }
            //获取到差值毫秒数
            val diffMillis = (maxValue - minValue).toInt()
            // The selection start also feeds the lyric time offset in updateLyric.
            clipStart2 = minValue
            clipEndMs = maxValue
            ToastUtil.showLongToast("当前选中了" + diffMillis / 1000 + "" + diffMillis % 1000 / 100 + "秒")
            LogUtil.d("******------------------当前的歌词时间==" + clipStart2)
        }
    }
}
