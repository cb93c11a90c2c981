/*
 * Runs one sing-along recording session: it fetches the song's details, makes sure three local
 * files exist (a pitch file, the backing track and the original vocal), and once all three are
 * ready starts the recorder and both players together. The two player singletons always play side
 * by side, and switching between backing and original only swaps their volumes between 0 and 1, so
 * the tracks stay in step. The flags banzouReady, originalReady, nnReady and recordingPending
 * decide when a session may start, and playbackFinished decides whether the recorded WAV is kept
 * or deleted when the recorder reports onFinish. A kept WAV is converted to PCM, and
 * onConvertSuccess hands a CoverSong built from the session to PushCorverActivity. A headset
 * receiver and the lifecycle callbacks pause the session when the headset state changes or the
 * screen leaves the foreground.
 */
package com.selmerio.yanxi.view.singsong.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.databinding.DataBindingUtil
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import com.renritec.audiolibrary.convert.AudioConverter
import com.renritec.audiolibrary.convert.ConvertCallback
import com.renritec.audiolibrary.listener.PlayerCallback
import com.renritec.audiolibrary.listener.RecorderCallback
import com.renritec.audiolibrary.listener.StateListener
import com.renritec.audiolibrary.player.EffectPlayer as VoicePlayerEngine
import com.renritec.audiolibrary.player.BasicPlayer as VoicePlayerTwoEngine
import com.renritec.audiolibrary.recorder.Recorder as RecorderEngine
import com.renritec.audiolibrary.media.recorder.engine.RecordEngine
import com.renritec.audiolibrary.library.mylrc.LrcLine
import com.renritec.audiolibrary.library.mylrc.LrcUtil
import com.renritec.audiolibrary.library.score.ScoreEngine
import com.renritec.audiolibrary.library.score.VoiceReader
import com.selmerio.base.util.LogUtil
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.AppHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.config.Keys
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.databinding.ActivityRecorderSingBinding
import com.selmerio.yanxi.entity.net.CorverDetailBean
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.FileDownloader
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.receiver.HeadsetReceiver
import com.selmerio.yanxi.util.getInfoPermissions
import com.selmerio.yanxi.util.onPermissions
import com.selmerio.yanxi.util.DataUtil
import com.selmerio.yanxi.image.BlurTarget
import com.selmerio.yanxi.view.dialog.ConfirmDialog
import com.selmerio.yanxi.view.singsong.model.CoverSong
import com.bumptech.glide.Glide
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.sdk25.coroutines.onClick
import java.io.File
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

class RecorderSingActivity : BaseActivity(), StateListener, PlayerCallback, RecorderCallback, ConvertCallback, ViewLifecycle {
    /**
     * Set to true when a player completes or the user confirms "finish". onFinish reads it to
     * choose between converting the take and deleting it, and onStop stops auto-pausing once it is
     * true.
     */
    private var playbackFinished = false // 播放是否已经结束
    /**
     * One of three readiness flags. bindSongDetail sets it when the backing-track file is already
     * on disk or finishes downloading.
     */
    private var banzouReady = false
    /**
     * Read from the intent and 0 if the extra is absent. It is used for the detail request and as
     * a file-name prefix, e.g. songId 42 and title "A" give PLAYER_MP3_DIR + "42_A.mp3" for the
     * original.
     */
    private var songId = 0L

    // 伴奏文件地址
    private lateinit var banzouFilePath: String

    /**
     * The original vocal. It plays at volume 0 unless original mode is on.
     */
    private lateinit var yuanchangMp3: String

    private lateinit var fileRoot: File//资源存储目录
    private lateinit var playMp3: File
    private lateinit var needMixPcm: File
    private lateinit var mixMp3: File
    private lateinit var mySoundPcm: File
    /**
     * Starts as "source.pcm". onFinish deletes that file and points this at a new timestamped name
     * before converting into it.
     */
    private lateinit var recorderPcm: String//最终键合完成的PCM文件
    private var wavPath: String? = null
    /**
     * Nothing in this class assigns it, so every use is guarded by a null check.
     */
    private var recordingController: RecordEngine.RecordingController? = null
    /**
     * Updated from onProgress timestamps in whole seconds, e.g. 65400 ms becomes 65.
     */
    private var recordedSeconds: Long = 0
    /**
     * Copied from recordedSeconds in onFinish, but only after onRecordStart has fired. It is
     * submitted as the recording length.
     */
    private var finalRecordSeconds: Long = 0
    private var recordStarted = false
    private var originalMode = false
    /**
     * True from startRecordingFlow until resetPlayers, onFinish, onRecordError or onDestroy clears
     * it. A download finishing late therefore cannot start a second session on top of a running
     * one.
     */
    private var recordingPending = false
    private lateinit var mReceiver: HeadsetReceiver
    /**
     * Last state reported by the headset receiver. Read when deciding whether to enable voice
     * monitoring.
     */
    private var headsetPlugged = false
    private var originalReady = false
    private lateinit var corverSong: CorverDetailBean.Data
    private lateinit var binding: ActivityRecorderSingBinding
    private lateinit var banzouHttpPath: String
    private var nnReady = false
    private var progressTimer: Timer? = null
    /**
     * Read from the coverKid extra and 0 by default. createIntent does not put this extra, so it
     * is non-zero only when a caller adds it.
     */
    private var kid = 0L
    private var mGestureDetector: GestureDetector? = null
    private var sid_lasttime: String? = null
    private var nnFilePath: String? = null
    /**
     * Reads the extras, creates the storage directories, sets placeholder paths and starts the
     * permission check and detail fetch. It uses binding, which onCreate assigns before
     * builderInit.
     */
    override fun initStart() {
        songId = intent.getLongExtra(Keys.SongKeys.songPk, 0L)
        sid_lasttime = intent.getStringExtra(Keys.SongKeys.sidLastTime)
        kid = intent.getLongExtra(Keys.SongKeys.coverKid, 0L)
        StatusBarHelper.with(this).init()
        StatusBarHelper.setTitleBar(activity, binding.reTitle)
        //初始化文件存放地址
        fileRoot = File(AppHelper.CORVER_DIR)
        // Each directory is created when missing so later downloads and recordings have a parent
        // folder. The same pattern repeats for the four directories below.
        if (!fileRoot.exists()) {
            fileRoot.mkdirs()
        }
        needMixPcm = File(AppHelper.DECODE_PCM_DIR)
        if (!needMixPcm.exists()) {
            needMixPcm.mkdirs()
        }
        //播放语音MP3文件存放地址
        playMp3 = File(AppHelper.PLAYER_MP3_DIR)
        if (!playMp3.exists()) {
            playMp3.mkdirs()
        }
        //MP3文件存放地址
        mixMp3 = File(AppHelper.MIX_MP3_DIR)
        if (!mixMp3.exists()) {
            mixMp3.mkdirs()
        }
        // PCM文件存放地址
        mySoundPcm = File(AppHelper.MY_PCM_DIR)
        if (!mySoundPcm.exists()) {
            mySoundPcm.mkdirs()
        }
        // Placeholders only. bindSongDetail overwrites the backing and original paths once details
        // arrive, and recorderPcm keeps this value until onFinish.
        banzouFilePath = AppHelper.PLAYER_MP3_DIR + "空空如也(伴奏).mp3"
        banzouPcmPath = AppHelper.DECODE_PCM_DIR + "空空如也(伴奏).pcm"
        yuanchangMp3 = AppHelper.PLAYER_MP3_DIR + "空空如也.mp3"
        recorderPcm = AppHelper.MY_PCM_DIR + "source.pcm"
        checkPermissionAndStart()
        // The record/pause and finish buttons stay disabled until onStart sees the backing track
        // begin playing.
        binding.tvRecorderControlButton.isEnabled = false
        binding.btnComplete.isEnabled = false
        updatePlayerButtons(0, false)
        setRestartEnabled(false)
    }

    /**
     * Loads the song only when RECORD_AUDIO is already granted. Otherwise it hands off to
     * onPermissions and no fetch happens here.
     */
    private fun checkPermissionAndStart() {
        if (this.getInfoPermissions(Manifest.permission.RECORD_AUDIO)) {
            loadingDialog.show()
            loadCorverDetail()
        } else {
            this.onPermissions(Manifest.permission.RECORD_AUDIO)
        }
    }

    override fun initView() {}
    /**
     * Once initEvent has created the detector, its onDown returns true, so touches reaching the
     * activity are consumed by it. Before that they fall through to the default handling.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return (mGestureDetector?.onTouchEvent(event)
                ?: super.onTouchEvent(event))
    }

    override fun initEvent() {
        mGestureDetector = GestureDetector(getActivity(), GestureListener())
        // The button's own label is the only record of the paused/recording state. pauseRecording,
        // resumeRecording and startRecordingFlow keep it in step.
        binding.tvRecorderControlButton.setOnClickListener {
            if (clickEnabled) {
                if (binding.tvRecorderControlButton.text.equals("暂停录制")) {
                    pauseRecording()
                } else {
                    LogUtil.log("播放了===")
                    resumeRecording()
                }
                // Ignores further taps for 500 ms so a double tap cannot pause and resume at once.
                clickEnabled = false
                Handler().postDelayed({ clickEnabled = true }, 500)
            }
        }
        // Pauses first so nothing more is captured while the dialog is open. Cancelling leaves the
        // session paused.
        binding.btnComplete.setOnClickListener {
            if (!RecorderEngine.getInstance().isPaused) {
                pauseRecording()
            }
            val resultDialog = ConfirmDialog(getActivity())
            resultDialog.messageView.text = "录制还未结束，确定完成吗？"
            resultDialog.confirmView.text = "结束"
            resultDialog.cancelView.onClick {
                resultDialog.dismiss()
            }
            resultDialog.confirmView.onClick {
                // Must be set before resetPlayers stops the recorder, so that the resulting
                // onFinish converts the take instead of deleting it.
                playbackFinished = true
                resetPlayers(true)
                resultDialog.dismiss()
            }
            resultDialog.show()
        }
        // Both players keep running, and only their volumes swap. originalMode then records which
        // one is audible, for the button icon.
        binding.llChangePlayer.setOnClickListener {
            if (originalMode) {
                VoicePlayerEngine.getInstance().setVolume(0f)
                VoicePlayerTwoEngine.getInstance().setVolume(1.0f)
                originalMode = false
                updatePlayerButtons(0, true)
            } else {
                VoicePlayerEngine.getInstance().setVolume(1.0f)
                VoicePlayerTwoEngine.getInstance().setVolume(0f)
                originalMode = true
                updatePlayerButtons(1, true)
            }
        }
        binding.llRestartSing.setOnClickListener {
            val jumpDialog = ConfirmDialog(getActivity())
            jumpDialog.messageView.text = "确定要重唱吗？"
            jumpDialog.cancelView.onClick {
                jumpDialog.dismiss()
            }
            jumpDialog.confirmView.onClick {
                // A restart discards the current take: playbackFinished is false, so onFinish
                // deletes the WAV. A fresh session then starts with the same downloaded files.
                playbackFinished = false
                resetPlayers(false)
                binding.tvPlayerRecorderTime.text = "00:00"
                startRecordingFlow()
                jumpDialog.dismiss()
            }
            jumpDialog.show()
        }
        binding.btnBack.setOnClickListener {
            confirmExit()
        }
    }

    /**
     * Undoes pauseRecording: restarts the recorder with this activity as callback and resumes both
     * players. It re-enables voice monitoring only when a headset is plugged in.
     */
    private fun resumeRecording() {
        RecorderEngine.getInstance().start(this)
        VoicePlayerEngine.getInstance().resume()
        VoicePlayerTwoEngine.getInstance().resume()
        binding.tvRecorderControlButton.text = "暂停录制"
        binding.tvPlayerState.text = "录制"
        binding.viewPoint.setBackgroundResource(R.drawable.shape_circle_yellow)
        if (recordingController != null) {
            recordingController!!.onResume()
            if (headsetPlugged) {
                if (recordingController != null) {
                    recordingController!!.enableMonitor()
                } else if (recordingController != null) {
                    recordingController!!.disableMonitor()
                }
            }
        }
        updatePlayerButtons(if (originalMode) 1 else 0, true)
        setRestartEnabled(true)
    }

    /**
     * Pauses recorder and players together so the recording stays aligned with the music. It also
     * disables mode switching and restart while paused.
     */
    private fun pauseRecording() {
        RecorderEngine.getInstance().pause()
        VoicePlayerEngine.getInstance().pause()
        VoicePlayerTwoEngine.getInstance().pause()
        binding.tvRecorderControlButton.text = "继续录制"
        binding.tvPlayerState.text = "暂停"
        binding.viewPoint.setBackgroundResource(R.drawable.shape_circle_gray)
        if (recordingController != null) {
            recordingController!!.onPause()
        }
        updatePlayerButtons(if (originalMode) 1 else 0, false)
        setRestartEnabled(false)
    }

    /**
     * Confirming exit clears playbackFinished so the WAV is deleted in onFinish, removes
     * recorderPcm and closes the screen.
     */
    private fun confirmExit() {
        val dialog = ConfirmDialog(getActivity())
        dialog.messageView.text = "录制还未结束，确定要退出吗？"
        dialog.cancelView.onClick {
            dialog.dismiss()
        }
        dialog.confirmView.onClick {
            playbackFinished = false
            resetPlayers(false)
            discardRecordingFile()
            finish()
            dialog.dismiss()

        }
        dialog.show()
    }

    /**
     * Stops the lyric view, both players, the recorder and the progress timer. It clears
     * recordingPending so startRecordingFlow or a readiness check can start again. The start flag
     * is passed through to both players' release unchanged.
     */
    private fun resetPlayers(start: Boolean) {
        binding.lrcViewCorver.onFinish()
        recordingPending = false
        VoicePlayerEngine.getInstance().release(start)
        VoicePlayerTwoEngine.getInstance().release(start)
        if (recordingController != null) {
            recordingController!!.onStop()
        }
        RecorderEngine.getInstance().stop()
        stopProgressTimer()
    }

    private fun setRestartEnabled(restartEnabled: Boolean) {
        if (restartEnabled) {
            binding.llRestartSing.isEnabled = true
            binding.ivRestart.setImageResource(R.mipmap.icon_corver_recorder_right_normal)
            binding.tvRestartSing.setTextColor(resources.getColor(R.color.black_33))
        } else {
            binding.llRestartSing.isEnabled = false
            binding.ivRestart.setImageResource(R.mipmap.icon_corver_recorder_restart_false)
            binding.tvRestartSing.setTextColor(resources.getColor(R.color.white_d2))
        }
    }

    override fun initFinish() {}
    /**
     * Builds the WAV path from mySoundName. onFinish rebuilds the same path to find the file, so
     * mySoundName must not change in between.
     */
    private fun prepareRecorder() {
        RecorderEngine.getInstance().prepare(AppHelper.CORVER_DIR + "wav/" + mySoundName + ".wav")
        RecorderEngine.getInstance().start(this)
    }

    /**
     * 改变播放按钮状态
     * 0 当前是伴奏
     * 1 当前是原唱
     */
    private fun updatePlayerButtons(mode: Int, enable: Boolean) {
        runOnUiThread {
            when (mode) {
                0 ->//当前伴奏
                    if (enable) {
                        binding.llChangePlayer.isEnabled = true
                        binding.ivLeftBanzou.setImageResource(R.mipmap.icon_corver_recorder_banzou)
                        binding.tvChangeSoundBg.setTextColor(resources.getColor(R.color.black_33))
                    } else {
                        binding.llChangePlayer.isEnabled = false
                        binding.ivLeftBanzou.setImageResource(R.mipmap.icon_corver_recorder_banzou_false)
                        binding.tvChangeSoundBg.setTextColor(resources.getColor(R.color.white_d2))
                    }
                1 ->//当前原唱
                    if (enable) {
                        binding.llChangePlayer.isEnabled = true
                        binding.ivLeftBanzou.setImageResource(R.mipmap.icon_corver_recorder_yuanchang)
                        binding.tvChangeSoundBg.setTextColor(resources.getColor(R.color.color_yellow_01))
                    } else {
                        binding.llChangePlayer.isEnabled = false
                        binding.ivLeftBanzou.setImageResource(R.mipmap.icon_corver_recorder_yuanchang_false)
                        binding.tvChangeSoundBg.setTextColor(resources.getColor(R.color.white_d2))
                    }
                else -> {
                }
            }
        }
    }

    /**
     * A recorder that is recording but paused here was usually paused by onStop. The dialog lets
     * the user continue (the cancel button) or restart (the confirm button). Page tracking starts
     * before the check.
     */
    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(javaClass.simpleName)
        MobclickAgent.onResume(this)
        if (RecorderEngine.getInstance().isRecording && RecorderEngine.getInstance().isPaused) {
            val dialog = ConfirmDialog(getActivity())
            dialog.messageView.text = "您的演唱被中断，是否继续"
            dialog.cancelView.text = "继续"
            dialog.confirmView.text = "重唱"
            dialog.cancelView.onClick {
                dialog.dismiss()
                if (RecorderEngine.getInstance().isPaused) {
                    resumeRecording()
                }
            }
            dialog.confirmView.onClick {
                playbackFinished = false
                resetPlayers(false)
                binding.tvPlayerRecorderTime.setText("00:00")
                startRecordingFlow()
                dialog.dismiss()
            }
            dialog.show()
        }
    }

    override fun onStop() {
        super.onStop()
        // Pauses only an active, unpaused session that has not already finished.
        if (!playbackFinished && RecorderEngine.getInstance().isRecording && !RecorderEngine.getInstance().isPaused) {
            pauseRecording()
        }
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName)
        MobclickAgent.onPause(this)
    }

    /**
     * Uses cancel rather than stop on the recorder, clears the session flags and removes the
     * headset receiver registered in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()

        playbackFinished = false
        recordingPending = false
        if (recordingController != null) {
            recordingController!!.onStop()
        }
        RecorderEngine.getInstance().cancel()
        stopProgressTimer()
        unregisterHeadsetReceiver()
    }

    /**
     * 音量键读取当前音量，返回键确认退出
     *
     * @param keyCode 按键编码
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Volume keys only refresh the on-screen volume widget. Returning false for every key
        // leaves them to the system's own volume handling.
        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> binding.vbVolumeButton.getCurrentVolume()
            KeyEvent.KEYCODE_VOLUME_DOWN -> binding.vbVolumeButton.getCurrentVolume()
            KeyEvent.KEYCODE_VOLUME_MUTE -> binding.vbVolumeButton.getCurrentVolume()
            KeyEvent.KEYCODE_BACK -> confirmExit()
            else -> {
            }
        }
        return false
    }

    /**
     * Clearing the pending flag lets a later readiness check start a new session.
     */
    override fun onRecordError() {
        recordingPending = false
    }

    /**
     * The value is shown as a decoding percentage in the loading dialog, e.g. 40 gives "...40%".
     */
    override fun onVolume(v: Int) {
        loadingDialog.binding.tvMsg.text = "正在解码中..." + v + "%"
        loadingDialog.binding.tvMsg.visibility = View.VISIBLE
    }

    /**
     * Called when decoding is ready. It closes the loading dialog and starts a session.
     */
    override fun onReady() {
        loadingDialog.dismiss()
        //播放
        startRecordingFlow()
    }

    /**
     * Does nothing if the activity is finishing. Otherwise it marks the session pending, shows the
     * recording state, starts the recorder and then both players with this activity as their
     * callback. Monitoring is turned off here, and onStart turns it back on if a headset is
     * plugged in.
     */
    private fun startRecordingFlow() {
        if (getActivity().isFinishing) {
            return
        }
        recordingPending = true
        runOnUiThread {
            binding.viewPoint.setBackgroundResource(R.drawable.shape_circle_yellow)
            binding.tvPlayerState.text = "录制"
            binding.tvRecorderControlButton.text = "暂停录制"
        }
        prepareRecorder()
        //禁用监听
        if (recordingController != null) {
            recordingController!!.disableMonitor()
        }
        updatePlayerButtons(0, true)
        LogUtil.log("执行了开始录音方法")

        lrcLines = LrcUtil.readString(corverSong.lyric)
        // When the first lyric line starts before 3000 ms (e.g. 1200 ms), both players are halted.
        // onStart later starts their media players after a delay, giving the singer a lead-in.
        if (lrcLines.size > 0 && lrcLines[0].time < 3000) {
            VoicePlayerEngine.getInstance().halt()
            VoicePlayerTwoEngine.getInstance().halt()
        }
        val effectPlayer = VoicePlayerEngine.getInstance()
        effectPlayer.play(yuanchangMp3, this)
        val basicPlayer = VoicePlayerTwoEngine.getInstance()
        basicPlayer.play(banzouFilePath, this)
    }


    override fun onFailure() {
        toast("解码失败了")
        loadingDialog.dismiss()
    }

    override fun onRecordStart() {
        recordStarted = true
    }

    /**
     * Every progress tick feeds the score engine. Timestamps of 0 or less are ignored, so
     * recordedSeconds keeps its last value.
     */
    override fun onProgress(score: Int, baseScore: Int, timestamp: Long) {
        LogUtil.log("正在录音==" + score + "\n" + baseScore + "\n" + timestamp)
        ScoreEngine.getInstance().feed(timestamp, baseScore, score)

        if (timestamp > 0) {
            recordedSeconds = timestamp / 1000
        }
    }

    /**
     * If playbackFinished is set, the old PCM file is deleted and the WAV is converted into
     * "mysound_<songId>_<millis>.pcm". onConvertSuccess then submits the result. Otherwise the WAV
     * is deleted and nothing is submitted.
     */
    override fun onFinish() {
        recordingPending = false
        if (recordStarted) {
            finalRecordSeconds = recordedSeconds
        }
        LogUtil.log("停止录音")

        if (playbackFinished) {
            val sourcefile = File(recorderPcm)
            if (sourcefile.exists()) {
                sourcefile.delete()
            }
            val time = System.currentTimeMillis()
            recorderPcm = AppHelper.MY_PCM_DIR + "mysound_" + songId + "_" + time + ".pcm"
            wavPath = AppHelper.CORVER_DIR + "wav/" + mySoundName + ".wav"
            AudioConverter.convert(wavPath, recorderPcm, this)
        }else {
            wavPath = AppHelper.CORVER_DIR + "wav/" + mySoundName + ".wav"
            deleteLocalFile(wavPath)
        }
    }

    override fun onRecordPause() {}
    /**
     * Only the backing track's start does the setup below; the original's start is just logged.
     * Its duration in milliseconds becomes both the total time label and the progress bar maximum.
     */
    override fun onStart(url: String) {
        LogUtil.log("开始播放了==" + url)
        if (url.startsWith(banzouFilePath)) {
            val basicPlayer = VoicePlayerTwoEngine.getInstance()
            val duraction = basicPlayer.duraction
            val formatedTime = DataUtil.getConvertResult(duraction.toLong(), DataUtil.MS)
            binding.tvPlayerTotalTime.text = formatedTime.toString() + ""
            binding.progressBarPlayer.max = duraction
            startProgressTimer()
            // Each start begins in backing mode: backing audible, original muted.
            VoicePlayerTwoEngine.getInstance().setVolume(1.0f)
            VoicePlayerEngine.getInstance().setVolume(0f)
            //此处检查耳机状态进行声音设置
            if (recordingController != null && headsetPlugged) {
                recordingController!!.enableMonitor()
            } else if (!headsetPlugged && recordingController != null) {
                recordingController!!.disableMonitor()
            }
            // The controls disabled in initStart become usable only from here on.
            binding.tvRecorderControlButton.isEnabled = true
            binding.btnComplete.isEnabled = true
            updatePlayerButtons(0, true)
            setRestartEnabled(true)

            //初始化评分数据
            val read = VoiceReader.read(nnFilePath)
            ScoreEngine.getInstance().setVoiceList(read)
            lrcLines = LrcUtil.readString(corverSong.lyric)
            ScoreEngine.getInstance().setLrc(lrcLines)
            val lrc = binding.lrcViewCorver.loadLrc(corverSong.lyric)
            if (read.size > 0) {
                val voiceItem = read[read.size - 1]
                val time = voiceItem.endTime
                LogUtil.log("音高文件列表==" + read[read.size - 1].toString())

                if (lrc.size > 0) {
                    val lrcLine = lrc[lrc.size - 1]
                    // The last lyric line ends when the last pitch entry ends. endTime is
                    // multiplied by 1000, e.g. 215.5 becomes 215500.
                    lrcLine.end = (time * 1000).toLong()
                    LogUtil.log("歌词文件列表==" + lrc[lrc.size - 1].toString())
                }
            }
            // The lyric view follows the backing track's media player, which is the one that keeps
            // playing in both modes.
            binding.lrcViewCorver.setPlayer(VoicePlayerTwoEngine.getInstance().mediaPlayer)
            binding.lrcViewCorver.init()

            if (lrcLines.size > 0) {
                val startTime = lrcLines[0].time
                // For an early first lyric, after 1500 ms all four controls are disabled. After a
                // further 3000 - startTime ms they are enabled again and both media players start.
                // For example, startTime 1200 gives disable at 1.5 s and start at 3.3 s after
                // onStart.
                if (startTime < 3000) {
                    Handler().postDelayed({
                        runOnUiThread {
                            binding.tvRecorderControlButton.isEnabled = false
                            binding.llChangePlayer.isEnabled = false
                            binding.llRestartSing.isEnabled = false
                            binding.btnComplete.isEnabled = false
                            Handler().postDelayed({
                                binding.tvRecorderControlButton.isEnabled = true
                                binding.llChangePlayer.isEnabled = true
                                binding.llRestartSing.isEnabled = true
                                binding.btnComplete.isEnabled = true
                                val effectPlayer = VoicePlayerEngine.getInstance()
                                if (effectPlayer.mediaPlayer != null) {
                                    val player = VoicePlayerTwoEngine.getInstance()
                                    if (player.mediaPlayer != null) {
                                        VoicePlayerEngine.getInstance().mediaPlayer.start()
                                        VoicePlayerTwoEngine.getInstance().mediaPlayer.start()
                                    }
                                }
                            }, (3000 - startTime).toLong())
                        }
                    }, 1500)
                }
            }
        }
    }

    override fun onBufferingUpdate(percent: Int) {}
    override fun onStop2(url: String) {}
    /**
     * Whichever player completes first ends the session as finished. Stopping the recorder leads
     * to onFinish converting the take. The backing track is released only if it is still playing.
     */
    override fun onCompletion(url: String) {
        playbackFinished = true
        if (recordingController != null) {
            recordingController!!.onStop()
        }
        RecorderEngine.getInstance().stop()
        binding.lrcViewCorver.onFinish()
        stopProgressTimer()
        val player = VoicePlayerTwoEngine.getInstance()
        if (player.isPlaying) {
            VoicePlayerTwoEngine.getInstance().release(false)
        }

    }

    override fun onError3(url: String) {
        LogUtil.log("播放异常了==")
    }


    private val channelCount = 2
    // 伴奏转换的PCM文件地址
    private lateinit var banzouPcmPath: String
    private var mySoundName = "mysound"

    /**
     * Holds the activity only weakly, so the timer thread does not keep a destroyed screen alive.
     * Each tick moves to the UI thread and updates time and progress only while the backing track
     * plays.
     */
    private class PositionTimerTask(activity: RecorderSingActivity) : TimerTask() {
        var weakReference = WeakReference(activity)
        override fun run() {
            val activity = weakReference.get()
            activity?.runOnUiThread {
                val basic = VoicePlayerTwoEngine.getInstance()
                if (basic.isPlaying) {
                    // The value shown and used as progress is read from the player's current
                    // position.
                    val positon = basic.currentPosition
                    val formattedTime = DataUtil.getConvertResult(positon.toLong(), DataUtil.MS)
                    activity.binding.tvPlayerRecorderTime.text = formattedTime.toString() + ""
                    activity.binding.progressBarPlayer.progress = positon
                }
            }
        }

    }

    /**
     * Ticks every 1000 ms starting immediately. Each call makes a new Timer, which
     * stopProgressTimer cancels and clears.
     */
    private fun startProgressTimer() {
        progressTimer = Timer()
        progressTimer!!.schedule(PositionTimerTask(this), 0, 1000)
    }

    private fun stopProgressTimer() {
        if (progressTimer != null) {
            progressTimer!!.cancel()
            progressTimer = null
        }
    }

    override fun onConvertSuccess() {
        submitResult()
    }

    override fun onConvertFailure() {}
    /**
     * Fetches details only for a logged-in user. The request runs on the IO scheduler and is
     * observed on the main thread, and its disposable is registered with the activity. Code 200
     * continues to bindSongDetail, any other code closes the loading dialog with the server
     * message, and an error closes the screen.
     */
    fun loadCorverDetail() {
        val prefs = this.userPreferences
        if (prefs.isLogin) {
            val retrofit = RetrofitHolder.getApiRetrofit()
            val kSongApi = retrofit.create(ApiService.UserApi2::class.java)
            kSongApi.getKSongInfo(songId)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<CorverDetailBean> {
                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            addDisposable(d)
                        }

                        override fun onNext(value: CorverDetailBean) {
                            if (value.code == 200) {
                                bindSongDetail(value)
                            } else {
                                loadingDialog.dismiss()
                                toast(value.msg + "")
                            }
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            loadingDialog.dismiss()
                            finish()
                            toast("获取信息失败")
                        }
                    })
        }
    }

    private var clickEnabled = true
    private var lrcLines: List<LrcLine> = ArrayList()
    /**
     * Sets file paths from the details and ensures the three files exist. Each file counts as
     * ready at once when present, or after its download succeeds. Every ready point re-checks all
     * three flags and !recordingPending, so whichever ready point comes last starts one session. A
     * failed download deletes its partial file and closes the screen.
     */
    private fun bindSongDetail(corverDetailBean: CorverDetailBean) {
        corverSong = corverDetailBean.data
        LogUtil.log("详情页==" + corverSong.cover_mtp_name)
        val imgUrl = corverSong.cover
        //封面位置
        Glide.with(this).load(imgUrl).into(BlurTarget(binding.ivRecorderImg, 25, 0))
        binding.tvTitle.text = corverDetailBean.data.sname

        // 初始化 准备工作 下载文件
        originalReady = false
        banzouReady = false
        loadingDialog.binding.tvMsg.text = "正在初始化中..."
        loadingDialog.binding.tvMsg.visibility = View.VISIBLE
        val time = System.currentTimeMillis()
        // One name per detail load, e.g. uid 7 gives "mysound_7_<millis>". It names the WAV for
        // every take in this screen.
        mySoundName = "mysound_" + corverDetailBean.data.uid + "_" + time

        val songFileName = fileNameOf(corverDetailBean.data.sname)

        yuanchangMp3 = AppHelper.PLAYER_MP3_DIR + songId + "_" + songFileName + ".mp3"

        nnFilePath = AppHelper.PLAYER_MP3_DIR + songId + "_" + songFileName + ".nn"


        // 伴奏地址
        if (!TextUtils.isEmpty(corverSong.bgmurl)) {
            banzouFilePath = AppHelper.PLAYER_MP3_DIR + songId + "_" + songFileName + "(伴奏).mp3"
            banzouHttpPath = corverSong.bgmurl
        } else {
            banzouFilePath = AppHelper.PLAYER_MP3_DIR + songId + "_" + songFileName + "(伴奏).wav"
            banzouHttpPath = corverSong.wavurl
        }

        // 下载伴奏的 nn音高文件
        var file = File(nnFilePath)
        if (file.exists()) {
            nnReady = true
            if (banzouReady && originalReady && nnReady && !recordingPending) {
                loadingDialog.dismiss()
                startRecordingFlow()
            }
        } else {
            // The pitch file is downloaded from cover_mtp_name.
            FileDownloader.download(corverSong.cover_mtp_name, File(nnFilePath),
            { exception ->
                LogUtil.log("下载失败==" + exception.message + " 音高文件")
                loadingDialog.dismiss()
                deleteLocalFile(nnFilePath)
                finish()
                toast("初始化失败" + exception.message)
            },
            { finished, total, success ->
                val progress = 100 * finished / total
                if (success) {
                    nnReady = true
                    if (banzouReady && originalReady && nnReady && !recordingPending) {
                        loadingDialog.dismiss()
                        startRecordingFlow()
                    }
                }

            })
        }
        // 下载伴奏文件
        file = File(banzouFilePath)
        if (file.exists()) {
            banzouReady = true
            if (banzouReady && originalReady && nnReady && !recordingPending) {
                loadingDialog.dismiss()
                startRecordingFlow()
            }
        } else {
            FileDownloader.download(banzouHttpPath, File(banzouFilePath),
            { exception->
                LogUtil.log("下载失败==" + exception.message + " 伴奏文件")
                loadingDialog.dismiss()
                deleteLocalFile(banzouFilePath)
                finish()
                toast("初始化失败")
            },
            { finished: Long, total: Long, success: Boolean ->
                val progress = 100 * finished / total
                if (success) {
                    banzouReady = true
                    if (banzouReady && originalReady && nnReady && !recordingPending) {
                        loadingDialog.dismiss()
                        startRecordingFlow()
                    }
                }

            })
        }
        //下载原声
        file = File(yuanchangMp3)
        if (file.exists()) {
            originalReady = true
            if (banzouReady && originalReady && nnReady && !recordingPending) {
                loadingDialog.dismiss()
                // 初始化完成 可以开始录制了
                startRecordingFlow()
            }
        } else {
            FileDownloader.download(corverDetailBean.data.murl, File(yuanchangMp3),
            { exception ->
                LogUtil.log("下载失败==" + exception.message + " 原声文件")
                loadingDialog.dismiss()
                deleteLocalFile(yuanchangMp3)
                finish()
                toast("初始化失败")
            },
            { finished, total, success ->
                val progress = 100 * finished / total
                if (success) {
                    originalReady = true
                    if (banzouReady && originalReady && nnReady && !recordingPending) {
                        loadingDialog.dismiss()
                        startRecordingFlow()
                    }
                }

            })

        }
    }

    private fun submitResult() {
        val score = ScoreEngine.getInstance().score
        LogUtil.log("评分结果==" + score)
        // hurl carries the WAV path and recorderName the converted PCM path. songId and kid are
        // narrowed to Int for this model.
        val corverInfo = CoverSong().setUid(corverSong.uid)
                .setSid(songId.toInt())
                .setHeadimg(corverSong.ucover)
                .setUname(corverSong.uname)
                .setCover(corverSong.cover)
                .setSname(corverSong.sname)
                .setSurl(corverSong.murl)
                .setBgmurl(corverSong.bgmurl)
                .setHurl(wavPath)
                .setLyric(corverSong.lyric)
                .setStatus(1)
                .setRecorderTime(finalRecordSeconds)
                .setBanzouDown(banzouFilePath)
                .setRecorderName(recorderPcm)
                .setKid(kid.toInt())
                .setScore(score)
        LogUtil.log("提交完成的参数==" + corverInfo.toString())
        // Closes this screen before opening the publish screen, so going back does not return
        // here.
        finish()
        startActivity(PushCorverActivity.createIntent(this, corverInfo))
    }

    private fun discardRecordingFile() {
        RecorderEngine.getInstance().resume()
        deleteLocalFile(recorderPcm)
    }

    /**
     * A null title becomes "null". Slashes and backslashes become underscores so the title cannot
     * add directory levels, e.g. "A/B" gives "A_B".
     */
    private fun fileNameOf(name: String?): String {
        return name.toString().replace('/', '_').replace('\\', '_')
    }

    private fun deleteLocalFile(path: String?) {
        if (path != null) {
            val file = File(path)
            if (file.exists()) {
                file.delete()
            }
        }
    }

    /**
     * Listens for wired plug and Bluetooth headset connection changes. A change during active
     * recording pauses the session and turns denoise on for plugged-in, off for unplugged.
     * Monitoring follows the plug state.
     */
    private fun registerHeadsetReceiver() {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        val currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        mReceiver = HeadsetReceiver()
        mReceiver.setListener(object : HeadsetReceiver.HeadsetListener {
            override fun onHeadsetChanged(pluggedIn: Boolean) {
                // 耳机状态改变时进行的操作
                headsetPlugged = pluggedIn
                if (pluggedIn) { //当耳机插入时
                    if (RecorderEngine.getInstance().isRecording && !RecorderEngine.getInstance().isPaused) {
                        pauseRecording()
                        RecorderEngine.getInstance().setDenoise(true)
                    }
                    if (recordingController != null) {
                        recordingController!!.enableMonitor()
                    }
                } else {
                    if (RecorderEngine.getInstance().isRecording && !RecorderEngine.getInstance().isPaused) {
                        pauseRecording()
                        RecorderEngine.getInstance().setDenoise(false)
                    }
                    if (recordingController != null) {
                        if (recordingController != null) {
                            recordingController!!.disableMonitor()
                        }
                    }
                }
            }
        })
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_HEADSET_PLUG) //监听耳机状态
        filter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED") //监听蓝牙状态
        registerReceiver(mReceiver, filter)
    }

    /**
     * Clears the listener before unregistering so no callback reaches this activity afterwards.
     */
    private fun unregisterHeadsetReceiver() {
        mReceiver.setListener(null)
        unregisterReceiver(mReceiver)
    }

    /**
     * Only onDown acts: it collapses an expanded volume widget. Returning true there keeps the
     * detector receiving the rest of each gesture.
     */
    inner class GestureListener : GestureDetector.OnGestureListener {
        override fun onShowPress(e: MotionEvent) {}
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            return false
        }

        override fun onFling(e1: MotionEvent, e2: MotionEvent,
                             velocityX: Float, velocityY: Float): Boolean {
            return false
        }

        override fun onScroll(e1: MotionEvent, e2: MotionEvent,
                              distanceX: Float, distanceY: Float): Boolean {
            return false
        }

        override fun onLongPress(e: MotionEvent) {}

        //通知控件
        override fun onDown(e: MotionEvent): Boolean {
            binding.vbVolumeButton.collapseIfExpanded()
            return true
        }
    }
    /**
     * binding must be assigned before builderInit, since the init methods use it. The headset
     * receiver registered here is removed in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_recorder_sing)
        builderInit()
        registerHeadsetReceiver()
    }
    companion object {
        fun getBinding(activity: RecorderSingActivity) = activity.binding
        /**
         * Carries songId and the optional sidLastTime. The coverKid extra read in initStart is not
         * set here.
         */
        fun createIntent(context: Context, songId: Long, sidLastTime: String? = null): Intent {
            val intent = Intent(context, RecorderSingActivity::class.java)
            intent.putExtra(Keys.SongKeys.songPk, songId)
            intent.putExtra(Keys.SongKeys.sidLastTime, sidLastTime)
            return intent
        }
    }
}
