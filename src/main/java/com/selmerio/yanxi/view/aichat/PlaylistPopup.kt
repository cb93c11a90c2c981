/*
 * Shows the stored song lists in a RecyclerView, keeps the row that matches the player's current
 * song in view, and lets the user switch play mode, clear the playlist, open a list or delete one.
 * initView sets up the adapter and layout manager and starts a single-thread executor that runs
 * loadSongLists. loadSongLists reads the database on that worker thread and hands every adapter
 * change and scroll to the main looper. Each time the player reports onLoaded, the same refresh
 * runs again. initView must run before initEvent or any player callback, because they use its
 * lateinit fields; onDismiss removes the player listener that initEvent adds.
 */
package com.selmerio.yanxi.view.aichat

import android.app.Activity
import android.databinding.DataBindingUtil
import android.os.Handler
import android.os.Looper
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import com.selmerio.base.util.LogUtil
import com.selmerio.base.view.popup.BasePopupWindow
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.constant.PlayMode
import com.selmerio.yanxi.dao.Music
import com.selmerio.yanxi.databinding.PopupWindowPlayerListBinding
import com.selmerio.yanxi.entity.transfer.MessageEvent
import com.selmerio.yanxi.entity.transfer.PlayCommandEvent
import com.selmerio.yanxi.entity.transfer.PlayModeChangeEvent
import com.selmerio.yanxi.entity.transfer.PlaySongEvent2
import com.selmerio.yanxi.settings.PlayModeSettings
import com.selmerio.yanxi.listener.ItemClickListener
import com.selmerio.yanxi.listener.ItemSelectListener
import com.selmerio.yanxi.litepal.SongList
import com.selmerio.yanxi.service.MediaPlayerManager
import com.selmerio.yanxi.service.PlayerListener
import com.selmerio.yanxi.util.DBUtil
import com.selmerio.yanxi.view.adapter.PlayerListAdapter
import com.selmerio.yanxi.view.adapter.PlaylistAdapter
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.litepal.crud.DataSupport
import org.simple.eventbus.EventBus
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class PlaylistPopup(context: Activity) : BasePopupWindow(context), ViewLifecycle, ItemClickListener, ItemSelectListener, PlayerListener, PlayerListAdapter.ItemActionListener {

    private lateinit var binding: PopupWindowPlayerListBinding
    private lateinit var adapter: PlaylistAdapter
    /**
     * A single worker thread, so queued refreshes run one after another and never overlap.
     */
    private lateinit var singleExecutor: ExecutorService
    private lateinit var refreshTask: Runnable
    /**
     * Starts as the list handed to the adapter; after a load it holds the database result instead.
     */
    private var songList: MutableList<SongList>? = null

    private var autoScroll = true

    /**
     * Index of the current song's list among the loaded non-null rows.
     */
    private var playingPosition: Int = 0
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Set when onPlayingPositionChanged could only bring the target row into view; ScrollAdjuster
     * clears it on the next scroll and aligns row index to the top.
     */
    private var scrollPending: Boolean = false
    private var index: Int = 0
    private val threadName = "thread_name_list"

    override fun createView(): View {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_pup_up_window_player_list, null, false)
        builderInit()
        return binding.root
    }

    override fun initStart() {

    }


    override fun onRelease(): Boolean {
        // Stops queued refreshTask runs. Later onLoaded calls fall back to loading directly.
        singleExecutor.shutdown()
        songList?.let {
            // Only a non-empty list is cleared and dropped; an empty one keeps its reference.
            if (it.size > 0) {
                it.clear()
                songList = null
            }
        }
        return super.onRelease()
    }


    override fun initView() {
        refreshPlayModeView()
        songList = ArrayList()
        adapter = PlaylistAdapter(getContext()!!, songList!!)
        adapter.setPlayingListener(this)
        adapter.setOnItemClickListener(this)
        adapter.setOnDeleteListener(this)
        layoutManager = LinearLayoutManager(getContext())
        binding.recycler.layoutManager = layoutManager
        binding.recycler.adapter = adapter
        // Added with addOnScrollListener, so it keeps running alongside the listener that
        // initEvent installs with setOnScrollListener.
        binding.recycler.addOnScrollListener(ScrollAdjuster())
        startRefresh()
    }

    fun startRefresh() {
        singleExecutor = Executors.newSingleThreadExecutor()
        refreshTask = Runnable {
            loadSongLists()
        }
        // Runs the first load at once; onLoaded queues refreshTask again on the same executor.
        singleExecutor.execute(refreshTask)
    }

    /**
     * 滑动情况下自动调整位置
     */
    inner class ScrollAdjuster : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (scrollPending) {
                scrollPending = false
                // Example: index 12 and first visible 9 give diff 3; child 3's top offset is
                // scrolled away so row 12 sits at the top. If the row is not among the attached
                // children, nothing moves.
                val diff = index - layoutManager.findFirstVisibleItemPosition()
                if (diff >= 0 && diff < binding.recycler.childCount) {
                    val top = binding.recycler.getChildAt(diff).top
                    binding.recycler.scrollBy(0, top)
                }
            }
        }
    }

    override fun initEvent() {
        MediaPlayerManager.getInstance().addListener(this)
        binding.tvPlayMode.onClick { togglePlayMode() }
        binding.ivPlayMode.onClick { togglePlayMode() }
        // Clears and stops the player, posts a MessageEvent, then closes the popup.
        binding.tvPlayListClear.onClick { MediaPlayerManager.getInstance().clearPlaylist(); MediaPlayerManager.getInstance().stop(); EventBus.getDefault().post(MessageEvent()); dismiss(); }

        binding.recycler.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    // Starting a drag closes every open swipe layout, so no row stays open for
                    // delete.
                    RecyclerView.SCROLL_STATE_DRAGGING -> adapter.closeAllSwipeLayouts()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })
    }

    /**
     * 歌单集合列表记录列表点击事件
     */
    override fun onItemClick(position: Int, itemView: View) {
        val dataTemp = adapter.getData()
        // Positions outside the current data are ignored.
        if (null != dataTemp && position < dataTemp.size) {
            LogUtil.log("歌单点击事件==" + position)
            val mTransientSongList = dataTemp[position] as SongList
            if (mTransientSongList != null) {
                val player = MediaPlayerManager.getInstance()
                val music = player.currentSong
                // A list is only requested when it differs from the playing song's list; tapping
                // the current one just closes the popup.
                if (music.pk != mTransientSongList.pk) {
                    EventBus.getDefault().post(PlaySongEvent2(mTransientSongList.pk))
                }
                dismiss()
            }
        }
    }


    /**
     * 删除列表选项
     */
    override fun onItemSelected(position: Int) {
        LogUtil.log("删除事件执行")
        val dataTemp = adapter.getData()
        // An empty list clears the player and dismisses, and the position check below then fails
        // for any non-negative position.
        if (dataTemp!!.size <= 0) {
            MediaPlayerManager.getInstance().clearPlaylist()
            MediaPlayerManager.getInstance().stop()
            EventBus.getDefault().post(MessageEvent())
            dismiss()
        }
        if (position < dataTemp.size) {
            autoScroll = false
            val transientSongList = dataTemp[position] as SongList
            adapter.closeAllSwipeLayouts()
            val player = MediaPlayerManager.getInstance()
            val music = player.currentSong
            // Deleting the list that is playing posts PlayCommandEvent(1) and closes the popup;
            // this branch deletes no database row.
            if (music.pk == transientSongList.pk) {
                EventBus.getDefault().post(PlayCommandEvent(1))
                adapter.closeAllSwipeLayouts()
                dismiss()
            } else {
                // Every row with this pk is removed from the database, then the player moves on.
                // The visible list is not edited here; it changes when a later onLoaded reload
                // runs.
                DataSupport.deleteAll(SongList::class.java, "pk=?", transientSongList.pk.toString())
                MediaPlayerManager.getInstance().next()
            }
        }

    }

    override fun onCancel() {

    }

    override fun onPlayStart() {

    }

    override fun onRetry() {
    }

    override fun onCompleted() {

    }

    override fun getContentView(): View? {
        return binding.laPopupMain
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun createExitAnimation(): Animation? {
        return createAlphaAnimation(1f, 0f, 300)
    }

    override fun createEnterAnimation(): Animation? {
        return createAlphaAnimation(0f, 1f, 300)
    }

    override fun onDismiss() {
        // Matches addListener in initEvent, so no player callbacks reach the popup after it
        // closes.
        MediaPlayerManager.getInstance().removeListener(this)
        super.onDismiss()
    }

    override fun onLoaded(music: Music?) {
        // While the executor is alive the reload is queued on the worker thread; after onRelease
        // shuts it down the reload runs on the calling thread.
        if (!singleExecutor.isShutdown) {
            singleExecutor.execute(refreshTask)
        } else {
            loadSongLists()
        }

    }

    override fun onProgress(progress: Int, duration: Int) {

    }

    override fun onCode(percent: Int) {

    }

    override fun initFinish() {

    }




    /**
     * Example with rows 4 to 10 visible: index 2 uses scrollToPosition; index 7 scrolls by child
     * 3's top so row 7 is at the top; index 15 is scrolled only into view, so the pending flag
     * lets ScrollAdjuster finish aligning it.
     */
    override fun onPlayingPositionChanged(index: Int) {
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        if (index <= first) {
            binding.recycler.scrollToPosition(index)
        } else if (index <= last) {
            val top = binding.recycler.getChildAt(index - first).top
            binding.recycler.scrollBy(0, top)
        } else {
            binding.recycler.scrollToPosition(index)
            scrollPending = true
            this.index = index
        }
    }

    private fun refreshPlayModeView() {
        // The icon level is the raw play-mode value; a value matching none of the three modes
        // leaves the text unchanged.
        binding.ivPlayMode.setImageLevel(PlayModeSettings.getPlayMode())
        val playMode = PlayModeSettings.getPlayMode()
        if (playMode == PlayMode.LOOP.value())
            binding.tvPlayMode.setText(getContext()!!.getString(R.string.mode_loop))
        else if (playMode == PlayMode.SINGLE.value())
            binding.tvPlayMode.setText(getContext()!!.getString(R.string.mode_one))
        else if (playMode == PlayMode.SHUFFLE.value())
            binding.tvPlayMode.setText(getContext()!!.getString(R.string.mode_shuffle))
    }

    private fun togglePlayMode() {
        // The mode is switched first, so the event and refreshPlayModeView both see the new
        // setting.
        MediaPlayerManager.getInstance().switchPlayMode()
        EventBus.getDefault().post(PlayModeChangeEvent())
        refreshPlayModeView()
    }

    private fun loadSongLists() {
        // The clear is posted to the main looper ahead of every add posted below, and that looper
        // runs them in order, so old rows go first.
        val dataTemp = adapter.getData() as ArrayList<SongList>
        Handler(Looper.getMainLooper()).post {
            //清空集合，
            // 清空记录集合列表adapter
            dataTemp.clear()
            adapter.notifyDataSetChanged()
        }
        //查询数据库中歌单集合列表
        val songList = DBUtil.getInstance(getContext()).getPlayList()
        this.songList = songList
        //加入记录
        LogUtil.log("歌单集合列表记录==" + songList.toString())
        // Counts only non-null entries, so i matches the adapter position each row receives.
        var i = 0
        val player = MediaPlayerManager.getInstance()
        val music = player.currentSong
        for (songLists in songList) {
            if (songLists == null) {
                continue
            }
            // Each list whose pk equals the current song's pk posts a scroll to its position.
            if (music != null && songLists.pk == music.pk) {
                LogUtil.log("移动到的位置==" + i)
                playingPosition = i
                Handler(Looper.getMainLooper()).post {
                    onPlayingPositionChanged(playingPosition)
                }
            }
            Handler(Looper.getMainLooper()).post { adapter.addItem(songLists) }
            i++
        }
        LogUtil.log("数据库中的数量==" + songList.size)
    }

}
