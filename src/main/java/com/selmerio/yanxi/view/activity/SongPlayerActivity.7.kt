package com.selmerio.yanxi.view.activity

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.view.View
import android.widget.SeekBar
import com.selmerio.base.util.ThreadUtil
import com.selmerio.yanxi.AppHelper
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.dao.SongCover
import com.selmerio.yanxi.dao.SongMaker
import com.selmerio.yanxi.data.app
import com.selmerio.yanxi.data.getConfigPreferences2
import com.selmerio.yanxi.data.getUserPreferences2
import com.selmerio.yanxi.entity.net.SongPlayVO
import com.selmerio.yanxi.entity.transfer.MessageEvent
import com.selmerio.yanxi.entity.transfer.PlayCommandEvent
import com.selmerio.yanxi.entity.transfer.PlayModeChangeEvent
import com.selmerio.yanxi.entity.transfer.PlaySongEvent2
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.net.SongApi
import com.selmerio.yanxi.service.MediaPlayerManager
import com.selmerio.yanxi.service.PlayerListener
import com.selmerio.yanxi.util.DBUtil
import com.selmerio.yanxi.view.aichat.SingerListWindow
import com.selmerio.yanxi.widget.image.ImageSaveCallback
import com.selmerio.yanxi.widget.lrcview.LrcEntry
import com.selmerio.yanxi.widget.lrcview.LrcView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.simple.eventbus.Subscriber

class SongPlayerActivity : BaseActivity(), SeekBar.OnSeekBarChangeListener, ViewLifecycle, PlayerListener,
        ShareActivity.OnShareListener, SingerListWindow.OnSingerClickListener, ImageSaveCallback,
        LrcView.OnPlayClickListener {

    class PlayerServiceConnection : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
        }

        override fun onServiceDisconnected(name: ComponentName) {
        }
    }

    inner class PlayerEventSubscriber {
        @Subscriber
        fun onEvent(event: SongPlayVO.Data) {
            helper.data = event
            if (helper.data != null) {

                playControl.updateSongInfo()

            }
        }

        @Subscriber
        fun onEvent(event: PlayModeChangeEvent) {
            updatePlayMode()
        }

        @Subscriber
        fun onEvent(event: PlayCommandEvent) {
            // A value of 1 also deletes the current song from the local list; any other value only
            // skips ahead. Both branches clear auto and show the loading dialog before skipping.
            if (event.int == 1) {
                this@SongPlayerActivity.auto = false
                loadingDialog.show()
                // Capture the pk before next() runs, because next() changes playMusic and the
                // delayed delete must remove the song that was playing when the command arrived.
                val index = MediaPlayerManager.getInstance().playMusic.pk
                // Posting next() with a 1 ms delay runs it after this handler returns, so the
                // dialog is shown first.
                ThreadUtil.runDelayed(1) { MediaPlayerManager.getInstance().next() }
                // Remove the song from the local list once playback has moved on.
                ThreadUtil.runDelayed(1000) {
                    DBUtil.getInstance(this@SongPlayerActivity).deleteSongListByPk(index)
                    MediaPlayerManager.getInstance().reloadPlaylist()
                }
            } else {
                this@SongPlayerActivity.auto = false
                loadingDialog.show()
                ThreadUtil.runDelayed(1) { MediaPlayerManager.getInstance().next() }
            }
        }

        @Subscriber
        fun onEvent(event: PlaySongEvent2) {
            // event.time is used as the song pk. The 500 ms delay defers the reload, and the
            // fields are set inside the delayed block so loadSong() reads the new songPk.
            ThreadUtil.runDelayed(500) {
                this@SongPlayerActivity.songPk = event.time;
                this@SongPlayerActivity.songSelected = true;
                this@SongPlayerActivity.auto = false
                loadingDialog.show()
                helper.loadSong()
            }
        }

        @Subscriber
        fun onEvent(event: MessageEvent) {
            // Any MessageEvent closes this screen, whatever it carries.
            this@SongPlayerActivity.finish()
        }
    }

    inner class CommentPanelController {
        private val firstStageMsg = "歌姬润嗓中..."
        private val loadingMessage = "歌姬正在努力ing.."
        private val backgroundLoadingMessage = "歌姬 正在后台准备ing..."
        private val failedMsg = "请求超时∑(っ °Д °;)っ 请重试"
        private val retryLimit = 12
        var songIndex = 0
        private val timeoutMillis = 5000L
        fun getTimeoutTip() = failedMsg

        var lastPlayTime: Long = 0
        var lyricOffset: Int=0
        var data: SongPlayVO.Data?=null

        fun loadSong() {

            // The loading dialog only covers the screen when nothing is playing, so a reload
            // during playback does not block the player.
            if (!MediaPlayerManager.getInstance().isPlaying()) {
                loadingDialog.show()
                loadingDialog.binding.tvMsg.setText(loadingMessage)

            }
            val observable = RetrofitHolder.getInstance().create(SongApi::class.java)
                .getSongPlayUrl(songPk)
            // bindToLifecycle ties the request to this screen's lifecycle, and observeOn moves
            // handleSongPlay onto the main thread where it touches views.
            observable
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<SongPlayVO> {
                    fun handleSongPlay(value: SongPlayVO) {
                        loadingDialog.dismiss()
                        if (value.code == 200) {

                            data= value.data
                            data?.let { data ->

                                var songMaker= SongMaker()
                                songMaker.setId(System.currentTimeMillis());
                                songMaker.setMakerPicture(data.author.headimg);
                                songMaker.setRealname(data.author.realname);
                                songMaker.setPk(data.pk);
                                songMaker.setMakerRank(data.author.pk);
                                DBUtil.getInstance(this@SongPlayerActivity).insertSongMaker2(songMaker);
                                // The more button is hidden when the song's author realname equals
                                // the signed-in user's realname.
                                if (data.author.realname.equals(getUserPreferences2(this@SongPlayerActivity).realname)){
                                    binding2.btnMore.setVisibility(View.GONE)
                                }
                                 helper.lastPlayTime = data.author.pk

                                // The picture timeline is rebuilt on every response. The cover
                                // sits at time 0 and each picture sits at longtime seconds
                                // converted to milliseconds, so a longtime of 3 becomes 3000.
                                songs.clear()
                                songs.add(LrcEntry(0, data.cover_cover))

                                for (entry in data.picturemovies){
                                    var songCover= SongCover(System.currentTimeMillis(),data.pk,entry.order_index,entry.picture,entry.longtime)
                                    DBUtil.getInstance(this@SongPlayerActivity).insertSongCover2(songCover)
                                    songs.add(LrcEntry((entry.longtime*1000).toLong(), entry.picture))
                                }
                                // Sorting uses LrcEntry's own ordering, so pictures received out
                                // of order still line up with playback.
                                songs.sort()
                                // Lyrics are reloaded only when lyricPk differs from songPk, so
                                // fetching the same song again leaves the lyric views as they are.
                                if (lyricPk!=songPk){
                                    val lrc = data.songlrc
                                    binding2.lrcView.loadLrc(lrc.toString())
                                    binding2.lrcViewFull.loadLrc(lrc.toString())
                                    binding2.lrcViewFull.reset()
                                 }
                                seekPosition = -1L

                                playControl.updateSongInfo()
                                music.id=(System.currentTimeMillis())
                                music.composer=(data.author.realname)
                                music.cover_cover=(data.cover_cover)
                                music.cover_intro=(data.cover_intro)
                                music.cover_name=(data.cover_name)
                                music.create_time=(data.create_time)
                                music.mv_orisinger=(data.mv_orisinger)
                                music.pk=(data.pk)
                                music.songlrc=(data.songlrc)

                                music.singerId=(data.singer_id)

                                // With no music_url the dialog stays up and loadSongPlayer() takes
                                // over. The song is then not saved or queued here.
                                if (data.music_url.isNullOrEmpty()) {
                                    loadingDialog.show()

                                    loadSongPlayer()
                                } else {
                                    music.cover_addr=(data.music_url);

                                    AppHelper.saveSinger(music);
                                    musicUrl = data.music_url;

                                    // A new song adopts its own singer and records itself as the
                                    // last song. Refetching the last song keeps the stored singer
                                    // unless useSongSinger is set. Any other song keeps
                                    // currentSingerId.
                                    if (isNewSong) {
                                        switchSinger(data.singer_id);
                                        playControl.selectSinger(data.singer_id);
                                        app.application.getConfigPreferences2().lastSongPk = music.pk
                                        app.application.getConfigPreferences2().singer_id=(data.singer_id)
                                    } else if (app.application.getConfigPreferences2().lastSongPk == (music.pk)) {
                                        if (useSongSinger) {
                                            switchSinger(data.singer_id);
                                            playControl.selectSinger(data.singer_id);
                                            app.application.getConfigPreferences2().lastSongPk = music.pk
                                            app.application.getConfigPreferences2().singer_id=(data.singer_id)
                                        } else
                                            playControl.selectSinger(app.application.getConfigPreferences2().singer_id);
                                    } else {
                                        playControl.selectSinger(currentSingerId);
                                    }

                                    // The song is queued when the player has none, is idle, or is
                                    // playing or paused with a new song. Otherwise only the play
                                    // or progress UI is restored, so playback is not restarted.
                                    // auto = true marks playback started from this response.
                                    if (MediaPlayerManager.getInstance().playMusic == null) {
                                        MediaPlayerManager.getInstance().addSong(music, playImmediately);
                                        auto = true
                                    } else {
                                        if (MediaPlayerManager.getInstance().isPlaying()) {
                                            if (isNewSong) {
                                                MediaPlayerManager.getInstance().addSong(music, playImmediately);
                                                auto = true
                                            } else
                                                playControl.setPlaying(true);
                                        } else if (MediaPlayerManager.getInstance().isPaused()) {
                                            if (isNewSong) {
                                                MediaPlayerManager.getInstance().addSong(music, playImmediately);
                                                auto = true
                                            } else
                                                playControl.startProgressUpdate();
                                        } else if (MediaPlayerManager.getInstance().isIdle()) {
                                            MediaPlayerManager.getInstance().addSong(music, playImmediately);
                                            auto = true
                                        }
                                    }
                                }
                            }
                            // These run for every 200 response, even when data is null.
                            refreshSongViews()
                            loadSongStatus()
                        } else if( value.code == 211) {
                            // The song no longer exists: drop it from the local list and skip to the next one.
                            try {

                            // Errors from the dialog or the delete are swallowed so that next()
                            // below always runs for code 211.
                            loadingDialog.dismiss()
                                playControl.showBackDialog("提示", "歌曲不存在! ")

                                DBUtil.getInstance(this@SongPlayerActivity).deleteSongListByPk(songPk)
                            }catch (e:Exception){

                            }

                            MediaPlayerManager.getInstance().next();
                        } else {
                            loadingDialog.dismiss()

                            playControl.showBackDialog("提示", "歌曲不存在! ")
                        }

                    }

                    override fun onNext(value: SongPlayVO) {
                        handleSongPlay(value)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // The disposable is also registered with the activity so the request can
                        // be disposed along with it.
                        this@SongPlayerActivity.addDisposable(d)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // A failed request dismisses the dialog and shows a network dialog. It
                        // does not retry or skip.
                        loadingDialog.dismiss()
                        playControl.showBackDialog("提示", "网络不佳!!! ")
                    }
                })
        }

    }

}
