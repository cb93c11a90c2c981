/*
 * Shows the playback queue in a popup. Rows come from the database play list, the row of the
 * current song is aligned to the top, and rows can be tapped, swiped away or cleared all at once.
 * initView builds the adapter and starts a single-thread executor whose one reusable task reloads
 * the rows; playerListChange and onLoaded resubmit that task, or run the reload on the calling
 * thread once the executor is shut down. Each reload reads on its own thread and posts every
 * adapter change to the main looper, so the changes apply in posting order. The window registers
 * as a player listener in initEvent and unregisters in onDismiss.
 */
package com.selmerio.yanxi.view.window

import android.app.Activity
import android.databinding.DataBindingUtil
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import com.selmerio.base.utils.log
import com.selmerio.base.view.popupwindow.BasePopupWindow
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.dao.Music
import com.selmerio.yanxi.databinding.PopupWindowPlayerListBinding
import com.selmerio.yanxi.entity.transfer.MessageEvent
import com.selmerio.yanxi.entity.transfer.PlayModeChangeEvent
import com.selmerio.yanxi.entity.transfer.PlaySongEvent2
import com.selmerio.yanxi.entity.transfer.PlayCommandEvent
import com.selmerio.yanxi.enums.PlayModeEnum
import com.selmerio.yanxi.interfaces.RecycleViewItemListener
import com.selmerio.yanxi.interfaces.RecyclerViewDeleteListener
import com.selmerio.yanxi.litepal.SongList
import com.selmerio.yanxi.settings.PlayModeSettings
import com.selmerio.yanxi.service.MediaPlayerManager
import com.selmerio.yanxi.service.PlayerListener
import com.selmerio.yanxi.util.DBUtil
import com.selmerio.yanxi.view.adapter.NewPlayerListAdapter
import com.selmerio.yanxi.view.adapter.PlayerListAdapter
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.litepal.crud.DataSupport
import org.simple.eventbus.EventBus

/**
 * @description 播放列表
 */
class NewPlayerListWindow(context: Activity) : BasePopupWindow(context), ViewLifecycle, PlayerListener, NewPlayerListAdapter.PlayListAdapterListener, RecycleViewItemListener, RecyclerViewDeleteListener {
    private lateinit var binding: PopupWindowPlayerListBinding
    /**
     * Given to the adapter in initView, then reassigned to the database list on each reload
     * without being passed to the adapter, so rows are read through adapter.getData instead.
     */
    private var listMusic: MutableList<SongList>? = null
    private lateinit var adapter: NewPlayerListAdapter
    /**
     * One worker thread, so reloads never overlap and run in the order they were submitted.
     */
    private lateinit var singleExecutor: ExecutorService
    /**
     * The same Runnable is reused for every reload, including the first one in initThread.
     */
    private lateinit var task : Runnable
    private val THREAD_NAME_LIST: String = "thread_name_list"
    private lateinit var manager: LinearLayoutManager
    /**
     * Index of the current song found by the latest reload, read later by the setCurrentPosition
     * call posted to the main thread.
     */
    private var currentPostion: Int = 0
    private var handlerThread: HandlerThread? = null
    private var mThreadHandler: Handler? = null
    /**
     * move and mIndex carry a pending alignment from setCurrentPosition to the next onScrolled in
     * RecyclerViewListener, which clears move.
     */
    private var move: Boolean = false
    private var mIndex: Int = 0
    private var isDeleteScroll: Boolean = true

    override fun builderInit() {
        super.builderInit()
    }

    override fun onCreatePopupView(): View {
        // binding must be assigned before builderInit and before any later code touches a view.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_pup_up_window_player_list, null, false)
        builderInit()
        return binding.root
    }

    override fun initStart() {

    }

    /**
     * Shuts the executor down so later playerListChange or onLoaded calls fall back to
     * updating directly on the calling thread.
     */
    override fun callDismissAtOnce(): Boolean {
        // shutdown still lets an already submitted reload finish, but rejects new ones, so the
        // isShutdown checks below switch to the direct call.
        singleExecutor.shutdown()
        if (listMusic != null && listMusic!!.size > 0) {
            listMusic!!.clear()
            listMusic=null
        }
        return super.callDismissAtOnce()
    }

    /**
     * initPlayMode reads views from binding, listMusic must exist before the adapter is built, and
     * initThread comes last so the first reload finds the adapter already attached.
     */
    override fun initView() {
        initPlayMode()
        listMusic = mutableListOf()
        adapter = NewPlayerListAdapter(context, listMusic!!)
        adapter.setPlayerListListener(this)
        adapter.setItemListener(this)
        adapter.setDeleteListener(this)
        manager = LinearLayoutManager(context)
        binding.recycler.layoutManager = manager
        binding.recycler.adapter = adapter
        // This listener only handles the delayed alignment. It is kept apart from the listener set
        // in initEvent, and both receive scroll events.
        binding.recycler.addOnScrollListener(RecyclerViewListener())
        initThread()
    }

    fun initThread() {
        // A new executor is created on every call, replacing the reference to any earlier one.
        singleExecutor = Executors.newSingleThreadExecutor()
        task = Runnable {
            updatePlayListAdapter()
        }
        singleExecutor.execute(task)
    }

    override fun initEvent() {
        // Registers this window for onLoaded callbacks until onDismiss removes it.
        MediaPlayerManager.getInstance().addListener(this)
        binding.tvPlayMode.onClick {
            changePlayMode()
        }
        binding.ivPlayMode.onClick {
            changePlayMode()
        }
        // Clearing stops playback, empties the manager's playlist, posts a MessageEvent and closes
        // the window without animation.
        binding.tvPlayListClear.onClick {
            MediaPlayerManager.getInstance().stop()
            MediaPlayerManager.getInstance().clearPlaylist()
            EventBus.getDefault().post(MessageEvent())
            dismissWithOutAnima()
        }
        // Starting a drag calls adapter.changeSwipeState. Other scroll states are ignored.
        binding.recycler.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        adapter.changeSwipeState()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

            }
        })
    }

    /**
     * Out-of-range positions do nothing. Tapping the song that is already playing only closes the
     * window. Any other song posts PlaySongEvent2 with its pk first.
     */
    override fun onItemClick(position: Int, view: View) {
        var listView = adapter.getData()
        if (listView != null && position < listView.size) {
            log("歌单点击事件==$position")
            val music = listView[position]
            if (music != null) {
                if (MediaPlayerManager.getInstance().currentSong?.pk != music.pk) {
                    EventBus.getDefault().post(PlaySongEvent2(music.pk))
                }
                dismissWithOutAnima()
            }
        }
    }

    /**
     * With an empty list the queue is cleared and the window closed. The position check below then
     * fails for every position, so nothing else runs.
     */
    override fun onDelete(position: Int) {
        log("删除事件执行")
        val listView = adapter.getData()
        if (listView!!.size <= 0) {
            MediaPlayerManager.getInstance().stop()
            MediaPlayerManager.getInstance().clearPlaylist()
            EventBus.getDefault().post(MessageEvent())
            dismissWithOutAnima()
        }
        if (position < listView.size) {
            isDeleteScroll = false
            val pm = listView[position]
            // The row is removed from the adapter before the code checks whether it was the
            // playing song, so pm is captured first.
            adapter.removeData(position)
            // Deleting the song that is playing skips to the next one and closes the window. This
            // branch does not run the database delete or reloadPlaylist; those happen only for
            // songs that are not playing.
            if (MediaPlayerManager.getInstance().currentSong?.pk == pm.pk) {
                EventBus.getDefault().post(PlayCommandEvent(1))
                adapter.changeSwipeState()
                dismissWithOutAnima()
            } else {
                // Deletes every SongList row with this pk, then has the manager reload its
                // playlist from storage.
                DataSupport.deleteAll(SongList::class.java, "pk=?", pm.pk.toString())
                MediaPlayerManager.getInstance().reloadPlaylist()
            }
        }
    }

    override fun initFinish() {

    }

    override fun onItemLongClick(position: Int): Boolean {
        return false
    }

    override fun initAnimView(): View {
        return binding.laPopupMain
    }

    override fun getClickToDismissView(): View? {
        return binding.root
    }

    /**
     * Show and exit use mirrored arguments, (1f, 0f, 300) and (0f, 1f, 300), so the panel leaves
     * the way it came in.
     */
    override fun initShowAnimation(): Animation {
        return getTranslateVerticalAnimation(1f, 0f, 300)
    }

    override fun initExitAnimation(): Animation {
        return getTranslateVerticalAnimation(0f, 1f, 300)
    }

    override fun onDismiss() {
        // Unregisters before the base dismissal, so no reload is triggered by a player callback
        // afterwards.
        MediaPlayerManager.getInstance().removeListener(this)
        super.onDismiss()
    }

    /**
     * Same dispatch as onLoaded: queue the reload while the executor runs, otherwise reload on the
     * calling thread.
     */
    fun playerListChange() {
        if (!singleExecutor.isShutdown) {
            singleExecutor.execute(task)
        } else
            updatePlayListAdapter()
    }

    fun playerModeChange() {
        initPlayMode()
    }

    override fun onLoaded(music: Music?) {
        if (!singleExecutor.isShutdown) {
            singleExecutor.execute(task)
        } else
            updatePlayListAdapter()
    }

    override fun onPlayStart() {

    }

    override fun onCancel() {

    }

    override fun onProgress(duration: Int, progress: Int) {

    }

    override fun onCode(percent: Int) {

    }

    override fun onRetry() {

    }

    override fun onCompleted() {

    }


    private fun initPlayMode() {
        // The icon level is the raw mode value. The label is set only for LOOP, SINGLE and
        // SHUFFLE; any other value keeps the previous text.
        binding.ivPlayMode.setImageLevel(PlayModeSettings.getPlayMode())
        val playMode = PlayModeSettings.getPlayMode()
        if (playMode == PlayModeEnum.LOOP.value()) {
            binding.tvPlayMode.text = context.getString(R.string.mode_loop)
        } else if (playMode == PlayModeEnum.SINGLE.value()) {
            binding.tvPlayMode.text = context.getString(R.string.mode_one)
        } else if (playMode == PlayModeEnum.SHUFFLE.value()) {
            binding.tvPlayMode.text = context.getString(R.string.mode_shuffle)
        }
    }

    /**
     * The manager changes the mode first, so initPlayMode reads the updated value from
     * PlayModeSettings.
     */
    private fun changePlayMode() {
        MediaPlayerManager.getInstance().switchPlayMode()
        EventBus.getDefault().post(PlayModeChangeEvent())
        initPlayMode()
    }

    /**
     * Example: first visible is 3, last is 8, index is 5. Child 2 is the target, and scrolling by
     * its top moves it to the top edge. An index of 3 or less goes straight to scrollToPosition.
     */
    override fun setCurrentPosition(index: Int) {
        val firstItem = manager.findFirstVisibleItemPosition()
        val lastItem = manager.findLastVisibleItemPosition()
        if (index <= firstItem) {
            binding.recycler.scrollToPosition(index)
        } else if (index <= lastItem) {
            val top = binding.recycler.getChildAt(index - firstItem).top
            binding.recycler.scrollBy(0, top)
        } else {
            // Target is below the visible range: scroll it into view, then align it in onScrolled
            binding.recycler.scrollToPosition(index)
            move = true
            mIndex = index
        }
    }

    private fun updatePlayListAdapter() {
        // The adapter's data is cast to ArrayList and emptied on the main thread. This clear is
        // posted before any add, so it runs first.
        var listAdapterList = adapter.getData() as ArrayList<SongList>
        Handler(Looper.getMainLooper()).post {
            listAdapterList.clear()
            adapter.notifyDataSetChanged()
        }
        // The database read runs on whichever thread called this, usually the executor's worker.
        var list = with(DBUtil.getInstance(context)) {
            this.playList
        }
        listMusic = list
        log("歌单集合列表记录==$list")
        var currentMusic = MediaPlayerManager.getInstance().currentSong
        // i counts only non-null songs, so it matches adapter positions. Example: for [A, null, B]
        // with B playing, currentPostion becomes 1.
        var i = 0
        for (music in list) {
            if (music != null) {
                if (currentMusic != null && music.pk == currentMusic.pk) {
                    log("移动到的位置==$i")
                    currentPostion = i
                    Handler(Looper.getMainLooper()).post {
                        setCurrentPosition(currentPostion)
                    }
                }
                // Each song is added through its own main-thread post, in list order.
                Handler(Looper.getMainLooper()).post {
                    adapter.addData(music)
                }
                ++i
            }
        }
        log("数据库中的数量==${list.size}")
    }

    /**
     * Finishes an alignment that setCurrentPosition deferred because the target was below the
     * visible rows.
     */
    inner class RecyclerViewListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (move) {
                move = false
                // Example: mIndex 12 and first visible 9 give n = 3. Scrolling by the top of child
                // 3 moves that row to the top. If n falls outside the attached children, the
                // scroll is skipped.
                val n = mIndex - manager.findFirstVisibleItemPosition()
                if (n in 0 until binding.recycler.childCount) {
                    var top = binding.recycler.getChildAt(n).getTop()
                    binding.recycler.scrollBy(0, top)
                }
            }
        }
    }

}
