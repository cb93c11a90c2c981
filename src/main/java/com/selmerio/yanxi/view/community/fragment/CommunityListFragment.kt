/*
 * Shows one paged community feed in a RecyclerView with pull-to-refresh and load-more, picking its
 * data source from a type stored in the fragment arguments. putArgs stores the type and fid, and
 * initStart reads them back and picks one ListModel subclass. That model's load() requests the
 * current `page`, and every reply goes to one shared observer, which replaces or appends adapter
 * data and moves `page` forward. Row callbacks send like, follow, hot, lock, top and delete
 * actions to the same model, and each one updates the essay object in place. Posted essays are
 * merged back into matching rows, and MediaPlayerManager callbacks keep row play icons in step
 * through selectedPosition and playingIcon.
 */
package com.selmerio.yanxi.view.community.fragment

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.selmerio.base.util.LogUtil
import com.selmerio.util.BoolUtils
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseFragment
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.config.Keys
import com.selmerio.yanxi.config.ServerConfig
import com.selmerio.yanxi.dao.Music
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.databinding.FragmentCommunityListBinding
import com.selmerio.yanxi.databinding.LayoutEmptyViewBinding
import com.selmerio.yanxi.entity.transfer.LoadEssayFailEvent
import com.selmerio.yanxi.entity.transfer.PlaySongEvent
import com.selmerio.yanxi.entity.net.CommunityListVO
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.entity.net.ServerTime
import com.selmerio.yanxi.entity.net.UserInfoVO
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.service.MediaPlayerManager
import com.selmerio.yanxi.service.PlayerListener
import com.selmerio.yanxi.util.CryptoUtils
import com.selmerio.yanxi.view.activity.LoginActivity
import com.selmerio.yanxi.view.community.activity.BoardsInfoActivity
import com.selmerio.yanxi.view.community.activity.CommunityDetailActivity
import com.selmerio.yanxi.view.community.activity.OperationCommunityActivity
import com.selmerio.yanxi.view.community.adapter.CommunityListAdapter
import com.selmerio.yanxi.view.dialog.ReportDialog
import com.selmerio.yanxi.widget.refresh.RefreshAnimationHeader
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 * 社区列表
 *
 * 1. 网络请求
 * 2. 列表变动
 * 3. 点赞
 * 4. 评论
 */

class CommunityListFragment : BaseFragment(), ViewLifecycle, PlayerListener {
    /**
     * The types travel as ordinal Ints through the arguments and adapter.type, so reordering or
     * inserting constants changes the stored value of every type after that point.
     */
    enum class FeedType {
        //随机
        RANDOM,
        //关注
        FOLLOW,
        //收藏
        FAVOUR,
        //动态
        MESSAGE,
        //贴吧
        BOARDSLIST,
        //贴吧最新
        BOARDSLIST_NEW,
        //她的动态
        COMMUNITY_HE
    }

    /**
     * Lazily created holder through which the models start and stop the refresh header.
     */
    val views: ViewsHolder by lazy { ViewsHolder() }
    /**
     * Empty view for a failed load; its button switches the adapter back to the no-data view and
     * calls models.load() with the current page.
     */
    private val errorNetwork: LayoutEmptyViewBinding by lazy {
        // Reads activity on first access, so this view must not be touched before the fragment is
        // attached to an activity.
        val is_activity_ctx: FragmentActivity = activity
        return@lazy DataBindingUtil.inflate<LayoutEmptyViewBinding>(
            is_activity_ctx.layoutInflater, R.layout.layout_empty_view, null, false
        ).apply {
            //点击重试
            imgIcon.imageResource = R.mipmap.zhuangtaipeitu
            tvToast.text = "糟糕！没网络！"
            btnOk.text = "重试"
            btnOk.onClick {
                adapter.emptyView = noData.root
                models.load()
            }
        }
    }
    /**
     * Default empty view for an adapter without rows; its button is hidden, so it offers no
     * action.
     */
    val noData: LayoutEmptyViewBinding by lazy {
        val is_activity_ctx: FragmentActivity = activity
        return@lazy DataBindingUtil.inflate<LayoutEmptyViewBinding>(
            is_activity_ctx.layoutInflater, R.layout.layout_empty_view, null, false
        ).apply {
            imgIcon.imageResource = R.mipmap.zhuangtaipeitu
            tvToast.text = "啥都还没有呀~"
            btnOk.visibility = View.GONE
        }
    }

    //播放状态
    var playingIcon: ImageView? = null

    /**
     * Ordinal of FeedType; it stays RANDOM when the fragment has no arguments bundle.
     */
    private var type: Int = FeedType.RANDOM.ordinal
    /**
     * Board or user id, with -1 meaning none; board models send it as the board id and
     * CommunityHeModel sends it as the uid.
     */
    var fid: Long = -1L
    /**
     * Assigned once in initStart from type; if type matches no FeedType ordinal it stays
     * uninitialised, and the first access to models throws.
     */
    lateinit var models: ListModel
    lateinit var binding: FragmentCommunityListBinding
    /**
     * Created with the fragment, so listeners and empty views can be attached to it before the
     * view exists.
     */
    val adapter: CommunityListAdapter = CommunityListAdapter(false)
    //首页
    val firstPage = 1
    //页码
    var page: Int = firstPage
    //页容量
    val pageSize = 15
    //缓存正在播放的position
    var selectedPosition = -1

    companion object {
        /**
         * Both parameters have defaults, so newInstance() gives a RANDOM feed with fid -1; the
         * values are stored through putArgs.
         */
        fun newInstance(type: Int = FeedType.RANDOM.ordinal, fid: Long = -1L) =
            CommunityListFragment().apply {
                putArgs(type, fid)
            }
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // binding is assigned before builderInit, so any init hook that reads binding, such as
        // initStart disabling refresh, finds it set.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_community_list, container, false)
        builderInit()

        return binding.root
    }

    override fun initStart() {
        val argument = arguments
        argument?.let {
            // getInt and getLong return 0 for missing keys, so a bundle without these keys gives
            // RANDOM and fid 0.
            type = it.getInt(Keys.ForumKeys.type)
            fid = it.getLong(Keys.ForumKeys.fid)
        }

        //adapter类型 随机，关注，收藏
        adapter.type = type

        //model数据
        if (type == FeedType.RANDOM.ordinal) {
            //随机
            models = RandomModel()
        } else if (type == FeedType.FOLLOW.ordinal) {
            models = FollowModel()
        } else if (type == FeedType.FAVOUR.ordinal) {
            models = FavourModel()
        } else if (type == FeedType.MESSAGE.ordinal) {
            models = MessageModel()
        } else if (type == FeedType.BOARDSLIST.ordinal) {
            //帖子列表
            models = BoardsModel()
            // Board and user feeds turn off pull-to-refresh, and their load() methods never call
            // setRefreshing(true).
            binding.refreshLayout.setEnableRefresh(false)
        } else if (type == FeedType.BOARDSLIST_NEW.ordinal) {
            //帖子列表最新
            models = BoardsNewModel()
            binding.refreshLayout.setEnableRefresh(false)
        } else if (type == FeedType.COMMUNITY_HE.ordinal) {
            models = CommunityHeModel()
            binding.refreshLayout.setEnableRefresh(false)
        }
        // Registered here and removed in onDestroy, so player callbacks arrive from initStart
        // until destruction.
        MediaPlayerManager.getInstance().addListener(this)
    }

    override fun initView() {
        //空数据
        adapter.emptyView = noData.root
        // The empty view is set before the adapter is attached, so an empty list shows noData from
        // the start.
        binding.lvList.adapter = adapter

        binding.refreshLayout.setRefreshHeader(RefreshAnimationHeader(activity as Context))
        // Load-more comes from the adapter's own listener set in initEvent, not from the refresh
        // layout.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener {
            // Resetting page makes the shared observer replace the list instead of appending to
            // it.
            page = firstPage
            models.load()
        }

        //播放按钮
        binding.lvList.addOnItemTouchListener(childClickListener)
    }

    /**
     * 注册列表事件
     */
    override fun initEvent() {
        // Registers the subscriber that merges posted essays back into the rows.
        bindEventBus(EssayEventSubscriber())
        // Load-more reuses models.load(); the observer already advanced page after the previous
        // batch, so this call fetches the next page.
        adapter.setOnLoadMoreListener({
            models.load()
        }, binding.lvList)
        // Every callback indexes adapter.data by position, so the position must still be valid
        // when the callback runs.
        adapter.forwardListener = { position ->
            //分享
            val are_activity_ctx: Activity = activity
            CommunityDetailActivity.share(are_activity_ctx, adapter.data[position])
        }
        adapter.remarkListener = { position ->
            showToast("回复$position")
        }
        adapter.favourListener = { position ->
            // 点赞
            models.toggleLove(adapter.data[position])
        }
        // selectedPosition is set in both branches, so refreshPlayingState sees this row as
        // selected when the fragment resumes.
        adapter.itemClickListener = {position->
            val data = adapter.data[position]
            if (activity!!.userPreferences.isLogin) {
                startActivity(CommunityDetailActivity.createIntent(activity, data.pk))
            } else startActivity(LoginActivity.createIntent(activity))
            selectedPosition = position
        }
        adapter.attentionListener = { position, textView ->
            // 关注
            models.toggleFollow(adapter.data[position].author, textView)
        }
        // The dialog gets 2 when the essay author's pk equals the logged-in uid, and 1 otherwise.
        adapter.moreListener = { position ->
            // 更多
            val feed = adapter.data[position]
            val uid = activity!!.userPreferences.uid
            val type = if (feed.author.pk == uid) 2 else 1
            val dialog = ReportDialog(activity, feed.pk, ReportDialog.ReportTarget.COMMUNITY, feed.txt, type)
            dialog.callback = {
                if (dialog.type == 3) {
                    // When the dialog reports type 3 the essay opens in the editor with type 1;
                    // any other result deletes it with an empty reason.
                    startActivity(OperationCommunityActivity.createIntent(activity, feed, type = 1))
                } else {
                    models.deleteEssay(feed, "")
                }
            }
            dialog.binding.llCopylink.visibility = View.VISIBLE
            dialog.binding.llCopylink.onClick {
                val shareApi = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The copied link adds the essay pk, the sharing uid and the current time in
                // milliseconds to communityUrl as query values.
                val clip = ClipData.newPlainText(
                    "shareURL",
                    ServerConfig.INSTANCE.communityUrl + "id=" + feed.pk
                            + "&shareuserid=" + activity!!.userPreferences.uid
                            + "&sharetime=" + System.currentTimeMillis()
                )
                shareApi.primaryClip = clip
                showToast("复制成功")
            }
            if (feed.forum != null) {
                // Forum state is applied only when the essay belongs to a forum; the top, hot and
                // lock flags are converted to booleans with BoolUtils.
                dialog.applyForumState(
                    feed.forum!!.pk,
                    BoolUtils.getBool(feed.is_top),
                    BoolUtils.getBool(feed.is_hot),
                    BoolUtils.getBool(feed.is_lock)
                )
            }
            dialog.show()
            bindDialogActions(feed, position, dialog)
        }
    }

    //显示
    override fun initFinish() {
        // Only the four personal feeds load on first display; board and user feeds stay empty
        // until reloadList is called.
        page = firstPage
        adapter.emptyView = noData.root
        when (type) {
            FeedType.RANDOM.ordinal,
            FeedType.FOLLOW.ordinal,
            FeedType.FAVOUR.ordinal,
            FeedType.MESSAGE.ordinal -> models.load()
        }
    }

    /**
     * Resets to the first page and loads for all seven feed types, unlike initFinish.
     */
    fun reloadList() {
        page = firstPage
        adapter.emptyView = noData.root
        when (type) {
            FeedType.RANDOM.ordinal,
            FeedType.FOLLOW.ordinal,
            FeedType.FAVOUR.ordinal,
            FeedType.MESSAGE.ordinal,
            FeedType.BOARDSLIST.ordinal,
            FeedType.BOARDSLIST_NEW.ordinal,
            FeedType.COMMUNITY_HE.ordinal -> models.load()
        }
    }

    override fun onResume() {
        super.onResume()
        // Page start and end are reported under the class name, paired between onResume and
        // onPause.
        MobclickAgent.onPageStart(this.javaClass.simpleName)
        // Playback may have changed while the fragment was hidden, so the row icons are re-synced
        // from MediaPlayerManager.
        refreshPlayingState()
    }
    //结束
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(this.javaClass.simpleName)
    }

    /**
     * 绑定弹窗事件
     *
     * @param feed     数据
     * @param position 角标
     * @param rd       弹窗
     */
    private fun bindDialogActions(feed: CommunityListVO.Data.Essay, position: Int, rd: ReportDialog) {
        rd.binding.llStick.onClick {
            // A topped essay is un-topped directly. Topping opens the editor with type = 0
            // instead of calling toggleTop.
            if (BoolUtils.getBool(feed.is_top)) {
                models.toggleTop(feed)
            } else {
                startActivity(OperationCommunityActivity.createIntent(activity, feed, type = 0))
            }
            rd.dismiss()
        }

        // The comment row in the dialog flips is_lock through toggleLock.
        rd.binding.llComment.onClick {
            models.toggleLock(feed)
            rd.dismiss()
        }
        rd.binding.llHot.onClick {
            models.let {
                // The hot-tag view is null when the row is not laid out; toggleHot then updates
                // is_hot but neither toasts nor posts events.
                val tagView =
                    adapter.getViewByPosition(binding.lvList, position, R.id.fra_community_rv_item_iv_hottag)
                it.toggleHot(feed, tagView)
            }
            rd.dismiss()
        }
    }

    //结束
    override fun onDestroy() {
        super.onDestroy()
        // dispose() pairs with the addDisposable call that every observer makes in onSubscribe.
        dispose()
        MediaPlayerManager.getInstance().removeListener(this)
    }

    fun refreshList() {
        // Starts the refresh header; when refresh is enabled its listener resets page and loads.
        binding.refreshLayout.autoRefresh()
    }

    ///////////////////////
    /////-----数据-----////
    ///////////////////////

    inner class ViewsHolder {
        /**
         * true starts the header animation through autoRefresh and false ends it; the observer
         * passes false only for first-page results.
         */
        fun setRefreshing(refresh: Boolean) {
            if (refresh) {
                binding.refreshLayout.autoRefresh()
            } else {
                binding.refreshLayout.finishRefresh()
            }
        }
    }

    /**
     * 数据模块
     */
    abstract inner class ListModel {
        /**
         * Shared by every load(). A first-page result replaces the adapter data and stops the
         * header, and a later page is appended after loadMoreComplete. page moves forward only
         * while it is below totalpage and the batch is non-empty. Example: with totalpage 3, pages
         * 1, 2 and 3 load; after page 3 the test 3 < 3 fails, so loadMoreEnd ends paging.
         */
        val observer: AuthObserver<CommunityListVO> = object : AuthObserver<CommunityListVO> {
                override fun onNext(value: CommunityListVO) {
                    if (value.code == 200) {
                        if (value.data != null) {
                            // On the follow feed, a missing or empty essay list only posts
                            // LoadEssayFailEvent(0); the adapter is not touched in that branch.
                            if (((value.data.essay == null || value.data.essay.size == 0) && models is FollowModel)) {
                                EventBus.getDefault().post(LoadEssayFailEvent(0))
                            } else {
                                if (value.data.essay != null) {
                                    if (page == firstPage) {

                                       views.setRefreshing(false)
                                       adapter.setNewData(value.data.essay)
                                    } else {
                                        adapter.loadMoreComplete()
                                        adapter.addData(value.data.essay)
                                    }
                                    //有数据并且没到底
                                    if (page < value.data.totalpage && !value.data.essay.isEmpty()) {
                                        page++
                                    } else if (adapter.data.size < 3) {
                                        adapter.loadMoreEnd(true)
                                    } else {
                                        adapter.loadMoreEnd()
                                    }
                                } else {
                                    adapter.loadMoreEnd()
                                }
                            }
                        } else {
                            adapter.loadMoreEnd()
                        }
                    } else {
                        // A non-200 code is handled as an error, so the header or the load-more
                        // footer is still stopped.
                        onError(Throwable())
                    }
                }


                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Kept so that dispose() in onDestroy can end the request.
                    addDisposable(d)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // The page test picks which indicator to stop; page is left unchanged, so a
                    // retry asks for the same page.
                    if (page == firstPage) {
                        views.setRefreshing(false)
                    } else {
                        adapter.loadMoreEnd()
                    }
                }
            }

        /**
         * Must request the current page and deliver the result to observer.
         */
        abstract fun load()

        /**
         * Scrolls to the top while resetting page, then loads through the active models instance.
         */
        fun reload() {
            page = firstPage
            binding.lvList.smoothScrollToPosition(0)
            models.load()
        }

        /**
         * Sends the inverted like state with a fixed third argument of 1. On code 200 it writes
         * the new state into the essay and adjusts love_count locally. Example: is_love false with
         * love_count 4 becomes liked with 5; unliking a count of 0 leaves it at 0.
         */
        fun toggleLove(essay: CommunityListVO.Data.Essay) {
            val av = !BoolUtils.getBool(essay.is_love)
            RetrofitHolder.getApiRetrofit().create(ApiService.PostApi::class.java).favour(
                essay.pk,
                BoolUtils.getInt(av), 1
            ).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<MsgStateVO> {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }

                    override fun onNext(t: MsgStateVO) {
                        if (t.code == 200) {
                            essay.is_love = BoolUtils.getInt(av)

                            if (av) {
                                essay.love_count += 1
                            } else {
                                if (essay.love_count != 0) {
                                    essay.love_count -= 1
                                }
                            }
                            // The whole list is redrawn because only the essay object is known
                            // here, not its position.
                            adapter.notifyDataSetChanged()
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }
                })
        }

        /**
         * Sends the inverted follow flag for the author; on code 200 it stores the flag and
         * relabels only the text view passed from the adapter.
         */
        fun toggleFollow(author: CommunityListVO.Data.Essay.Author, textView: TextView) {
            val af= BoolUtils.getInt(!BoolUtils.getBool(author.is_follow))
            RetrofitHolder.getApiRetrofit().create(ApiService.SongListApi::class.java)
                .getUserAction(author.pk, af, 1).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<UserInfoVO> {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        LogUtil.log(e.message ?: e.toString())
                    }

                    override fun onNext(t: UserInfoVO) {
                        if (t.code == 200) {
                            author.is_follow = af
                            textView?.let {
                                if (BoolUtils.getBool(author.is_follow)) {
                                   it.text = "已关注"
                                } else {
                                    it.text = "关注"
                                }
                            }
                        }
                    }
                })
        }

        /**
         * On code 200 it stores the inverted is_hot. If the tag view exists, it shows or hides the
         * view, toasts, and posts hotTag and the essay. When that essay is the same object held in
         * adapter.data, EssayEventSubscriber finds no changed field and does not redraw.
         */
        fun toggleHot(essay: CommunityListVO.Data.Essay, view: View?) {
            val isOpen = BoolUtils.getInt(!BoolUtils.getBool(essay.is_hot))
            RetrofitHolder.getApiRetrofit().create(ApiService.ForumApi::class.java).setEssayHot(essay.pk, isOpen)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<MsgStateVO> {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        LogUtil.log(e.message ?: e.toString())
                    }

                    override fun onNext(t: MsgStateVO) {
                        if (t.code == 200) {
                            essay.is_hot = isOpen
                            view?.let {
                                if (BoolUtils.getBool(essay.is_hot)) {
                                    it.visibility = View.VISIBLE
                                    showToast("加入热门成功")
                                } else {
                                    it.visibility = View.GONE
                                    showToast("取消热门成功")
                                }
                                EventBus.getDefault().post(BoardsInfoActivity.hotTag)
                                EventBus.getDefault().post(essay)
                            }
                        }
                    }
                })
        }

        /**
         * On code 200 it marks the essay deleted and posts it, so EssayEventSubscriber removes
         * every row with that pk, then posts topTag; otherwise it shows the server message. It has
         * no bindToLifecycle and ends through the disposable added in onSubscribe.
         */
        fun deleteEssay(essay: CommunityListVO.Data.Essay, reason: String) {
            RetrofitHolder.getApiRetrofit().create(ApiService.ForumApi::class.java).deleteEssay(essay.pk, reason)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<MsgStateVO> {

                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }

                    override fun onNext(t: MsgStateVO) {
                        if (t.code == 200) {
                            essay.is_delete = true
                            showToast("帖子删除成功")
                            EventBus.getDefault().post(essay)
                            EventBus.getDefault().post(BoardsInfoActivity.topTag)
                        } else {
                            showToast(t.msg.toString())
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }
                })
        }

        /**
         * On code 200 it stores the inverted is_lock and toasts the resulting state; nothing is
         * posted and no row is redrawn.
         */
        fun toggleLock(essay: CommunityListVO.Data.Essay) {
            val isOpen = BoolUtils.getInt(!BoolUtils.getBool(essay.is_lock))
            RetrofitHolder.getApiRetrofit().create(ApiService.ForumApi::class.java).lockEssay(essay.pk, isOpen)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<MsgStateVO> {
                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            addDisposable(d)
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            LogUtil.log(e.message ?: e.toString())
                        }

                        override fun onNext(t: MsgStateVO) {
                            if (t.code == 200) {
                                essay.is_lock = isOpen
                                if (BoolUtils.getBool(essay.is_lock)) {
                                    showToast("锁定评论成功")
                                } else {
                                    showToast("解除评论成功")
                                }
                            }
                        }
                    })
        }

        /**
         * Sends the inverted is_top with an empty third argument. Its only caller,
         * bindDialogActions, uses it just for topped essays, so the success toast and the topTag
         * post both describe removing the top.
         */
        fun toggleTop(essay: CommunityListVO.Data.Essay) {
            val isOpen = BoolUtils.getInt(!BoolUtils.getBool(essay.is_top))
            RetrofitHolder.getApiRetrofit().create(ApiService.ForumApi::class.java).setEssayTop(essay.pk, isOpen, "")
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<MsgStateVO> {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        LogUtil.log(e.message ?: e.toString())
                    }

                    override fun onNext(t: MsgStateVO) {
                        if (t.code == 200) {
                            essay.is_top = isOpen
                            showToast("取消置顶成功")
                            EventBus.getDefault().post(BoardsInfoActivity.topTag)
                        }
                    }
                })

        }
    }

    /**
     * The personal feeds show the header themselves on page 1, because load() also runs from
     * initFinish without a pull.
     */
    inner class RandomModel : ListModel() {
        override fun load() {
            if (page == firstPage) {
                views.setRefreshing(true)
            }
            //随机标签下的数据
            RetrofitHolder.getApiRetrofit().create(ApiService.PostApi::class.java).getRandomCommunity(page)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
        }
    }

    /**
     * Same flow as RandomModel against the follow endpoint; an empty result here is the case that
     * posts LoadEssayFailEvent.
     */
    inner class FollowModel : ListModel() {
        override fun load() {
            if (page == firstPage) {
                views.setRefreshing(true)
            }
            RetrofitHolder.getApiRetrofit().create(ApiService.PostApi::class.java).getFollowCommunity(page)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
        }
    }

    inner class FavourModel : ListModel() {
        override fun load() {
            if (page == firstPage) {
                views.setRefreshing(true)
            }
            RetrofitHolder.getApiRetrofit().create(ApiService.PostApi::class.java).getLoveCommunity(page)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
        }
    }

    inner class MessageModel : ListModel() {
        override fun load() {
            if (page == firstPage) {
                views.setRefreshing(true)
            }
            RetrofitHolder.getApiRetrofit().create(ApiService.MessageApi::class.java).getToEssayMessages(page)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
        }
    }

    /**
     * 贴吧列表
     */
    inner class BoardsModel : ListModel() {
        /**
         * Passes fid, page and 0; BoardsNewModel differs only by sending 1.
         */
        override fun load() {
            RetrofitHolder.getApiRetrofit().create(ApiService.ForumApi::class.java).getBoardEssays(fid, page, 0)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
        }
    }

    inner class BoardsNewModel : ListModel() {
        override fun load() {
            RetrofitHolder.getApiRetrofit().create(ApiService.ForumApi::class.java).getBoardEssays(fid, page, 1)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
        }
    }

    /**
     * 她的动态
     */
    inner class CommunityHeModel : ListModel() {
        /**
         * Two requests run in sequence: the server time comes first and feeds the signed
         * getMyCommunity request, whose result goes to the shared observer. A failed time request
         * only shows a toast and never reaches observer.
         */
        override fun load() {
            RetrofitHolder.getApiRetrofit().create(ApiService.TimeApi::class.java).getServerTime()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<ServerTime> {

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        showToast("获取服务器数据失败请重试")
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    override fun onNext(t: ServerTime) {
                        if (t.code == 200) {
                            val ts = t.data
                            // A fresh nonce for each request.
                            val uv = CryptoUtils.nonce()
                            // The signature is the MD5 of the names nonce, page, perpage,
                            // timestamp and uid in that order, each followed by its value, with a
                            // fixed key appended. fid is used as uid and pageSize as perpage, so
                            // changing the values sent below without the same change here breaks
                            // the signature.
                            val sign = CryptoUtils.md5(
                                "nonce" + uv + "page" + page + "perpage" + pageSize + "timestamp" + ts + "uid" + fid + "YOUR_API_SIGN_SECRET"
                            )
                            RetrofitHolder.getApiRetrofit().create(ApiService.PostApi::class.java)
                                .getMyCommunity(fid, page, pageSize, uv, ts, sign)
                                .compose(bindToLifecycle())
                                .subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(observer)
                        } else {
                            showToast("获取服务器数据失败请重试")
                        }

                    }
                })
        }
    }


    ///////////////////////
    /////-----监听-----////
    ///////////////////////
    private val childClickListener = object : OnItemChildClickListener() {
        // Handles the song area and the play button of each row; a tap on la_song only records the
        // position.
        override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val item = adapter.getItem(position) as CommunityListVO.Data.Essay
            when (view.id) {
                R.id.la_song -> {
                    selectedPosition = position
                }

                // A tap on a playing row's button stops playback and resets its icon. Otherwise
                // playback is resumed, restarted or requested, and the pause icon is drawn later
                // by refreshPlayingState when onPlayStart arrives.
                R.id.communitylist_song_iv_player -> {
                    //播放icon处理
                    playingIcon = view as ImageView
                    if (item.isPlay) {
                        item.isPlay = false
                        view.backgroundResource = R.mipmap.fra_communitylist_player
                        playingIcon = null
                        MediaPlayerManager.getInstance().stop()
                    } else {
                        item.isPlay = true
                        val mpm = MediaPlayerManager.getInstance()
                        val currentSong = mpm.currentSong
                        // Resume or replay happens only when the player holds this row's first
                        // song and this row was the last one selected; songs must be non-empty
                        // here or indexing throws.
                        if (currentSong != null && currentSong.pk == item.songs[0].pk && selectedPosition == position) {
                            if (mpm.isPaused) {
                                MediaPlayerManager.getInstance().resume()
                            } else if (!mpm.isPlaying) {
                                EventBus.getDefault().post(
                                    PlaySongEvent(
                                        item.songs[0].pk
                                    )
                                )
                            }
                        } else {
                            // For a different song or row, the play request is posted and the
                            // previously selected row, if still on screen, gets its play icon
                            // back.
                            EventBus.getDefault().post(PlaySongEvent(item.songs[0].pk))
                            if (selectedPosition != -1) {
                                if (binding.lvList.findViewHolderForAdapterPosition(selectedPosition) != null) {
                                    val holder = binding.lvList.findViewHolderForAdapterPosition(selectedPosition)
                                    val viewHolder = holder as BaseViewHolder

                                    val imgView: View = viewHolder.getView(R.id.communitylist_song_iv_player)
                                    (imgView as ImageView).backgroundResource = R.mipmap.fra_communitylist_player
                                }
                            }
                        }
                    }
                    // Recorded last so that the comparison above uses the previous selection.
                    selectedPosition = position
                }
            }
        }

    }


    /**
     * Merges posted essays into every row with the same pk. Flags and counts are copied even when
     * they are unchanged, and the list is redrawn only if a field differed or the row was removed.
     * Example: an essay with pk 7 and love_count 5 arrives while the row holds 4, so the row takes
     * 5 and notifyDataSetChanged runs once.
     */
    inner class EssayEventSubscriber {

        @Subscriber
        fun onEvent(essay: CommunityListVO.Data.Essay) {
            val iterator = adapter.data.iterator()
            var invalidated = false
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (item.pk == essay.pk) {
                    if (item.is_love != essay.is_love
                        || item.love_count != essay.love_count
                        || item.remark_count != essay.remark_count
                        || item.author.is_follow != essay.author.is_follow
                        || item.forward_count != essay.forward_count
                        || item.is_top != essay.is_top
                        || item.is_hot != essay.is_hot
                        || item.is_lock != essay.is_lock
                    ) {
                        invalidated = true
                    }
                    item.author.is_follow = essay.author.is_follow
                    item.forward_count = essay.forward_count
                    item.is_top = essay.is_top
                    item.is_hot = essay.is_hot
                    item.is_lock = essay.is_lock
                    item.is_love = essay.is_love
                    item.love_count = essay.love_count
                    item.remark_count = essay.remark_count
                    if (essay.is_delete) {
                        // Removing through the iterator avoids a ConcurrentModificationException
                        // during the loop.
                        iterator.remove()
                        invalidated = true
                    }
                }
            }
            if (invalidated) {
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * 播放状态监听
     */
    override fun onLoaded(music: Music?) {
    }

    /**
     * Start and cancel both rebuild the row icons from the player state.
     */
    override fun onPlayStart() {
        refreshPlayingState()
    }

    override fun onCancel() {
        refreshPlayingState()
    }

    /**
     * Clears the playing flag on every row and resets and forgets the remembered icon.
     */
    override fun onRetry() {
        adapter.data.forEach {
            it.isPlay = false
        }
        if (playingIcon != null) {
            playingIcon!!.backgroundResource = R.mipmap.fra_communitylist_player
            playingIcon = null
        }
    }

    override fun onProgress(total: Int, cachePercent: Int) {
    }

    override fun onCode(currentTimeMillis: Int) {
    }

    override fun onCompleted() {
        // Nothing happens when no icon is remembered; otherwise every row is marked as not
        // playing.
        if (playingIcon != null) {
            adapter.data.forEach {
                it.isPlay = false
            }
            // Unlike onRetry, the icon reference is kept after completion, so a later tap on
            // it still treats it as the playing row.
            playingIcon!!.backgroundResource = R.mipmap.fra_communitylist_player
        }
    }
    /**
     * 更改播放状态
     */
    private fun refreshPlayingState() {
        // A row counts as playing only when the player's current song is the row's first song, the
        // row is selectedPosition, and the player is playing. Visible rows get the pause or the
        // play icon. Example: with three rows and selectedPosition 1, if row 1's song is playing,
        // row 1 shows pause and keeps selectedPosition 1; an empty list runs zero loops and clears
        // both fields.
        val source = adapter.data
        val itemSize = source.size - 1
        val min = 0
        var isPlaying = false
        val manager = MediaPlayerManager.getInstance()
        val current = manager.currentSong
        for (i in min..itemSize) {
            val view = adapter.getViewByPosition(
                binding.lvList,
                i,
                R.id.communitylist_song_iv_player
            )
            val item = source[i]
            if (current != null
                && item.songs != null
                && item.songs.size > 0
                && current.pk == item.songs[0].pk
                && selectedPosition == i
                && manager.isPlaying
            ) {
                item.isPlay = true
            } else {
                item.isPlay = false
            }

            // Rows that are not laid out return a null view; their isPlay still updates, but they
            // cannot set isPlaying, so a playing row scrolled off screen clears the selection.
            if (view != null) {
                if (source[i].isPlay) {
                    view.backgroundResource = R.mipmap.fra_communitylist_pause
                    isPlaying = true
                    playingIcon = view as ImageView
                    selectedPosition = i
                } else {
                    view.backgroundResource = R.mipmap.fra_communitylist_player
                }
            }
        }
        if (!isPlaying) {
            playingIcon = null
            selectedPosition = -1
        }
    }

    /**
     * Writes into the existing arguments bundle, or creates one, so later calls overwrite type and
     * fid and leave other keys alone; it returns the bundle.
     */
    fun putArgs(type: Int, fid: Long): Bundle {
        var argument = arguments
        if (argument == null) {
            argument = Bundle()
            arguments = argument
        }
        argument!!.putInt(Keys.ForumKeys.type, type)
        argument.putLong(Keys.ForumKeys.fid, fid)
        return argument
    }

}
