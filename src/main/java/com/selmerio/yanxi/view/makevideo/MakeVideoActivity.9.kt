package com.selmerio.yanxi.view.makevideo

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.view.ViewConfiguration
import android.widget.RelativeLayout
import android.widget.Toast

import ffmpeg.FfmpegCallback
import ffmpeg.FfmpegRunner

import com.renritec.audiolibrary.listener.PlayerCallback
import com.renritec.audiolibrary.player.EffectPlayer
import com.selmerio.base.util.LogUtil
import com.selmerio.yanxi.AppHelper
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.databinding.ActivityMakeVideoBinding
import com.selmerio.yanxi.library.video.VideoInfoReader
import com.selmerio.yanxi.library.video.VideoPlayerController
import com.selmerio.yanxi.util.DensityUtil
import com.selmerio.yanxi.util.ScreenUtils
import com.selmerio.yanxi.view.activity.ShareActivity
import com.selmerio.yanxi.widget.MyVideoView

class MakeVideoActivity : BaseActivity(),PlayerCallback, ViewLifecycle, ShareActivity.ShareCallback {
    private lateinit var binding:ActivityMakeVideoBinding

    private var mExtractVideoInfoUtil: VideoInfoReader?=null

    private var videoView: MyVideoView? = null
    private var adapter: VideoPlayerController? = null //预览adapter
    private var audioLoaded=false
    private lateinit var imageVideo: String //图片视频路径
    private lateinit var defaultVideo: String //默认路径
    private var clipStart2: Long=0  //开始切割的时间
    private var imageMode = false
    private var scrollThreshold = 0
    private var duration: Long = 0
    private var clipEndMs: Long=0

    private var mMaxWidth: Int = 0
    // 用于计算帧图宽度的等分数
    private val frameCount=3
    private var clipStart:Long=0
    private lateinit var songName: String
    //模版类型 999表示横版布局
    private var templateType=0

    private val scrollListener = object : RecyclerView.OnScrollListener() {}

    /**
     * @描述      设备视频
     * @param       videoPath 视频路径
     */
    private fun setupVideo(videoPath: String) {
            audioLoaded=true
            mExtractVideoInfoUtil= VideoInfoReader(videoPath)
            duration= mExtractVideoInfoUtil!!.getVideoLength().toLong()
            mMaxWidth = ScreenUtils.getScreenWidthPixels()- DensityUtil.dp2px(getActivity(),70f)
            val configuration = ViewConfiguration.get(getActivity())
            scrollThreshold = configuration.scaledTouchSlop

            binding.idRvId.layoutManager=LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false)
            if (adapter==null){
                // Each frame item gets an equal third of the strip width. For example, a 1080 px
                // screen with 70dp = 210 px gives 870 / 3 = 290 px per frame.
                adapter= VideoPlayerController(getActivity(),(ScreenUtils.getScreenWidthPixels()- DensityUtil.dp2px(getActivity(),70f))/frameCount)
                binding.idRvId.adapter=adapter
            }
            binding.idRvId.addOnScrollListener(scrollListener)
            videoView=binding.uVideoViewMy
            mExtractVideoInfoUtil?.let {
               val bitmap=it.getVideoWidth()
               val bitmap2=it.getVideoHeight()
               // Videos whose path contains "takePhotos" use the opposite test from other videos.
               // A portrait source (width < height) gets the 16:9 box and templateType 999, and a
               // landscape one gets the 9:16 box.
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
            // Milliseconds are cut down to whole seconds, so 15999 ms shows as "15S".
            binding.tvSelectTime.setText("已选取"+(((clipEndMs-clipStart2)/1000))+"S")
            // Released only after the length, size and range setup have read from it. The field
            // still holds the released reader afterwards.
            mExtractVideoInfoUtil?.release()
    }

    /**
     * 按9:16的竖版比例设置视频区域的大小
     */
    private fun fitVideoHeight() {
        // Measuring with UNSPECIFIED yields llBottom's natural height even before the first layout
        // pass, so the video area can be sized from it.
        val w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED)
        val h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED)
        binding.llBottom.measure(w, h)
        val height =binding.llBottom.getMeasuredHeight()
        val width = binding.llBottom.getMeasuredWidth()
        val statusBarHeight=ScreenUtils.getStatusBarHeight()
        // This is the space left after the 96dp bars, the status bar and llBottom. The 9:16 width
        // is derived from it: 1600 px gives 900 px.
        val mHeight=ScreenUtils.getScreenHeightPixels()-DensityUtil.dp2px(this,96f)-statusBarHeight-height
        val mLayoutParams = binding.flVideo.layoutParams as RelativeLayout.LayoutParams
        mLayoutParams.width = mHeight*9/16
        mLayoutParams.height = mHeight
        binding.flVideo.requestLayout()
    }
  /**
     * 用于把视频调整成16:9的横版比例
     */
    private fun fitVideoWidth() {
        val mWidth = (ScreenUtils.getScreenWidthPixels()-DensityUtil.dp2px(this,26f))
        val mLayoutParams = binding.flVideo.layoutParams as RelativeLayout.LayoutParams
        mLayoutParams.width = mWidth
        // Integer division truncates the height. For example, 1080 px minus 26dp (78 px) gives a
        // width of 1002 and a height of 563.
        mLayoutParams.height = (mWidth*9 / 16)
        binding.flVideo.requestLayout()
    }

    /*FFmpeg重新编码视频并添加关键帧*/
    private fun composeVideo(inputFilePath: String?, isImageVideo: Boolean) {
        var cmd=""
        if (isImageVideo) {//是否是带图片
             imageVideo=AppHelper.CACHE_MP4_DIR+ "$songName" + '_' +  "$clipStart" + "_img.mp4"
             // keyint=25 places a keyframe at least every 25 frames so seeks land near the
             // requested time. -acodec copy passes the audio through without re-encoding.
             cmd = "-i $inputFilePath -c:v libx264 -preset superfast -x264opts keyint=25 -acodec copy -f mp4 $imageVideo"
        } else {
            // The output name depends only on songName and clipStart, so the same pair always maps
            // to the same file.
            defaultVideo=AppHelper.CACHE_MP4_DIR+ "$songName" + '_' +clipStart  + ".mp4"
             cmd = "-i $inputFilePath -c:v libx264 -preset superfast -x264opts keyint=25 -acodec copy -f mp4 $defaultVideo"
        }
        FfmpegRunner.execute(cmd,0L, object : FfmpegCallback {
            override fun onSuccess() {
                        runOnUiThread {
                            loadingDialog.dismiss()
                            val mergeVideo=AppHelper.FINAL_MP4_DIR + "test.mp4"
                            showMessage(if (isImageVideo) imageVideo else defaultVideo)
                        }
            }
            override fun onFailure() {
                    runOnUiThread {
                        loadingDialog.dismiss()
                    }
                // The toast is posted to the main looper because the callback thread is not
                // guaranteed to be the UI thread.
                Handler(Looper.getMainLooper()).post{
                    Toast.makeText(this@MakeVideoActivity, "编辑失败", Toast.LENGTH_SHORT).show()
                }
            }
            override fun onProgress(progress: Float) {
                runOnUiThread {
                    // progress is treated as a 0–1 fraction, so 0.42 displays as 42%.
                    loadingDialog.dialogBinding.messageView.text=("视频合添加关键帧" + (progress*100).toInt() + "%"+"...")
                }
            }
        })
    }

    private fun preparePlayer(filePath: String) {
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
        videoView!!.setVideoPath(filePath)

        videoView!!.setOnCompletionListener {
            binding.seekBarPlayer.progress = 0
            if (videoView != null) {
                // On completion, playback restarts from leftProgress, which loops only the
                // selected range.
                videoView!!.seekTo(leftProgress.toInt())
                videoView!!.start()
            }
        }

        videoView!!.setOnPreparedListener { mediaPlayer ->
            LogUtil.log("重新回到页面执行了么==")
            mediaPlayer.setOnSeekCompleteListener {
                //seek结束
                binding.positionIcon.clearAnimation()
                if (mProgressAnimator != null && mProgressAnimator!!.isRunning) {
                    mProgressAnimator!!.cancel()
                }
                Log.d(TAG, "------ok----real---start-----")
                Log.d(TAG, "------isSeeking-----" + mIsseek)
                if (!mIsseek) {
                }
            }
            if (isAudioMode()&&isAutoScroll&&playerState==2){
                LogUtil.log("执行播放预览的音乐")
                // The video is muted so that the EffectPlayer track is the only audio heard.
                mediaPlayer.setVolume(0f,0f)
                // outputVideo is played while frameIndex is below clipSeconds, and mp3Path is
                // played after that.
                if (frameIndex<clipSeconds){
                    EffectPlayer.getInstance().play(outputVideo, this)
                    EffectPlayer.getInstance().setLooping(true)
                }else{
                    EffectPlayer.getInstance().play(mp3Path, this)
                    EffectPlayer.getInstance().setLooping(true)
                }
                refreshLyrics()
            }
            // The seek bar spans only the selected range, from leftProgress to rightProgress.
            binding.seekBarPlayer.max = rightProgress.toInt() - leftProgress.toInt()
        }
        imageMode=true
        playVideo()
    }


    companion object IntentFactory{
        /**
         * 创建启动本页面的Intent
         */
        fun createIntent(context: Context,pkId:Long,clipStart:Long,singerName:String?,path:String?):Intent{
            val intent= Intent(context,MakeVideoActivity::class.java)
            // These extra keys must match the names the activity reads back.
            intent.putExtra("pkId",pkId)
            intent.putExtra("clipStart",clipStart)
            intent.putExtra("singerName",singerName)
            intent.putExtra("path",path)
            return intent
        }
    }

}
