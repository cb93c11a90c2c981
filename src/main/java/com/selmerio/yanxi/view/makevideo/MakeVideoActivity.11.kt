package com.selmerio.yanxi.view.makevideo

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import com.renritec.audiolibrary.listener.PlayerCallback
import com.renritec.audiolibrary.player.EffectPlayer
import com.selmerio.base.util.LogUtil
import com.selmerio.yanxi.AppHelper
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.databinding.ActivityMakeVideoBinding
import com.selmerio.yanxi.library.videoedit.CacheCleaner
import com.selmerio.yanxi.library.videoedit.ThumbnailTask
import com.selmerio.yanxi.library.videoedit.VideoEditInfo
import com.selmerio.yanxi.library.videoedit.VideoInfoReader
import com.selmerio.yanxi.util.DensityUtil
import com.selmerio.yanxi.util.FileUtils
import com.selmerio.yanxi.view.activity.ShareActivity
import com.selmerio.yanxi.view.dialog.ConfirmDialog
import com.selmerio.yanxi.widget.MyVideoView
import com.umeng.analytics.MobclickAgent
import org.a.a.b.a.a
import java.io.File
import java.lang.ref.WeakReference

class MakeVideoActivity: BaseActivity(), PlayerCallback, ViewLifecycle, ShareActivity.ShareCallback {
    private lateinit var binding: ActivityMakeVideoBinding
    private val TAG = MakeVideoActivity::class.java.simpleName
    private var clipStartTime: Long =  0
    private var clipEndMs: Long =  0


    private var audioEnabled = false
    private var audioState = -1

    private var averagePxMs: Float = 0f   //每毫秒移动的距离

    private lateinit var thumbnailHandler: ActivityHandler  //处理视频缩略图
    private lateinit var handler: Handler

    private var resumeSuppressed = false
    private lateinit var progressRunnable: ProgressUpdateAction

    private var thumbnailTask: ThumbnailTask? = null //设置缩略图任务

    private var videoPaused: Boolean = false  //视频是否暂停

    private var audioSource: VideoInfoReader? = null

    private var audioPlayerAgent: VideoInfoReader? = null
    private var videoView: MyVideoView? = null
    private lateinit var scrollListener: ScrollListener
    private var clipStart2: Long = 0
    private var cachePath: String? = null
    private var progressAnimator: ValueAnimator? = null

    //开始动画
    private fun startProgressAnimation() {
        if (binding.positionIcon.visibility == View.GONE) {
        }
        val rlp = binding.positionIcon.getLayoutParams() as FrameLayout.LayoutParams
        // The marker slides from the playback start to the clip end at averagePxMs pixels per
        // millisecond, offset by 35dp. For example, with clipStartTime=0, clipStart2=2000,
        // clipEndMs=10000 and averagePxMs=0.05, it moves from 35dp+100px to 35dp+500px over 8000
        // ms. clipEndMs must not be below clipStart2, because ValueAnimator rejects a negative
        // duration.
        progressAnimator =
            ValueAnimator.ofInt((DensityUtil.dp2px(this, 35f) + (clipStart2 - clipStartTime) * averagePxMs).toInt(),
                (DensityUtil.dp2px(this, 35f) + (clipEndMs - clipStartTime) * averagePxMs).toInt()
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

        Log.d(TAG, "----videoStart----->>>>>>>")
        if (videoView != null) {
            videoView!!.start()
            binding.ivVideo.visibility = View.GONE
            // Any running marker animation is cancelled before a new one starts, so only one
            // animator updates the margin at a time.
            binding.positionIcon.clearAnimation()
            progressAnimator?.let {
                if (it.isRunning) {
                    it.cancel()
                }
            }
            startProgressAnimation()
            // Removing before posting keeps exactly one progress callback queued, even when
            // playVideo runs several times in a row.
            handler.removeCallbacks(progressRunnable) //保证只有一个回调在运行
            handler.post(progressRunnable)
        }
    }

    //    检查播放进度
    private fun checkPlaybackProgress() {
        val cp = videoView!!.currentPosition
        Log.d(TAG, "----onProgressUpdate-cp---->>>>>>>$cp")
        // When the position reaches the clip end, the video and EffectPlayer both jump back to
        // clipStart2 and the marker animation restarts, so the clip loops with sound and marker in
        // step.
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
        if (audioEnabled && audioState == 2) {
            EffectPlayer.getInstance().pause()
        }

        binding.ivVideo.visibility = View.VISIBLE
        videoPaused = false
        if (videoView != null) {
            if (videoView!!.isPlaying) {
                videoView!!.pause()
                // The progress callback stops only if the video was actually playing.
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
        // When resumeSuppressed is set, resuming leaves playback where it was instead of
        // restarting the clip.
        if (!this.resumeSuppressed) { //视频可重新播放
            if (videoView != null) {
                // Every resume restarts the video from clipStart2, not from where it was paused.
                videoView!!.seekTo(clipStart2.toInt())
                playVideo()
            }
            // EffectPlayer is only driven when audio is enabled and audioState is 2. The same
            // check guards every pause, seek and resume of it.
            if (audioEnabled && audioState == 2) {
                EffectPlayer.getInstance().seekTo(clipStart2.toInt())
                EffectPlayer.getInstance().resume()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(this::class.java.simpleName)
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
        // Players and listeners are released before the cache directories are deleted.
        releaseResources()
        FileUtils.deleteRecursively(AppHelper.CACHE_MP4_DIR)
        FileUtils.deleteRecursively(AppHelper.MIX_VIDEO_IMAGES_DIR)
        FileUtils.deleteRecursively(AppHelper.CACHE_DOWN_BG_DIR)
        FileUtils.deleteRecursively(AppHelper.CACHE_DOWN_MP3_DIR)
        FileUtils.deleteRecursively(AppHelper.FINAL_MP4_DIR)
        FileUtils.deleteRecursively(AppHelper.EDIT_IMAGES_DIR)
        FileUtils.deleteRecursively(AppHelper.VIDEO_CACHE_DIR)
    }

    private fun releaseResources() {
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


        // Clearing both queues stops thumbnails and progress checks from running after the views
        // and players are released.
        thumbnailHandler.removeCallbacksAndMessages(null)
        handler.removeCallbacksAndMessages(null)


        // The cache file is deleted only when a path was set and is not empty.
        if (!TextUtils.isEmpty(this.cachePath)) {
            CacheCleaner.deleteFile(File(cachePath));
        }
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Back closes the loading dialog if it is showing. Otherwise it asks for confirmation
            // before finishing.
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

        val dialog = ConfirmDialog(this)
        dialog.titleView.text = "确定取消分享视频？"
        dialog.cancelView.a { dialog.dismiss() }
        dialog.confirmView.a {
            dialog.dismiss()
            finish()
        }
        dialog.show()
    }

    companion object {
        /**
         * The extra keys here must match the ones the activity reads back.
         */
        fun createIntent(context: Context, pkId: Long, clipStart: Long, singerName: String?, path: String?): Intent {
            val intent = Intent(context, MakeVideoActivity::class.java)
            intent.putExtra("pkId", pkId)
            intent.putExtra("clipStart", clipStart)
            intent.putExtra("singerName", singerName)
            intent.putExtra("path", path)
            return intent
        }
    }

    //处理视频缩略图
    private class ActivityHandler(activity: MakeVideoActivity) : Handler() {
        /**
         * A weak reference keeps pending messages from holding the activity in memory after it is
         * destroyed.
         */
        private val activityRef = WeakReference(activity)


        override fun handleMessage(msg: Message) {
            val activity = activityRef.get()
            // Only messages with what == 0 are handled, and each carries a VideoEditInfo
            // thumbnail. Messages that arrive after the activity is gone are dropped.
            if (activity != null && msg.what == 0 && activity.voideFrameLoaderController != null) {
                val videoEditInfo = msg.obj as VideoEditInfo
                LogUtil.log("添加缩略图==$videoEditInfo")
                activity.voideFrameLoaderController!!.addThumbnail(videoEditInfo)
            }
        }
    }
}
