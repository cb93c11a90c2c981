package com.selmerio.yanxi.view.makevideo

import android.content.Context
import android.content.Intent
import com.renritec.audiolibrary.library.mylrc.LrcBean
import com.renritec.audiolibrary.listener.PlayerCallback
import com.selmerio.base.util.LogUtil
import com.selmerio.yanxi.AppHelper
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.entity.net.SongPlayVO
import com.selmerio.yanxi.util.FileUtils
import com.selmerio.yanxi.view.activity.ShareActivity
import com.selmerio.yanxi.widget.lrcview.LrcEntry
import video.ComposeListener
import video.ImageItem
import video.LayerComposer
import video.TextItem
import video.VideoComposer
import java.io.File

class MakeVideoActivity : BaseActivity(), PlayerCallback, ViewLifecycle,
    ShareActivity.ShareCallback {
    
    private lateinit var songName: String//歌名
    private var singerName = ""//歌手名
    private lateinit var headPath: String//用户头像
    private lateinit var bgTouming: String//背景图片
    private lateinit var wordMark: String//文字标识图片
    private var bgMode = 0//1:白色文字并叠加透明背景图
    private var clipStart3: Int = 0
    private var clipEnd: Int = 0//截取歌曲的结束时间
    private var cropOffset: Float = 0.toFloat()//最后一句歌词的结束时间
    private var templateType: Int = 0
    private lateinit var author: SongPlayVO.Data.Author
    private var lrcLines: List<LrcBean>? = null
    private val videoWidth: Int
    private val videoHeight: Int
    private var textStyle: TextItem.TextStyle? = null
    private val lyricLines: MutableList<LrcEntry> = ArrayList()
    private var textColor: Int = 0

    private fun addBackgroundImages(outputMP4: String) {
        //给视频添加图片
        LogUtil.log("videop添加背景图==" + lyricLines.toString())
        val composer = LayerComposer(outputMP4)
        // With exactly one lyric entry, the whole frame gets that entry's single image and the
        // lrcLines loop is not used.
        if (lyricLines.size == 1) {
            val itemPath = AppHelper.CACHE_DOWN_BG_DIR + "demo" + lyricLines[0].time + ".jpg"
            composer.add(ImageItem(itemPath, 0, 0, videoWidth.toFloat(), videoHeight.toFloat(), false, 0, (textColor + 2)))
        } else if (lyricLines.size >= 1) {
            LogUtil.log("video设置背景中的图片" + lrcLines!!.toString() + "===开始时间:" + clipStart3)
            for ((index, line) in lrcLines!!.withIndex()) {
                // Lyric times are in milliseconds and the clip bounds are in whole seconds, so
                // only lines that start inside the clip get a background image.
                if ((line.start / 1000).toInt() >= clipStart3 && (line.start / 1000).toInt() <= clipEnd) {
                    var endTime: Float = 0.toFloat()//背景图结束的时间
                    // Every line except the last ends at its own end time. The last line runs
                    // until cropOffset, the end of the last lyric.
                    if ((index + 1) < lrcLines!!.size) {
                        endTime = (line.end).toFloat() / 1000
                    } else {
                        endTime = cropOffset
                    }
                    val item = AppHelper.CACHE_DOWN_BG_DIR + "demo" + lyricLineAt(line.start)!!.time + ".jpg"
                    // If a line has no downloaded image, it is skipped and gets no background.
                    if (File(item).exists()) {
                        LogUtil.log("video设置背景图的参数==" + line.toString() + "==背景图片名称：" + lyricLineAt(line.start)!!.time + ".jpg")
                        val itemPath = AppHelper.CACHE_DOWN_BG_DIR + "demo" + lyricLineAt(line.start)!!.time + ".jpg"
                        composer.add(
                            ImageItem(itemPath, 0, 0,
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
            composer.add(ImageItem(bgTouming, 0, 0, videoWidth.toFloat(), videoHeight.toFloat(), false))
        }
        LogUtil.log("video开始添加背景图")
        // This is the first of two passes. It writes haveBg.mp4, and composeVideo then draws the
        // text layers onto that file.
        composeBackground(composer, false)
    }
    private fun composeBackground(composer: LayerComposer, finish: Boolean) {
        LogUtil.log("开始合成背景图==")
        val outputMP4 = AppHelper.CACHE_MP4_DIR + "haveBg.mp4"
        val outputNew = VideoComposer.Output(outputMP4)
        VideoComposer.compose(composer,outputNew, object : ComposeListener {
            override fun onSuccess() {
                composeVideo(outputMP4, videoHeight, videoWidth, finish)
            }
            
            override fun onFailure() {
                LogUtil.log("video带有背景图的合成失败了")
                runOnUiThread { loadingDialog.dismiss() }
                // On failure, the downloaded background images are deleted and the loading dialog
                // is closed.
                FileUtils.deleteRecursively(AppHelper.CACHE_DOWN_BG_DIR)
            }
            
            override fun onProgress(progress: Float) {
                runOnUiThread { loadingDialog.getBinding().tvMessage.text = "视频正在合成" + (progress * 100).toInt() + "%..." }
            }
        })
    }
    private fun composeVideo(path: String, height: Int, width: Int, isShare: Boolean) {
        // White text goes with bgMode 1, the mode that adds the transparent overlay. Every other
        // mode uses black text.
        textStyle = if (bgMode == 1) TextItem.TextStyle.White else TextItem.TextStyle.Black
        val composer = LayerComposer(path)
        // Any other templateType adds no text layers, but the second pass still writes
        // finalMp4.mp4.
        when (templateType) {
            1 -> { drawStyleOne(composer, height, width) }
            2 -> { drawSubtitlesLayout1(composer, height, width) }
            3 -> { drawSubtitlesLayout2(composer, height, width) }
            4 -> { drawPortraitSubtitles(composer, height, width) }
        }
        val outputMP4 = AppHelper.FINAL_MP4_DIR + "finalMp4.mp4"
        val outputNew = VideoComposer.Output(outputMP4)
        VideoComposer.compose(composer,outputNew, object : ComposeListener {
            override fun onSuccess() {
                // setBusy gets the finish flag from composeBackground as isShare.
                runOnUiThread { setBusy(outputMP4, isShare) }
                LogUtil.log("成功了==========================")
            }
            
            override fun onFailure() {}
            
            override fun onProgress(progress: Float) {
                runOnUiThread { loadingDialog.getBinding().tvMessage.text = "视频即将完成" + (progress * 100).toInt() + "%..." }
            }
        })
    }
    
    private fun drawStyleOne(composer: LayerComposer, height: Int, width: Int) {
        composer.add(TextItem(26, 30, 46.0f, textStyle, AppHelper.VIDEO_DIR + "msyh.ttf", "︽", TextItem.TextPosition(0, textColor.toLong().toInt())))
        val builder = songName.trim()
        //行计算，如果超过10个字则用┇代替
        var rowIndex = 1
        //这里设置歌曲名称
        for (c in builder) {
            if (c == ' ') {
                continue
            }
            // rowIndex starts at 1, so the title takes rows 1 to 10 with at most 10 non-space
            // characters. Row 1 sits at y = 56, just under the ︽ at y = 30.
            if (rowIndex > 10) {
                break
            }
            composer.add(TextItem(26, (rowIndex * 46) + 10, 46.0f, textStyle, AppHelper.VIDEO_DIR + "msyh.ttf", c.toString(),
                    TextItem.TextPosition(0, textColor.toLong().toInt())))
            rowIndex += 1
        }
        // A title longer than 10 characters gets ┇ on the next free row and ︾ one row below it.
        // Otherwise ︾ goes right after the last character.
        if (songName.length > 10) {
            composer.add(
                TextItem(26, (rowIndex * 46) + 10, 46.0f,
    
                    this.textStyle,
                    AppHelper.VIDEO_DIR + "msyh.ttf",
                    "┇",
                    TextItem.TextPosition(0, textColor.toLong().toInt())
                )
            )
            composer.add(
                TextItem(26, (rowIndex + 1) * 46 + 10, 46.0f,
                    textStyle,
                    AppHelper.VIDEO_DIR + "msyh.ttf",
                    "︾",
                    TextItem.TextPosition(0, textColor.toLong().toInt())
                )
            )
        } else {
            composer.add(
                TextItem(26, (rowIndex * 46) + 10, 46.0f,
                    textStyle,
                    AppHelper.VIDEO_DIR + "msyh.ttf",
                    "︾",
                    TextItem.TextPosition(0, textColor.toLong()
                    .toInt())
                )
            )
        }
        //这里画歌手的名字
        rowIndex = 0
        // rowIndex starts at 0 here, so up to 11 non-space characters are drawn at y = 122 + 33
        // per row.
        for (c in author.realname) {
            if(c == ' '){
                continue
            }
            if (rowIndex > 10) {
                break
            }
            composer.add(TextItem(83, (rowIndex * 33) + 122, 28.0f, textStyle,AppHelper.VIDEO_DIR + "msyh.ttf", c.toString(), TextItem.TextPosition(0, textColor.toLong().toInt())))
            rowIndex += 1
        }
        // Here ┇ is placed on the row right after the last drawn character.
        if (author.realname.length > 10) {
            composer.add(TextItem(83, (rowIndex * 33) + 122, 28.0f, textStyle,AppHelper.VIDEO_DIR + "msyh.ttf", "┇", TextItem.TextPosition(0, textColor.toLong().toInt())))
        }
        //添加文字标识图片
        composer.add(ImageItem(wordMark, (width * 0.9).toInt(), (height * 0.7).toInt(), 20.0f, 200.0f, false))
        //这里设置用户头像
        if (headPath.length > 0) {
            composer.add(ImageItem(headPath, 26, (height * 0.8).toInt(), 35.0f, 35.0f, false))
        }
        //这里设置用户文字
        var rowIndex1 = 0
        // singerName has no length limit and is not spaced like the title. Each character is 30 px
        // below the last one, starting 45 px under the 80% height mark.
        for (c in singerName) {
            composer.add(TextItem(26, (height * 0.8).toInt() + 45 + (rowIndex1 * 30), 30.0f, textStyle,AppHelper.VIDEO_DIR + "msyh.ttf", c.toString(), TextItem.TextPosition(0, textColor.toLong().toInt())))
            rowIndex1 += 1
        }
        LogUtil.log("video字幕的长度" + lrcLines!!.toString())
        //画字幕，根据时间段来定
        lrcLines!!.forEachIndexed { index, item ->
            if ((item.start / 1000).toInt() >= clipStart3 && (item.start / 1000).toInt() <= clipEnd) {
                LogUtil.log("video字幕时间" + item.start / 1000 + "===开始时间:" + clipStart3)
                var endTime: Float = 0.toFloat()
                if ((index + 1) < lrcLines!!.size) {
                    endTime = (item.end).toFloat() / 1000
                } else {
                    endTime = cropOffset
                }
                //字幕每行只显示8个，多余放到下一行
                val newString: String = item.lrc.trim()
                // This rowIndex counts rows only in the second subtitle column and hides the title
                // counter above it.
                var rowIndex = 0
                if (newString.isNotEmpty()) {
                    for ((index, line) in newString.trim().withIndex()) {
                        LogUtil.log("单个的歌词==" + line)
                        // Characters 0 to 7 fill the first column at x = 80% width, y = 200 + 45 ×
                        // index. From the 9th character on, they move to a second column 50 px to
                        // the left, starting at y = 245.
                        if (index > 7) {
                            composer.add(TextItem((width * 0.8).toInt() - 50, rowIndex * 45 + 245, 42.0f, textStyle,  AppHelper.VIDEO_DIR + "msyh.ttf", line.toString(), TextItem.TextPosition(((item.start).toFloat() / 1000 - clipStart3).toInt(), (endTime - clipStart3).toInt())))
                            rowIndex += 1
                        } else if (Character.valueOf(line).equals("一")) {
                            composer.add(TextItem((width * 0.8).toInt(), index * 50 + 200, 42.0f, textStyle,  AppHelper.VIDEO_DIR + "msyh.ttf", line.toString(), TextItem.TextPosition(((item.start).toFloat() / 1000 - clipStart3).toInt(), (endTime - clipStart3).toInt())))
                        } else {
                            composer.add(TextItem((width * 0.8).toInt(), index * 45 + 200, 42.0f, textStyle,  AppHelper.VIDEO_DIR + "msyh.ttf", line.toString(), TextItem.TextPosition(((item.start).toFloat() / 1000 - clipStart3).toInt(), (endTime - clipStart3).toInt())))
                        }
                    }
                }
            }
        }
        LogUtil.log("video开始最终的合成")
    }
    
    companion object IntentFactory {
        /**
         * The extra keys "pkId", "clipStart", "singerName" and "path" must match the names this
         * activity reads.
         */
        fun createIntent(context: Context, pkId: Long, clipStart: Long, singerName: String, path: String): Intent {
            val intent = Intent(context, MakeVideoActivity::class.java)
            intent.putExtra("pkId", pkId)
            intent.putExtra("clipStart", clipStart)
            intent.putExtra("singerName", singerName)
            intent.putExtra("path", path)
            return intent
        }
    }
}
