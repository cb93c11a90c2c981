/*
 * Shows the signed-in user's message list with pull-to-refresh and paging, and sends each tapped
 * message or child view to the matching screen. loadMessages fetches one page of ten, sorts
 * entries into adapter item kinds by their numeric type, and either replaces or appends the data
 * depending on page. A tap may first go through checkSongExists or checkCommunityExists, then
 * through routeMessage, which asks the server whether the source still exists before it starts an
 * activity. The page counter and the adapter's empty view are shared state: login events, push
 * alerts, the refresh listener and lifecycle callbacks all reset or swap them.
 */
package com.selmerio.yanxi.view.message.fragment

import com.selmerio.yanxi.util.newPath
import com.selmerio.yanxi.util.activityToView
import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.selmerio.base.utils.log
import com.selmerio.util.BoolUtils
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseCoordinatorActivity
import com.selmerio.yanxi.base.BaseFragment
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.databinding.FragmentMinemessageBinding
import com.selmerio.yanxi.databinding.LayoutEmptyViewBinding
import com.selmerio.yanxi.entity.transfer.LoginStateEvent
import com.selmerio.yanxi.entity.message.PushMessage
import com.selmerio.yanxi.entity.net.CheckeMessage
import com.selmerio.yanxi.entity.net.CommunityDetailVO
import com.selmerio.yanxi.entity.net.MyMessage
import com.selmerio.yanxi.entity.net.SongPlayVO
import com.selmerio.yanxi.entity.net.UserInfoVO
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.view.activity.LoginActivity
import com.selmerio.yanxi.view.activity.SongInfoActivity
import com.selmerio.yanxi.view.activity.SongPlayerActivity
import com.selmerio.yanxi.view.community.activity.BoardsInfoActivity
import com.selmerio.yanxi.view.community.activity.CommunityDetailActivity
import com.selmerio.yanxi.view.message.activity.MessageFavourActivity
import com.selmerio.yanxi.view.message.activity.PermissionAuditActivity
import com.selmerio.yanxi.view.message.adapter.MineMessageRecyclerAdapter
import com.selmerio.yanxi.view.myinformation.activity.HeInfoActivity
import com.selmerio.yanxi.view.singsong.activity.CorverCheckActivity
import com.selmerio.yanxi.view.singsong.activity.CoverSingHallActivity
import com.selmerio.yanxi.view.singsong.activity.MyDraftsActivity
import com.selmerio.yanxi.view.singsong.activity.MySongActivity
import com.selmerio.yanxi.widget.refresh.RefreshAnimationHeader
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber


class MineMessageFragment : BaseFragment(), ViewLifecycle {
    companion object {
        /**
         * Posted on EventBus at the start of every loadMessages reply, before its code is checked,
         * so any page result triggers it; finishKey exposes it read-only.
         */
        private var finishMessageKey = "finish_messagenum"

        val finishKey: String
            get() = finishMessageKey

        /**
         * Creates the fragment with an empty argument Bundle; nothing reads arguments in the code
         * here.
         */
        fun newInstance(): MineMessageFragment {
            val args = Bundle()
            val fragment = MineMessageFragment()
            fragment.arguments = args
            return fragment
        }

    }

    lateinit var binding: FragmentMinemessageBinding

    /**
     * Starts with an empty list; setNewData replaces its contents on the first page and addData
     * appends on later pages.
     */
    private val adapter = MineMessageRecyclerAdapter(ArrayList())
    val firstPage = 1
    /**
     * Holds the next page to request, not the last one loaded. A successful reply always
     * increments it, while failures leave it unchanged so a retry asks for the same page.
     */
    var page = firstPage


    /**
     * Inflated on first access with activity!!, so it must be first touched while attached. Even
     * the identity checks in onResume and setUserVisibleHint inflate it. Retry switches to
     * NO_DATA, resets page and calls finishRefresh to start a new refresh.
     */
    val ERROR_NETWORK: LayoutEmptyViewBinding by lazy {
        DataBindingUtil.inflate<LayoutEmptyViewBinding>(activity!!.layoutInflater,
                R.layout.layout_empty_view, null, false).apply {
            imgIcon.imageResource = R.mipmap.zhuangtaipeitu
            tvToast.text = "糟糕！没网络！"
            btnOk.text = "重试"
            btnOk.onClick {
                adapter.emptyView = NO_DATA.root
                page = firstPage
                finishRefresh()
            }
        }
    }

    /**
     * Login prompt. It starts LoginActivity with NEW_TASK and CLEAR_TOP, passing the path built by
     * activityToView and newPath.
     */
    val NO_LOGIN: LayoutEmptyViewBinding by lazy {
        DataBindingUtil.inflate<LayoutEmptyViewBinding>(activity!!.layoutInflater,
                R.layout.layout_empty_view, null, false).apply {
            imgIcon.imageResource = R.mipmap.zhuangtaipeitu
            tvToast.text = "还没有登陆哟~"
            btnOk.text = "登录"
            btnOk.onClick {
                val intent = LoginActivity.createIntent(activity!!,
                        activityToView((activity) as Activity, activity!!.newPath())).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
                startActivity(intent)
            }
        }
    }

    /**
     * Empty state for a signed-in user with no messages; its button is hidden because no action
     * applies.
     */
    val NO_DATA: LayoutEmptyViewBinding by lazy {
        DataBindingUtil.inflate<LayoutEmptyViewBinding>(activity!!.layoutInflater,
                R.layout.layout_empty_view, null, false).apply {
            imgIcon.imageResource = R.mipmap.zhuangtaipeitu
            tvToast.text = "啥都还没有呀~"
            btnOk.visibility = View.GONE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // binding is assigned before builderInit, since initView and initEvent dereference the
        // lateinit binding.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_minemessage, container, false)
        builderInit()
        return binding.root
    }

    override fun initStart() {
        // Registers the receiver whose handlers react to login-state and push events for as long
        // as the binding lasts.
        bindEventBus(MessageEventReceiver())


    }


    override fun initView() {
        binding.fraMinemessageRv.layoutManager = LinearLayoutManager(activity)
        binding.fraMinemessageRv.adapter = adapter

        // Load-more requests the value already stored in page, which the last successful reply
        // advanced, e.g. to 2 after the first page.
        adapter.setOnLoadMoreListener({
            loadMessages()
        }, binding.fraMinemessageRv)
        adapter.disableLoadMoreIfNotFullPage()
        // Starts with load-more ended, so an empty list cannot trigger paging before the first
        // refresh has filled it.
        adapter.loadMoreEnd()
        binding.fraMinemessageRv.addOnItemTouchListener(itemChildClickListener)
        binding.fraMinemessageRv.addOnItemTouchListener(itemClickListener)

    }

    override fun initEvent() {
        binding.smartRefreshLayout.setRefreshHeader(RefreshAnimationHeader(activity))
        // The refresh layout's own load-more is turned off because the adapter handles paging.
        binding.smartRefreshLayout.setEnableLoadMore(false)
        binding.smartRefreshLayout.setOnRefreshListener {
            // Signed in: reset to page 1 and fetch, so the reply replaces the list. Signed out:
            // stop the spinner and show the login prompt instead of calling the API.
            if (activity!!.userPreferences.isLogin) {
                page = 1
                loadMessages()
            } else {
                binding.smartRefreshLayout.finishRefresh()
                adapter.emptyView = NO_LOGIN.root
            }
        }

    }

    override fun initFinish() {

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isResumed) {
            if (activity!!.userPreferences.isLogin && page == firstPage) {
            }
            // A signed-in user keeps the network-error view if it is showing, otherwise gets
            // NO_DATA; a signed-out user always gets NO_LOGIN.
            if (activity!!.userPreferences.isLogin) {
                if (adapter.emptyView != ERROR_NETWORK.root) {
                    adapter.emptyView = NO_DATA.root
                }
            } else {

                adapter.emptyView = NO_LOGIN.root
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Same empty-view choice as setUserVisibleHint, applied on every resume so returning from
        // login or logout updates it.
        if (activity!!.userPreferences.isLogin) {
            if (adapter.emptyView != ERROR_NETWORK.root) {
                adapter.emptyView = NO_DATA.root
            }
        } else {
            adapter.emptyView = NO_LOGIN.root
        }
    }

    fun finishRefresh() {

        // autoRefresh starts a pull-refresh, which fires the refresh listener in initEvent. A
        // signed-in user therefore reloads page 1.
        binding.smartRefreshLayout.autoRefresh()
    }

    /**
     * Requests page, with 10 items per page, on the IO scheduler, and delivers the reply on the
     * main thread; bindToLifecycle ties the call to the fragment's lifecycle.
     */
    fun loadMessages() {
        RetrofitHolder.getApiRetrofit().create(ApiService.MessageApi::class.java)
                .getMyMessages(page, 10)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<MyMessage> {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // Each subscription is stored so that dispose in onDestroy can cancel it.
                        addDisposable(d)
                    }

                    override fun onNext(value: MyMessage) {

                        EventBus.getDefault().post(finishKey)
                        // Only code 200 changes the data. Any other code just ends the refresh
                        // spinner or marks load-more as failed.
                        if (value.code == 200) {
                            val data = value.data.data
                            val list: MutableList<MineMessageRecyclerAdapter.MessageItem> = ArrayList()
                            // Types 1–4, 18 and 19 become comment items, 10–13 share items, and
                            // 5–9, 14–17 and 20–22 other items. Any other type, 0 included, is
                            // dropped, so a page made only of such entries gives an empty list.
                            data.forEach { bean ->

                                if (bean.type == 1 || bean.type == 2 || bean.type == 3 || bean.type == 4
                                        || bean.type == 18 || bean.type == 19) {
                                    list.add(MineMessageRecyclerAdapter.MessageItem(MineMessageRecyclerAdapter.MessageItem.commentType, bean))
                                } else if (bean.type == 10 || bean.type == 11 || bean.type == 13 || bean.type == 12) {
                                    list.add(MineMessageRecyclerAdapter.MessageItem(MineMessageRecyclerAdapter.MessageItem.shareType, bean))
                                } else if (bean.type == 5 || bean.type == 6 || bean.type == 7 || bean.type == 8
                                        || bean.type == 9 || bean.type == 14 || bean.type == 15 || bean.type == 16
                                        || bean.type == 17 || bean.type == 20 || bean.type == 21 || bean.type == 22) {
                                    list.add(MineMessageRecyclerAdapter.MessageItem(MineMessageRecyclerAdapter.MessageItem.otherType, bean))
                                }
                            }
                            // First page: stop the spinner and replace all data. Later pages
                            // append, and an empty mapped list ends paging. Example: page 2 with
                            // only type-0 entries calls loadMoreEnd.
                            if (page == firstPage) {
                                binding.smartRefreshLayout.finishRefresh()
                                adapter.setNewData(list)
                            } else {
                                if (list.size == 0) {
                                    adapter.loadMoreEnd()
                                } else {
                                    adapter.loadMoreComplete()
                                }
                                adapter.addData(list)
                            }

                            // Advanced after both branches, so a refresh leaves page at 2 and the
                            // next load-more asks for 2.
                            page++
                        } else {
                            if (page == firstPage) {
                                binding.smartRefreshLayout.finishRefresh()
                            } else {
                                adapter.loadMoreFail()
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // Any transport error shows the retry view. The first page stops the
                        // spinner; later pages end load-more rather than fail it, and page is not
                        // advanced.
                        adapter.emptyView = ERROR_NETWORK.root
                        if (page == firstPage) {
                            binding.smartRefreshLayout.finishRefresh()
                        } else {
                            adapter.loadMoreEnd()
                        }
                    }

                })
    }

    /**
     * Asks the song API about master_id. Reply code 211 shows a deleted-song toast and stops; any
     * other code continues to routeMessage. Errors only reach the base observer.
     */
    fun checkSongExists(dataBean: MyMessage.Data.DataBean) {
        RetrofitHolder.getApiRetrofit().create(ApiService.SongApi::class.java)
                .getSongPlayUrl(dataBean.master_id.toLong())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<SongPlayVO> {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    override fun onNext(value: SongPlayVO) {
                        if (value.code == 211) {
                            showToast("该歌曲已被删除")
                        } else {
                            routeMessage(dataBean)
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }

                })
    }

    /**
     * Same check as checkSongExists but against the community-post API: code 211 means the post
     * was deleted, otherwise routing continues.
     */
    fun checkCommunityExists(dataBean: MyMessage.Data.DataBean) {
        RetrofitHolder.getApiRetrofit().create(ApiService.PostApi::class.java)
                .getCommunityDetail(dataBean.master_id.toLong())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<CommunityDetailVO> {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    override fun onNext(value: CommunityDetailVO) {
                        if (value.code == 211) {
                            showToast("该动态已被删除")
                        } else {
                            routeMessage(dataBean)
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }

                })
    }

    /**
     * Checks with the server that the message's source still exists, then picks a target screen
     * from dataBean.type. It is reached directly from a click or after checkSongExists or
     * checkCommunityExists.
     */
    fun routeMessage(dataBean: MyMessage.Data.DataBean) {
        RetrofitHolder.getApiRetrofit().create(ApiService.MessageApi::class.java)
                .checkMessageValid(dataBean.msgid, dataBean.type)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<CheckeMessage> {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    override fun onNext(value: CheckeMessage) {
                        // For a missing source of type 1, 2, 4 or 5, a toast is shown and the
                        // method returns without navigating; an unlisted source type falls through
                        // to the type routing.
                        if (!BoolUtils.getBool(value.data.is_exist)) {
                            when (value.data.source_type) {
                                1 -> {
                                    showToast("该歌曲已被删除")
                                    return
                                }
                                2 -> {
                                    showToast("该动态已被删除")
                                    return
                                }
                                3 -> {
                                    showToast("该评论已被删除")
                                }
                                4 -> {
                                    showToast("该歌单已被删除")
                                    return
                                }
                                5 -> {
                                    showToast("该翻唱已被删除")
                                    return
                                }
                            }
                        }
                        when {
                            // Types 2, 4, 6, 8, 9 and 11 open the post detail with master_id as a
                            // Long.
                            dataBean.type == 2 ||
                                    dataBean.type == 4 ||
                                    dataBean.type == 6 ||
                                    dataBean.type == 8 ||
                                    dataBean.type == 9 ||
                                    dataBean.type == 11 ->

                                startActivity(CommunityDetailActivity.createIntent(activity!!, dataBean.master_id.toLong()))
                            // Only this branch passes master_id without converting it to Long.
                            dataBean.type == 13 -> {

                                startActivity(SongInfoActivity.createIntent(activity!!, dataBean.master_id))
                            }
                            // Types 14 and 17 open the same screen with the same arguments, and 15
                            // and 16 open draft and song lists with a fixed argument of 1 rather
                            // than master_id.
                            dataBean.type == 14 ->

                                startActivity(CorverCheckActivity.createIntent(activity!!, dataBean.master_id.toLong(), 1))
                            dataBean.type == 15 ->

                                startActivity(MyDraftsActivity.createIntent(activity!!, 1))
                            dataBean.type == 16 ->

                                startActivity(MySongActivity.createIntent(activity!!, 1))
                            dataBean.type == 17 ->

                                startActivity(CorverCheckActivity.createIntent(activity!!, dataBean.master_id.toLong(), 1))
                            dataBean.type == 18 ->

                                startActivity(CoverSingHallActivity.createIntent(activity!!, dataBean.master_id.toLong()))
                            // Type 21 branches on event: 1 only toasts, 2 opens the board by fid,
                            // 3 opens it with type key 1, and 4 opens the post. Any other event
                            // does nothing.
                            dataBean.type == 21 -> {
                                if (dataBean.event == 1) {
                                    showToast("帖子已被删除")
                                } else if (dataBean.event == 2) {
                                    startActivity(BoardsInfoActivity.createIntent(activity!!, dataBean.fid.toLong()))
                                } else if (dataBean.event == 3) {
                                    val intent = BoardsInfoActivity.createIntent(activity!!, dataBean.fid.toLong())
                                    intent.putExtra(BaseCoordinatorActivity.getTypeKey(), 1)
                                    startActivity(intent)
                                } else if (dataBean.event == 4) {
                                    startActivity(CommunityDetailActivity.createIntent(activity!!, dataBean.master_id.toLong()))
                                }
                            }
                            dataBean.type == 22 -> {
                                startActivity(CommunityDetailActivity.createIntent(activity!!, dataBean.master_id.toLong()))
                            }
                            else ->

                                startActivity(SongPlayerActivity.createIntent(activity!!, dataBean.master_id.toLong()))
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // Network failure during the validity check shows a generic error toast
                        // and never navigates.
                        showToast(getString(R.string.ssdk_sms_dialog_net_error))
                    }

                })
    }


    fun toggleFollow(dataBean: MyMessage.Data.DataBean, adapter: BaseQuickAdapter<*, *>) {
        // Holds the target follow state, the negation of the current is_focus flag run through
        // BoolUtils, sent as the action argument together with uid and the constant 1.
        val disposable = BoolUtils.getInt(!BoolUtils.getBool(dataBean.is_focus))
        RetrofitHolder.getApiRetrofit().create(ApiService.SongListApi::class.java)
                .getUserAction(dataBean.user.uid.toLong(), disposable, 1)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<UserInfoVO> {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    override fun onNext(value: UserInfoVO) {
                        if (value.code == 200) {
                            // The local flag is written only after the server returns 200, then
                            // the whole adapter redraws so the follow button reflects it. Other
                            // codes show the server's message.
                            dataBean.is_focus = disposable
                            adapter.notifyDataSetChanged()
                        } else {
                            showToast(value.msg)
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        log(e.message.toString())
                    }
                })

    }


    private val itemClickListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val item = adapter.getItem(position) as MineMessageRecyclerAdapter.MessageItem
            val dataBean = item.getDataBean()

            // Types 5, 6 and 22 are first checked for deletion. Type 20 opens a permission audit
            // by msgid when event is 1, otherwise the board by master_id. All remaining non-zero
            // types go straight to routeMessage.
            when {
                // messages of type 0 do not react to clicks
                dataBean.type != 0 -> {
                    when {
                        dataBean.type == 5 ->
                            checkSongExists(dataBean)
                        dataBean.type == 6 || dataBean.type == 22 ->
                            checkCommunityExists(dataBean)
                        dataBean.type == 20 -> {
                            if (dataBean.event == 1) {
                                startActivity(PermissionAuditActivity.createIntent(activity!!, dataBean.msgid))
                            } else {

                                startActivity(BoardsInfoActivity.createIntent(activity!!, dataBean.master_id.toLong()))
                            }
                        }
                        else -> routeMessage(dataBean)
                    }
                }
            }

        }
    }

    /**
     * Handles taps on views inside an item, dispatched by view id; each branch reads the tapped
     * item's DataBean.
     */
    private val itemChildClickListener = object : OnItemChildClickListener() {
        override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

            val item = adapter.getItem(position) as MineMessageRecyclerAdapter.MessageItem
            val dataBean = item.getDataBean()
            when (view.id) {
                R.id.fra_minemessage_rv_item_iv_photo, R.id.fra_minemessage_rv_item_tv_uname ->

                    if (!dataBean.type.equals(20) || dataBean.user.headimg != null) {
                        startActivity(HeInfoActivity.createIntentWithUid(activity!!, dataBean.user.uid.toLong()))
                    }
                R.id.fra_minemessage_rv_item_tv_attention, R.id.fra_minemessage_rv_item_tv_followed ->
                    toggleFollow(dataBean, adapter)
                R.id.fra_minemessage_rv_item_tv_uname01 ->
                    startActivity(HeInfoActivity.createIntentWithUid(activity!!, (dataBean.users[0]).uid.toLong()))
                R.id.fra_minemessage_rv_item_tv_uname02 ->
                    startActivity(HeInfoActivity.createIntentWithUid(activity!!, (dataBean.users[1]).uid.toLong()))
                R.id.fra_minemessage_rv_item_rl_photos -> {
                    val item = adapter.getItem(position) as MineMessageRecyclerAdapter.MessageItem
                    val dataBean = item.getDataBean()
                    // Chooses the id passed on by type: cid for 3 and 4, kid for 18, and master_id
                    // otherwise, with the type always passed too.
                    when (dataBean.type) {
                        3, 4 -> startActivity(MessageFavourActivity.newIntent(activity!!, dataBean.cid, dataBean.type))
                        18 -> startActivity(MessageFavourActivity.newIntent(activity!!, dataBean.kid, dataBean.type))
                        else -> startActivity(MessageFavourActivity.newIntent(activity!!, dataBean.master_id, dataBean.type))
                    }

                }
            }
        }
    }

    /**
     * Registered in initStart through bindEventBus; both handlers run on login-state changes and
     * pushes that arrive while it is registered.
     */
    inner class MessageEventReceiver {
        @Subscriber()
        fun onEvent(event: LoginStateEvent) {
            // isVisible only ends the current pull-refresh animation. It does not start a new
            // load.
            if (event.isVisible()) {
                // Through finishRefresh this calls autoRefresh, so the refresh listener runs and
                // reloads page 1 when the user is signed in.
                finishRefresh()
            }
            // Disabled login state clears the list, shows the login prompt and resets page so the
            // next refresh starts from page 1.
            if (!event.isEnabled()) {
                adapter.data.clear()
                adapter.notifyDataSetChanged()
                adapter.emptyView = NO_LOGIN.root
                page = firstPage
            }
        }

        @Subscriber()
        fun onEvent(event: PushMessage) {
            // An alert-type push resets the list the same way as a logout; any other push type is
            // ignored.
            if (event.type == PushMessage.COMPANION.alertType) {
                adapter.data.clear()
                adapter.notifyDataSetChanged()
                adapter.emptyView = NO_LOGIN.root
                page = firstPage
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels every request stored through addDisposable in the observers' onSubscribe, so no
        // reply touches the fragment after it is destroyed.
        dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
