package com.selmerio.yanxi.view.makevideo

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.SeekBar
import com.renritec.audiolibrary.listener.PlayerCallback
import com.renritec.audiolibrary.player.EffectPlayer
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.databinding.ActivityMakeVideoBinding
import com.selmerio.yanxi.util.startPicker
import com.selmerio.yanxi.view.activity.ShareActivity
import org.a.a.b.a.a

class MakeVideoActivity : BaseActivity(), PlayerCallback, ViewLifecycle,
    ShareActivity.ShareCallback {

    private lateinit var binding: ActivityMakeVideoBinding

    companion object IntentFactory {
        fun createIntent(
            context: Context,
            pkId: Long,
            clipStart: Long,
            singerName: String?,
            path: String?
        ) = Intent(context, MakeVideoActivity::class.java).apply {
            putExtra("pkId",pkId)
            putExtra("clipStart",clipStart)
            putExtra("singerName",singerName)
            putExtra("path",path)
        }
    }

    private fun prepareClip(path: String, t: Int, outPutPath: String, isVideo: Boolean) {
        loadingDialog.show()
        loadingDialog.binding.tvMsg.visibility = View.VISIBLE
        loadingDialog.binding.tvMsg.text = "正在初始化视频..."
        // Cut the first t seconds of the source into outPutPath
        val cmd = "-i $path -ss 0 -t $t $outPutPath"
        FFmpegHelper.FFmpegRunner.execute(cmd, 0, object : FFmpegHelper.ExecuteListener {
            override fun onSuccess() {
                // Every view update from the listener is posted to the UI thread.
                runOnUiThread {
                    setTimeLabel(outPutPath)
                    showMessage(outPutPath)
                }
            }

            // A failed cut drops the dialog and closes the screen; nothing is retried.
            override fun onFailure() {
                runOnUiThread {
                    toast("编辑失败，请重试")
                    loadingDialog.dismiss()
                    finish()
                }
            }

            override fun onProgress(progress: Float) {
                runOnUiThread {
                    // progress is a fraction, truncated: 0.375 shows "37%".
                    loadingDialog.binding.tvMsg.text = "${(progress * 100).toInt()}%"
                }
            }
        }
        )
    }
    private var progressAnimator: ValueAnimator? = null

    override fun onStart(path: String?) {
    }

    override fun onError3(path: String?) {
    }

    override fun onStop2(path: String?) {
    }

    override fun onCompletion(path: String?) {
        // Rewind audio to the start last reported by setOnVideoChanged, or 0 if none came yet.
        // toInt() truncates, so a start above Int.MAX_VALUE wraps.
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

    override fun initEvent() {

        setOnIndexChanged { pro ->
            getVideoView()?.seekTo(pro)
        }

        setOnVideoChanged { start, end, flag ->
            clipStart2 = start
            setRightProgress(end)
            setImageMode(flag)
        }

        // Click handlers are launched as coroutines
        binding.tvMuban.a { prepareAudio() }

        binding.tvEdit.a {
            prepareVideo()
        }

        binding.actMusicTb.binding.imgBack.a { goBack() }
        binding.actMusicTb.binding.tvAction.a {
            // Sharing starts only in image mode; request code 5 is passed both to the intent and
            // to startActivityForResult.
            if (isImageMode()) {
                resumePlayback()
                setSeekPending(true)
                startActivityForResult(ShareActivity.createIntent(activity, "", 5), 5)
            }
        }

        binding.seekBarPlayer.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (isAudioMode()) {
                    // Bar progress is relative to the clip's left edge, so the absolute seek
                    // target adds getLeftProgress(); with left 3000 and progress 1500 the target
                    // is 4500.
                    getVideoView()?.seekTo(seekBar!!.progress + getLeftProgress().toInt())
                    // The effect player follows the seek only in player state 2; in any other
                    // state only the video moves.
                    if (getPlayerState() == 2) {
                        EffectPlayer.getInstance()
                            .seekTo(seekBar!!.progress + getLeftProgress().toInt())
                    }
                } else {
                    getVideoView()?.seekTo(seekBar!!.progress + getLeftProgress().toInt())
                }
            }

        })

        // Acts only while the video is playing.
        binding.flVideo.a {
            getVideoView()?.let {
                if (it.isPlaying) {
                    resumePlayback()
                }
            }
        }


        // Acts only while the video is stopped; audio resumes only in audio mode and player state
        // 2.
        binding.ivVideo.a {
            getVideoView()?.let {
                if (!it.isPlaying) {
                    updateSeekBar()
                    if (isAudioMode() && getPlayerState() == 2) {
                        EffectPlayer.getInstance().resume()
                    }
                }
            }
        }

        binding.ivTakePhoto.a {
            startPicker(isCropMode = true, showCamera = true)
        }

    }

    private var clipStart2: Long = 0L


}
