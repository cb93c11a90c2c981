/*
 * Shows the user's system messages in a pull-to-refresh, paged list whose rows swipe open to
 * reveal a delete action. Pull-to-refresh and the adapter's load-more both call loadMessages,
 * which reads the shared page counter: page 1 replaces the list, later pages append, and each
 * successful response advances the counter. Tapping a row opens a screen chosen by the message's
 * to_type, while delete drops the row at once and then asks the server. Login state, read from
 * userPreferences and from LoginStateEvent posts on EventBus, decides whether the empty view asks
 * for login, reports no data or offers a network retry. Open swipe rows are kept in one shared
 * set, so opening one row closes the others.
 */
package com.selmerio.yanxi.view.message.fragment

import com.selmerio.yanxi.util.newPath
import com.selmerio.yanxi.util.activityToView
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.selmerio.base.view.bannerlayout.BannerLayoutHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseFragment
import com.selmerio.yanxi.base.DataBindingQuickAdapter
import com.selmerio.yanxi.base.DataBindingViewHolder
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.data.link.LinkifyHelper
import com.selmerio.yanxi.databinding.LayoutEmptyViewBinding
import com.selmerio.yanxi.databinding.SwipeListMessageBinding
import com.selmerio.yanxi.databinding.SystemMessageBinding
import com.selmerio.yanxi.entity.transfer.LoginStateEvent
import com.selmerio.yanxi.entity.net.MsgSystemVO
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.view.activity.LoginActivity
import com.selmerio.yanxi.view.activity.SongInfoActivity
import com.selmerio.yanxi.view.activity.SongPlayerActivity
import com.selmerio.yanxi.view.activity.WebActivity
import com.selmerio.yanxi.view.community.activity.CommunityDetailActivity
import com.selmerio.yanxi.widget.decoration.DividerItemDecoration
import com.selmerio.yanxi.widget.refresh.RefreshAnimationHeader
import com.selmerio.yanxi.widget.swipelayout.SwipeListLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.dip
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class SystemMessageFragment : BaseFragment(), ViewLifecycle {
    /**
     * One adapter instance lives for the whole fragment, so its data, empty view and load-more
     * state carry over between refreshes.
     */
    private val messageAdapter = MessageSystemAdapter()

    val firstPage = 1
    /**
     * Holds the page number for the next request. It starts at 1, is incremented after every
     * successful response and goes back to 1 on pull-to-refresh or logout. Elsewhere, page ==
     * firstPage is read as "nothing has loaded since the last reset".
     */
    var page = firstPage
    /**
     * Backing list for first-page results; it is cleared and refilled on each page-1 response
     * before being handed to the adapter.
     */
    private val messageList = ArrayList<MsgSystemVO.Data.SysMsg>()

    lateinit var binding: SystemMessageBinding

    /**
     * Swipe rows that are currently open; the swipe listener and the scroll listener both read it
     * to close rows.
     */
    private val selectedLayouts = HashSet<SwipeListLayout>()

    companion object {
        // Builds the fragment with an empty arguments bundle; no arguments are read in this class.
        fun newInstance(): SystemMessageFragment {
            val args = Bundle()
            val fragment = SystemMessageFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun builderInit() {
        super.builderInit()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding is lateinit, so it must be assigned here before any code that reads it runs;
        // reading it earlier throws.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_systemmessage, container, false)
        builderInit()
        return binding.root
    }

    override fun initStart() {
        // Registers the subscriber that reacts to LoginStateEvent posts for this fragment.
        bindEventBus(UserStateSubscriber())
    }

    override fun initView() {
        // 1dp converted to pixels for the current screen density, used as both spacing values of
        // the divider.
        val spacing = activity!!.dip(1)
        val decoration = DividerItemDecoration(spacing, spacing)
        binding.lvList.addItemDecoration(decoration)
        binding.lvList.adapter = messageAdapter
    }

    override fun initEvent() {
        binding.refreshLayout.setRefreshHeader(RefreshAnimationHeader(activity))
        binding.refreshLayout.setEnableLoadMore(false)
        // When logged out there is nothing to fetch, so the spinner is stopped at once; otherwise
        // the counter is reset so the response replaces the list.
        binding.refreshLayout.setOnRefreshListener { refreshLayout ->
            if (activity!!.userPreferences.isLogin) {
                page = firstPage
                loadMessages()
            } else {
                binding.refreshLayout.finishRefresh()
            }
        }
        // Fires for the child views that convert registers with addOnClickListener. A click on
        // swipe_layout matches no branch here and does nothing.
        messageAdapter.setOnItemChildClickListener { adapter, view, position ->
            val sysMessage = adapter.data[position] as MsgSystemVO.Data.SysMsg
            when (view.id) {
                R.id.tv_delete -> {
                    // The row leaves the list before the server answers; deleteMessage only
                    // reports the outcome with a toast and does not change the list again.
                    adapter.remove(position)
                    adapter.notifyDataSetChanged()
                    deleteMessage(sysMessage.id, position)
                }
                R.id.tv_content, R.id.ll_msg_content -> {
                    if (activity == null) return@setOnItemChildClickListener
                    // Picks the destination from to_type: 1 opens a web page with the id as a
                    // parameter, 2 a community detail, 3 the song player, 4 song info with the id
                    // as an Int. Any other value does nothing.
                    when (sysMessage.to_type) {
                        1 -> {
                            val params = hashMapOf("id" to sysMessage.to_id.toString())
                            val intent = WebActivity.createIntent(activity!!, "http://website.example/app/test/activity.html", params, true)
                            activity!!.startActivity(intent)
                        }
                        2 -> {
                            activity!!.startActivity(CommunityDetailActivity.createIntent(activity!!, sysMessage.to_id))
                        }
                        3 -> {
                            activity!!.startActivity(SongPlayerActivity.createIntent(activity!!, sysMessage.to_id))
                        }
                        4 -> {
                            activity!!.startActivity(SongInfoActivity.createIntent(activity!!, sysMessage.to_id.toInt()))
                        }
                    }
                }

            }
        }
        // The adapter calls this when the list scrolls near its end, reusing loadMessages with
        // whatever page the counter now holds.
        val mRequestLoadMoreListener = BaseQuickAdapter.RequestLoadMoreListener { loadMessages() }
        messageAdapter.setOnLoadMoreListener(mRequestLoadMoreListener, binding.lvList)
        binding.lvList.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    // A new drag closes every open swipe row with animation and drops it from the
                    // set.
                    RecyclerView.SCROLL_STATE_DRAGGING -> {//滑动关闭所有打开的item
                        if (selectedLayouts.size > 0) {
                            selectedLayouts.forEach { layout ->
                                layout.setStatus(SwipeListLayout.SwipeStatus.Close, true)
                                selectedLayouts.remove(layout)
                            }
                        }
                    }
                }
            }

        })
    }

    override fun initFinish() {

    }

   override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Runs only when the tab becomes visible while resumed. Once a page has loaded, page is 2
        // or more, so coming back to the tab does not reload.
        if (isVisibleToUser && isResumed) {
            if (activity!!.userPreferences.isLogin) {
                if (page == firstPage) {
                    refreshList()
                }
            }
            if (activity!!.userPreferences.isLogin) {
                // Keeps the network-error view in place when it is showing, so only its retry
                // button replaces it. Comparing by identity works because each lazy view is built
                // once and reused.
                if (messageAdapter.emptyView != errorNetworkView.root) {
                    messageAdapter.setEmptyView(noDataView.root)
                }
            } else {
                messageAdapter.setEmptyView(noLoginView.root)
            }
        }
    }
    /**
     * Resets the empty view for the current login state each time the fragment resumes, with the
     * same rule that keeps the error view.
     */
    override fun onResume() {
        super.onResume()
        if (activity!!.userPreferences.isLogin) {
            if (messageAdapter.emptyView != errorNetworkView.root) {
                messageAdapter.setEmptyView(noDataView.root)
            }
        } else {
            messageAdapter.setEmptyView(noLoginView.root)
        }
    }


    /*
    刷新列表
     */
    fun refreshList() {
        // Starts the refresh header animation, which calls the refresh listener set in initEvent
        // and so leads to loadMessages.
        binding.refreshLayout.autoRefresh()
    }

    fun loadMessages() {
        // Runs the request on the io scheduler and delivers the result on the main thread.
        // bindToLifecycle ties the stream to this fragment's lifecycle, and addDisposable keeps
        // the handle for dispose in onDestroy.
        RetrofitHolder.getApiRetrofit().create(ApiService.MessageApi::class.java)
            .getServerMessages(page)
            .compose(this.bindToLifecycle<MsgSystemVO>())
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : AuthObserver<MsgSystemVO> {

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    this@SystemMessageFragment.addDisposable(d)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Any failure switches the empty view to the network-error view. A first-page
                    // failure stops the refresh spinner and a later-page failure marks load-more
                    // as failed, so the user can retry.
                    messageAdapter.setEmptyView(errorNetworkView.root)
                    if (page == firstPage) {
                        binding.refreshLayout.finishRefresh()
                    } else {
                        messageAdapter.loadMoreFail()
                    }
                }

                override fun onComplete() {
                    super.onComplete()
                }

                override fun onNext(value: MsgSystemVO) {
                    EventBus.getDefault().post(LoginStateEvent(true, false))
                    // Only code 200 counts as success; any other code ends the refresh or
                    // load-more the same way onError does, but keeps the current empty view and
                    // leaves page unchanged.
                    if (value.code == 200) {
                        if (page == firstPage) {
                            binding.refreshLayout.finishRefresh()
                            messageList.clear()
                            messageList.addAll(value.data.sermsg)
                            messageAdapter.setNewData(messageList)
                        } else {
                            messageAdapter.loadMoreComplete()
                            messageAdapter.addData(value.data.sermsg)
                        }
                        // Stops further load-more once the server's last page is reached or a page
                        // comes back empty. Example: with totalpage 3, the response for page 3
                        // ends paging, and page then becomes 4.
                        if (page >= value.data.totalpage || value.data.sermsg.isEmpty()) {
                            //数据全部加载完毕
                            if (messageAdapter.data.size < 5) {
                                messageAdapter.loadMoreEnd(true)
                            } else {
                                messageAdapter.loadMoreEnd()
                            }
                        }
                        ++page
                    } else {
                        if (page == firstPage) {
                            binding.refreshLayout.finishRefresh()
                        } else {
                            messageAdapter.loadMoreFail()
                        }
                    }
                }
            })
    }

    /**
     * essayId is the message id taken from the tapped row; position is passed along but not read
     * here.
     */
    fun deleteMessage(essayId: Int,position: Int) {
        RetrofitHolder.getApiRetrofit().create(ApiService.MessageApi::class.java)
            .deleteEssayMessage(essayId)
            .compose(this.bindToLifecycle<MsgSystemVO>())
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : AuthObserver<MsgSystemVO> {

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    this@SystemMessageFragment.addDisposable(d)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Failure shows only a toast; the removed row is not put back.
                    showToast("删除失败")
                }

                override fun onComplete() {
                    super.onComplete()
                }

                override fun onNext(value: MsgSystemVO) {
                    if (value.code == 200) {
                        //通知删除成功

                        showToast("删除成功")
                    } else {
                        showToast("删除失败")
                    }

                }


            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the subscriptions collected through addDisposable in both requests.
        dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Binds each message into the swipeable row layout.
     */
    inner class MessageSystemAdapter : DataBindingQuickAdapter<MsgSystemVO.Data.SysMsg, DataBindingViewHolder>(R.layout.layout_swipe_list_message, null) {

        override fun convert(helper: DataBindingViewHolder, item: MsgSystemVO.Data.SysMsg) {
            val binding = helper.getBinding<SwipeListMessageBinding>()
            val color = mContext.resources.getColor(R.color.color_blue_01)
            binding.tvTitle.text = item.title
            // Turns links in the message text into spans coloured with color_blue_01; the next
            // line's LinkMovementMethod makes those spans clickable.
            binding.tvContent.text = LinkifyHelper.linkify(activity!!, item.txt, color, binding.tvContent)
            binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
            // Each bound row gets its own listener holding that row's layout, so an open or close
            // event updates the shared set for the right row.
            binding.swipeLayout.setOnSwipeStatusListener(SwipeStatusListener(binding.swipeLayout))
            binding.swipeLayout.setSmooth(true)
            binding.tvTime.text = item.create_time
            // These ids are the ones that reach the fragment's item-child click listener.
            helper.addOnClickListener(R.id.tv_delete)
            helper.addOnClickListener(R.id.swipe_layout)
            helper.addOnClickListener(R.id.tv_content)
            helper.addOnClickListener(R.id.ll_msg_content)
        }

        override fun onBindViewHolder(holder: DataBindingViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            val content = holder.itemView.findViewById<View>(R.id.ll_msg_content)
            if (content != null) {
                // The first row gets 24dp of top padding and every later row 28dp. The padding is
                // set on every bind because recycled views keep whatever padding they had.
                if (position >= 1) {
                    content.setPadding(0, BannerLayoutHelper.DEFAULT.dpToPx(mContext, 28f), 0, 0)
                } else {
                    content.setPadding(0, BannerLayoutHelper.DEFAULT.dpToPx(mContext, 24f), 0, 0)
                }
            }
        }
    }

    inner class SwipeStatusListener(private var slipListLayout: SwipeListLayout) : SwipeListLayout.OnSwipeStatusListener {
        override fun onStatusChanged(status: SwipeListLayout.SwipeStatus) {
            // Opening a row first closes and forgets every other open row, then records this one.
            // Any other status just removes this row from the set if it is there.
            if (status == SwipeListLayout.SwipeStatus.Open) {
                if (selectedLayouts.size > 0) {
                    selectedLayouts.forEach { layout ->
                        layout.setStatus(SwipeListLayout.SwipeStatus.Close, true)
                        selectedLayouts.remove(layout)
                    }
                }
                selectedLayouts.add(slipListLayout)

            } else {
                if (selectedLayouts.contains(slipListLayout)) {
                    selectedLayouts.remove(slipListLayout)
                }
            }
        }

        override fun onOpenAnimationStart() {
        }

        override fun onCloseAnimationStart() {

        }
    }

    /**
     * Network-error empty view, inflated on first use without a parent. Retry puts the no-data
     * view back first, so a successful reload is not hidden behind the error.
     */
    val errorNetworkView by lazy {
        val dataBinding = DataBindingUtil.inflate<LayoutEmptyViewBinding>(activity!!.layoutInflater, R.layout.layout_empty_view, null, false)
        dataBinding.imgIcon.imageResource = R.mipmap.zhuangtaipeitu
        dataBinding.tvToast.text = "糟糕！没网络！"
        dataBinding.btnOk.text = "重试"
        dataBinding.btnOk.onClick {
            messageAdapter.setEmptyView(noDataView.root)
            refreshList()
        }
        dataBinding
    }

    /**
     * Logged-out empty view. Its button starts the login screen with the NEW_TASK and CLEAR_TOP
     * flags.
     */
    val noLoginView by lazy {
        val dataBinding = DataBindingUtil.inflate<LayoutEmptyViewBinding>(activity!!.layoutInflater, R.layout.layout_empty_view, null, false)
        dataBinding.imgIcon.imageResource = R.mipmap.zhuangtaipeitu
        dataBinding.tvToast.text = "还没有登陆哟~"
        dataBinding.btnOk.text = "登录"
        dataBinding.btnOk.onClick {
            val loginParams = activityToView(activity!!, activity!!.newPath())
            val createIntent = LoginActivity.createIntent(activity!!, loginParams)
            createIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            createIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(createIntent)
        }
        dataBinding
    }

    /**
     * Empty view for a logged-in user with no messages; its button is hidden because there is no
     * action to take.
     */
    val noDataView by lazy {
        val dataBinding = DataBindingUtil.inflate<LayoutEmptyViewBinding>(activity!!.layoutInflater, R.layout.layout_empty_view, null, false)
        dataBinding.imgIcon.imageResource = R.mipmap.zhuangtaipeitu
        dataBinding.tvToast.text = "啥都还没有呀~"
        dataBinding.btnOk.visibility =  View.GONE
        dataBinding
    }
    /*
  用户状态切换
   */
    inner class UserStateSubscriber {

        @Subscriber
        fun onEvent(stateEvent: LoginStateEvent) {
            // A visible event triggers a reload through the refresh header.
            if (stateEvent.isVisible) {
                refreshList()
            }
            // A disabled event clears the rows and shows the login prompt. It also resets page, so
            // the next visible tab triggers a reload.
            if(!stateEvent.isEnabled){
                messageAdapter.data.clear()
                messageAdapter.notifyDataSetChanged()
                messageAdapter.setEmptyView(noLoginView.root)
                page = firstPage

            }
        }
    }
}
