/*
 * Shows the playback queue in a popup window, where the user can change the play mode, clear the
 * queue, delete a track or pick one to play. Requests to reload the list go as messages to a
 * background HandlerThread, whose handler posts updatePlayListAdapter back to mainHandler. That
 * rebuild reads the database's play list into listMusic, which is the list the adapter shows. The
 * window registers itself with MediaPlayerManager in initEvent and unregisters in onDismiss, and
 * track changes in between trigger reloads. The isDeleteScroll flag links a delete click to the
 * next scroll request.
 */
package com.selmerio.yanxi.view.window

import android.app.Activity
import android.databinding.DataBindingUtil
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import com.selmerio.base.utils.log
import com.selmerio.base.view.popupwindow.BasePopupWindow
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.dao.Music
import com.selmerio.yanxi.dao.PlayHistory
import com.selmerio.yanxi.databinding.PopupWindowPlayerListBinding
import com.selmerio.yanxi.entity.transfer.MessageEvent
import com.selmerio.yanxi.entity.transfer.PlayModeChangeEvent
import com.selmerio.yanxi.entity.transfer.PlaySongEvent2
import com.selmerio.yanxi.entity.transfer.PlayCommandEvent
import com.selmerio.yanxi.enums.PlayModeEnum
import com.selmerio.yanxi.settings.PlayModeSettings
import com.selmerio.yanxi.service.MediaPlayerManager
import com.selmerio.yanxi.service.PlayerListener
import com.selmerio.yanxi.util.DBUtil
import com.selmerio.yanxi.view.adapter.PlayerListAdapter
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.simple.eventbus.EventBus

/**
 * 播放列表 PopupWindow
 */
class PlayerListWindow(context: Activity) : BasePopupWindow(context), ViewLifecycle, PlayerListener, PlayerListAdapter.ItemActionListener {
   
    /**
     * initView replaces this with a fresh list, and updatePlayListAdapter hands this same instance
     * to the adapter before filling it, so adding to it changes what the adapter shows.
     */
    private var listMusic: MutableList<PlayHistory> = arrayListOf()
    private lateinit var mThreadHandler: Handler
    private lateinit var binding: PopupWindowPlayerListBinding
    private lateinit var adapter: PlayerListAdapter
    private lateinit var handlerThread: HandlerThread
    /**
     * A delete sets this to false so that the next onPlayingPositionChanged skips one scroll and
     * then sets it back to true.
     */
    private var isDeleteScroll = true
    private val THREAD_NAME_LIST = "thread_name_list"
    /**
     * The no-argument Handler uses the looper of the thread that builds the window. Runnables
     * posted to it run directly and never reach handleMessage; only messages sent to it reach
     * handleMessage.
     */
    private val mainHandler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * binding is assigned before builderInit runs, and the root view returned is the one the
     * window shows.
     */
    override fun onCreatePopupView(): View {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_pup_up_window_player_list, null, false)
        builderInit()
        return binding.root
    }

    override fun initStart() {
    }

    /**
     * The adapter is created before initThread because the load that initThread queues uses the
     * adapter.
     */
    override fun initView() {
        initPlayMode()
        listMusic = arrayListOf()
        adapter = PlayerListAdapter(R.layout.layout_player_list_item)
        adapter.setPlayerListListener(this)
        initThread()
    }

    fun initThread() {
        // Messages arrive on this looper, and the reload is posted to mainHandler, so the views
        // change on the thread that built the window. The message code is never checked, so any
        // message starts a full reload.
        handlerThread = HandlerThread("thread_play_list")
        handlerThread.start()
        val looper = handlerThread.looper
        mThreadHandler = object : Handler(looper) {
            override fun handleMessage(msg: Message) {
                mainHandler.post { updatePlayListAdapter() }
            }
        }
        // Queues the first load as soon as the worker looper exists.
        mThreadHandler.sendEmptyMessage(1)

    }

    override fun initEvent() {
        MediaPlayerManager.getInstance().addListener(this)
        binding.tvPlayMode.onClick {
            changePlayMode()
        }
        binding.ivPlayMode.onClick {
            changePlayMode()
        }
        // Clearing stops playback first, then empties the playlist, announces the change on the
        // EventBus and closes the window without the exit animation.
        binding.tvPlayListClear.onClick {
            MediaPlayerManager.getInstance().stop()
            MediaPlayerManager.getInstance().clearPlaylist()
            EventBus.getDefault().post(MessageEvent())
            dismissWithOutAnima()
        }
        // Starting a drag calls changeSwipeState on the adapter, which changes the swipe state of
        // the rows while the list is scrolled.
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

        // Inside this lambda, adapter is the callback's parameter and hides the field, which is
        // why the field is reached through this.adapter below.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_delete -> {
                    isDeleteScroll = false
                    val music = adapter.getItem(position) as PlayHistory
                    adapter.remove(position)
                    adapter.notifyItemChanged(position)
                    val playMusic = MediaPlayerManager.getInstance().getCurrentSong()
                    // Compares by pk. If the deleted row is the song now playing, a
                    // PlayCommandEvent is posted and the window closes. Otherwise the row is
                    // removed from the database and the player reloads its playlist.
                    if (playMusic?.pk == music.pk) {
                        EventBus.getDefault().post(PlayCommandEvent(1))
                        this.adapter.changeSwipeState()
                        dismissWithOutAnima()

                    } else {
                        DBUtil.getInstance(context).deletePlayList(music)
                        MediaPlayerManager.getInstance().reloadPlaylist()
                    }

                    // When the last row is gone, this runs the same teardown as the clear button.
                    if (adapter.data.size <= 0) {
                        MediaPlayerManager.getInstance().stop()
                        MediaPlayerManager.getInstance().clearPlaylist()
                        EventBus.getDefault().post(MessageEvent())
                        dismissWithOutAnima()
                    }
                }
                R.id.re_item -> {
                    val music = adapter.getItem(position) as PlayHistory
                    val playMusic = MediaPlayerManager.getInstance().getCurrentSong()
                    // Tapping the song that is already playing only closes the window. Any other
                    // song is requested by its pk.
                    if (playMusic?.pk != music.pk) {
                        EventBus.getDefault().post(PlaySongEvent2(music.pk))
                    }
                    dismissWithOutAnima()

                }
            }
        }
    }

    override fun initFinish() {
    }

    override fun initAnimView(): View {
        return binding.laPopupMain
    }

    /**
     * Clicking the root view closes the window, while initAnimView names the inner panel that the
     * animations move.
     */
    override fun getClickToDismissView(): View? {
        return binding.root
    }

    /**
     * The show animation runs from 1f to 0f over 300, and initExitAnimation runs the same values
     * in reverse.
     */
    override fun initShowAnimation(): Animation {
        return getTranslateVerticalAnimation(1f, 0f, 300)
    }

    override fun initExitAnimation(): Animation {
        return getTranslateVerticalAnimation(0f, 1f, 300)
    }

    override fun onDismiss() {
        // Removes the listener that initEvent added, before the base class handles the dismissal.
        MediaPlayerManager.getInstance().removeListener(this)
        super.onDismiss()
    }

    /**
     * Lets outside code queue the same reload that onLoaded triggers.
     */
    fun playerListChange() {
        if (mThreadHandler != null) {
            mThreadHandler.sendEmptyMessage(1)

        } else {
            updatePlayListAdapter()
        }
    }

    fun playerModeChange() {
        initPlayMode()
    }


    /**
     * Any track change reloads the whole list through the worker thread, so the highlighted
     * position stays current.
     */
    override fun onLoaded(music: Music?) {
        if (mThreadHandler != null) {
            mThreadHandler.sendEmptyMessage(1)
        } else {
            updatePlayListAdapter()
        }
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
        // The raw mode value sets the icon's image level. Only the three known modes change the
        // label, so any other value leaves the previous text in place.
        binding.ivPlayMode.setImageLevel(PlayModeSettings.getPlayMode())
        val mode = PlayModeSettings.getPlayMode()
        if (mode == PlayModeEnum.LOOP.value()) {
            binding.tvPlayMode.text = context!!.getString(R.string.mode_loop)
        } else if (mode == PlayModeEnum.SINGLE.value()) {
            binding.tvPlayMode.text = context!!.getString(R.string.mode_one)
        } else if (mode == PlayModeEnum.SHUFFLE.value()) {
            binding.tvPlayMode.text = context!!.getString(R.string.mode_shuffle)
        }
    }

    /**
     * The mode is switched, then announced, and only then read back from PlayModeSettings, so the
     * label shows the new mode.
     */
    private fun changePlayMode() {
        MediaPlayerManager.getInstance().switchPlayMode()
        EventBus.getDefault().post(PlayModeChangeEvent())
        initPlayMode()
    }



    val itemDraw: ViewTreeObserver.OnPreDrawListener = PlayerListWindowItemDrawClosure()

    /**
     * Example: after a delete, the reload finds the current song at index 4 and calls this. The
     * flag is false, so no scroll happens and the flag is reset. A later call for index 4 does
     * scroll.
     */
    override fun onPlayingPositionChanged(position: Int) {
        if (isDeleteScroll) {
            binding.recycler.scrollToPosition(position)
        } else {
            isDeleteScroll = true
        }
    }

    /**
     * Rebuilds the list from scratch. The buffer is emptied and given to the adapter before the
     * database list is read and copied into it, and a new layout manager and the adapter are
     * attached on every call.
     */
    private fun updatePlayListAdapter() {
        listMusic.clear()
        val manager = LinearLayoutManager(context)
        binding.recycler.layoutManager = manager
        adapter.setNewData(listMusic)
        binding.recycler.adapter = adapter
        val dbUtil = DBUtil.getInstance(context)
        val playList = dbUtil.playList
        // Each database row becomes a new PlayHistory. Its first and fifth arguments are null, and
        // pk, names, singer, cover fields, play URL and level are copied.
        playList.mapTo(listMusic) { PlayHistory(null, it.pk, it.cover_name, it.songname, null, it.singer, it.cover_intro, it.cover_cover, it.play_url, it.level) }
        adapter.notifyDataSetChanged()
        val playMusic = MediaPlayerManager.getInstance().getCurrentSong()
        // Looks up the current song by pk. If it is third in the list, index 2 is passed on and
        // the recycler scrolls to row 2. With no current song, no scroll is made.
        for ((index, play) in playList.withIndex()) {
            if (playMusic != null) {
                if (play.pk == playMusic.pk) {
                    onPlayingPositionChanged(index)
                }
            }
        }
        log("数据库中的数量==" + playList.size)
    }

}
