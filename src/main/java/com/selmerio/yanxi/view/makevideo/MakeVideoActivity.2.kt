package com.selmerio.yanxi.view.makevideo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.binding.DataBindingUtil
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.content.FileProvider
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import videocompose.ImageItem
import videocompose.LayerComposer
import com.renritec.audiolibrary.listener.PlayerCallback
import com.renritec.audiolibrary.player.EffectPlayer
import com.renritec.audiolibrary.util.AudioUtils
import com.selmerio.base.util.LogUtil
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.AppHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.databinding.ActivityMakeVideoBinding
import com.selmerio.yanxi.library.video.RangeSeekBar
import com.selmerio.yanxi.library.video.VideoInfoReader
import com.selmerio.yanxi.library.video.VideoPlayerController
import com.selmerio.yanxi.library.swipe.listener.OnItemClickListener2
import com.selmerio.yanxi.util.BitmapUtils2
import com.selmerio.yanxi.util.FileUtils
import com.selmerio.yanxi.util.PhotoPickerUtils
import com.selmerio.yanxi.view.activity.ShareActivity
import com.selmerio.yanxi.view.dialog.ProgressBarDialog
import com.selmerio.yanxi.view.makevideo.adapter.MakeVideoSelectAdapter
import com.selmerio.yanxi.view.makevideo.bean.VideoTemplate
import com.selmerio.yanxi.widget.decoration.DividerItemDecoration
import com.selmerio.yanxi.widget.lrcview.LrcEntry

import org.a.a.k

import java.io.File
import java.io.FileInputStream

class MakeVideoActivity: BaseActivity(), PlayerCallback, ViewLifecycle, ShareActivity.ShareCallback {
    private var templates: List<VideoTemplate> = ArrayList()

    val videoWidth = 720//视频宽度
    val videoHeight = 1280//视频高度

    private lateinit var binding:ActivityMakeVideoBinding

    /**
     * The extra keys here must match the ones read back in initStart, and clipStart is in
     * milliseconds.
     */
    companion object IntentFactory {
        fun createIntent(context: Context, pkId: Long,clipStart: Long,singerName:String?,path:String?): Intent {
            val intent = Intent(context, MakeVideoActivity::class.java)
            intent.putExtra("pkId", pkId)
            intent.putExtra("clipStart", clipStart)
            intent.putExtra("singerName",singerName)
            intent.putExtra("path",path)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_makevideo)
        builderInit()
    }
    lateinit private var ttf:String
    override fun initStart() {
        StatusBarHelper.with(this).init()
        StatusBarHelper.setTitleBar(activity, binding.actMusicTb)
        binding.actMusicTb.getBinding().tvTitle.setTextColor(resources.getColor(R.color.black_33))
        pkId = intent.getLongExtra("pkId", 0L)
        initFiles()

        // The extra arrives in milliseconds and integer division truncates to whole seconds, so
        // 15500 ms becomes 15.
        clipStart3 = (intent.getLongExtra("clipStart", 0L) / 1000).toInt()//裁剪开始的秒数
        LogUtil.d("开始的时间="+clipStart3)
        // The clip window is fixed at 15 seconds after the start, so a start of 15 gives an end of
        // 30.
        clipEnd = clipStart3 + 15
        singerName = intent.getStringExtra("singerName")//歌手名字
        path = intent.getStringExtra("path")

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

        // The font acts as the marker for the "Ress" asset folder, which is copied only when the
        // font is missing. The directories above are created first so the copy has a destination.
        if (!File(ttf).exists()) {
            FileUtils.copyAssets(activity, "Ress", AppHelper.VIDEO_DIR)
        }

        testJpg = AppHelper.VIDEO_DIR + "test2.jpg"

        // If any one of these three files is missing, the whole "video" asset folder is copied
        // again.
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

    override fun initView() {
        binding.tvMuban.isSelected = true
        binding.tvEdit.isSelected = false

        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.addItemDecoration(DividerItemDecoration(k(14), k(0)))
        templateAdapter = MakeVideoSelectAdapter(this@MakeVideoActivity, templates)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = templateAdapter
        templateAdapter!!.a(OnItemClickListener2 { position, _ ->
            selectTemplate(position)
        })

        //缓存下载视频
        templateAdapter!!.setOnProgressClick { position, ivDown ->
            bindFrame(position,ivDown)
        }

        fitVideoHeight()
    }

    private fun selectTemplate(position: Int ) {
        // Tapping a disabled template or the one already selected does nothing. Otherwise every
        // template is cleared so that only one stays selected.
        if (templates[position].isEnabled && !templates[position].isSelected) {
            for (videoTemplate in templates) {
                videoTemplate.isSelected = false
                templateAdapter!!.notifyDataSetChanged()
            }
            playPosition = position
            templates[position].isSelected = true
            templateAdapter!!.notifyDataSetChanged()

            // Position 0 is the default template: it turns audio off, plays defaultVideo and shows
            // the take-photo button.
            if (position == 0) {
                adapter?.stop()
                audioEnabled = false
                removeTemplateView()
                releaseResources()
                LogUtil.d("选择默认的模板")
                setupVideo(defaultVideo)
                binding.ivTakePhoto.visibility = View.VISIBLE
            } else {
                adapter?.stop()
                removeTemplateView()
                bgMode = templates[position].textColor//对应的字体颜色
                templateType = templates[position].type//类型
                // Template videos are loaded without opening the edit panel.
                loadVideo(AppHelper.VIDEO_TEMPLATE_DIR + templates[position].name,false)
                binding.ivTakePhoto.visibility = View.GONE
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 5 is handled as the export step, and a missing "type" extra leaves
        // clipIndex at 0. Every other request code goes to the photo picker.
        if (requestCode == 5) {
            if (data != null && resultCode==Activity.RESULT_OK) {
                clipIndex = data.getIntExtra("type", 0)
                startExport()
            }
        }else {
            PhotoPickerUtils.handlePickResult(this, requestCode, resultCode, data) { chooseList: ArrayList<String> ->
                if (chooseList.size ==1) {
                    LogUtil.d("选择的视频或者图片=="+chooseList[0])
                    val fileName =chooseList[0]
                    val file = File(fileName)
                    val fileUri: Uri? = if (Build.VERSION.SDK_INT >= 24) {
                        FileProvider.getUriForFile(activity, "com.selmerio.yanxi.FileProvider", file)
                    } else {
                        Uri.fromFile(file)
                    }

                    val localIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                    localIntent.data = Uri.fromFile(file)
                    this@MakeVideoActivity.sendBroadcast(localIntent)

                    //取消所有选中的模版
                    for(videoTemplate in templates){
                        videoTemplate.isSelected = false
                        templateAdapter!!.notifyDataSetChanged()
                    }

                    // Any path containing ".mp4" is treated as a video, and everything else is
                    // treated as an image.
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
    private lateinit var mp3Path: String

    private fun startExport() {
        progressBarFinal = ProgressBarDialog(this)
        progressBarFinal.progressBar.max = 100
        progressBarFinal.progressBar.progress = 0
        progressBarFinal.show()
        if (audioEnabled) {
            // audioState 2 is set by loadVideo and 1 by createImageVideo. A video shorter than
            // textColor seconds is exported with the audio that clipAudio cut to its length, and a
            // longer one with the full mp3Path.
            if (audioState == 2) {
                EffectPlayer.getInstance().stopOrPause()
                if (frameIndex < textColor) {
                   convertToTargetSize(selectedVideoPath, clipMp3Path!!)
                } else {
                    convertToTargetSize(selectedVideoPath, mp3Path)
                }
            } else if (audioState == 1) {
                // The timestamp keeps each export from overwriting an earlier one for the same
                // song and start.
                trimVideo(imageVideo, AppHelper.SHARE_VIDEO_DIR + songName + "_" + clipStart + "_" + System.currentTimeMillis() + ".mp4")
            }
        }else {
            //默认的视频
            if (imageMode) {
                trimVideo(defaultVideo, AppHelper.SHARE_VIDEO_DIR + songName + "_" + clipStart + "_" + System.currentTimeMillis() + ".mp4")
            }
        }
    }

    private lateinit var defaultVideo:String//默认视频
    private lateinit var imageVideo:String//贴图片

    private fun createImageVideo(imagePath:String) {
        templateType = 1
        audioState = 1
        audioEnabled = true

        // The timestamped name keeps each crop from overwriting an earlier one.
        val demoDiskJpg = AppHelper.CACHE_DOWN_BG_DIR + "demo_" + System.currentTimeMillis() + ".jpg"
        val b = BitmapUtils2.cropToAspect(BitmapFactory.decodeStream(FileInputStream(imagePath)), 16, 9, false)
        BitmapUtils2.saveJpeg(b, demoDiskJpg)

        loadingDialog.show()
        val txt = loadingDialog.binding.tvMsg
        txt.visibility = View.GONE

        val defaultMp3sMp4 = AppHelper.CACHE_MP4_DIR + "haveMusic.mp4"
        // The image video is composed only on top of haveMusic.mp4. If that file is absent, the
        // step only logs.
        if (File(defaultMp3sMp4).exists()) {//存在
            releaseResources()//释放现在的视频
            showEditPanel()//显示编辑面板
            removeTemplateView()//删除模版
            adapter?.stop()

            val imageVideoBean = LayerComposer(defaultMp3sMp4)
            // The path is lower-cased so that ".GIF" also matches. A GIF is passed as the original
            // file, while other images use the cropped JPEG.
            val gifPath = imagePath.toLowerCase()
            if (gifPath.contains(".gif")) {
                imageVideoBean.addImage(ImageItem(imagePath, 0, 0,videoWidth, videoHeight, true, 0, textColor + 2))
            } else {
                imageVideoBean.addImage(ImageItem(demoDiskJpg, 0, 0,videoWidth, videoHeight, false, 0, textColor  + 2))
            }

            composeBackground(imageVideoBean, true)
        } else {
            LogUtil.d("背景音乐不存在")
        }
    }

    /**
     * This is in seconds, while clipStart below is in milliseconds.
     */
    private var clipStart3 = 0//音频裁剪的开始位置
    private var clipStart = 0L//裁剪开始的毫秒值
    var clipEnd = 0

    private var autoScroll = false
    private var bgMode = 0//模版的字体颜色
    private var templateType = 0//模版类型
    private var audioState = 0
    var textColor = 0
    private var path: String = ""
    private lateinit var headPath: String//头像地址
    private lateinit var singerName: String//歌手名字

    private lateinit var testJpg: String
    private lateinit var wordMuta: String
    private var imageMode = false//图片模版
    private var audioEnabled = false
    private lateinit var songName: String//歌曲名称
    private var pkId = 0L//歌曲的ID
    private lateinit var cover_img: String//封面图

    private var adapter: VideoPlayerController? = null

    private fun loadVideo(screenPath:String,showState:Boolean) {
        val videoInfoReader = VideoInfoReader(screenPath)
        audioPlayerAgent = videoInfoReader
        val maxWidth = videoInfoReader.getVideoWidth()
        val maxHeight = videoInfoReader.getVideoHeight()
        val maxDuration = videoInfoReader.getDuration()
        LogUtil.d("获取视频信息=="+maxDuration+"=="+maxWidth+"=="+maxHeight)
        if (null != maxDuration) {
           // The duration string is in milliseconds, so 8400 becomes 8 seconds. A non-numeric
           // value would make parseInt throw.
           frameIndex = Integer.parseInt(maxDuration) / 1000//总的视频长度
            // Videos under 5 seconds are rejected and their state is left unchanged.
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

                // The seek bar range is capped at textColor seconds. A 30 s video with textColor
                // 15 gives 15000 ms.
                val maxDur = Math.min(seconds, textColor)*1000
                val selectVideo = AppHelper.CACHE_MP4_DIR + "selectVideo.mp4"
                adapter?.stop()
                //重置裁剪起始的时间
                rangeSeekBar?.setSelectedMinValue(0L)
                rangeSeekBar?.setSelectedMaxValue(maxDur.toLong())

                // A longer video is clipped to textColor seconds into selectVideo.mp4. A shorter
                // one keeps the video and cuts the audio to its length instead. An equal one is
                // used as it is.
                if (frameIndex > textColor) {
                    clipVideo(screenPath,textColor,selectVideo)
                } else if (frameIndex < textColor) {
                    clipAudio(screenPath,frameIndex,selectVideo)
                    selectedVideoPath = screenPath
                } else if (frameIndex == textColor) {
                    selectedVideoPath = screenPath
                    setupVideo(screenPath)
                }
            }
            // The reader is released whether or not the video was accepted, but only when a
            // duration was read.
            audioPlayerAgent?.release()
        }
    }

    //按视频时长裁剪音频，成功后播放视频
    private fun clipAudio(videoPath: String, seconds: Int, outputPath: String) {
        clipMp3Path = AppHelper.CACHE_DOWN_MP3_DIR + "clipeMp3.mp3"
        // The first `seconds` of mp3Path are written to a fixed file, which is overwritten each
        // time. The video plays only if the cut succeeds.
        if (AudioUtils.cutAudio(mp3Path, clipMp3Path, 0, seconds)) {
            setupVideo(videoPath)
        }
    }

    private var frameIndex = 0//总的视频长度
    private var clipIndex = 0//默认从0开始

    private var selectedVideoPath: String? = null
    private var playPosition = 0

    private var templateAdapter: MakeVideoSelectAdapter?=null

    private lateinit var bgTouming: String

    private var rangeSeekBar: RangeSeekBar? = null

    private var audioPlayerAgent: VideoInfoReader? = null
    private val lyricLines: MutableList<LrcEntry> = ArrayList()

    private lateinit var progressBarFinal: ProgressBarDialog

}
