/*
 * Shows one song's comment page: the current song's lyrics, intro and like and collect state, a
 * paged comment list, and a box for posting a comment. The song id and a JSON copy of its play
 * data come in through newIntent; initStart decodes them into models.data, and initFinish loads
 * the song info and the first page of comments. Models holds the current song data and makes the
 * network calls, and Views writes that data into the binding. All of them share songId and the
 * page counter: page goes back to firstPage on refresh, after a new comment or when the song
 * changes, and goes up by one after each page that loads. As a PlayerListener it refetches play
 * info when the player loads another song and moves the lyrics with playback progress, while an
 * EventBus subscriber keeps the listed comments in line with changes posted from elsewhere.
 */
package com.selmerio.yanxi.view.activity

import com.selmerio.yanxi.util.newPath
import com.selmerio.yanxi.util.activityToView
import com.selmerio.yanxi.util.REQUEST_CODE
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.selmerio.base.util.KeyboardUtil
import com.selmerio.base.util.LogUtil
import com.selmerio.base.utils.ByteLengthFilter
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.util.BoolUtils
import com.selmerio.yanxi.R
import com.selmerio.yanxi.adapter.CommentAdapter
import com.selmerio.yanxi.adapter.DialogSongListRecyclerAdapter
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.global.GSON
import com.selmerio.yanxi.config.Keys
import com.selmerio.yanxi.config.ServerConfig
import com.selmerio.yanxi.config.StringResources
import com.selmerio.yanxi.dao.Music
import com.selmerio.yanxi.extenstions.app
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.databinding.ActivitySongPlayerCommentBinding
import com.selmerio.yanxi.databinding.LayoutEmptyViewBinding
import com.selmerio.yanxi.entity.net.CommentListVO
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.entity.net.SongList
import com.selmerio.yanxi.entity.net.SongPlayVO
import com.selmerio.yanxi.entity.net.Splayarg
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.RESTInterface
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.service.MediaPlayerManager
import com.selmerio.yanxi.service.PlayerListener
import com.selmerio.yanxi.util.ShareInfo
import com.selmerio.yanxi.view.dialog.ReportDialog
import com.selmerio.yanxi.view.dialog.BottomDialog
import com.selmerio.yanxi.widget.decoration.DividerItemDecoration
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class SongPlayerCommentActivity : BaseActivity(), ViewLifecycle, PlayerListener {

    companion object {
        /**
         * The song id is stored under songPk and data under songInfo. data is JSON of
         * SongPlayVO.Data, and initStart decodes it only when it is not empty. Otherwise
         * models.data stays null until a song is loaded through loadSongPlayInfo.
         */
        fun newIntent(context: Context, songId: Long, data: String): Intent {

            return Intent(context, SongPlayerCommentActivity::class.java).apply {
                putExtra(Keys.SongKeys.songPk, songId)
                putExtra(Keys.SongKeys.songInfo, data)
            }
        }
    }


    /**
     * Both helpers are created on first access. As inner classes, they read and write the
     * activity's binding, songId, page and commentAdapter directly.
     */
    val models: Models by lazy { Models() }
    val views: Views by lazy { Views() }

    /**
     * The empty-state view is inflated once, on first access, with no parent. initView sets it as
     * commentAdapter's emptyView. Its button is hidden because this page offers no action for an
     * empty list.
     */
    val NO_COMMENT: LayoutEmptyViewBinding by lazy {
        DataBindingUtil.inflate<LayoutEmptyViewBinding>(activity.layoutInflater, R.layout.layout_empty_view, null, false).apply {
            imgIcon.imageResource = R.mipmap.zhuangtaipeitu
            tvToast.text = "还没有评论哦~"
            btnOk.visibility = View.GONE
        }
    }
    /**
     * This is the most GB18030 bytes the comment box accepts. It is enforced by ByteLengthFilter in
     * initView.
     */
    private val maxLength = 280
    /**
     * -1 is kept when the launch intent has no songPk. Each song loaded through loadSongPlayInfo
     * replaces it with that song's pk, and every request in this activity reads the current value.
     */
    var songId = -1L


    /**
     * 评论适配器
     */
    val commentAdapter = CommentAdapter()

    /**
     * 列表请求的第一页
     */
    val firstPage = 1

    /**
     * 分页
     */
    var page = firstPage

    /**
     * 列表请求的资源类型
     */
    val objType = 0

    /**
     * 收藏到歌单的对话框
     */
    internal var shareDialog: BottomDialog? = null
    /**
     * 视图绑定
     */
    lateinit var binding: ActivitySongPlayerCommentBinding

    /**
     * This stays null until showSongListDialog first builds the dialog. After that, the same
     * adapter is reused and refilled each time the dialog opens.
     */
    private var songListAdapter: DialogSongListRecyclerAdapter? = null
    /**
     * This listener is attached to the dialog's song-list RecyclerView. Tapping a row collects the
     * current song into that list's id through addsongToList.
     */
    private val itemTouchListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val data = adapter.getItem(position) as SongList.Createsonglist

            addsongToList(data.id)
        }
    }


    /**
     * The launch extras are read here. A missing songPk keeps songId at -1, and a non-empty JSON
     * extra is decoded with the shared GSON into models.data. The adapter's commentType is set to
     * objType 0, the same resource type that comment requests send.
     */
    override fun initStart() {
        commentAdapter.commentType = objType
        songId = intent.getLongExtra(Keys.SongKeys.songPk, songId)

        val jsonData = intent.getStringExtra(Keys.SongKeys.songInfo)

        if (jsonData.isNotEmpty()) {
            val gson = GSON
            models.data = gson.fromJson(jsonData, SongPlayVO.Data::class.java)
        }

    }

    /**
     * The lateinit binding is assigned before builderInit. initView, initEvent and the Views
     * methods read it and would throw if it were still unset when they run.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_song_player_comment)
        builderInit()
    }

    override fun initView() {

        StatusBarHelper.with(this)
                .statusBarColor(R.color.translucent_black_70)
                .init()
        StatusBarHelper.setTitleBar(activity, binding.laTitleBar)

        // When the adapter's data list is empty, it shows NO_COMMENT.root in place of rows.
        commentAdapter.emptyView = NO_COMMENT.root

        // This assignment replaces any input filters already on the field with a single
        // ByteLengthFilter built from maxLength.
        binding.edtText.filters = arrayOf(ByteLengthFilter(maxLength))

        binding.lvList.adapter = commentAdapter

        val color = activity.resources.getColor(R.color.color_gray_04)

        binding.lvList.addItemDecoration(DividerItemDecoration(dip(1), dip(1), color))
    }

    override fun initEvent() {

        // 绑定 EventBus
        bindEventBus(CommentEventSubscriber())

        // This registration makes onLoaded and onProgress reach this activity. onDestroy removes
        // it, so the player manager keeps no reference after the activity is gone.
        MediaPlayerManager.getInstance().addListener(this)

        binding.laTitleBar.setLineShow(false)
        binding.laTitleBar.initTitle()
        binding.laTitleBar.setTitleSize(15)
        binding.laTitleBar.setBackGroudBg(R.drawable.bg_color_change_shape)

        binding.laTitleBar.binding.laBack.onClick {
            onBackPressed()
        }
        // The report dialog targets the current songId. Before any song data has loaded, it gets
        // an empty title.
        binding.laTitleBar.binding.laAction.onClick {
            ReportDialog(activity, songId, ReportDialog.ReportTarget.SONG, models.data?.cover_name ?: "").show()
        }



        // Collecting needs a logged-in user. Otherwise only the login screen opens, and the dialog
        // is not shown.
        binding.btnStar.onClick {
            val userPreferences = this@SongPlayerCommentActivity.userPreferences
            if (userPreferences.isLogin) {
                showSongListDialog()
            } else {
                startActivity(LoginActivity.createIntent(activity))
            }
        }

        binding.btnFavour.onClick {
            models.toggleLove()
        }

        // loginParams is computed first, and the click then ends early when no song data has
        // loaded. The share URL carries the song pk, the sharing user's uid, the current time in
        // milliseconds and isqrcode=0, and ShareActivity receives share type 2 with the info as
        // JSON.
        binding.btnForward.onClick {

            val loginParams = activityToView(activity, activity.newPath())

            val songDetail = models.data ?: return@onClick

            val shareInfo = ShareInfo().apply {
                album = songDetail!!.cover_cover
                description = songDetail.author.realname
                author = "${ServerConfig.INSTANCE.playUrl}?id=${songDetail.pk}&shareuserid=${this@SongPlayerCommentActivity.userPreferences.uid}&sharetime=${System.currentTimeMillis()}&isqrcode=0"
                title = songDetail.cover_name
                musicUrl = songDetail.music_url
                type = songDetail.pk.toInt()
            }

            startActivity(ShareActivity.createIntent(activity, loginParams, 2, GSON.toJson(shareInfo)))
            overridePendingTransition(R.anim.fade_in, 0)
        }

        // Sending checks login through the application-level preferences, and empty text is
        // ignored. The field is cleared and the keyboard hidden right away, before the server
        // answers, so failed text is not restored. models.comment also checks the access token a
        // second time.
        binding.btnSend.onClick {
            val content = binding.edtText.text.toString()
            // 验证用户是否登录
            if (app.application.userPreferences.isLogin) {
                if (content.isNotEmpty()) {
                    models.comment(content)
                    binding.edtText.setText("")
                    KeyboardUtil.hideKeyboard(this@SongPlayerCommentActivity, window.decorView)
                }

            } else {
                // 如果用户没有登录，则启动登录
                startActivity(LoginActivity.createIntent(activity))
            }
        }

        // A tap on an item, on its comment button or on its content each opens
        // CommentListActivity. It passes the tapped comment as JSON together with objType.
        commentAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->

            val data = commentAdapter.data[position] as CommentListVO.CommentVO

            this.startActivity(CommentListActivity.createIntent(activity, GSON.toJson(data), objType))

        }

        commentAdapter.onCommentClick = {

            val data = commentAdapter.data[it] as CommentListVO.CommentVO

            this.startActivity(CommentListActivity.createIntent(activity, GSON.toJson(data), objType))
        }

        commentAdapter.onContentClick = {
            val data = commentAdapter.data[it] as CommentListVO.CommentVO

            this.startActivity(CommentListActivity.createIntent(activity, GSON.toJson(data), objType))
        }

        commentAdapter.onFavourClick = {
            val data = commentAdapter.data[it] as CommentListVO.CommentVO
        }

        // 下拉刷新

        binding.laRefresh.setOnRefreshListener {
            // Resetting page before loading makes loadComments replace the list instead of
            // appending to it.
            page = firstPage
            models.loadComments()
        }

        // 加载更多
        commentAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {

            // Load-more requests whatever page is current. The previous successful load has
            // already moved it past the last page shown.
            models.loadComments()

        }, binding.lvList)

    }

    /**
     * page is still firstPage here, so this first load replaces the adapter data and turns on the
     * refresh indicator.
     */
    override fun initFinish() {
        models.refreshSongInfo()
        models.loadComments()
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(javaClass.simpleName)
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName)
        MobclickAgent.onPause(this)
    }

    override fun onBackPressed() {
        // The current song data, if any, is posted on the default EventBus before the activity
        // finishes. Subscribers for SongPlayVO.Data receive the like and comment state as it
        // stands on this page.
        models.data?.let { EventBus.getDefault().post(it) }
        super.onBackPressed()
        overridePendingTransition(R.anim.anim_one_in, R.anim.anim_marquee_out_bottom)
    }

    /**
     * After unregistering from the player, dispose() cancels the subscriptions collected through
     * addDisposable.
     */
    override fun onDestroy() {
        super.onDestroy()
        MediaPlayerManager.getInstance().removeListener(this)
        dispose()
    }

    /**
     * The player switched songs, so the new song is logged and its play info is fetched. That
     * fetch resets songId, lyrics and comments.
     */
    override fun onLoaded(music: Music?) {
        LogUtil.log("歌曲变换了==$music")
        loadSongPlayInfo(music)
    }

    override fun onPlayStart() {

    }

    override fun onCancel() {

    }

    override fun onCompleted() {

    }

    /**
     * Only the second progress value is used, as the lyric view's current time. The first is
     * ignored.
     */
    override fun onProgress(i: Int, i1: Int) {
        binding.lrcView.updateTime(i1.toLong())
    }

    override fun onCode(i: Int) {

    }

    override fun onRetry() {

    }

    /**
     * This fetches play info for the song's pk and then swaps models.data and songId. songId has
     * to be updated before refreshSongInfo and loadComments, because both request data for songId.
     * page is reset so the new song's comments replace the old list.
     */
    private fun loadSongPlayInfo(song: Music?) {
        val retrofit = RetrofitHolder.getApiRetrofit().create(ApiService.SongApi::class.java)

        retrofit.getSongPlayUrl(song!!.pk)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<SongPlayVO> {
                    override fun onNext(value: SongPlayVO) {
                        models.data = value.data
                        songId = models.data!!.pk
                        models.refreshSongInfo()
                        page = firstPage
                        models.loadComments()
                        views.bindSongInfo()
                        updateSongStatus()
                    }

                    // Each subscription's Disposable goes to addDisposable, so dispose() in
                    // onDestroy can cancel it. bindToLifecycle also ties the stream to the
                    // activity lifecycle.
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }
                })
    }

    /**
     * Asks the server for the collect and love state and counts of songId and overwrites the
     * buttons with them. A count of 0 or less shows the label text, 1 to 99 shows the number, and
     * 100 or more shows "99+". For example, 42 gives "42" and 150 gives "99+".
     */
    internal fun updateSongStatus() {
        val retrofit = RetrofitHolder.getApiRetrofit().create(ApiService.SongApi::class.java)

        retrofit.getSplayArg(songId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<Splayarg> {
                    override fun onNext(value: Splayarg) {
                        val data = value.data
                        if (BoolUtils.getBool(data.`is_collect`)) {
                            binding.btnStar.imageResource = R.drawable.act_songplayer_yiadd
                            binding.tvCollect.text = "已收藏"
                        } else {
                            binding.btnStar.imageResource = R.drawable.act_songplayer_add
                            binding.tvCollect.text = "收藏"
                        }

                        if (BoolUtils.getBool(data.`is_love`)) {
                            binding.btnFavour.imageResource = R.drawable.bf_dianzan_c
                        } else {
                            binding.btnFavour.imageResource = R.drawable.bf_dianzan_b
                        }

                        if (data.lovecount > 0) {
                            val text = if (data.lovecount < 100) data.lovecount.toString() else "99+"
                            binding.tvFavourNum.text = text
                        } else {
                            binding.tvFavourNum.text = "点赞"
                        }

                        if (data.remarker_count > 0) {
                            val text = if (data.remarker_count < 100) data.remarker_count.toString() else "99+"
                            binding.tvCommendNum.text = text
                        } else {
                            binding.tvCommendNum.text = "评论"
                        }
                    }

                    // Tracked like the other requests so onDestroy can cancel it. Because onError
                    // is overridden empty, a failed status load leaves the previous button state
                    // on screen.
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    // 状态加载失败时不做处理
                    override fun onError(e: Throwable) {
                    }
                })
    }

    /**
     * 显示收藏到歌单的对话框
     */
    fun showSongListDialog() {

        // The dialog, its content view and the adapter are built only once, the first time. Later
        // calls just show the dialog again. Both branches reload the song lists on every open and
        // start the "MarkToAlbum" page tracking, which a successful collect ends.
        if (shareDialog == null || songListAdapter == null) {

            val contentView = this.layoutInflater.inflate(R.layout.act_songplay_dialog, null, false)
            val createSongLayout = contentView.findViewById<LinearLayout>(R.id.act_songplay_dialog_ll_create)
            val listView = contentView.findViewById<RecyclerView>(R.id.act_songplay_dialog_rv)

            shareDialog = BottomDialog(activity)
            shareDialog!!.setContentView(contentView)

            createSongLayout.onClick {
                // Creating a new list comes back through onActivityResult with REQUEST_CODE.
                // There, the song is collected into the new list.
                startActivityForResult(CreateSongActivity.newCreateIntent(activity), REQUEST_CODE)
            }

            listView.layoutManager = LinearLayoutManager(activity)

            songListAdapter = DialogSongListRecyclerAdapter(R.layout.fra_main_mine_itv_child_item, ArrayList<SongList.Createsonglist>())
            listView.adapter = songListAdapter

            listView.addOnItemTouchListener(itemTouchListener)

            MobclickAgent.onPageStart("MarkToAlbum")

            shareDialog!!.show()

            loadSongLists(songListAdapter!!)

        } else {
            shareDialog!!.show()

            loadSongLists(songListAdapter!!)

            MobclickAgent.onPageStart("MarkToAlbum")
        }

    }

    /**
     * The new list's id is read with 0 as the default. So when CreateSongActivity returns no id,
     * nothing is collected.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 新建歌单成功后直接收藏到该歌单
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {

            val createID = data!!.getIntExtra(CreateSongActivity.songListIdKey, 0)
            if (createID != 0) {
                addsongToList(createID)
            }
        }
    }

    /**
     * Fetches the user's song lists for uid with argument 1. The dialog shows the created lists
     * without their first entry, followed by the collected lists. setNewData replaces the old rows
     * first, so reopening the dialog does not duplicate them.
     */
    fun loadSongLists(adapter: DialogSongListRecyclerAdapter) {

        val retrofit = RetrofitHolder.getApiRetrofit().create(ApiService.SongListApi::class.java)

        retrofit.getSongLists(this.userPreferences.uid, 1)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<SongList> {
                    override fun onNext(value: SongList) {
                        val collect = value.data!!.collectsonglist

                        val create = value.data!!.createsonglist

                        create.removeAt(0)
                        adapter.setNewData(create)
                        adapter.addData(collect)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }
                })
    }

    /**
     * Collects songId into the list with this id. When the code is 200, it marks the song as
     * collected, closes the dialog and ends the "MarkToAlbum" tracking. Any other code shows the
     * server's message.
     */
    fun addsongToList(id: Int) {

        val retrofit = RetrofitHolder.getApiRetrofit().create(ApiService.SongListApi::class.java)

        retrofit.collectSongToList(id, songId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<MsgStateVO> {
                    override fun onNext(value: MsgStateVO) {
                        if (value.code == 200) {
                            toast("收藏成功")
                            binding.btnStar.setImageResource(R.drawable.act_songplayer_yiadd)
                            binding.tvCollect.text = "已收藏"
                            val dialog = shareDialog
                            dialog!!.dismiss()
                            MobclickAgent.onPageEnd("MarkToAlbum")
                        } else {
                            toast(value.msg!!)
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }
                })
    }


    // region 请求
    inner class Models {
        /**
         * Inside Models, activity resolves to this outer activity. Calls such as activityToView
         * and LoginActivity.createIntent therefore receive it.
         */
        val activity get() = this@SongPlayerCommentActivity
        /**
         * 当前歌曲播放信息的数据模型
         */
        var data: SongPlayVO.Data? = null



        /**
         * Loads the lyrics only when the data has a non-empty songlrc; otherwise the lyric view
         * keeps what it had. It then binds the view and requests fresh status. With null data,
         * only the status request has any effect, because bindSongInfo does nothing then.
         */
        fun refreshSongInfo() {
            val data = data

            if (data != null) {
                if (data.songlrc.isNotEmpty()) {
                    binding.lrcView.loadLrc(data.songlrc)
                }
            }

            // 更新界面
            views.bindSongInfo()

            // 更新信息
            updateSongStatus()

        }


        /**
         * Sends the opposite of the current is_love, converted to an int, for songId. Nothing
         * happens while no song data has loaded. The response goes to LoveCountCallback together
         * with the song data, the sent value and this Models.
         */
        fun toggleLove() {
            data?.let {
                val love = BoolUtils.getInt(!BoolUtils.getBool(it.`is_love`))

                val retrofit = RetrofitHolder.getApiRetrofit().create(RESTInterface.Song::class.java)

                retrofit.favour(songId, love)
                        .compose(bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(LoveCountCallback(it, love, this))
            }
        }



        /**
         * A second login guard is based on the access token. When the token is empty, the user
         * sees a message and the login screen opens with this page's path params and 4. Otherwise
         * the text is posted for songId and objType with two null arguments. On code 200, the list
         * reloads from the first page, the local remarker_count goes up and the status is fetched
         * again.
         */
        fun comment(message: String) {
            if (this@SongPlayerCommentActivity.userPreferences.accessToken.isEmpty()) {
                toast(StringResources.instance.message)

                val loginParams = activityToView(activity, activity.newPath())

                startActivity(LoginActivity.createIntent(activity, loginParams, 4))
            } else {

                val retrofit = RetrofitHolder.getApiRetrofit().create(ApiService.CommentApi::class.java)

                retrofit.comment(message, songId, objType, null, null)
                        .compose(bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : AuthObserver<MsgStateVO> {
                            override fun onNext(value: MsgStateVO) {
                                if (value.code == 200) {
                                    // 重载
                                    page = firstPage
                                    loadComments()
                                    // 评论数加一
                                    data?.let {
                                        it.remarker_count++
                                    }
                                    // 更新界面数据
                                    updateSongStatus()
                                } else {
                                    toast(value.msg!!)
                                }
                            }

                            override fun onSubscribe(d: Disposable) {
                                super.onSubscribe(d)
                                addDisposable(d)
                            }


                        })
            }
        }

        /**
         * The outcome depends on the shared page value. Page 1 turns on the refresh indicator and
         * replaces the list, while later pages append and call loadMoreComplete. Loading ends when
         * page reaches totalpage or a page comes back empty. With fewer than 5 rows,
         * loadMoreEnd(true) is used, which the existing note says hides the end hint. After each
         * success, page is incremented. For example, with totalpage 3, pages 1, 2 and 3 load, and
         * page ends at 4.
         */
        fun loadComments() {

            // 第一页的情况的处理
            if (page == firstPage) views.setRefreshing(true)

            val retrofit = RetrofitHolder.getApiRetrofit().create(ApiService.CommentApi::class.java)

            retrofit.getComments(page, songId, 0, objType)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<CommentListVO> {

                        override fun onNext(value: CommentListVO) {
                            if (value.code == 200) {

                                if (page == firstPage) {
                                    views.setRefreshing(false)
                                    commentAdapter.setNewData(value.data.data)
                                } else {
                                    commentAdapter.addData(value.data.data)
                                    commentAdapter.loadMoreComplete()
                                }

                                if (page >= value.data.totalpage || value.data.data.isEmpty()) {
                                    // 加载完毕
                                    // 数量少于5条时隐藏加载完毕的提示
                                    if (commentAdapter.data.size < 5) {
                                        commentAdapter.loadMoreEnd(true)
                                    } else {
                                        commentAdapter.loadMoreEnd()
                                    }
                                }


                                // 增加页数
                                page++

                            } else {
                                // On a non-200 code, page is not advanced, so the next load-more
                                // or refresh asks for the same page again.
                                if (page == firstPage) {
                                    views.setRefreshing(false)
                                } else {
                                    commentAdapter.loadMoreFail()
                                }
                            }
                        }

                        // A failed request takes the same path as a bad code: either the refresh
                        // indicator stops or load-more is marked failed. page stays unchanged.
                        override fun onError(e: Throwable) {
                            super.onError(e)
                            if (page == firstPage) views.setRefreshing(false)
                            else commentAdapter.loadMoreFail()
                        }

                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            addDisposable(d)
                        }
                    })
        }
    }
    // endregion

    // region 视图操作

    inner class Views {

        /**
         * Turns the swipe-refresh indicator on or off. loadComments calls it with true for page 1
         * and with false when page 1 finishes.
         */
        fun setRefreshing(refresh: Boolean) {
            binding.laRefresh.isRefreshing = refresh

        }


        /**
         * Does nothing while models.data is null. The intro line is hidden when cover_intro is
         * null or empty. The counts use the same formatting as updateSongStatus, but they come
         * from the local data, and tvCollect's text is left untouched here.
         */
        fun bindSongInfo() {

            models.data?.let { data ->
                binding.laTitleBar.setTitle(data.cover_name)

                if (!data.cover_intro.isNullOrEmpty()) {
                    binding.tvIntro.text = "简介：" + data.cover_intro
                    binding.tvIntro.visibility = View.VISIBLE
                } else {
                    binding.tvIntro.visibility = View.GONE
                }
                if (BoolUtils.getBool(data.`is_collect`)) {
                    binding.btnStar.imageResource = R.drawable.act_songplayer_yiadd
                } else {
                    binding.btnStar.imageResource = R.drawable.act_songplayer_add
                }


                if (BoolUtils.getBool(data.`is_love`)) {
                    binding.btnFavour.imageResource = R.drawable.bf_dianzan_c
                } else {
                    binding.btnFavour.imageResource = R.drawable.bf_dianzan_b
                }

                if (data.lovecount > 0) {
                    val text = if (data.lovecount < 100) data.lovecount.toString() else "99+"
                    binding.tvFavourNum.text = text
                } else {
                    binding.tvFavourNum.text = "点赞"
                }

                if (data.remarker_count > 0) {
                    val text = if (data.remarker_count < 100) data.remarker_count.toString() else "99+"
                    binding.tvCommendNum.text = text
                } else {
                    binding.tvCommendNum.text = "评论"
                }

            }
        }
    }

    // endregion

    inner class CommentEventSubscriber {
        /**
         * Receives comment updates posted with tag "0". Every listed comment with the same pk gets
         * the posted comment_count, like_count and is_love. If is_delete is set, the comment is
         * removed through the iterator, which allows removal while looping. The adapter redraws
         * only when a value differed or a row was removed.
         */
        @Subscriber(tag = "0")
        fun onEvent(data: CommentListVO.CommentVO) {

            var hasChanged = false

            val iterator = commentAdapter.data.iterator()

            while (iterator.hasNext()) {
                val comment = iterator.next()

                if (comment.pk == data.pk) {

                    if (comment.`is_love` != data.`is_love` || comment.like_count != data.like_count || comment.comment_count != data.comment_count) {
                        hasChanged = true
                    }

                    comment.comment_count = data.comment_count
                    comment.like_count = data.like_count
                    comment.`is_love` = data.`is_love`

                    if (data.is_delete) {
                        iterator.remove()
                        hasChanged = true
                    }
                }
            }

            if (hasChanged) {
                commentAdapter.notifyDataSetChanged()
            }

        }
    }


}
