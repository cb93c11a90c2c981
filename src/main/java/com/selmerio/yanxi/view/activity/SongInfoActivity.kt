/*
 * Shows one song list and lets the user play, collect, share, report or edit it. The list id comes
 * from the launch intent, either as an int extra or, when that is absent, as a query parameter on
 * the intent's data URI. Every onResume fetches the list detail to fill the header; only the first
 * resume or a pull-to-refresh then fetches the songs, either 200 per page or in one unpaged call.
 * Each loaded song is also posted to a background HandlerThread that saves it as a local SongList
 * row, and that table is cleared on create, on refresh and on every activity result. The screen
 * registers as a MediaPlayerManager listener so each row's isPlay flag follows the song the player
 * loads.
 */
package com.selmerio.yanxi.view.activity

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.selmerio.base.util.LogUtil
import com.selmerio.base.view.bannerlayout.BannerLayoutHelper
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.adapter.SongInfoRecyclerAdapter
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.global.GSON
import com.selmerio.yanxi.config.ServerConfig
import com.selmerio.yanxi.dao.Music
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.databinding.ActivitySongInfoBinding
import com.selmerio.yanxi.entity.net.ListSongs
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.entity.net.SongListDetail
import com.selmerio.yanxi.litepal.SongList
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.service.MediaPlayerManager
import com.selmerio.yanxi.service.PlayerListener
import com.selmerio.yanxi.util.ShareInfo
import com.selmerio.yanxi.image.BlurTarget
import com.selmerio.yanxi.view.dialog.BottomDialog
import com.selmerio.yanxi.view.myinformation.activity.HeInfoActivity
import com.selmerio.yanxi.widget.LoadMoreView2
import com.selmerio.yanxi.widget.MyScrollView
import com.selmerio.yanxi.widget.photopicker.PhotoAddVipView
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.litepal.crud.DataSupport

/**
 * 歌单信息
 */
class SongInfoActivity : BaseActivity(),
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        ViewLifecycle,
        PlayerListener, MyScrollView.OnScrollChangedListener {

    /**
     * createIntent stores the id under SONG_LIST_ID, and initStart reads that same key as an extra
     * or as a URI query parameter.
     */
    companion object {
        private var SONG_LIST_ID = "song_list_id"
        fun createIntent(context: Context,
                         songListId: Int): Intent {
            val intent = Intent(context, SongInfoActivity::class.java)
            intent.putExtra(SONG_LIST_ID, songListId)
            return intent
        }
    }


    /**
     * Set in onCreate before builderInit runs, because every hook and listener below reaches views
     * through it.
     */
    lateinit var binding: ActivitySongInfoBinding
    private var folderText: TextView? = null
    private var collectLayout: LinearLayout? = null
    private var collectedText: TextView? = null
    private var dividerView: View? = null
    private var lineView: View? = null
    private var numberText: TextView? = null
    /**
     * Runs on handlerThread's looper; it is created in initWorkThread and the thread is stopped in
     * onDestroy.
     */
    private lateinit var workHandler: Handler
    private lateinit var handlerThread: HandlerThread
    private var collected: Boolean = false
    /**
     * Song count from the latest detail response; onActivityResult uses it to choose between paged
     * and unpaged loading.
     */
    private var songCount = 0
    /**
     * Counts onResume calls; the detail response loads songs only when this equals 1 or a refresh
     * is in progress.
     */
    private var resumeCount = 0
    private var photoView: PhotoAddVipView? = null
    private var pictureView: ImageView? = null
    private var nameText: TextView? = null
    private var unameText: TextView? = null
    private var userInfoLayout: RelativeLayout? = null
    private var managerLayout: LinearLayout? = null
    private var shareLayout: LinearLayout? = null
    private var tv_play: TextView? = null
    /**
     * First page number. It also serves as the request code when PlayListManagerActivity is
     * opened.
     */
    private val initialPage = 1
    /**
     * -1 means the extra was absent, which sends initStart to the deep-link URI.
     */
    private var songListId = -1
    /**
     * Author pk from the latest detail response, compared with the logged-in uid to decide
     * owner-only controls; it stays -1 until the first response.
     */
    private var uid = -1L
    private var songListName = ""
    /**
     * Both coverUrl and cover take data.cover. coverUrl goes to the editor screen, and cover is
     * used for sharing and for loadCoverImage.
     */
    private var coverUrl = ""
    /**
     * A value of 1 makes loadCoverImage show a fixed image and hides the more button for the
     * owner.
     */
    private var status = -1
    private var cover = ""
    /**
     * Next page to request. loadSongs increments it after every successful response, paged or not,
     * and refresh and activity results reset it.
     */
    private var page = initialPage

    /**
     * 记录当前正在播放的 index
     */
    private var playingIndex = -1
    /**
     * Fades the title text and title background in as the list scrolls down, using the estimate
     * from getScrollOffset.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            val ye = getScrollOffset()
            if (ye > binding.actSonginfoIvBg.height * 4) {
                binding.actSonginfoTvTitle.alpha = 1f
                binding.actSonginfoIvBg.alpha = 1f
            } else {
                // This evaluates as (ye / height) * 4, so with a 100 px background ye 20 gives
                // alpha 0.8 and ye 25 reaches 1. The branch above pins alpha to 1 once ye passes
                // four heights.
                val f = ye.toFloat() / binding.actSonginfoIvBg.height * 4
                binding.actSonginfoTvTitle.alpha = f
                binding.actSonginfoIvBg.alpha = f
            }
        }
    }
    /**
     * Created in initStart. onLoaded reads it, so player callbacks are only handled after
     * initStart has run.
     */
    private lateinit var adapterMain: SongInfoRecyclerAdapter
    /**
     * 列表 item 的点击事件
     */
    private val itemClickListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Clears the row remembered from the last tap when a different row is tapped.
            if (playingIndex != -1 && playingIndex != position) {
                val tmp = adapter.getItem(playingIndex) as ListSongs.Data.Song
                tmp.isPlay = false
                adapter.notifyDataSetChanged()
            }

            loadingDialog.show()

            val tmp = adapter.getItem(position) as ListSongs.Data.Song

            (adapter.data as List<ListSongs.Data.Song>).forEach {
                if (it.music_url.isEmpty()) {
                } else {
                    if (it.isPlay) {
                        it.isPlay = false
                    }
                }
            }
            tmp.isPlay = true
            adapter.notifyDataSetChanged()
            MediaPlayerManager.getInstance().songSheetId = songListId
            val instance = MediaPlayerManager.getInstance()
            val currentSong = instance.currentSong
            // Auto-resume is turned off before the player screen opens, on both branches below.
            MediaPlayerManager.getInstance().setAutoResume(false)
            // Both open the player with isSongList = true. Tapping the song the player already
            // holds keeps isMusic at its default of true; any other song passes isMusic = false.
            if (currentSong != null && currentSong.pk == tmp.song_id)
                startActivity(SongPlayerActivity.createIntent(activity, tmp.song_id, isSongList = true))
            else
                startActivity(SongPlayerActivity.createIntent(activity, tmp.song_id, false, false, isSongList = true))

            loadingDialog.dismiss()
            // Reports this list to the server after starting playback; the response is not used.
            checkCollectStatus()

            playingIndex = position
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflates the layout and binds it before builderInit, since the hooks it drives need
        // binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_songinfo)

        builderInit()

        // Empties the local SongList table so it holds only the rows that loadSongs saves for this
        // screen.
        DataSupport.deleteAll(SongList::class.java)
    }

    override fun initStart() {
        StatusBarHelper.with(this).init()
        songListId = intent.getIntExtra(SONG_LIST_ID, -1)
        // A deep link arrives without the extra. If the query parameter is missing or not a
        // number, parseInt throws.
        if (songListId == -1) {
            val uri = intent.data
            val key = uri.getQueryParameter(SONG_LIST_ID)
            songListId = Integer.parseInt(key)
            MobclickAgent.onEvent(activity, "LinkToMutaAlbum")
        }
        binding.actSonginfoSrl.setOnRefreshListener(this)
        binding.actSonginfoRv.layoutManager = LinearLayoutManager(activity)
        // The adapter starts empty. loadSongs either replaces its data or appends pages to it.
        adapterMain = SongInfoRecyclerAdapter(R.layout.act_songinfo_rv_item, mutableListOf())
        binding.actSonginfoRv.adapter = adapterMain
        adapterMain.setOnLoadMoreListener(this, binding.actSonginfoRv)
        // Stops load-more from firing while the first page does not fill the screen.
        adapterMain.disableLoadMoreIfNotFullPage()
        adapterMain.setLoadMoreView(LoadMoreView2())
        // 列表 item 监听事件
        binding.actSonginfoRv.addOnItemTouchListener(itemClickListener)
        binding.actSonginfoRv.addOnScrollListener(scrollListener)

        // Inflated without a parent and set as the adapter header, so the header scrolls with the
        // songs. setHeadView then looks up its views and wires their clicks.
        val headView = layoutInflater.inflate(R.layout.act_songinfo_head, null, false)
        adapterMain.setHeaderView(headView)
        setHeadView(headView)

    }

    /**
     * Starts the worker thread before any song can be loaded, and registers for player callbacks,
     * which onDestroy removes.
     */
    override fun initView() {
        StatusBarHelper.with(this).init()
        StatusBarHelper.setTitleBar(activity, binding.actSonginfoRlTitle)

        initWorkThread()

        MediaPlayerManager.getInstance().addListener(this)
    }

    /**
     * Caches the header's child views in nullable fields and attaches their click handlers. Later
     * code dereferences those fields with !!, so this must run before any detail response arrives.
     */
    fun setHeadView(headView: View) {
        pictureView = headView.findViewById(R.id.act_songinfo_iv_picture) as ImageView?
        photoView = headView.findViewById(R.id.act_songinfo_iv_photo) as PhotoAddVipView?
        collectLayout = headView.findViewById(R.id.act_songinfo_ll_collect) as LinearLayout?
        collectedText = headView.findViewById(R.id.act_songinfo_tv_yicollect) as TextView?
        nameText = headView.findViewById(R.id.act_songinfo_tv_songname) as TextView?
        unameText = headView.findViewById(R.id.act_songinfo_tv_uname) as TextView?
        userInfoLayout = headView.findViewById(R.id.act_songinfo_rl_uinfo) as RelativeLayout?
        folderText = headView.findViewById(R.id.act_songinfo_tv_folder) as TextView?
        tv_play = headView.findViewById(R.id.act_songinfo_tv_play) as TextView?
        val paint = tv_play!!.paint
        // Makes the play-all label bold through its paint rather than through a typeface.
        paint.isFakeBoldText = true
        managerLayout = headView.findViewById(R.id.act_songinfo_ll_manager) as LinearLayout?
        shareLayout = headView.findViewById(R.id.act_songinfo_ll_share) as LinearLayout?
        dividerView = headView.findViewById(R.id.act_songinfo_v_v)
        lineView = headView.findViewById(R.id.act_songinfo_v_line)
        numberText = headView.findViewById(R.id.act_songinfo_tv_number) as TextView?
        managerLayout!!.onClick {
            // The request code is initialPage. onActivityResult ignores both the code and the
            // result and reloads the songs.
            startActivityForResult(PlayListManagerActivity.createIntent(activity, songListId, false), initialPage)
        }
        // Plays the whole list starting from the first loaded song. When nothing is loaded, it
        // only closes the dialog.
        tv_play!!.onClick {
            loadingDialog.show()
            val objectRecyclerAdapter = binding.actSonginfoRv.adapter as SongInfoRecyclerAdapter
            val data: List<ListSongs.Data.Song> = objectRecyclerAdapter.getData()
            if (data.size > 0) {
                MediaPlayerManager.getInstance().setAutoResume(false)
                startActivity(SongPlayerActivity.createIntent(activity, data[0].song_id, false, false, isSongList = true))
                loadingDialog.dismiss()
                checkCollectStatus()
            } else {
                loadingDialog.dismiss()
            }
        }
        // Collecting needs a login; a guest is sent to LoginActivity instead.
        collectLayout!!.onClick {
            if (userPreferences.isLogin) {
                collectSong()
            } else {
                startActivity(LoginActivity.createIntent(activity))
            }
        }
        // Tapping the collected label cancels the collection for this list id, which also needs a
        // login.
        collectedText!!.onClick {
            if (if (userPreferences.isLogin) true else false) {
                cancelCollect(songListId.toString())
            } else {
                startActivity(LoginActivity.createIntent(activity))
            }
        }
        // The profile opens with the uid from the last detail response. Before that arrives, the
        // uid is -1.
        unameText!!.onClick { startActivity(HeInfoActivity.createIntentWithUid(activity, uid)) }
        photoView!!.onClick { startActivity(HeInfoActivity.createIntentWithUid(activity, uid)) }
        userInfoLayout!!.onClick { startActivity(HeInfoActivity.createIntentWithUid(activity, uid)) }
        // Packs the share data into a ShareInfo, serializes it to JSON with GSON and passes it to
        // ShareActivity along with the cover and the value 3.
        shareLayout!!.onClick {
            if (userPreferences.isLogin) {
                val shareMole = ShareInfo()
                shareMole.type = songListId
                shareMole.album = cover
                shareMole.description = "by: " + userPreferences.realName
                // The base URL is concatenated directly with "id=", so ServerConfig.shareSongsUrl must
                // already end with a query separator. sharetime is the current time in
                // milliseconds.
                shareMole.author = ServerConfig.INSTANCE.shareSongsUrl + "id=" + songListId + "&shareuserid=" + userPreferences.uid + "&sharetime=" + System.currentTimeMillis() + "&isqrcode=0"
                shareMole.title = "歌单: " + songListName
                shareMole.musicUrl = null
                val s2 = GSON.toJson(shareMole)
                startActivity(ShareActivity.createIntent(activity, cover, 3, s2))
                // Runs the fade-in animation for the share screen and no exit animation.
                this@SongInfoActivity.overridePendingTransition(R.anim.fade_in, 0)
            } else {
                startActivity(LoginActivity.createIntent(activity))
            }
        }
    }


    /**
     * Sets the title alpha from how far the play label sits below the title bar. With a bar bottom
     * of 200 px, a label at y 300 gives 1 - 100/200 = 0.5, at y 200 it gives 1, and at y 400 it
     * gives 0.
     */
    override fun onScrollChanged(x: Int, y: Int, oldX: Int, oldY: Int) {
        val ints = IntArray(2)
        tv_play!!.getLocationOnScreen(ints)
        val f = 1 - (ints[1] - binding.llTitle.bottom).toFloat() / binding.llTitle.bottom
        binding.actSonginfoTvTitle.alpha = f
        binding.actSonginfoIvBg.alpha = f
    }

    override fun initEvent() {
        MobclickAgent.onEvent(activity, "SongAlbum")
        binding.actSonginfoIvBack.onClick { finish() }
        binding.actSonginfoIvMore.onClick {
            showMoreDialog()
        }
    }

    /**
     * Disposes all tracked requests, then quits the worker looper, which drops any song saves
     * still queued, and unregisters from the player.
     */
    override fun onDestroy() {
        super.onDestroy()
        dispose()
        handlerThread.quit()
        MediaPlayerManager.getInstance().removeListener(this)
    }

    override fun initFinish() {
    }

    /**
     * Requests the next page of 200 using the running page counter.
     */
    override fun onLoadMoreRequested() {
        loadSongs(this.page, 200)
    }

    /**
     * Clears the local table, resets paging and refetches the detail. Because the refresh spinner
     * is then showing, the detail response reloads the songs from page 1. Load-more is disabled
     * during the refresh.
     */
    override fun onRefresh() {
        DataSupport.deleteAll(SongList::class.java)
        this.page = initialPage
        loadSongListDetail()
        val objectRecyclerAdapter = binding.actSonginfoRv.adapter as SongInfoRecyclerAdapter
        objectRecyclerAdapter.setEnableLoadMore(false)
    }

    /**
     * Starts one background looper. Each message with what == 1 carries a song, which is saved as
     * a SongList row for this list id. All saves run in order on this single thread, off the main
     * thread.
     */
    private fun initWorkThread() {
        handlerThread = HandlerThread("songList")
        handlerThread.start()
        workHandler = object : Handler(handlerThread.looper) {
            override fun handleMessage(msg: Message?) {
                super.handleMessage(msg)
                when (msg!!.what) {
                    1 -> {
                        if (msg.obj != null) {
                            val song = msg.obj as ListSongs.Data.Song
                            val saveSong = SongList()
                            saveSong.level = 100
                            saveSong.song_sheetId = songListId.toLong()
                            saveSong.cover_cover = song.cover
                            saveSong.id = System.currentTimeMillis()
                            saveSong.pk = song.song_id
                            saveSong.play_url = song.music_url
                            saveSong.singer = song.nickname
                            saveSong.songname = song.songname
                            saveSong.save()
                            // Reads and logs the whole table after every insert.
                            LogUtil.log("循环存入数据库==" + DataSupport.findAll(SongList::class.java).toString())
                        }
                    }
                }
            }
        }
    }

    /**
     * Player callback for a newly loaded song. It returns at once if that song's row is already
     * marked. Otherwise it clears the marked row and marks the matching one, refreshing the list
     * each time. For example, with rows A (playing) and B, loading B sets A to false and then B to
     * true.
     */
    override fun onLoaded(music: Music?) {
        if (music != null) {
            adapterMain.data.forEach {
                if (it.music_url.isEmpty()) {
                } else {
                    if (it.isPlay && it.song_id == music.pk) {
                        // This return leaves onLoaded itself, not only the current iteration,
                        // because forEach is inline.
                        return
                    }
                    if (it.isPlay) {
                        it.isPlay = false
                    } else if (it.song_id == music.pk) {
                        it.isPlay = true
                    }
                    adapterMain.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onPlayStart() {
    }

    override fun onCancel() {
    }

    override fun onProgress(progress: Int, total: Int) {
    }

    override fun onCompleted() {
    }

    override fun onCode(code: Int) {
    }

    override fun onRetry() {
    }

    /**
     * Every resume refetches the detail, so the header reflects edits made on other screens. Only
     * the first resume also loads songs.
     */
    override fun onResume() {
        super.onResume()
        resumeCount++
        loadSongListDetail()
        MobclickAgent.onPageStart("SongAlbum")
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("SongAlbum")
    }


    /**
     * Builds a bottom sheet whose single action depends on ownership. An owner whose list is not
     * collected gets "edit", and everyone else gets "report", which opens the report web page with
     * the title, id and type "5". Both actions need a login.
     */
    fun showMoreDialog() {
        val view = layoutInflater.inflate(R.layout.dialog_report, null, false)
        val view2 = view.findViewById(R.id.tv_report) as TextView
        val view4 = view.findViewById(R.id.tv_cancel) as TextView
        if (this.uid == activity.userPreferences.uid && !this.collected) {
            view2.text = "编辑歌单信息"
            view2.setTextColor(ContextCompat.getColor(activity, R.color.bg_color_06))
        } else {
            view2.text = "举报该歌单"
        }
        val menuDialog = BottomDialog(activity)
        menuDialog.setContentView(view)
        view4.onClick { menuDialog.dismiss() }
        view2.onClick {
            if (userPreferences.isLogin) {
                if (uid == activity.userPreferences.uid && !collected) {
                    startActivity(EditorSongInfoActivity.newIntent(activity, songListId, songListName, coverUrl))
                } else {
                    val hashMapOf = hashMapOf("title" to songListName, "id" to songListId.toString(), "type" to "5")
                    startActivity(WebActivity.createIntent(activity, ServerConfig.INSTANCE.reportUrl, hashMapOf, true))
                }
                menuDialog.dismiss()
            } else {
                startActivity(LoginActivity.createIntent(activity))
            }
        }
        menuDialog.show()
    }

    /**
     * Only runs for a logged-in user. The response is ignored, and the request is tied to this
     * activity's lifecycle and tracked for disposal.
     */
    fun checkCollectStatus() {
        if (if (userPreferences.isLogin) true else false) {
            RetrofitHolder.getApiRetrofit().create(ApiService.SongListApi::class.java).updateUserSongListStatus(this.songListId)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<MsgStateVO> {
                        override fun onNext(value: MsgStateVO) {

                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                        }

                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            addDisposable(d)
                        }
                    })
        }
    }


    /**
     * Fetches the header data and then decides whether to load songs. Code 211 shows the server
     * message and closes the screen.
     */
    fun loadSongListDetail() {
        loadingDialog.show()
        RetrofitHolder.getApiRetrofit().create(ApiService.SongListApi::class.java).getSongListDetail(this.songListId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<SongListDetail> {
                    override fun onNext(value: SongListDetail) {
                        if (value.code == 211) {
                            toast(value.msg)
                            finish()
                        } else {
                            songListName = value.data.name
                            coverUrl = value.data.cover
                            // Any value other than 1 leaves the collect flags and views as they
                            // were.
                            if (value.data.iscollect == 1) {
                                collected = true
                                collectedText!!.visibility = View.VISIBLE
                                collectLayout!!.visibility = View.GONE
                            }
                            unameText!!.text = value.data.author.name.toString()
                            val s1 = value.data.author.avatar.toString()
                            val avatarView: ImageView = photoView!!
                            val requestOptions = RequestOptions()
                            requestOptions.placeholder(R.mipmap.fra_home_photo_default)
                            requestOptions.error(R.mipmap.fra_home_photo_default)
                            Glide.with(this@SongInfoActivity).load(s1).apply(RequestOptions.circleCropTransform()).into(avatarView)
                            // Draws the author's verification badge on the avatar view using the
                            // author's v_type and icon.
                            photoView!!.loadImage(value.data.author.v_type, value.data.author.v_type_icon, PhotoAddVipView.defaultColor())
                            binding.actSonginfoTvTitle.text = value.data.name
                            nameText!!.text = value.data.name
                            status = value.data.status
                            cover = value.data.cover
                            songCount = value.data.songcount
                            numberText!!.text = "(共" + songCount + "首)"
                            // 编辑歌单按钮
                            if (value.data.owner.equals(userPreferences.realName) && status == 1) {
                                binding.actSonginfoIvMore.visibility = View.GONE
                            }
                            uid = value.data.author.pk
                            // For the author, the manage button is shown and the divider ends up
                            // hidden. For anyone else, the manage button and line are hidden and
                            // the divider is shown.
                            if (uid == activity.userPreferences.uid) {
                                managerLayout!!.visibility = View.VISIBLE
                                dividerView!!.visibility = View.VISIBLE
                                dividerView!!.visibility = View.GONE
                            } else {
                                managerLayout!!.visibility = View.GONE
                                lineView!!.visibility = View.GONE
                                dividerView!!.visibility = View.VISIBLE
                            }
                            folderText!!.text = value.data.collectcount.toString()
                            // The owner sees neither the collect count nor either collect control.
                            if (value.data.owner.equals(userPreferences.realName)) {
                                folderText!!.visibility = View.GONE
                                collectLayout!!.visibility = View.GONE
                                collectedText!!.visibility = View.GONE
                            }
                            val objectRecyclerAdapter = binding.actSonginfoRv.adapter as SongInfoRecyclerAdapter
                            val data: List<ListSongs.Data.Song> = objectRecyclerAdapter.getData()
                            // Only the first resume or a pull-to-refresh fetches songs. Lists over
                            // 200 songs are paged 200 at a time, and smaller ones are fetched in
                            // one unpaged call. Later resumes only refresh the header and cover
                            // from the rows already loaded.
                            if (resumeCount == 1 || binding.actSonginfoSrl.isRefreshing) {
                                if (value.data.songcount > 200) {
                                    loadSongs(page, 200)
                                } else {
                                    loadSongs(null, null)
                                }
                            } else {
                                binding.actSonginfoSrl.isRefreshing = false
                                loadCoverImage(cover, data)
                                loadingDialog.dismiss()
                            }
                            // Marks the song that is playing among the rows already in the
                            // adapter. Rows from the new song request are marked again in
                            // loadSongs.
                            updatePlayingState(data)
                        }
                    }

                    // Any failed detail request closes the screen after a toast.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        loadingDialog.dismiss()
                        toast("歌单信息获取失败")
                        finish()
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }
                })
    }

    /**
     * 若当前正在播放,更新列表 item 的图标
     */
    fun updatePlayingState(data: List<ListSongs.Data.Song>) {
        val mediaPlayerManager = MediaPlayerManager.getInstance()
        val currentSong = mediaPlayerManager.currentSong
        data.forEach {
            it.isPlay = false
            currentSong?.let { playingSong ->
                if (playingSong.pk == it.song_id
                        && (mediaPlayerManager.isPlaying || mediaPlayerManager.isPaused)) {
                    it.isPlay = true
                }
            }
        }
        binding.actSonginfoRv.adapter.notifyDataSetChanged()
    }

    /**
     * Chooses between three covers. Status 1 shows a fixed image and blurs the first song's cover,
     * or that fixed image if there are no songs. An empty cover uses the default image for both.
     * Any other cover loads the URL, with placeholder and error images. Each cover is
     * center-cropped with 5 dp rounded corners.
     */
    fun loadCoverImage(cover: String, value: List<ListSongs.Data.Song>) {
        if (status == 1) {
            val integer = R.mipmap.act_songinfo_good
            val c1 = BannerLayoutHelper.DEFAULT.dpToPx(activity, 5.0f)
            Glide.with(activity).load(integer).apply(RequestOptions().transforms(CenterCrop(activity), RoundedCorners(c1))).into(pictureView!!)
            if (value.size > 0) {
                val cover1 = value[0].cover
                Glide.with(activity).load(cover1).into(BlurTarget(binding.actSonginfoIvPhotobg, 25, 0))
            } else {
                Glide.with(activity).load(integer).into(BlurTarget(binding.actSonginfoIvPhotobg, 25, 0))
            }
        } else if (cover.isEmpty()) {
            val c1 = BannerLayoutHelper.DEFAULT.dpToPx(activity, 5.0f)
            Glide.with(activity).load(R.mipmap.act_songinfo_defalut).apply(RequestOptions().transforms(CenterCrop(activity), RoundedCorners(c1))).into(pictureView!!)
            Glide.with(activity).load(R.mipmap.act_songinfo_defalut).into(BlurTarget(binding.actSonginfoIvPhotobg, 25, 0))
        } else {
            val c1 = BannerLayoutHelper.DEFAULT.dpToPx(activity, 5.0f)
            val requestOptions = RequestOptions().transforms(CenterCrop(activity), RoundedCorners(c1))
            requestOptions.placeholder(R.mipmap.fra_home_songsheet_default)
            requestOptions.error(R.mipmap.fra_home_songsheet_default)
            Glide.with(activity).load(cover).apply(requestOptions).into(pictureView!!)
            Glide.with(activity).load(cover).into(BlurTarget(binding.actSonginfoIvPhotobg, 25, 0))
        }
    }

    /**
     * On code 200, marks the list collected, swaps the collect controls and adds one to the
     * displayed count, so "12" becomes "13" and blank text becomes "1". Non-numeric text would
     * make parseInt throw. Other codes show the server message.
     */
    fun collectSong() {
        RetrofitHolder.getApiRetrofit().create(ApiService.SongListApi::class.java).collectSongList(this.songListId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<MsgStateVO> {
                    override fun onNext(value: MsgStateVO) {
                        if (value.code == 200) {
                            collected = true
                            collectLayout!!.visibility = View.GONE
                            collectedText!!.visibility = View.VISIBLE
                            var str = folderText!!.text.toString()
                            str = str.trim()
                            var string: String
                            if (str.isNotEmpty())
                                string = (Integer.parseInt(str) + 1).toString()
                            else
                                string = "1"
                            folderText!!.text = string
                        } else {
                            toast(value.msg!!)
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }
                })
    }

    /**
     * Sends the id wrapped in brackets, so list 35 is sent as "[35]". On code 200 it subtracts one
     * from the count, with blank text becoming "0". Code 212 shows the server message, and other
     * codes change nothing.
     */
    fun cancelCollect(ids: String) {
        RetrofitHolder.getApiRetrofit().create(ApiService.SongListApi::class.java).deleteSongLists(2, "[$ids]")
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<MsgStateVO> {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }

                    override fun onNext(value: MsgStateVO) {
                        if (value.code == 200) {
                            collected = false
                            toast("取消收藏成功")
                            collectedText!!.visibility = View.GONE
                            collectLayout!!.visibility = View.VISIBLE
                            var str = folderText!!.text.toString()
                            str = str.trim()
                            var string: String
                            if (str.isNotEmpty())
                                string = (Integer.parseInt(str) - 1).toString()
                            else
                                string = "0"
                            folderText!!.text = string
                        } else if (value.code == 212) {
                            toast(value.msg!!)
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }
                })
    }

    /**
     * A null page and limit request the whole list in one call. A numbered page requests up to
     * limit songs from that page.
     */
    fun loadSongs(page: Int?, limit: Int?) {
        RetrofitHolder.getApiRetrofit().create(ApiService.SongListApi::class.java).getSongListSongs(this.songListId, page, limit)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<ListSongs> {
                    override fun onNext(value: ListSongs) {
                        if (value.code == 200) {
                            loadingDialog.dismiss()
                            val objectRecyclerAdapter = binding.actSonginfoRv.adapter as SongInfoRecyclerAdapter
                            val songs = value.data.songs
                            // This reduces to page != null && page != 1. So page 2 and above
                            // append and finish the load-more, while page 1 or null replaces the
                            // data, redraws the cover and toggles the empty-state views.
                            if ((page == null || page != 1) && page != null) {
                                objectRecyclerAdapter.addData(songs)
                                objectRecyclerAdapter.loadMoreComplete()
                            } else {
                                objectRecyclerAdapter.setNewData(songs)
                                loadCoverImage(cover, value.data.songs)
                                if (songs != null && songs.size > 0) {
                                    binding.imgIcon.visibility = View.GONE
                                    binding.tvToast.visibility = View.GONE
                                } else {
                                    binding.imgIcon.visibility = View.VISIBLE
                                    binding.tvToast.visibility = View.VISIBLE
                                }
                            }
                            // Incremented after every success, including an unpaged load, which
                            // leaves page at 2 afterwards.
                            this@SongInfoActivity.page++
                            binding.actSonginfoSrl.isRefreshing = false
                            updatePlayingState(songs)
                            // If the local table has no rows, it is cleared again. If it has rows,
                            // the first row's sheet id is read and discarded.
                            val firstData = DataSupport.findFirst(SongList::class.java)
                            if (firstData != null) {
                                firstData.song_sheetId
                            } else {
                                DataSupport.deleteAll(SongList::class.java)
                            }
                            // Each song is posted as its own message, so the worker saves them in
                            // list order.
                            songs.forEach {
                                val obtain = Message.obtain()
                                obtain.obj = it
                                obtain.what = 1
                                workHandler.sendMessage(obtain)
                            }
                        } else {
                            loadingDialog.dismiss()
                            binding.actSonginfoSrl.isRefreshing = false
                            toast(value.msg)
                        }
                    }

                    // On failure, ends load-more so the footer stops requesting pages.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        loadingDialog.dismiss()
                        (binding.actSonginfoRv.adapter as SongInfoRecyclerAdapter).loadMoreEnd()
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }
                })
    }

    /**
     * Estimates the scroll distance by assuming every item above is as tall as the first visible
     * one. Position 3 with a 120 px item whose top is at -40 gives 3 × 120 + 40 = 400.
     */
    fun getScrollOffset(): Int {
        val layoutManager = binding.actSonginfoRv.layoutManager as LinearLayoutManager
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val firstVisiableChildView = layoutManager.findViewByPosition(firstVisibleItemPosition)
        val itemHeight = firstVisiableChildView.height
        return firstVisibleItemPosition * itemHeight - firstVisiableChildView.top
    }

    /**
     * Reloads from scratch after any result: it clears the local table, resets the page and picks
     * paged or unpaged loading by the last known songCount.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        DataSupport.deleteAll(SongList::class.java)
        page = initialPage
        if (songCount > 200) {
            loadSongs(page, 200)
        } else {
            loadSongs(null, null)
        }
    }

}
