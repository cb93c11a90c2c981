/*
 * Plays the recorded voice through EffectPlayer and the accompaniment through BasicPlayer at the
 * same time, with this activity as the callback for both. Only callbacks for the accompaniment
 * path drive the play button, the progress bar and its one-second timer. Each volume bar maps
 * 0–100 to 0.0–1.0 for one player. Publishing chains the voice upload, a server-time request and
 * the signed save call. Saving a draft writes a DraftSong row keyed by sid_lasttime, replacing any
 * row with the same key.
 */
package com.selmerio.yanxi.view.singsong.activity

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.widget.SeekBar
import com.renritec.audiolibrary.listener.PlayerCallback
import com.renritec.audiolibrary.player.BasicPlayer
import com.renritec.audiolibrary.player.EffectPlayer
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.databinding.ActivityRecorderPushBinding
import com.selmerio.yanxi.entity.net.DraftSong
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.extenstions.parseDateFormat
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.litepal.DraftRepository
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.util.CryptoUtils
import com.selmerio.yanxi.util.PutObject
import com.selmerio.yanxi.util.UploadManager
import com.selmerio.yanxi.view.dialog.ConfirmDialog
import com.selmerio.yanxi.view.singsong.model.CoverSong
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.sdk25.coroutines.onClick
import java.io.File
import java.io.IOException
import java.util.Date
import java.util.Timer

/**
 * Preview of a finished take (voice and accompaniment with their own volumes), then publish it, keep it as a
 * draft or sing again.
 */
class PushCorverActivity : BaseActivity(), ViewLifecycle, PlayerCallback {
    companion object {
        private const val SONG = "cover_song"
        fun createIntent(context: Context, song: CoverSong): Intent = Intent(context, PushCorverActivity::class.java).putExtra(SONG, song)
        /**
         * Gives code that holds only the activity access to its private binding.
         */
        fun getBinding(activity: PushCorverActivity) = activity.binding
    }

    private lateinit var binding: ActivityRecorderPushBinding
    private lateinit var song: CoverSong
    /**
     * Local path of the downloaded accompaniment when that file exists, otherwise the song's
     * bgmurl; player callbacks are matched against this value.
     */
    private lateinit var banzou: String
    private var timer: Timer? = null
    /**
     * Mirrors the play button's state; set by onStart, onCompletion, pausePlay and resumePlay.
     */
    private var playing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_recorder_push)
        builderInit()
    }

    override fun initStart() {
        song = intent.getParcelableExtra(SONG)
        banzou = if (song.banzouDown != null && File(song.banzouDown).exists()) song.banzouDown else song.bgmurl
    }

    override fun initView() {
        binding.tvTitle.text = song.sname
        binding.tvScore.text = "${song.score}分"
        binding.seekBarPersonVolume.max = 100
        // Both volume bars start at the top of their 0–100 scale.
        binding.seekBarPersonVolume.progress = 100
        binding.seekBarBanzouVolume.max = 100
        binding.seekBarBanzouVolume.progress = 100
    }

    override fun initEvent() {
        binding.btnBack.setOnClickListener { confirmExit() }
        binding.ivPlayerControl.setOnClickListener { if (playing) pausePlay() else resumePlay() }
        binding.seekBarPlayerJindu.setOnSeekBarChangeListener(ProgressSeekListener())
        binding.seekBarPersonVolume.setOnSeekBarChangeListener(VolumeListener { EffectPlayer.getInstance().setVolume(it) })
        binding.seekBarBanzouVolume.setOnSeekBarChangeListener(VolumeListener { BasicPlayer.getInstance().setVolume(it) })
        binding.llSaveDrafts.setOnClickListener {
            saveDraft()
            toast("已保存到草稿箱")
            finish()
        }
        binding.llRestartSing.setOnClickListener {
            startActivity(RecorderSingActivity.createIntent(this, song.sid.toLong(), song.sid_lasttime))
            finish()
        }
        binding.tvPushRecorder.setOnClickListener { publish() }
    }

    override fun initFinish() {
        // Both players start together. Since onStart ignores the voice, the screen does not depend
        // on which player reports first.
        EffectPlayer.getInstance().play(song.hurl, this)
        BasicPlayer.getInstance().play(banzou, this)
    }

    private class VolumeListener(val apply: (Float) -> Unit) : SeekBar.OnSeekBarChangeListener {
        /**
         * Example: progress 50 becomes a volume of 0.5, and 0 mutes that player.
         */
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) = apply(progress / 100f)
        override fun onStartTrackingTouch(seekBar: SeekBar) {}
        override fun onStopTrackingTouch(seekBar: SeekBar) {}
    }

    private fun pausePlay() {
        EffectPlayer.getInstance().pause()
        BasicPlayer.getInstance().pause()
        playing = false
        binding.ivPlayerControl.setImageResource(R.mipmap.sing_start_player)
    }

    private fun resumePlay() {
        EffectPlayer.getInstance().resume()
        BasicPlayer.getInstance().resume()
        playing = true
        binding.ivPlayerControl.setImageResource(R.mipmap.sing_pause_player)
    }

    override fun onStart(audioPath: String) {
        // The voice player shares this callback, so its start event is ignored here.
        if (audioPath != banzou) return
        playing = true
        binding.ivPlayerControl.setImageResource(R.mipmap.sing_pause_player)
        // The progress bar's scale is the accompaniment's duration, in whatever units the player
        // reports.
        binding.seekBarPlayerJindu.max = BasicPlayer.getInstance().duraction
        // Any earlier timer is cancelled first, so a repeated start never leaves two tasks
        // running.
        timer?.cancel()
        timer = Timer().apply { schedule(ProgressTimerTask(this@PushCorverActivity), 0, 1000) }
    }

    override fun onCompletion(path: String) {
        // The voice finishing does not end playback state; only the accompaniment finishing does.
        if (path != banzou) return
        playing = false
        timer?.cancel()
        binding.ivPlayerControl.setImageResource(R.mipmap.sing_start_player)
    }

    override fun onError3(audioPath: String) = toast("播放失败")
    override fun onStop2(audioPath: String) {}
    override fun onBufferingUpdate(percent: Int) {}

    private fun confirmExit() {
        val dialog = ConfirmDialog(this)
        dialog.messageView.text = "作品还未发布，确定要退出吗？"
        dialog.cancelView.onClick(handler = PushCorverActivityKClosure(dialog))
        dialog.confirmView.onClick {
            dialog.dismiss()
            finish()
        }
        dialog.show()
    }

    /**
     * The system back action goes through the same confirmation as the on-screen back button.
     */
    override fun onBackPressed() = confirmExit()

    private fun saveDraft(): String {
        // A take without a draft key gets sid, an underscore and the current time in milliseconds.
        // Deleting by that key first means re-saving a loaded draft replaces it instead of adding
        // a copy.
        val lastTime = song.sid_lasttime ?: "${song.sid}_${System.currentTimeMillis()}"
        DraftRepository.deleteBySidLastTime(lastTime)
        // The accompaniment saved is banzou, so a draft keeps the local file when one existed.
        DraftSong(song.kid, song.sid, userPreferences.uid.toInt(), song.headimg ?: "", song.uname ?: "", song.sname ?: "",
                song.cover ?: "", song.hurl ?: "", song.surl ?: "", "", song.hurl ?: "", parseDateFormat.format(Date()),
                song.lyric ?: "", 0, 0, 0, song.score, lastTime, binding.etPlease.text.toString()).apply { setBgmurl(banzou) }.save()
        return lastTime
    }

    /** Uploads the voice, then saves the version with the accompaniment url as its music, signed with the server time. */
    private fun publish() {
        loadingDialog.show()
        val retrofit = RetrofitHolder.getApiRetrofit()
        val intro = binding.etPlease.text.toString()
        // A draft taken down from the server has its voice there already (an http url); only a take on the device is uploaded.
        val voice = if (song.hurl.startsWith("http")) Observable.just(PutObject("", song.hurl, song.hurl, PutObject.State.SUCCESS))
                else UploadManager.upload(PutObject("ksong/" + File(song.hurl).name, song.hurl))
        // An upload whose state is not SUCCESS becomes an IOException, which reaches onError and
        // shows the failure toast.
        voice
                .flatMap { put ->
                    if (put.state != PutObject.State.SUCCESS) throw IOException("upload failed")
                    // Pairs the voice url with the server time so the next step has both values.
                    retrofit.create(ApiService.TimeApi::class.java).getServerTime().map { put.url to it.data }
                }
                .flatMap { (url, time) ->
                    val nonce = CryptoUtils.nonce()
                    // kid enters the signature only when positive, matching the choice between
                    // saveKSong and saveKSongNoKid below.
                    val kid = if (song.kid > 0) "kid${song.kid}" else ""
                    // Keys are joined in alphabetical order: hurl, intro, kid, murl, nonce, score,
                    // sid, timestamp. murl is always song.bgmurl, never the local banzou path.
                    val sign = CryptoUtils.md5("hurl${url}intro$intro${kid}murl${song.bgmurl}nonce${nonce}score${song.score}sid${song.sid}timestamp${time}YOUR_SIGN_SECRET")
                    val api = retrofit.create(ApiService.UserApi2::class.java)
                    if (song.kid > 0) api.saveKSong(song.sid.toLong(), song.bgmurl, url, song.score, intro, song.kid.toLong(), nonce, time, sign)
                    else api.saveKSongNoKid(song.sid.toLong(), song.bgmurl, url, song.score, intro, nonce, time, sign)
                }
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<MsgStateVO> {
                    override fun onNext(value: MsgStateVO) {
                        loadingDialog.dismiss()
                        if (value.code == 200) {
                            // Only a take opened from a draft has a key, and that draft is deleted
                            // once the take is published.
                            song.sid_lasttime?.let { DraftRepository.deleteBySidLastTime(it) }
                            toast("发布成功")
                            finish()
                        } else {
                            toast(value.msg + "")
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        loadingDialog.dismiss()
                        toast("发布失败")
                    }
                })
    }

    override fun onDestroy() {
        super.onDestroy()
        // The timer is cancelled and both shared players released, so playback and progress
        // updates stop when the screen closes.
        timer?.cancel()
        EffectPlayer.getInstance().release(false)
        BasicPlayer.getInstance().release(false)
    }
}
