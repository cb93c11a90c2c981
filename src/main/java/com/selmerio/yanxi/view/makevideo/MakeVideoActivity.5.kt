package com.selmerio.yanxi.view.makevideo

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.util.Log
import android.view.View
import com.renritec.audiolibrary.library.mylrc.LrcBean
import com.renritec.audiolibrary.listener.PlayerCallback
import com.renritec.audiolibrary.util.AudioCutter
import com.selmerio.base.util.LogUtil
import com.selmerio.yanxi.AppHelper
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.entity.net.SongPlayVO
import com.selmerio.yanxi.library.media.VideoInfoReader
import com.selmerio.yanxi.net.FileDownloader
import com.selmerio.yanxi.util.BitmapUtils
import com.selmerio.yanxi.util.BitmapUtils2
import com.selmerio.yanxi.util.FileUtils
import com.selmerio.yanxi.view.activity.ShareActivity
import com.selmerio.yanxi.view.makevideo.adapter.MakeVideoSelectAdapter
import com.selmerio.yanxi.view.makevideo.bean.VideoTemplate
import com.selmerio.yanxi.widget.lrcview.LrcEntry
import com.selmerio.yanxi.widget.photopicker.ProgressImageView
import videoeditor.ComposeCallback
import videoeditor.VideoComposer
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.Executors

// Video-making screen: downloads templates, avatars, music and images, trims the music,
// generates demo frames and composes the video.
class MakeVideoActivity : BaseActivity() ,PlayerCallback, ViewLifecycle, ShareActivity.ShareCallback  {
    private lateinit var mp3Path: String
    private var headPath: String = ""
    private var templateAdapter: MakeVideoSelectAdapter? = null
    private var clipSeconds: Int = 14
    private var cropOffset: Float=0.0f
    private var clipStart3: Int=0
    private var clipEnd: Int=15
    private val lyricLines: MutableList<LrcEntry> = mutableListOf()
    private lateinit var author: SongPlayVO.Data.Author
    private var lrcLines: List<LrcBean>? = null

    private val videoWidth: Int=0
    private val videoHeight: Int=0
    private val frameRate: Float=0.0f
    private var templates: MutableList<VideoTemplate> = mutableListOf()


    companion object {
        fun newIntent(context: Context, pkId: Long, clipStart: Long, singerName: String?, path: String?): Intent {
            val intent = Intent(context, MakeVideoActivity::class.java)
            intent.putExtra("pkId", pkId)
            intent.putExtra("clipStart", clipStart)
            intent.putExtra("singerName", singerName)
            intent.putExtra("path", path)
            return intent
        }
    }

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
        val videoTemplate =templates[position]
        videoTemplate.setEnabled(false)
        videoTemplate.setDown(true)
        templateAdapter!!.notifyItemChanged(position, "down")
        val key=videoTemplate.name;
        // The template is only downloaded when no file with its name exists yet.
        if (!File(AppHelper.VIDEO_TEMPLATE_DIR+key).exists()){
            if (videoTemplate.getVideoPath()!!.isNotEmpty()) {
                FileDownloader.download(videoTemplate.getVideoPath()!!,File(AppHelper.VIDEO_TEMPLATE_DIR+key),{ e ->
                    FileUtils.deleteRecursively(AppHelper.VIDEO_TEMPLATE_DIR+key)
                    runOnUiThread {
                        videoTemplate.setEnabled(false)
                        toast("模板下载失败")
                        videoTemplate.setDown(false)
                        templateAdapter!!.notifyItemChanged(position, "down")
                    }
                },{ download_size, total_size, done ->
                    val f: Float = download_size.toFloat()/total_size
                    runOnUiThread {
                        // A total size of zero makes 0/0 NaN, and that value is not passed to the
                        // progress view.
                        if (!java.lang.Float.isNaN(f)) {
                            progressBar.startAngle = f
                        }
                    }
                    if (done){
                        runOnUiThread {
                            videoTemplate.setEnabled(true)
                            videoTemplate.setDown(true)
                            templateAdapter!!.notifyItemChanged(position, "down")
                            applyScroll(position)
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
        if (author.headimg.isNotEmpty()){
            var path=AppHelper.CACHE_DOWN_BG_DIR+"userHead.jpg"
            // The download lands in a fixed userHead.jpg. The circular PNG is then written to a
            // per-author name. headPath is reset to empty on failure.
            headPath=AppHelper.CACHE_DOWN_BG_DIR+"${author.realname}_${author.pk}.png"
            FileDownloader.download(author.headimg,File(path),{ e ->
                FileUtils.deleteRecursively(path)
                headPath = ""
            },{ download_size, total_size, done ->
                val progress = (100 * download_size / total_size)
                if (done){
                    var bitmap1=BitmapFactory.decodeStream(FileInputStream(path))
                    BitmapUtils2.savePng(BitmapUtils2.toCircleBitmap(BitmapUtils.compressToLimit(bitmap1, 100)),headPath)
                }
            })
        }
    }

    /**
     * @description：下载音乐
     */
    private fun downloadMusic(url:String,name:String){
        loadingDialog.show()
        loadingDialog.binding.tvMsg.setText("初始化资源中...")
        loadingDialog.binding.tvMsg.visibility = View.VISIBLE
        mp3Path=AppHelper.CACHE_DOWN_MP3_DIR+"${name}.mp3"
        // The music is cached by name, so an existing file skips the download.
        if (File(mp3Path).exists()){
            cutMusic()
        }else{
            FileDownloader.download(url,File(AppHelper.CACHE_DOWN_MP3_DIR+"${name}.mp3"),{ e ->
                FileUtils.deleteRecursively(AppHelper.CACHE_DOWN_MP3_DIR+"${name}.mp3")
                // A failed music download closes the screen.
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
        var millSeconds=VideoInfoReader(mp3Path).readDuration()
        // Duration in seconds. 183500 ms becomes 183.5.
        cropOffset= millSeconds.toFloat()/1000
        LogUtil.log("时长===" + cropOffset)
        if (cropOffset < 5) {
            toast("歌曲时间太短，不能裁剪")
            finish()
        }

        // Caps the clip end at the song's whole seconds. A 12.8 s song gives clipEnd 12.
        if (cropOffset < clipEnd) {
            clipEnd = cropOffset.toInt()
        }
        // With the defaults 0 and 15 this is 15 seconds.
        clipSeconds = clipEnd - clipStart3

        LogUtil.log("裁剪的时长==" + clipStart3 + "===" + clipEnd + "==" + clipSeconds)
        // For a clip under 5 seconds, the start moves to the lyric time found 5 seconds before the
        // song's end, and clipSeconds runs to the song's end. lrcLines must be set by this point.
        if (clipSeconds < 5) {
            var clenTemp = millSeconds.toLong() - 1000 * 5//减去5秒的时间
            clipStart3 = LrcEntry.findStartTimeAt(lrcLines!!,clenTemp).toInt() / 1000
            clipSeconds = cropOffset.toInt() - clipStart3
        }

        val path=AppHelper.CACHE_DOWN_MP3_DIR+"decodeMp3.mp3"
        // On success the trimmed file replaces mp3Path, so the frame count and the later audio mix
        // use the clip, not the full song.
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
        var count=0
        // Number of digits in the frame count, used to zero-pad file names. At 25 frames per
        // second (375 / 15), 14 seconds gives 350 frames, so 3 digits and names like demo001.jpg.
        var lenths: Int =(clipSeconds * 375 / 15).toString().length
        var threadPool = Executors.newSingleThreadExecutor()
        // Frames are numbered from 1. If clipSeconds is zero or less, the range is empty, no task
        // runs and generateVideo is never called.
        for (index in 1..(clipSeconds * 375 / 15)){
            threadPool.execute {
                FileUtils.copyFile(getTestJpg(),AppHelper.MIX_VIDEO_IMAGES_DIR + "demo" + zeroPad(index, lenths) + ".jpg")
                // The single-thread executor runs tasks one at a time in order, so count only
                // changes on that thread. The task that sees count equal to total minus one is the
                // last copy, and it starts composing.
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
        val sb = StringBuffer()
        // If i already has length digits or more, no zeros are added. zeroPad(7, 3) gives "007"
        // and zeroPad(1234, 3) gives "1234".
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
        runOnUiThread { loadingDialog.binding.tvMsg.setText("视频初始化...") }
        // addBackgroundMusic reads this same path, so the two names must stay in step.
        var mp4path = AppHelper.CACHE_MP4_DIR + "original.mp4"//还需要添加音乐，所以名字为original
        // The printf pattern must use the same width as zeroPad. With 3 digits it becomes
        // demo%03d.jpg, matching demo001.jpg.
        VideoComposer.imagesToVideo(AppHelper.MIX_VIDEO_IMAGES_DIR+"demo%0"+digits+"d.jpg",mp4path,videoWidth, videoHeight, frameRate,object: ComposeCallback {
            override fun onSuccess() {
                Log.i("生成mp4", "成功")
                // The frame images are deleted whether composing succeeds or fails.
                FileUtils.deleteRecursively(AppHelper.MIX_VIDEO_IMAGES_DIR)
                addBackgroundMusic()
            }

            override fun onFailure() {
                Log.i("生成mp4", "失败")
                FileUtils.deleteRecursively(AppHelper.MIX_VIDEO_IMAGES_DIR)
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
        val videoPath: String = AppHelper.CACHE_MP4_DIR + "original.mp4"
        var saveHaveMusicPath: String = AppHelper.CACHE_MP4_DIR + "haveMusic.mp4"
        VideoComposer.mixAudio(videoPath, mp3Path, saveHaveMusicPath,0f,1f,object : ComposeCallback {
            override fun onSuccess() {
                Log.i("添加背景音乐成功", "成功")
                runOnUiThread {
                    loadOutput(saveHaveMusicPath)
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
        return if (lyricLines.isNotEmpty()) {
            // The index from findLineIndex is used directly. An empty list gives null.
            lyricLines[LrcEntry.findLineIndex(lyricLines,millis)]
        } else null
    }

    /**
     * @description：下载视频图片
     */
    private fun downloadVideoImages(name:String?){
        if (name!=null&&name!=""){
            var threadPool = Executors.newSingleThreadExecutor()
            LogUtil.log("video图片的个数==" + lyricLines.size)
            var downCount=0;
            lyricLines.forEachIndexed { index, lrcEntry ->
                LogUtil.log("video图片列表===" + lrcEntry.Time)
                // Each lyric entry's text is used as an image URL. The file is named after the
                // entry's Time.
                FileDownloader.download(lrcEntry.text,File(AppHelper.CACHE_DOWN_BG_DIR +"demo"+lrcEntry.Time+ ".jpg"),{ e ->
                    runOnUiThread {
                        FileUtils.deleteRecursively(AppHelper.CACHE_DOWN_BG_DIR +"demo"+lrcEntry.Time + ".jpg")
                        toast("资源初始化失败")
                        loadingDialog.dismiss()
                        // Several downloads can fail, and this avoids calling finish again while
                        // already finishing.
                        if (!isFinishing)
                            finish()
                    }
                },{ download_size, total_size, done ->
                    val progress = (100 * download_size / total_size)
                    LogUtil.log("正在下载第" + downCount + "个，进度为" + progress)
                    if (done){
                        // The downloaded image is cropped to 16:9 and overwrites the same file.
                        BitmapUtils2.saveJpeg(BitmapUtils2.cropToAspect(BitmapFactory.decodeStream(FileInputStream(AppHelper.CACHE_DOWN_BG_DIR +"demo"+lrcEntry.Time+ ".jpg")),16,9,true),AppHelper.CACHE_DOWN_BG_DIR +"demo"+lrcEntry.Time+ ".jpg")

                        LogUtil.log("video下载成功的数量==" + downCount)
                        // saveClip runs from the completion that finds size minus one already
                        // counted. It is skipped once the activity is finishing.
                        if (downCount==lyricLines.size-1&&!isFinishing) {
                            saveClip(name)
                        }
                        downCount++
                    }


                })
            }
            LogUtil.log("video开始继续执行")

        }
    }
}
