/*
 * Shows one user's songs in a three-column grid, paged from the API 15 at a time, with
 * pull-to-refresh reloading from page 1 and scroll-to-end appending the next page. Tapping a song
 * drives a bottom music player view. Each song carries isPlay and isPause flags, and
 * playingPosition records which item the player holds. Item clicks and player callbacks both end
 * in playSong, which reveals the player and clears the previous song's flags through stopSong.
 * loadSongs and the player callbacks cast the RecyclerView adapter, so they rely on initView
 * having installed it.
 */
package com.selmerio.yanxi.view.myinformation.activity

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.databinding.MyKSongMoreActivityBinding
import com.selmerio.yanxi.entity.net.MyKsong
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.util.AnimationUtils
import com.selmerio.yanxi.view.myinformation.adapter.MyKsongRecyclerAdapter
import com.selmerio.yanxi.widget.musicplayer.MTMusicPlayerView
import com.selmerio.yanxi.widget.refresh.RefreshAnimationHeader
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.sdk25.coroutines.onClick

class MyKSongMoreActivity : BaseActivity(), ViewLifecycle {

    companion object {
        /**
         * Extra key shared by newIntent and initStart; the private setter lets callers read it but
         * only this class change it.
         */
        var uidKey = "uid"
            private set

        fun newIntent(context: Context, uid: Long): Intent {
            return Intent(context, MyKSongMoreActivity::class.java).apply {
                putExtra(uidKey, uid)
            }
        }
    }

    /**
     * Stays 0 until initStart reads the extra, and a missing extra also yields 0.
     */
    private var uid: Long = 0

    lateinit var binding: MyKSongMoreActivityBinding
    /**
     * Next page to request: reset to 1 by a refresh and advanced only after a response with code
     * 200.
     */
    private var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_myksongmore)
        builderInit()
    }

    override fun initStart() {
        StatusBarHelper.with(this)
                .init()
        StatusBarHelper.setTitleBar(activity, binding.actMyksongmoreTb)
        uid = intent.getLongExtra(uidKey, 0L)

        // Replaces the layout's title only when the requested uid differs from the signed-in
        // user's uid.
        if (uid != this.userPreferences.uid) {
            binding.actMyksongmoreTb.binding.tvTitle.text = "他的翻唱"
        }
    }

    override fun initView() {
        binding.actMyksongmoreTb.binding.imgBack.onClick { finish() }

        binding.refreshLayout.setRefreshHeader(RefreshAnimationHeader(activity))
        binding.refreshLayout.setEnableLoadMore(false)
        // Before reloading, a visible player is stopped and hidden and the active song's flags are
        // cleared, so replaced data does not keep a playing state.
        binding.refreshLayout.setOnRefreshListener(OnRefreshListener {
            if (binding.actMyksongmorePlayer.visibility == View.VISIBLE) {
                binding.actMyksongmorePlayer.stopPlayback()
                AnimationUtils.slideOut(activity, binding.actMyksongmorePlayer)
                stopSong(binding.actMyksongmoreRv.adapter as BaseQuickAdapter<*, *>)
            }

            page = 1
            loadSongs()
        })
        binding.actMyksongmoreRv.layoutManager = GridLayoutManager(activity, 3)
        val adapter = MyKsongRecyclerAdapter(mutableListOf<MyKsong.Data.Song>())
        // Scrolling to the end requests the current page, which is appended because page is above
        // 1 by then.
        adapter.setOnLoadMoreListener({
            loadSongs()
        }, binding.actMyksongmoreRv)
        adapter.disableLoadMoreIfNotFullPage()
        binding.actMyksongmoreRv.adapter = adapter
        binding.actMyksongmoreRv.addOnItemTouchListener(itemClickListener)

        // A no-op click handler makes the player clickable, so taps on it are consumed and do not
        // reach the views beneath it.
        binding.actMyksongmorePlayer.onClick { _: View? -> }
        // Each callback copies the player's state into the song at playingPosition, then calls
        // playSong to keep the shared state in step.
        binding.actMyksongmorePlayer.setMTPlayerControlListener(object : MTMusicPlayerView.MTPlayerControlListener {

            override fun onPlay(path: String?) {
                val adapter = binding.actMyksongmoreRv.adapter as BaseQuickAdapter<*, *>
                val song = adapter.getItem(playingPosition) as MyKsong.Data.Song
                song.isPause = false
                playSong(playingPosition, adapter)
            }

            override fun onPause(path: String?) {
                val song = (binding.actMyksongmoreRv.adapter as BaseQuickAdapter<*, *>).getItem(playingPosition) as MyKsong.Data.Song
                song.isPause = true
                playSong(playingPosition, binding.actMyksongmoreRv.adapter as BaseQuickAdapter<*, *>)
            }

            override fun onStop(path: String?) {
                val adapter = binding.actMyksongmoreRv.adapter as BaseQuickAdapter<*, *>
                val song = adapter.getItem(playingPosition) as MyKsong.Data.Song
                song.isPause = true
                playSong(playingPosition, adapter)
            }

            override fun onCancel() {
                binding.actMyksongmorePlayer.stopPlayback()
                AnimationUtils.slideOut(activity, binding.actMyksongmorePlayer)
                stopSong(binding.actMyksongmoreRv.adapter as BaseQuickAdapter<*, *>)
            }
        })
    }

    override fun initEvent() {
    }

    override fun initFinish() {
        // Triggers the refresh listener, which makes the first request with page 1.
        binding.refreshLayout.autoRefresh()
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(this::class.java.simpleName)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(this::class.java.simpleName)
    }

    /**
     * -1 means no song has been selected yet.
     */
    private var playingPosition = -1
    private val itemClickListener = object : OnItemClickListener() {
        // Example: on an unplayed song, isPause is cleared and the player starts its murl. On the
        // same song while playing, the player pauses. On the same paused song, the player resumes.
        // On a different song that was played and is now paused, the player plays its URL from the
        // start.
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val song = adapter.getItem(position) as MyKsong.Data.Song
            if (song.isPlay) { // 是否已经播放过
                if (song.isPause) { //  播放过并且已经暂停了的
                    song.isPause = false
                    if (playingPosition == position) { // 点击正在播放的
                        binding.actMyksongmorePlayer.resumePlayback()
                    } else {
                        binding.actMyksongmorePlayer.play(song.murl)
                    }
                } else {
                    song.isPause = true // 播放过的正在播放的
                    binding.actMyksongmorePlayer.pausePlayback()
                }
            } else {
                song.isPause = false
                binding.actMyksongmorePlayer.play(song.murl)
            }

            playSong(position, adapter)
        }
    }

    /**
     * Reveals a hidden player. On a song's first play, fills the player header and sets isPlay,
     * then moves playingPosition to this item.
     */
    private fun playSong(position: Int, adapter: BaseQuickAdapter<*, *>) {
        val song = adapter.getItem(position) as MyKsong.Data.Song
        if (binding.actMyksongmorePlayer.visibility == View.GONE) {
            AnimationUtils.slideIn(activity, binding.actMyksongmorePlayer)
        }
        if (!song.isPlay) {
            binding.actMyksongmorePlayer.setLeftHead(song.headimg)
            binding.actMyksongmorePlayer.setTvMusicName(song.sname)
            binding.actMyksongmorePlayer.setTvMusicAuthor(song.uname)
            song.isPlay = true
        }
        // Another item's flags are cleared before playingPosition moves, because stopSong reads
        // the old position.
        if (playingPosition != -1) {
            if (playingPosition != position) {
                stopSong(adapter)
            }
        }
        playingPosition = position
    }

    /**
     * Acts on playingPosition rather than a parameter, so it must run before that field is
     * updated.
     */
    private fun stopSong(adapter: BaseQuickAdapter<*, *>) {
        val song = adapter.getItem(playingPosition) as MyKsong.Data.Song?
        song?.let {
            song.isPlay = false
            song.isPause = true
        }
    }

    override fun onDestroy() {
        binding.actMyksongmorePlayer.stopPlayback()
        super.onDestroy()
    }

    /**
     * Requests the current page of 15 songs for uid on the IO scheduler and handles the result on
     * the main thread.
     */
    fun loadSongs() {
        RetrofitHolder.getApiRetrofit().create(ApiService.UserApi2::class.java).getUserKSongs(
                uid, page, 15).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(object : AuthObserver<MyKsong> {
            override fun onNext(t: MyKsong) {
                binding.refreshLayout.finishRefresh()
                if (t.code == 200) {
                    val adapter = binding.actMyksongmoreRv.adapter as MyKsongRecyclerAdapter

                    // Page 1 replaces the list. Later pages append, and a short page ends paging:
                    // for example, 7 songs call loadMoreEnd while 15 call loadMoreComplete.
                    if (page == 1) {
                        adapter.setNewData(t.data.songs)
                    } else {
                        adapter.addData(t.data.songs)
                        if ((t.data.songs?.size ?: 0) < 15) adapter.loadMoreEnd() else adapter.loadMoreComplete()
                    }
                    page++
                } else {
                    // For a code other than 200, the server message is shown and page is not
                    // advanced.
                    toast("${t.msg}")
                }
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                // Registers the subscription with the activity's disposables so it can be released
                // with the activity.
                addDisposable(d)
            }

            // Ends both the refresh and load-more states, so a failure stops further paging until
            // the next pull-to-refresh.
            override fun onError(e: Throwable) {
                super.onError(e)
                binding.refreshLayout.finishRefresh()
                val adapter = binding.actMyksongmoreRv.adapter as MyKsongRecyclerAdapter
                adapter.loadMoreEnd()
            }
        })
    }
}
