package com.selmerio.yanxi.view.makevideo

import android.content.Context
import android.content.Intent
import com.renritec.audiolibrary.library.mylrc.LrcBean
import com.renritec.audiolibrary.listener.PlayerCallback
import com.selmerio.base.util.LogUtil
import com.selmerio.yanxi.AppHelper.VIDEO_DIR
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.entity.net.SongPlayVO
import com.selmerio.yanxi.util.ScreenUtils
import com.selmerio.yanxi.view.activity.ShareActivity
import videocomposer.ImageItem
import videocomposer.LayerComposer
import videocomposer.TextItem
import videocomposer.TextItem.TextPosition
import videocomposer.TextItem.TextStyle

class MakeVideoActivity : BaseActivity(), PlayerCallback, ViewLifecycle, ShareActivity.ShareCallback {

    private var lrcLines: List<LrcBean>? = null
    private lateinit var headPath: String
    /**
     * cropOffset is in seconds and becomes the end time of the last lyric line.
     */
    private var cropOffset = 0f
    private var textColor = 0
    private var textStyle: TextStyle? = null


    /**
     * These are the extras keys used to start this screen. singerName and path may be null.
     */
    companion object IntentFactory {
        fun createIntent(context: Context, pkId: Long, clipStart: Long, singerName: String?, path: String?): Intent {
            return Intent(context, MakeVideoActivity::class.java).apply {
                putExtra("pkId", pkId)
                putExtra("clipStart", clipStart)
                putExtra("singerName", singerName)
                putExtra("path", path)
            }
        }
    }

    private lateinit var songName: String
    /**
     * clipStart3 and clipEnd are whole seconds, since they are compared with lyric start times
     * divided by 1000.
     */
    private var clipEnd = 0
    private var clipStart3 = 0
    private var singerName = ""
    private lateinit var author: SongPlayVO.Data.Author
    /**
    绘制字幕  方式一
     */
    private fun drawSubtitlesLayout1(mLayerComposer: LayerComposer, textHeight: Int, headX: Int) {
        //首先绘制歌名等。
        mLayerComposer.add(TextItem(24,
                27,
                30f,
                textStyle,
                VIDEO_DIR + "msyh.ttf",
                "《",
                TextPosition(0, textColor)))
        // Slot 0 holds "《", so title characters start at slot 1. Spaces are skipped without using
        // a slot, and at most 10 characters are drawn.
        var index = 1
        for (now in songName) {
            if (Character.valueOf(now).equals(' ')) {
                continue
            }
            if (index > 10) {
                break
            }
            mLayerComposer.add(TextItem(x = (24 + index * 30),
                    y = 27,
                    fontSize = 30f,
                    style = textStyle,
                    typeface = VIDEO_DIR + "msyh.ttf",
                    text = now.toString(),
                    textPosition = TextPosition(0, textColor)))
            index++
        }
        // index is now the next free slot, so the closing mark follows the last drawn character.
        // The choice uses the raw length, spaces included.
        if (songName.length <= 10) {
            mLayerComposer.add(TextItem(24 + index * 30, 27, 30f, textStyle, VIDEO_DIR + "msyh.ttf", "》", TextPosition(0, textColor)))
        } else {
            mLayerComposer.add(TextItem(24 + index * 30, 27, 30f, textStyle, VIDEO_DIR + "msyh.ttf", "…", TextPosition(0, textColor)))
            mLayerComposer.add(TextItem(24 + (index + 1) * 30, 27, 30f, textStyle, VIDEO_DIR + "msyh.ttf", "》", TextPosition(0, textColor)))
        }

        mLayerComposer.add(TextItem(24, 73, 26f, textStyle, VIDEO_DIR + "msyh.ttf", author.realname.toString(), TextPosition(0, textColor)))
        mLayerComposer.add(TextItem(29, 914, 21f, textStyle, VIDEO_DIR + "msyh.ttf", "Tunefox音乐•歌词视频", TextPosition(0, textColor)))

        //处理用户昵称过长
        //28是像素  ，
        val maxLength = (ScreenUtils.getScreenWidthPixels() - 29 - 231 - 35 - 26 - 9) / 28
        var name = singerName
        // Right-aligns the avatar and name so the name ends at x 514 (540 minus the 26 margin).
        // The name takes 28 px per character, the avatar 35 and the gap 9. For a 5-character name:
        // 540 - (140 + 70) = 330.
        var headWidth = 540 - (singerName.length * 28 + 26 + 9 + 35)   //计算头像的位置
        //昵称超过7位的判断
        if (singerName.length > 7) {
            // 274 is the same formula for 7 characters: 540 - (196 + 70).
            headWidth = 274 //此时把昵称缩减为7位
            name = singerName.substring(0, 7)
        }

        if (headPath.isNotEmpty()) {
            mLayerComposer.add(ImageItem(headPath, headWidth.toInt(), 907, 35f, 35f, false))
        }
        // The name starts after the 35 px avatar and a 9 px gap, and is drawn even when there is
        // no avatar.
        mLayerComposer.add(TextItem((headWidth + 35 + 9).toInt(), 911, 28f, textStyle, VIDEO_DIR + "msyh.ttf", name, TextPosition(0, textColor)))

        //绘制歌词
        var num = 0

        LogUtil.log("video字幕的长度" + lrcLines!!.toString())
        // lrcLines must be set before drawing, since !! throws if it is null.
        for (item in lrcLines!!) {   //此时拿到了单行字幕
            // Lines starting before clipStart3 or after clipEnd are skipped, but num still
            // advances, so it always equals this line's index in lrcLines.
            if ((item.start / 1000).toInt() < clipStart3 || (item.start / 1000).toInt() > clipEnd) {
                num++   //用于计算该字幕已经到达最后一行
                continue
            }
            LogUtil.log("video字幕时间" + (item.start / 1000) + "===开始时间:" + clipStart3)
            // Only the last entry of lrcLines ends at cropOffset. The others end at their own end
            // time in seconds. For example, with 5 lines the item at num 4 uses cropOffset.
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
                    mLayerComposer.add(TextItem(x = (24 + index1 * 45),
                            y = 186,
                            fontSize = 45f,
                            style = textStyle,
                            typeface = VIDEO_DIR + "msyh.ttf",
                            text = item1.toString(),
                            textPosition = TextPosition(
                                    (item.start.toFloat() / 1000 - clipStart3).toInt(),
                                    (endTime - clipStart3).toInt())))
                } else {
                    mLayerComposer.add(TextItem(x = (24 + countLine2 * 45),
                            y = 243,
                            fontSize = 45f,
                            style = textStyle,
                            typeface = VIDEO_DIR + "msyh.ttf",
                            text = item1.toString(),
                            textPosition = TextPosition(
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
    private fun drawSubtitlesLayout2(mLayerComposer: LayerComposer, textHeight: Int, headX: Int) {
        //首先绘制歌名等
        mLayerComposer.add(TextItem(33,
                27,
                30f,
                textStyle,
                VIDEO_DIR + "msyh.ttf",
                "《",
                TextPosition(0, textColor)))
        var index = 1
        for (now in songName) {
            if (Character.valueOf(now).equals(' ')) {
                continue
            }
            if (index > 10) {
                break
            }
            mLayerComposer.add(TextItem(x = (33 + index * 30),
                    y = 27,
                    fontSize = 30f,
                    style = textStyle,
                    typeface = VIDEO_DIR + "msyh.ttf",
                    text = now.toString(),
                    textPosition = TextPosition(0, textColor)))
            index++
        }
        if (songName.length <= 10) {
            mLayerComposer.add(TextItem(33 + index * 30, 27, 30f, textStyle, VIDEO_DIR + "msyh.ttf", "》", TextPosition(0, textColor)))
        } else {
            mLayerComposer.add(TextItem(33 + index * 30, 27, 30f, textStyle, VIDEO_DIR + "msyh.ttf", "…", TextPosition(0, textColor)))
            mLayerComposer.add(TextItem(33 + (index + 1) * 30, 27, 30f, textStyle, VIDEO_DIR + "msyh.ttf", "》", TextPosition(0, textColor)))
        }
        mLayerComposer.add(TextItem(33, 73, 26f, textStyle, VIDEO_DIR + "msyh.ttf", author.realname.toString(), TextPosition(0, textColor)))
        mLayerComposer.add(TextItem(34, 914, 21f, textStyle, VIDEO_DIR + "msyh.ttf", "Tunefox音乐•歌词视频", TextPosition(0, textColor)))

        //28是像素  ，
        val maxLength = (ScreenUtils.getScreenWidthPixels() - 29 - 189 - 35 - 26 - 9) / 28
        val name = singerName
        if (headPath.isNotEmpty()) {
            mLayerComposer.add(ImageItem(headPath, 33, 867, 35f, 35f, false))
        }
        // 77 is 33 plus the 35 px avatar plus the 9 px gap. Here the name is not shortened.
        mLayerComposer.add(TextItem(77, 871, 28f, textStyle, VIDEO_DIR + "msyh.ttf", name, TextPosition(0, textColor)))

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
                    mLayerComposer.add(TextItem(x = (33 + index1 * 42),
                            y = 383,
                            fontSize = 42f,
                            style = textStyle,
                            typeface = VIDEO_DIR + "msyh.ttf",
                            text = item1.toString(),
                            textPosition = TextPosition(
                                    (item.start.toFloat() / 1000 - clipStart3).toInt(),
                                    (endTime - clipStart3).toInt())))
                } else {
                    mLayerComposer.add(TextItem(x = (33 + countLine2 * 42),
                            y = 428,
                            fontSize = 42f,
                            style = textStyle,
                            typeface = VIDEO_DIR + "msyh.ttf",
                            text = item1.toString(),
                            textPosition = TextPosition(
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
}
