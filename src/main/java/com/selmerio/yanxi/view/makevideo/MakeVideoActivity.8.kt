package com.selmerio.yanxi.view.makevideo

import android.content.Context
import android.content.Intent
import composer.ImageItem
import composer.LayerComposer
import composer.TextItem
import com.renritec.audiolibrary.library.mylrc.LrcBean
import com.renritec.audiolibrary.listener.PlayerCallback
import com.selmerio.base.util.LogUtil
import com.selmerio.yanxi.AppHelper
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.entity.net.SongPlayVO
import com.selmerio.yanxi.util.ScreenUtils
import com.selmerio.yanxi.view.activity.ShareActivity

/**
 * 合成视频界面
 */
class MakeVideoActivity : BaseActivity(), PlayerCallback, ViewLifecycle, ShareActivity.ShareCallback {

    /**
     * headPath, author and songName are lateinit, so both draw methods throw if they run before
     * these are set.
     */
    private lateinit var headPath: String
    private var clipStart2: Int = 0
    private var textColor: Int = 0
    private var cropOffset: Float = 0.0f
    private var clipEnd: Int = 0
    private var singerName: String = ""
    private var textStyle: TextItem.TextStyle? = null
    private lateinit var author: SongPlayVO.Data.Author
    private lateinit var songName: String
    private var lrcLines: List<LrcBean>? = null

    companion object IntentFactory {
        /**
         * 构建Intent
         */
        fun createIntent(context: Context, pkId: Long, clipStart: Long, singerName:String, path: String) = Intent(context, MakeVideoActivity::class.java).apply {
            // clipStart is put as a Long extra, so it has to be read back as a Long.
            putExtra("pkId", pkId)
            putExtra("clipStart", clipStart)
            putExtra("singerName", singerName)
            putExtra("path", path)

        }
    }

    /**
     * Lays out the portrait layer on a 540-px-wide frame: title and author at the top, the brand
     * and singer at the bottom, then the lyric lines that fall in the clip.
     */
    private fun drawPortraitSubtitles(layer: LayerComposer, width: Int, height: Int) {
        //绘制竖版本地视频字幕
        var off: Int = 0
        if (songName.length > 10) {
            // Titles longer than 10 characters start at a fixed x instead of being centred.
            off = 10
        } else {
            val wd = 40
            // The +2 reserves one 40-px slot each for 《 and 》. A 5-character title gives (540 -
            // 280) / 2 = 130.
            off = (540 - (songName.length + 2) * wd) / 2  //字幕的X轴居中
        }

        var off2: Int = 0
        if (author.realname.length > 10) {
            off2 = 101
        } else {
            val wd = 26
            // A 4-character name gives (540 - 104) / 2 = 218.
            off2 = (540 - author.realname.length * wd) / 2  //字幕的X轴居中
        }


        //绘制竖版专辑名称
        if (songName.length > 10) {
            val textItem = TextItem(off, 30, textSize = 40f, style = textStyle,
                font = AppHelper.VIDEO_DIR + "msyh.ttf",
                text = "《", position = TextItem.TextPosition(startTime = 0, endTime = textColor))
            layer.addItem(textItem)
        } else {
            val textItem = TextItem(off, 30, textSize = 40f, style = textStyle,
                font = AppHelper.VIDEO_DIR + "msyh.ttf",
                text = "《", position = TextItem.TextPosition(startTime = 0, endTime = textColor))
            layer.addItem(textItem)
        }
        // Slot 0 holds 《, so characters start at slot 1. After the loop, textAdd is the next free
        // slot.
        var  textAdd: Int = 1
        for (index in 0..songName.length-1) {
            var value = songName[index]
            if (value != ' ') {
                if (songName.length > 10) {
                    // At most 10 characters are drawn. When the break is hit, textAdd is 11, so …
                    // lands at 11*40+10 = 450 and 》 at 490.
                    if (textAdd> 10) {
                        break
                    }
                    val wd = 40
                    val textItem =
                        TextItem(textAdd * wd + off, 30, textSize = 40f, style = textStyle,
                            font = AppHelper.VIDEO_DIR + "msyh.ttf", text = value.toString(),
                            position = TextItem.TextPosition(startTime = 0, endTime = textColor))
                    layer.addItem(textItem)
                } else {
                    val wd = 40
                    val textItem =
                        TextItem(textAdd * wd + off, 30, textSize = 40f, style = textStyle,
                            font = AppHelper.VIDEO_DIR + "msyh.ttf", text = value.toString(),
                            position = TextItem.TextPosition(startTime = 0, endTime = textColor))
                    layer.addItem(textItem)
                }
                textAdd = textAdd + 1
            }
        }
        //绘制书名号
        if (songName.length > 10) {
            val lastItem = TextItem(
                (textAdd) * 40 + off,
                30,
                textSize = 40f,
                style = textStyle,
                font = AppHelper.VIDEO_DIR + "msyh.ttf",
                text = "…",
                position = TextItem.TextPosition(startTime = 0, endTime = textColor)
            )
            layer.addItem(lastItem)

            val lastItem2 = TextItem(
                (textAdd + 1) * 40 + off,
                30,
                textSize = 40f,
                style = textStyle,
                font = AppHelper.VIDEO_DIR + "msyh.ttf",
                text = "》",
                position = TextItem.TextPosition(startTime = 0, endTime = textColor)
            )
            layer.addItem(lastItem2)
        } else {
            val lastItem = TextItem(
                (textAdd) * 40 + off,
                30,
                textSize = 40f,
                style = textStyle,
                font = AppHelper.VIDEO_DIR + "msyh.ttf",
                text = "》",
                position = TextItem.TextPosition(startTime = 0, endTime = textColor)
            )
            layer.addItem(lastItem)
        }

        if (author.realname.length > 10) {
            val lastItem3 = TextItem(
                off2,
                84,
                textSize = 26f,
                style = textStyle,
                font = AppHelper.VIDEO_DIR + "msyh.ttf",
                text = author.realname.toString(),
                position = TextItem.TextPosition(startTime = 0, endTime = textColor)
            )
            layer.addItem(lastItem3)
        } else {
            //绘制竖版作者名称
            val lastItem3 = TextItem(
                off2,
                84,
                textSize = 26f,
                style = textStyle,
                font = AppHelper.VIDEO_DIR + "msyh.ttf",
                text = author.realname.toString(),
                position = TextItem.TextPosition(startTime = 0, endTime = textColor)
            )
            layer.addItem(lastItem3)
        }

        val lastItem5 = TextItem(
            32,
            914,
            textSize = 21f,
            style = textStyle,
            font = AppHelper.VIDEO_DIR + "msyh.ttf",
            text = "MUTA音乐•歌词视频",
            position = TextItem.TextPosition(startTime = 0, endTime = textColor)
        )
        layer.addItem(lastItem5)


        //绘制歌手头像点波,固定或根据歌手名字算
        //获取歌手头像与名称
        val wit: Int = ScreenUtils.getScreenWidthPixels()
        val wd: Int = 231
        val wd1: Int = 35
        val wd2: Int = 26
        val wd3: Int = 9
        val wd4: Int = 28  //单个文字宽度
        val margin4 = 29
        var off3: Int = (wit - margin4 - wd - wd1 - wd2 - wd3) / wd4

        var singerName1 = singerName
        // Names over 7 characters are cut to 7 and the avatar gets a fixed x of 274. Shorter names
        // are right-aligned so the block ends 26 px before x 540. A 3-character name puts the
        // avatar at 540 - (84 + 26 + 9 + 35) = 386.
        if (singerName.length > 7) {
            singerName1 = singerName.substring(0, 7)
            off3 = 274
        } else {
            off3 = 540 - (singerName.length * wd4 + wd2 + wd3 + wd1)
        }

        // Without a head image the avatar is skipped, but the name still keeps the 35 + 9 px
        // offset.
        if (headPath.length > 0) {
            val lastItem5 = ImageItem(headPath, off3, 907, 35f, 35f, false)
            layer.addItem(lastItem5)
        }

        // The name starts after the 35-px avatar plus a 9-px gap.
        off3 = off3 + wd1 + wd3
        val lastItem4 = TextItem(
            off3,
            911,
            textSize = 28f,
            style = textStyle,
            font = AppHelper.VIDEO_DIR + "msyh.ttf",
            text = singerName1,
            position = TextItem.TextPosition(startTime = 0, endTime = textColor)
        )
        layer.addItem(lastItem4)

        //绘制竖版滚动歌词,判断歌词长度
        LogUtil.log("video字幕的长度" + lrcLines!!.toString())
        var index = 0
        for (item in lrcLines!!) {
            // A line is drawn only when its start, truncated to whole seconds, lies within
            // clipStart2..clipEnd inclusive. A start of 65400 ms gives 65, which is kept for a
            // clip of 60..90.
            if ((item.start / 1000).toInt() >= clipStart2 && (item.start / 1000).toInt() <= clipEnd) {
                LogUtil.log("video字幕时间" + item.start / 1000 + "===开始时间:" + clipStart2)
                // index counts every line in the list, drawn or not. So this is false only for the
                // last line overall, which ends at cropOffset instead of its own end.
                val isOver = index + 1 < lrcLines!!.size
                var nextTime = cropOffset
                if (isOver) {
                    nextTime = item.end.toFloat() / 1000
                }
                //绘制字体
                var jj: Int = 0
                var secondRowCount = 0
                var stepPosition = 0
                // trim removes outer spaces; inner spaces are skipped below and take no slot.
                val text: String = item.lrc.trim()

                for (index in 0..text.length-1) {
                    var value = text[index]
                    LogUtil.log("单个的歌词==" + value);
                    if (value != ' ') {
                        val wd = 39  //歌词宽度
                        // Slots 0..10, the first 11 non-space characters, go on the row at y 761
                        // with x = jj*39+36, so the eleventh sits at 426. The rest continue on a
                        // second row at y 806 with no further wrap.
                        stepPosition = jj * wd + 36
                        //判断多行
                        if (jj <= 10) {

                            // Times are in seconds relative to the clip start. A line at 65400 ms
                            // in a clip from 60 shows from 5 until its end/1000 minus 60, both
                            // truncated to Int.
                            val textItem =
                                TextItem(startX = stepPosition, startY = 761, textSize = 39f, style = textStyle,
                                    font = AppHelper.VIDEO_DIR + "msyh.ttf", text = value.toString(),
                                    position = TextItem.TextPosition(
                                        startTime = (item.start.toFloat() / 1000 - clipStart2).toInt(),
                                        endTime = (nextTime - clipStart2).toInt()))
                            layer.addItem(textItem)
                        } else {
                            val textItem =
                                TextItem(startX = secondRowCount * wd + 36, startY = 806, textSize = 39f, style = textStyle,
                                    font = AppHelper.VIDEO_DIR + "msyh.ttf", text = value.toString(),
                                    position = TextItem.TextPosition(
                                        startTime = (item.start.toFloat() / 1000 - clipStart2).toInt(),
                                        endTime = (nextTime - clipStart2).toInt()
                                    ))
                            layer.addItem(textItem)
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
     * Lays out the landscape layer at fixed positions, with no centring.
     */
    private fun drawLandscapeSubtitles(layer: LayerComposer, width: Int, height: Int) {
        //绘制横版专辑名称

        val textItem = TextItem(15, 18, textSize = 30f, style = textStyle,
            font = AppHelper.VIDEO_DIR + "msyh.ttf",
            text = "《", position = TextItem.TextPosition(startTime = 0, endTime = textColor))
        layer.addItem(textItem)
        var off = 15
        var off1 = 1
        var value = songName.trim()
        for (index in 0..value.length-1) {
            var string = value[index]
            // Slot 0 holds 《, so at most 10 characters of the trimmed title are drawn, starting at
            // slot 1 (x 45).
            if (off1 > 10) {
                break
            }
            val wd = 30
            val stepPosition = off1 * wd + off
            val textItem =
                TextItem(stepPosition, 18, textSize = 30f, style = textStyle,
                    font = AppHelper.VIDEO_DIR + "msyh.ttf", text = string.toString(),
                    position = TextItem.TextPosition(startTime = 0, endTime = textColor))
            layer.addItem(textItem)
            off1 = off1 + 1
        }
        // A title of up to 10 characters closes with 》 in the next free slot.
        if (songName.length <= 10) {
            val lastItem = TextItem(
                off1 * 30 + off,
                18,
                textSize = 30f,
                style = textStyle,
                font = AppHelper.VIDEO_DIR + "msyh.ttf",
                text = "》",
                position = TextItem.TextPosition(startTime = 0, endTime = textColor)
            )
            layer.addItem(lastItem)
        } else {
            // When the loop stopped at 10 characters, off1 is 11. That puts "..." at 12*30+15 =
            // 375, leaving one slot empty, and 》 at 405.
            val lastItem = TextItem(
                (off1 + 1) * 30 + off,
                18,
                textSize = 30f,
                style = textStyle,
                font = AppHelper.VIDEO_DIR + "msyh.ttf",
                text = "...",
                position = TextItem.TextPosition(startTime = 0, endTime = textColor)
            )
            layer.addItem(lastItem)

            val lastItem2 = TextItem(
                (off1 + 2) * 30 + off,
                18,
                textSize = 30f,
                style = textStyle,
                font = AppHelper.VIDEO_DIR + "msyh.ttf",
                text = "》",
                position = TextItem.TextPosition(startTime = 0, endTime = textColor)
            )
            layer.addItem(lastItem2)
        }


        //绘制横版作者名称

        val lastItem3 = TextItem(
            15 ,
            64,
            textSize = 26f,
            style = textStyle,
            font = AppHelper.VIDEO_DIR + "msyh.ttf",
            text = author.realname.toString(),
            position = TextItem.TextPosition(startTime = 0, endTime = textColor)
        )
        layer.addItem(lastItem3)


        val lastItem4 = TextItem(
            743,
            496,
            textSize = 21f,
            style = textStyle,
            font = AppHelper.VIDEO_DIR + "msyh.ttf",
            text = "MUTA音乐•歌词视频",
            position = TextItem.TextPosition(startTime = 0, endTime = textColor)
        )
        layer.addItem(lastItem4)

        //绘制横版歌手头像点波,固定位置

        if (headPath.length > 0) {
            val lastItem5 = ImageItem(headPath, 847, 457, 35f, 35f, false)
            layer.addItem(lastItem5)
        }

        val lastItem4x = TextItem(
            891,
            460,
            textSize = 28f,
            style = textStyle,
            font = AppHelper.VIDEO_DIR + "msyh.ttf",
            text = singerName,
            position = TextItem.TextPosition(startTime = 0, endTime = textColor)
        )
        layer.addItem(lastItem4x)


        //绘制横版滚动歌词,判断歌词长度
        LogUtil.log("video字幕的长度" + lrcLines!!.toString())

        var index = 0
        for (item in lrcLines!!) {
            // This is the same whole-second window as the portrait layout.
            if ((item.start / 1000).toInt() >= clipStart2 && (item.start / 1000).toInt() <= clipEnd) {
                LogUtil.log("video字幕时间" + item.start / 1000 + "===开始时间:" + clipStart2)

                // Only the last line in the whole list ends at cropOffset.
                val isOver = index + 1 < lrcLines!!.size
                var nextTime = cropOffset
                if (isOver) {
                    nextTime = item.end.toFloat() / 1000
                }
                //绘制字体
                var jj: Int = 0
                var  textAdd: Int = 0
                val text: String = item.lrc.trim()

                // Unlike the portrait layout, spaces are not skipped here, so each one takes a
                // 45-px slot.
                for (index in 0..text.length-1) {
                    var value = text[index]
                    LogUtil.log("单个的歌词==" + value);
                    // Slots 0..10 fill the row at y 430 from x 15, so the eleventh sits at 465.
                    // Later characters go to a second row at y 475 with no further wrap.
                    val wd = 45  //歌词宽度
                    //判断多行
                    if (jj <= 10) {

                        val textItem =
                            TextItem(startX = (jj * (wd)+15).toInt(), startY = 430, textSize = 45f, style = textStyle,
                                font = AppHelper.VIDEO_DIR + "msyh.ttf", text = value.toString(),
                                position = TextItem.TextPosition(
                                    startTime = (item.start.toFloat() / 1000 - clipStart2).toInt(),
                                    endTime = (nextTime - clipStart2).toInt()))
                        layer.addItem(textItem)
                    } else if (jj > 10) {
                        val textItem =
                            TextItem(startX = (textAdd * (wd)+15).toInt(), startY = 475, textSize = 45f, style = textStyle,
                                font = AppHelper.VIDEO_DIR + "msyh.ttf", text = value.toString(),
                                position = TextItem.TextPosition(
                                    startTime = (item.start.toFloat() / 1000 - clipStart2).toInt(),
                                    endTime = (nextTime - clipStart2).toInt()
                                ))
                        layer.addItem(textItem)
                        textAdd = textAdd + 1
                    }
                    jj = jj + 1
                }
            }
            index = index + 1
        }
        LogUtil.log("video开始最终的合成")


    }



}
