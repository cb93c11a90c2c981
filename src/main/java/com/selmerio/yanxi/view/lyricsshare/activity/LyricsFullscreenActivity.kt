/*
 * Shows a full-screen lyrics page for one song. It scrolls the lyrics in time with the shared
 * media player and swaps a blurred background picture as playback passes the times listed by the
 * server. Launch data comes in through intent extras. initView shows those values right away, and
 * loadSong then replaces them with the server's song details. From then on, each progress callback
 * from MediaPlayerManager moves the lyric view and picks the background whose start time fits the
 * position. A share action and a long-press on a lyric both open LyricsSelectActivity, and a
 * report dialog hangs off the "more" button.
 */
package com.selmerio.yanxi.view.lyricsshare.activity

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.selmerio.base.util.ThreadUtil
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.databinding.ActivityLyricsFullscreenBinding
import com.selmerio.yanxi.dao.Music
import com.selmerio.yanxi.dao.SongCover
import com.selmerio.yanxi.entity.net.SongPlayVO
import com.selmerio.yanxi.image.BlurTarget
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.service.MediaPlayerManager
import com.selmerio.yanxi.service.PlayerListener
import com.selmerio.yanxi.util.DBUtil
import com.selmerio.yanxi.view.dialog.ReportDialog
import com.selmerio.yanxi.widget.lrcview.LrcEntry
import com.selmerio.yanxi.widget.lrcview.LrcView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.sdk25.coroutines.onClick

class LyricsFullscreenActivity : BaseActivity(), ViewLifecycle, PlayerListener, LrcView.LrcPlayListener {

    /**
     * Builds the launch intent. Each string extra defaults to an empty string, so initStart finds
     * every key present when the activity is started through createIntent.
     */
    companion object Launcher {
        private val UNAME = "uName"
        private val PHOTO_URL = "photoUrl"
        private val LYRICS = "lyrics"
        private val SONG_COVER = "songCover"
        private val keyPkId = "pkId"
        private val SONG_NAME = "songName"

        fun createIntent(
                context: Context,
                uName: String = "",
                photoUrl: String = "",
                pk: Long,
                songName: String = "",
                songCover: String = "",
                lyrics: String = ""): Intent {

            return Intent(context, LyricsFullscreenActivity::class.java).apply {
                putExtra(UNAME, uName)
                putExtra(PHOTO_URL, photoUrl)
                putExtra(LYRICS, lyrics)
                putExtra(SONG_NAME, songName)
                putExtra(SONG_COVER, songCover)
                putExtra(keyPkId, pk)

            }
        }
    }

    /**
     * Set in onCreate; the init methods and every listener reach views through it.
     */
    lateinit var binding: ActivityLyricsFullscreenBinding

    private var pkId = 0L
    private var userName: String = ""
    private var photoUrl: String = ""
    private var lyrics: String = ""
    private var songName: String = ""
    private var songCover: String = ""

    /**
     * Background timeline rebuilt by loadSong: each entry holds a start time and, as its text, a
     * picture URL rather than a lyric line.
     */
    private val lrcEntries = mutableListOf<LrcEntry>()
    /**
     * The picture URL last sent to loadBackground from progress, so repeated ticks inside one
     * entry don't reload the image.
     */
    private var lastLyric = ""
    private var currentText = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is assigned before builderInit, since the init methods read binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_lyrics_fullscreen)
        builderInit()
    }

    override fun initStart() {

        StatusBarHelper.with(this).init()

        StatusBarHelper.setTitleBar(activity, binding.actLyricsFullscreenRlTitle)

        userName = intent.getStringExtra(UNAME)
        photoUrl = intent.getStringExtra(PHOTO_URL)
        lyrics = intent.getStringExtra(LYRICS)
        songName = intent.getStringExtra(SONG_NAME)
        songCover = intent.getStringExtra(SONG_COVER)
        pkId = intent.getLongExtra(keyPkId, 0L)
    }

    override fun initView() {
        // The "more" (report) button is hidden when the author name matches the signed-in user's
        // real name.
        if (userName == this.userPreferences.realName) {
            binding.actLyricsFullscreenIvMore.visibility = View.GONE
        }

        binding.actLyricsFullscreenMtvTitle.text = songName
        Glide.with(this as Context).load(photoUrl).let {
            it.apply(RequestOptions.circleCropTransform())
            it.into(binding.actLyricsFullscreenIvPhoto)
        }
        binding.actLyricsFullscreenTvUname.text = userName
        binding.lrcView.loadLrc(lyrics)
        // After a 100 ms delay the lyric view is moved to the player's current position, so it
        // doesn't start at the top when music is already playing.
        ThreadUtil.runDelayed(100L) {
            binding.lrcView.updateTime(MediaPlayerManager.getInstance().currentPosition)
        }

        binding.actLyricsFullscreenIvPackup.onClick {
            finish()
            overridePendingTransition(R.anim.activity_animation, R.anim.activity_close_bottom)
        }
        // The lambda reads the fields at click time, so after loadSong it passes the server's
        // lyrics, name and cover, not the intent values.
        binding.actLyricsFullscreenTvShare.onClick {
            startActivity(
                    LyricsSelectActivity.createIntent(
                            activity,
                            lyrics,
                            userName,
                            pkId,
                            songName,
                            songCover
                    )
            )
        }

        binding.actLyricsFullscreenIvMore.onClick { }
        binding.actLyricsFullscreenIvMore.onClick {
            ReportDialog(activity, pkId, ReportDialog.ReportTarget.SONG, songName).apply {
                reportText.text = "举报该歌曲"
            }.show()
        }
        binding.lrcView.onPlayClickListener = this

        // A long-press passes the pressed line's text as an extra argument, in addition to the
        // same song details used by the share button.
        binding.lrcView.setOnLongClickListener(object : LrcView.LrcLongClickListener {
            override fun onLongClick(string: String) {
                startActivity(
                        LyricsSelectActivity.createIntent(
                                activity,
                                lyrics,
                                userName,
                                pkId,
                                songName,
                                songCover,
                                string
                        )
                )
            }

        })
    }

    override fun initEvent() {
        // Pairs with removeListener in onDestroy; while registered, the player drives onLoaded and
        // onProgress.
        MediaPlayerManager.getInstance().addListener(this)
    }

    override fun initFinish() {

        loadSong()
    }

    override fun onPlayClick(time: Long): Boolean {

        return true
    }

    override fun onLoaded(music: Music?) {
        // When the player loads another track, the page follows it: it takes the new pk, shows its
        // cover at once, then fetches its details.
        pkId = music!!.pk
        val cover = music.cover_cover
        loadBackground(cover)
        loadSong()
    }

    override fun onCancel() {
    }

    override fun onPlayStart() {
    }

    /**
     * One progress value drives both the lyric scroll and the background choice.
     */
    override fun onProgress(duration: Int, progress: Int) {
        binding.lrcView.updateTime(progress.toLong())
        updateCurrentLyric(progress.toLong())
    }

    override fun onCompleted() {
    }

    override fun onCode(code: Int) {
    }

    override fun onRetry() {

    }

    // Switches the background to the picture of the entry playing at the given time.
    fun updateCurrentLyric(time: Long) {

        // currentText follows every matched entry, but the image loads only on a change. With
        // entries at 0 and 3000, ticks at 500 and 1200 both match the first entry, and only the
        // first of those ticks triggers a load.
        findLrcEntry(time)?.let { entry ->
            currentText = entry.text
            if (entry.text != lastLyric) {
                lastLyric = entry.text
                loadBackground(lastLyric)
            }
        }
    }

    fun findLrcEntry(time: Long): LrcEntry? {

        // With an empty list (before loadSong succeeds) null is returned, so progress updates
        // leave the background as it is.
        val idx = if (lrcEntries.isNotEmpty()) LrcEntry.findLineIndex(lrcEntries, time) else return null
        return lrcEntries[idx]
    }

    fun loadSong() {

        // The request work runs on the io scheduler, and results are delivered on the main thread
        // because onNext and onError touch views. The bindToLifecycle transformer is applied ahead
        // of those schedulers.
        RetrofitHolder.getApiRetrofit()
                .create(ApiService.SongApi::class.java)
                .getSongPlayUrl(pkId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<SongPlayVO> {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // If the request fails, the cover passed in the intent is used as the
                        // background.
                        loadBackground(songCover)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    override fun onNext(value: SongPlayVO) {
                        // A response carrying data under a code other than 200 is ignored, as is
                        // one with null data.
                        if (value.code != 200 && value.data != null) {
                            return
                        }
                        val data = value.data ?: return

                        if (userName == this@LyricsFullscreenActivity.userPreferences.realName) {
                            binding.actLyricsFullscreenIvMore.visibility = View.GONE
                        }

                        songCover = data.cover_cover
                        songName = data.cover_name

                        binding.actLyricsFullscreenMtvTitle.text = songName

                        Glide.with(this@LyricsFullscreenActivity as Context).load(data.author.headimg).let {
                            it.apply(RequestOptions.circleCropTransform())
                            it.into(binding.actLyricsFullscreenIvPhoto)
                        }
                        userName = data.author.realname
                        binding.actLyricsFullscreenTvUname.text = userName
                        lyrics = data.songlrc
                        binding.lrcView.loadLrc(lyrics)
                        // The old timeline is cleared before the new entries are appended, in the
                        // order the response lists them.
                        lrcEntries.clear()

                        // The song cover is the entry for time 0, shown until the first picture's
                        // time is reached.
                        lrcEntries.add(LrcEntry(0, data.cover_cover))
                        data.picturemovies.forEach { movie ->
                            DBUtil.getInstance(this@LyricsFullscreenActivity)
                                    .insertSongCover(
                                            SongCover(
                                                    System.currentTimeMillis(),
                                                    data.pk,
                                                    movie.order_index,
                                                    movie.picture,
                                                    movie.longtime
                                            )
                                    )
                            // longtime is multiplied by 1000 for the entry time, so a longtime of
                            // 3 gives 3000. Each picture is also stored through DBUtil with the
                            // current clock time as its first value.
                            lrcEntries.add(LrcEntry((movie.longtime * 1000).toLong(), movie.picture))
                        }

                        currentText = songCover
                        // The background shows the cover until a later progress tick selects
                        // another entry.
                        loadBackground(songCover)
                    }
                })
    }

    fun loadBackground(imageUrl: String) {

        // Every background change goes through here; the image is loaded into a BlurTarget on the
        // background view instead of being set directly.
        Glide.with(this as Context)
                .load(imageUrl)
                .into(BlurTarget(binding.actLyricsFullscreenIvBg, 25, 0))
    }

    override fun onDestroy() {
        // The listener is removed before the activity is torn down, so the shared player stops
        // calling into this page.
        MediaPlayerManager.getInstance().removeListener(this)
        super.onDestroy()

        overridePendingTransition(R.anim.activity_animation, R.anim.activity_close_bottom)
    }
}
