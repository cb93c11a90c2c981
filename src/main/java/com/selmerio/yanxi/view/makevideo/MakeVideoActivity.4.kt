package com.selmerio.yanxi.view.makevideo

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.support.v4.content.FileProvider
import android.util.Log
import android.view.View
import b.c_2
import b.d_2
import b.e_2
import b.f_2
import cn.sharesdk.tencent.qzone.QZone
import com.renritec.audiolibrary.library.mylrc.SongUtils4
import com.renritec.audiolibrary.listener.PlayerCallback
import com.selmerio.base.util.LogUtil
import com.selmerio.yanxi.AppHelper
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.dao.SongCover
import com.selmerio.yanxi.databinding.ActivityMakeVideoBinding
import com.selmerio.yanxi.entity.net.SongPlayVO
import com.selmerio.yanxi.entity.net.VideoTemplateBean
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.util.ShareInfo
import com.selmerio.yanxi.util.ShareNavigator
import com.selmerio.yanxi.util.ShareUtil
import com.selmerio.yanxi.view.activity.ShareActivity
import com.selmerio.yanxi.view.makevideo.bean.VideoTemplate
import com.selmerio.yanxi.widget.lrcview.LrcEntry
import io.reactivex.a.Disposable
import io.reactivex.android.b.AndroidSchedulers
import io.reactivex.h.Schedulers
import java.io.File

/**
 * 制作MV
 */
class MakeVideoActivity : BaseActivity(), PlayerCallback, ViewLifecycle, ShareActivity.ShareCallback {

    private lateinit var binding: ActivityMakeVideoBinding // 视图绑定
    companion object IntentFactoryHolder {
        fun createIntent(context: Context, pkId: Long, clipStart: Long, singerName: String?, path: String?): Intent {
            return Intent(context, MakeVideoActivity::class.java).apply {
                putExtra("pkId", pkId)
                putExtra("clipStart", clipStart)
                putExtra("singerName", singerName)
                putExtra("path", path)
            }
        }
    }

    private var templateType = 0 //合成模板的类型
    private var clipStart2 = 0L   //截取开始的时间
    private var clipEndMs = 0L    //截取结束的时间
    private var textStyle: d_2.a_2? = null  // 文字的类型
    private var bgMode = 1 //背景类型 黑/白
    private var pkId = 0L  // 歌曲的id
    private lateinit var finalOut: String

    private fun convertToTargetSize(inputPath: String, outputPath: String) {
        val systemOutput = AppHelper.FINAL_MP4_DIR + "system.mp4"
        val layerComposer = e_2(inputPath)
        val editor = c_2.a_2(systemOutput).apply {
            // Template 999 is landscape and gets 960x540. Every other type gets portrait 540x960.
            // Keep this swap and the one on the next line in step.
            setWidth(if (templateType == 999) 960 else 540)   //模板是横屏的
            setHeight(if (templateType != 999) 960 else 540)   //模板不是横屏的
            bx = 10
            by = 10
        }
        c_2.a(layerComposer, editor, object : f_2() {
           override fun onProgress(fraction: Float) {
                runOnUiThread {
                    // Each step writes to its own band of the shared bar: this step 0–20, audio
                    // removal 20–40, music 40–50, overlay 60–70, trim 70–100. A fraction of 0..1
                    // times 20 gives 0..20 here.
                    getProgressBarFinal().getProgressView().progress = (fraction * 20).toInt()
                }
            }

           override fun onSuccess() {
               // This call runs on whatever thread the callback arrives on. Unlike the music step,
               // it is not posted to the UI thread.
               showInfo(systemOutput, outputPath)
            }

           override fun ab() {
                LogUtil.print("合成失败了=")
                runOnUiThread {
                    toast("保存失败")
                    getProgressBarFinal().dismiss()
                }
            }
        })
    }

    // 去除原声
    private fun removeAudioTrack(inputPath: String, outputPath: String) {
        val dislogMusic = AppHelper.CACHE_MP4_DIR + "dislogMusic.mp4"
        // -y overwrites the fixed cache file from any earlier run. -an drops every audio stream.
        // -vcodec copy keeps the video stream without re-encoding.
        c_2.a("-y -i $inputPath -an -vcodec copy $dislogMusic", 0L, object : f_2() {
            override fun onSuccess() {
                showError(dislogMusic, outputPath)
            }

            override fun ab() {
                Log.i("去除音频", "失败")
                runOnUiThread {
                    toast("保存失败")
                    getProgressBarFinal().dismiss()
                }
            }
            override fun onProgress(fraction: Float) {
                runOnUiThread {
                    // Progress for this step is offset by 20, so it fills 20–40.
                    getProgressBarFinal().getProgressView().progress = (fraction * 20).toInt() + 20
                }
            }
        })
    }

    // 合成背景音乐
    private fun mixBackgroundMusic(videoPath: String, musicPath: String) {
        LogUtil.print("背景音乐$musicPath")
        LogUtil.print("合成的视频$videoPath")
        // This output name is fixed, so each run replaces the previous file.
        val mp4File = AppHelper.CACHE_MP4_DIR + "haveMusicSelect.mp4"
        c_2.a(videoPath, musicPath, mp4File, 0f, 1f, object : f_2() {
            override fun onSuccess() {
                Log.i("添加背景音乐成功", "成功")
                runOnUiThread {
                    addClip(mp4File, getVideoHeight(), getVideoWidth())
                }
            }

            override fun ab() {
                Log.i("添加背景音乐失败", "失败")
                runOnUiThread {
                    toast("保存失败")
                    getProgressBarFinal().dismiss()
                }
            }
            override fun onProgress(fraction: Float) {
                runOnUiThread {
                    // Progress for this step is offset by 40, so it fills 40–50.
                    getProgressBarFinal().getProgressView().progress = (fraction * 10).toInt() + 40
                }
            }
        })
    }
    private fun addTemplateOverlay(inputPath: String, width: Int, height: Int) {  //合成文字和图片
        // bgMode 1 selects white text. Every other value selects black.
        textStyle = if (bgMode == 1) d_2.a_2.White else d_2.a_2.Black
        val layerComposer = e_2(inputPath)
        LogUtil.print("模板的类型===$templateType")
        // A template type outside 1–4 and 999 adds no layers, but composing still runs and
        // produces addText.mp4.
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
        c_2.a(layerComposer, c_2.a_2(addText), object : f_2() {
            override fun onSuccess() {
                runOnUiThread {
                    // The timestamp in the name keeps repeated saves of the same song from
                    // overwriting each other.
                    setCropInfo(addText, AppHelper.SHARE_VIDEO_DIR + "${getSongName()}_${getVideoPosition()}_${System.currentTimeMillis()}.mp4")
                }
                LogUtil.print("成功了==========================")
            }

            override fun ab() {
                runOnUiThread {
                    toast("保存失败")
                    getProgressBarFinal().dismiss()
                }
            }
            override fun onProgress(fraction: Float) {
                runOnUiThread {
                    // Progress for this step is offset by 60, so it fills 60–70.
                    getProgressBarFinal().getProgressView().progress = (fraction * 10).toInt() + 60
                }
            }
        })
    }

    private fun trimVideo(inputPath: String, outputPath: String) {  // 裁剪
        // This log prints truncated seconds, for example 12.0 rather than 12.5.
        LogUtil.print("裁剪的时间范围==${(clipStart2 / 1000).toFloat()}——${(clipEndMs / 1000).toFloat()}")
        // Milliseconds are cut to whole seconds before the command is built. For example,
        // clipStart2 = 12500 and clipEndMs = 27900 give startS = 12 and durS = 27 - 12 = 15.
        val startS = (clipStart2 / 1000).toInt()
        val durS = (clipEndMs / 1000).toInt() - (clipStart2 / 1000).toInt()
        // This value is whole seconds as a float, so 27.0 - 12 gives 15.0.
        val durationSeconds = (clipEndMs / 1000).toFloat() - (clipStart2 / 1000)
        // Here -ss comes after -i, so ffmpeg applies it as an output option. It decodes from the
        // start and drops frames up to startS.
        val command = "-i $inputPath -ss $startS -t $durS $outputPath"
        c_2.a(command, 0L, object : f_2() {
            override fun onSuccess() {
                runOnUiThread {
                    setSeekPending(false)
                    getLoadingDialog().dismiss()
                    getProgressBarFinal().dismiss()
                    //声明一个创建文件的Uri
                    val destination = File(outputPath)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        FileProvider.getUriForFile(getActivity(), "com.selmerio.yanxi.FileProvider", destination)
                    } else {
                        Uri.fromFile(destination)
                    }
                    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                    // The media scanner broadcast is what makes the saved file show up in other
                    // media apps.
                    intent.data = Uri.fromFile(destination)
                    sendBroadcast(intent)
                    // Clip indexes 1 to 3 open the share navigator with that index, and 4 shares
                    // straight to QZone. Any other value saves the file without sharing.
                    when(getClipIndex()) {
                        1 -> {
                            ShareNavigator.open(this@MakeVideoActivity, 1)
                        }
                        2 -> {
                            ShareNavigator.open(this@MakeVideoActivity, 2)
                        }
                        3 -> {
                            ShareNavigator.open(this@MakeVideoActivity, 3)
                        }
                        4 -> {
                            ShareUtil(this@MakeVideoActivity).share(QZone.NAME, ShareInfo())
                        }
                    }
                }
            }
            override fun ab() {
                runOnUiThread {
                    runOnUiThread {
                        setSeekPending(false)
                        toast("保存失败")
                        getProgressBarFinal().dismiss()
                    }
                }
            }
            override fun onProgress(fraction: Float) {
                runOnUiThread {
                    // Progress for this step is offset by 70, so it fills 70–100.
                    getProgressBarFinal().getProgressView().progress = (fraction * 30).toInt() + 70
                }
            }
        })
    }

    override fun onShared(shareModel: Any, index: Int) {
        // A share model that is not a ShareInfo throws ClassCastException. If finalOut was never
        // assigned, reading it throws UninitializedPropertyAccessException.
        val shareInfoBean = shareModel as ShareInfo
        shareInfoBean.setVideoUrl(finalOut)
    }





    /**
     * 显示视频剪辑用的数据
     */
    private fun showEditPanel() {
        with(binding) {
            layoutBottomEdit.visibility = View.VISIBLE
            seekBarPlayer.visibility = View.VISIBLE
            recyclerView.visibility = View.INVISIBLE
            tvTitle2.text = "视频剪辑"
            // Integer division truncates, so 15900 ms shows as 15S.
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


    fun loadSongDetail() {
        RetrofitHolder.getInstance().create(ApiService.MusicApi::class.java).getSongPlayUrl(pkId)
            .a(bindToLifecycle())
            .e(Schedulers.Lk())
            .f(Schedulers.Lk())
            .d(AndroidSchedulers.mainThread())
            .a(object: AuthObserver<SongPlayVO> {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Registering the subscription lets it be disposed along with the activity's
                    // other ones.
                    addDisposable(d)
                }

                override fun onNext(value: SongPlayVO) {
                    // A non-200 code or null data is ignored silently, and the template list is
                    // then never requested.
                    if (value.code == 200 && value.data != null) {
                        value.data?.let {
                            setSongName(it.cover_name)    //设置歌名
                            setVideoPosition(it.singer_id.toLong())
                            setAuthor(it.author) //设置用户信息
                            setLeftTimeText(it.cover_cover)
                            setLrcLines(SongUtils4.parseLrc(it.songlrc))
                            // The lyric list is rebuilt from scratch. Its first entry is
                            // cover_cover at time 0, followed by one entry per picture.
                            getLyricLines().clear()
                            getLyricLines().add(LrcEntry(0L, it.cover_cover))
                            value.data!!.picturemovies.forEach { item ->
                                val songCover = SongCover(
                                    createTime = System.currentTimeMillis(),
                                    pkId = value.data!!.pk,
                                    orderIndex = item.order_index,
                                    cover = item.picture,
                                    longTime = item.longtime
                                )
                                // longtime is in seconds and is converted to milliseconds, so 3
                                // becomes 3000.
                                getLyricLines().add(LrcEntry((item.longtime * 1000).toLong(), item.picture))
                            }
                            onSongPicturesLoaded()
                            setClipInfo(getPath(),it.cover_name+"_"+it.pk)
                            // Templates are requested only after the song detail has loaded,
                            // because the first frame item uses the song cover.
                            loadTemplateList()
                        }
                    }
                }
            })
    }


    private fun loadTemplateList() {  // 模板的数据
        RetrofitHolder.getInstance().create(ApiService.MusicApi::class.java).getVideoTemplate()
            .a(bindToLifecycle())
            .e(Schedulers.Lk())
            .f(Schedulers.Lk())
            .d(AndroidSchedulers.mainThread())
            .a(object : AuthObserver<VideoTemplateBean> {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(d)
                }

                override fun onNext(value: VideoTemplateBean) {
                    if (value.code == 200 && value.data != null) {
                        value.data?.apply {
                            // The first item is the song's own cover, enabled and selected by
                            // default.
                            getFrameItems().add(VideoTemplate().setEnabled(true).setSelected(true).setVideoImg(getCoverImg()))
                            for (index in this.indices) {
                                // A template is marked downloaded and enabled only if a file with
                                // its name already exists in VIDEO_TEMPLATE_DIR.
                                val videoTemplate = VideoTemplate().setVideoImg(value.data!![index].pic).setVideoPath(value.data!![index].url)
                                    .setVideoSize(value.data!![index].size).setTextColor(value.data!![index].textcolor)
                                    .setType(value.data!![index].type).setName(value.data!![index].name).setDown(
                                        File(
                                            AppHelper.VIDEO_TEMPLATE_DIR + value.data!![index].name
                                        ).exists()
                                    )
                                    .setEnabled(File(AppHelper.VIDEO_TEMPLATE_DIR + value.data!![index].name).exists())
                                getFrameItems().add(videoTemplate)
                                getFrameAdapter()!!.notifyDataSetChanged()
                            }
                        }
                    }
                }
            })
    }
}
