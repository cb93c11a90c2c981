package com.selmerio.yanxi.view.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.LinearLayout
import android.widget.SeekBar
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.base.view.popup.BasePopupWindow
import com.selmerio.yanxi.AppHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.adapter.DialogSongListRecyclerAdapter
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.data.app
import com.selmerio.yanxi.data.getConfigPreferences2
import com.selmerio.yanxi.dao.Music
import com.selmerio.yanxi.databinding.ActivitySongPlayerMainBinding
import com.selmerio.yanxi.entity.net.SingerList
import com.selmerio.yanxi.settings.PlayModeSettings
import com.selmerio.yanxi.service.MediaPlayerManager
import com.selmerio.yanxi.service.MediaPlayerService
import com.selmerio.yanxi.service.PlayerListener
import com.selmerio.yanxi.util.LoginParams
import com.selmerio.yanxi.util.TimeFormatter
import com.selmerio.yanxi.view.aichat.PlaylistPopup
import com.selmerio.yanxi.view.aichat.SingerListWindow
import com.selmerio.yanxi.view.dialog.BottomDialog
import com.selmerio.yanxi.view.download.bean.DownloadMusic
import com.selmerio.yanxi.widget.image.ImageSaveCallback
import com.selmerio.yanxi.widget.lrcview.LrcEntry
import com.selmerio.yanxi.widget.lrcview.LrcView
import com.selmerio.yanxi.widget.notification.PlayerNotificationManager
import com.umeng.analytics.MobclickAgent
import org.jetbrains.anko.sdk25.coroutines.onClick

class SongPlayerActivity : BaseActivity(), SeekBar.OnSeekBarChangeListener, ViewLifecycle, PlayerListener, ShareActivity.ShareCallback, SingerListWindow.SingerSelectListener, ImageSaveCallback, LrcView.LrcPlayListener {

    private lateinit var singerWindow: SingerListWindow
    private var serviceConnection: PlayerServiceConnection? = null
    lateinit var binding: ActivitySongPlayerMainBinding
    private var singerList: MutableList<SingerList.Data>? = null
    private var music: Music = Music()
    private var albumDialog: BottomDialog? = null
    private var isLyricLoaded: Boolean = false
    private var lastPlayedSongId: Long = 0L
    private var coverAddr: String = ""
    private var baseHeight = -1
    private var songId: Long = 0L
    private var singer_id = 0
    private var needsReload = false
    private var isAutoPlay = false
    private var popupShowing: Boolean = false
    private var popupWindow: PlaylistPopup? = null
    private var singerWindowPending: Boolean = false;
    private var isSeeking = false

    class PlayerServiceConnection : ServiceConnection {

        override fun onServiceDisconnected(name: ComponentName) {

        }

        override fun onServiceConnected(name: ComponentName, service: IBinder) {

        }

    }


    override fun initFinish() {
        val serviceIntent = Intent()
        serviceIntent.setClass(getActivity(), MediaPlayerService::class.java)
        serviceConnection = PlayerServiceConnection()
        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE)
        // Reload when nothing is playing yet or the playing track's pk differs from songId;
        // otherwise the activity attaches to the track already playing.
        if (MediaPlayerManager.getInstance().playMusic != null) {
            needsReload = MediaPlayerManager.getInstance().playMusic!!.pk != songId
        } else {
            needsReload = true
        }
        // Auto-play always forces a reload, even when the same track is already playing.
        if (isAutoPlay) {
            needsReload = true;
        }
        if (!AppHelper.getStateFlag()) {
            checkSongPlayable()
        } else {
            loadingDialog.show()
        }
    }

    private fun updatePlayIcon() {
        binding.ivPlayerMode.setImageLevel(PlayModeSettings.getPlayMode())
    }

    private fun showPopupWindow() {
        // The flag keeps a second tap from stacking another popup; the dismiss listener clears it
        // and drops the reference.
        if (!popupShowing) {
            popupShowing = true;
            popupWindow = PlaylistPopup(getActivity())
            popupWindow!!.showPopup()
            popupWindow!!.setOnDismissListener(object : BasePopupWindow.OnDismissListener {

                override fun onDismiss() {
                    popupShowing = false;
                    popupWindow = null;
                }

            })
        }
    }


    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(javaClass.simpleName)
        MobclickAgent.onResume(this)
    }


    override fun onPause() {
        super.onPause()
        lastPlayedSongId = songId
        MobclickAgent.onPageEnd(javaClass.simpleName)
        MobclickAgent.onPause(this)
    }


    override fun onDestroy() {
        // The listener is removed before unbinding so player callbacks stop reaching this
        // activity.
        MediaPlayerManager.getInstance().removeListener(this)
        unbindService(serviceConnection)
        StatusBarHelper.forActivity(this).destroy()
        super.onDestroy()
        dispose()
    }

    override fun onShared(shareModel: Any, shareTarget: Int) {
        if (helper.data != null && shareModel is DownloadMusic) {
            shareModel.picture = helper.data!!.cover_cover
            shareModel.filename = helper.data!!.cover_name
            shareModel.uname = helper.data!!.author.realname
            shareModel.songId = songId
            val music = MediaPlayerManager.getInstance().playMusic;
            if (music != null) {
                shareModel.path = music.cover_addr
            } else {
                shareModel.path = ""
            }
            // If several singers share the id, the last match wins.
            for (i in singerList!!) {
                if (i.id == singer_id) {
                    shareModel.singerName = i.name
                }
            }
        }
    }

    override fun isPlayableAt(duration: Long): Boolean {
        return true
    }

    override fun onSaved(path: String?) {
        PlayerNotificationManager.getInstance().updatePlaybackNotification(music);
    }

    override fun onFailed() {
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        binding.lrcView.updateTime(progress)
        binding.lrcviewBottom.updateTime(progress)
        // Lyric views always follow the bar, but playControl's lyric only moves while playing or
        // when the user drags.
        if (MediaPlayerManager.getInstance().isPlaying) {
            playControl.updateLyric(progress)
        }
        if (fromUser) {
            playControl.updateLyric(progress)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        isSeeking = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // isSeeking is cleared before seeking so onProgress resumes updating from the new
        // position.
        isSeeking = false;
        MediaPlayerManager.getInstance().seekTo(seekBar!!.progress)
    }


    /**
     * 歌曲加载后更新进度条时长，切换到新歌时重新加载
     */
    override fun onLoaded(loadedMusic: Music?) {
        binding.seekBar.max = loadedMusic!!.duration
        music.duration = (loadedMusic.duration)
        // A different pk means the service moved to a new track, so the lyric flag is reset and
        // the song data is reloaded.
        if (this.songId != loadedMusic.pk) {
            this.songId = loadedMusic.pk
            needsReload = true
            isLyricLoaded = false
            helper.loadSong()
        }
    }

    override fun onPlayStart() {
        playControl.setPlaying(true)
        loadingDialog!!.dismiss()
    }

    fun getLyricLine(time: Long): LrcEntry? {
        // Returns null when no lyrics are loaded; otherwise the line found for the given time.
        return if (lyricLines.isNotEmpty()) lyricLines[LrcEntry.findLineIndex(lyricLines, time.toLong())] else null
    }


    override fun onCancel() {
        playControl.setPlaying(false)
    }

    override fun onRetry() {
        playControl.setPlaying(false)
    }

    override fun onProgress(total: Int, current: Int) {
        // Progress callbacks may arrive off the main thread, so the SeekBar and time labels are
        // only touched inside runOnUiThread.
        runOnUiThread {
            // While the user drags the SeekBar, progress updates are dropped so the thumb is not
            // pulled back to the playback position.
            if (!isSeeking) {
                binding.seekBar.progress = current
                binding.seekBar.max = total
                binding.tvDuration.text = TimeFormatter.formatMillis(total, TimeFormatter.getMinuteSecondFormat())
                // Only the displayed time is clamped: total 180000 with current 180250 shows 03:00
                // rather than running past the duration.
                var position = if (current > total) total else current
                binding.tvCurrentTime.text = TimeFormatter.formatMillis(position, TimeFormatter.getMinuteSecondFormat())
            }
        }
    }

    override fun onCompleted() {
        playControl.setPlaying(false)
    }

    override fun onCode(code: Int) {
        // code is a percentage scaled onto the bar's max: 50 with max 200000 gives 100000.
        // Multiplying before dividing keeps the integer result from truncating to 0.
        binding.seekBar.setSecondaryProgress((code * binding.seekBar.max) / 100)
    }

    override fun onSingerSelected(selected: Int) {
        singer_id = singerList!![selected].id
        app.application.getConfigPreferences2().singer_id = singer_id
        var singer = AppHelper.loadSinger(singer_id);
        // When the selected singer has a cached cover for this track and it is already the playing
        // singer, the window just closes.
        if (singer == null || singer.cover_addr == null || singer.pk != music.pk) {

        } else if (MediaPlayerManager.getInstance().playMusic.singerId == singer.singerId) {
            singerWindow.dismiss()
            singerWindowPending = false
            return
        }
        if (singer == null || singer.cover_addr == null || singer.pk != music.pk) {
            // With no usable cached cover, a new cover is requested only if the singer actually
            // changed.
            if (singer_id == music.singerId) {
            } else {
                music.singerId = (singer_id)
                helper.startCover()
            }
            singerWindow.dismiss()
            singerWindowPending = false
        } else {
            // A cached cover exists, so playback switches straight to its address without
            // regenerating.
            music.cover_addr = (singer.cover_addr)
            music.singerId = (singer.singerId);
            coverAddr = singer.cover_addr;
            MediaPlayerManager.getInstance().playUrl(music.cover_addr, singer_id)
            playControl.selectSinger(singer.singerId)
            singerWindow.dismiss()
            singerWindowPending = false
        }
    }


    private var albumListAdapter: DialogSongListRecyclerAdapter? = null
    fun showMarkToAlbumDialog() {
        // 首次点击标记专辑 对话框中无数据 因此需要获取数据
        if (null == albumDialog || null == albumListAdapter) {
            // The dialog and adapter are built once; later calls reuse them and only reload the
            // song lists.
            val view = layoutInflater.inflate(R.layout.act_songplay_dialog, null, false)
            val ll_create: LinearLayout = view.findViewById(R.id.act_songplay_dialog_ll_create)
            val rv: RecyclerView = view.findViewById(R.id.act_songplay_dialog_rv)
            albumDialog = BottomDialog(getActivity())
            albumDialog!!.setContentView(view)
            // 新建专辑
            ll_create.onClick {
                // 新建专辑点击
                startActivityForResult(CreateSongActivity.createIntent(getActivity()),
                        LoginParams.getPickRequestCode())
            }
            // rv 初始化
            rv.layoutManager = LinearLayoutManager(getActivity())
            albumListAdapter = DialogSongListRecyclerAdapter(R.layout.fra_main_mine_itv_child_item, ArrayList())
            // rv绑定adapter
            rv.adapter = albumListAdapter
            rv.addOnItemTouchListener(touchListener)
            MobclickAgent.onPageStart("MarkToAlbum")
            albumDialog!!.show()
            // 初始化完成后  加载歌单列表
            loadSongLists(albumListAdapter!!)
        } else {
            albumDialog!!.show()
            loadSongLists(albumListAdapter!!)
            MobclickAgent.onPageStart("MarkToAlbum")
        }
    }


    private val touchListener = object : RecyclerView.SimpleOnItemTouchListener() {
    }

    fun setCommentListHeight(newHeight: Int) {
        val comment = binding.rvComment;
        val params = comment.layoutParams as LinearLayout.LayoutParams
        // The input bar shares the space, so the list gets the rest: 1200 with a 150 px bar gives
        // 1050.
        params.height = newHeight - binding.actSongplayerMainLlInput.height;
        comment.layoutParams = params;
        binding.svContainer.setmViewHeight(newHeight)
    }


    fun adjustLyricLayout(height: Int) {
        println(height);
        val adjustHeight = when {
            // A non-positive height falls back to the intro view's current height.
            height > 0 -> height
            else -> binding.svIntro.height
        }
        // -1 marks the available height as not yet measured; it is measured once and reused
        // afterwards.
        if (baseHeight == -1) {
            baseHeight = getAvailableHeight();
        }
        // Example: baseHeight 1800, bottom lyric view 200, adjustHeight 400 gives 1200.
        val newHeight =
                baseHeight - binding.lrcviewBottom.height - adjustHeight;
        // Resize only on change to avoid relayout when the height is the same.
        if (binding.svContainer.getmViewHeight() != newHeight) {
            setCommentListHeight(newHeight)
        }

    }

    private val lyricLines: MutableList<LrcEntry> = ArrayList()
}
