/*
 * Shows the signed-in user's system messages as a paged list with pull-to-refresh. Each row can be
 * swiped open to reveal a delete action, and its text opens a web page, community post, song
 * player or song details screen. A refresh, or the adapter's load-more, calls getList for the
 * current page; the result replaces or extends the adapter data and advances page. The fragment
 * shares the page counter, the backing list and the set of open swipe rows. Login state, the last
 * network error and EventBus login events decide which empty layout is shown and when the list
 * reloads.
 */
package com.selmerio.yanxi.view.fragment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.SpannableStringBuilder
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
import com.selmerio.yanxi.databinding.SystemMessageBinding
import com.selmerio.yanxi.databinding.LayoutEmptyViewBinding
import com.selmerio.yanxi.databinding.SwipeListMessageBinding
import com.selmerio.yanxi.entity.transfer.LoginStateEvent
import com.selmerio.yanxi.entity.net.MsgSystemVO
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.extenstions.toClickableSpannable
import com.selmerio.yanxi.net.apiRetrofit
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RESTInterface
import com.selmerio.yanxi.view.community.activity.CommunityDetailActivity
import com.selmerio.yanxi.view.activity.SongInfoActivity
import com.selmerio.yanxi.view.activity.SongPlayerActivity
import com.selmerio.yanxi.view.activity.WebActivity
import com.selmerio.yanxi.widget.decoration.SpacesItemDecoration
import com.selmerio.yanxi.widget.refresh.RefreshAnimationHeader
import com.selmerio.yanxi.widget.swipelayout.SwipeListLayout

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.jetbrains.anko.dip
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

@Suppress("UNCHECKED_CAST")
class SystemMessageFragment : BaseFragment(), ViewLifecycle {
    companion object {
        /**
         * The fragment takes no arguments, so the Bundle is attached empty.
         */
        fun newInstance(): SystemMessageFragment {
            val args = Bundle()
            val fragment = SystemMessageFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned in onCreateView, so touching it earlier throws an uninitialized-property error.
     */
    lateinit var binding: SystemMessageBinding

    val adapter = MessageSystemAdapter()
    /**
     * Holds the first page; it is handed to setNewData, so later addData calls extend it too.
     */
    private val list = ArrayList<MsgSystemVO.Data.SysMsg>()
    /**
     * Swipe rows that are currently open; onStatusChanged keeps this to at most one entry.
     */
    private val sets = HashSet<SwipeListLayout>()

    val pageBegin = 1
    /**
     * The page to request next. A value equal to pageBegin means the next fetch is a refresh that
     * replaces the list; after page 1 succeeds it becomes 2, and load-more then asks for page 2.
     */
    var page = pageBegin


    /**
     * Empty layouts are inflated lazily and reused. Their roots are compared by identity in
     * setUserVisibleHint and onResume.
     */
    val ERROR_NETWORK: LayoutEmptyViewBinding by lazy(SystemMessageFragmentERRORNETWORKClosure2(this))
    val NO_LOGIN: LayoutEmptyViewBinding by lazy(SystemMessageFragmentNOLOGINClosure2(this))
    /**
     * Uses activity!!, so it must first be read while the fragment is attached.
     */
    val NO_DATA by lazy {
        val binding = DataBindingUtil.inflate<LayoutEmptyViewBinding>(activity!!.layoutInflater, R.layout.layout_empty_view, null, false)
        binding.imgIcon.setImageResource(R.mipmap.zhuangtaipeitu)
        binding.tvToast.text = "啥都还没有呀~"
        binding.btnOk.visibility = View.GONE
        binding
    }


    override fun builderInit() {
        // Runs ViewLifecycle's default builderInit rather than BaseFragment's.
        super<ViewLifecycle>.builderInit()
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater!!, R.layout.fragment_systemmessage, container, false)
        builderInit()
        return binding.root
    }

    override fun initStart() {
        bindEventBus(Events())
    }

    override fun initView() {
        // One dp converted to pixels, used for both spacing values of the decoration.
        val divider = activity!!.dip(1)
        binding.lvList.addItemDecoration(SpacesItemDecoration(divider, divider))
        binding.lvList.adapter = adapter
    }

    override fun initEvent() {
        binding.refreshLayout.setRefreshHeader(RefreshAnimationHeader(activity!!))
        // Paging is driven by the adapter's load-more listener, not by the refresh layout's
        // footer.
        binding.refreshLayout.setEnableLoadMore(false)
        // A logged-out user gets the spinner finished at once, so it never waits for a request
        // that is not sent.
        binding.refreshLayout.setOnRefreshListener {
            if (activity!!.userPreferences.isLogin) {
                page = pageBegin
                getList()
            } else binding.refreshLayout.finishRefresh()
        }

        adapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.data[position] as MsgSystemVO.Data.SysMsg

            when (view.id) {

                // The row leaves the adapter before the server answers; the delete result is only
                // reported by a toast.
                R.id.tv_delete -> {
                    adapter.remove(position)
                    adapter.notifyDataSetChanged()
                    deleteMsg(item.id, position)
                }
                R.id.tv_content, R.id.ll_msg_content -> {
                    if (activity != null)
                        // Chooses the screen from to_type. For example, 3 opens the player with
                        // to_id and 4 opens song details with to_id as an Int. Any other value
                        // does nothing.
                        when (item.to_type) {
                            1 ->
                                activity!!.startActivity(WebActivity.createIntent(activity!!, "http://site.example/app/test/activity.html", hashMapOf("id" to "${item.to_id}"), true))
                            2 ->
                                activity!!.startActivity(CommunityDetailActivity.startAction(activity!!, item.to_id))
                            3 ->
                                activity!!.startActivity(SongPlayerActivity.createIntent(activity!!, item.to_id))
                            4 ->
                                activity!!.startActivity(SongInfoActivity.createIntent(activity!!, item.to_id.toInt()))
                        }
                }
                else -> return@setOnItemChildClickListener
            }
        }

        // Calls getList with the page already advanced by the last successful fetch.
        adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { getList() }, binding.lvList)
        binding.lvList.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    // Starting a drag closes every open swipe row and forgets it, so no row stays
                    // open while the list scrolls.
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        if (sets.size > 0) {
                            for (s in sets) {
                                s.setStatus(SwipeListLayout.SwipeStatus.Close, true)
                                sets.remove(s)
                            }
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })
    }


    override fun initFinish() {

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Acts only when the tab becomes visible while resumed. It auto-refreshes only if logged
        // in and nothing has loaded yet, since page is still pageBegin. A network error empty view
        // is kept; otherwise logged-in users see NO_DATA and logged-out users see NO_LOGIN.
        if (isVisibleToUser && isResumed) {
            if (activity!!.userPreferences.isLogin && page == pageBegin) refreshData()
            if (activity!!.userPreferences.isLogin) {
                if (adapter.emptyView != ERROR_NETWORK.root) adapter.setEmptyView(NO_DATA.root)
            } else adapter.setEmptyView(NO_LOGIN.root)
        }
    }

    override fun onResume() {
        super.onResume()
        // Same empty-view choice as setUserVisibleHint, without the reload.
        if (activity!!.userPreferences.isLogin) {
            if (adapter.emptyView != ERROR_NETWORK.root) adapter.setEmptyView(NO_DATA.root)
        } else adapter.setEmptyView(NO_LOGIN.root)
    }

    fun refreshData() {
        // Triggers the refresh listener, which resets page and calls getList.
        binding.refreshLayout.autoRefresh()
    }

    fun getList() {
        // The request runs on the io scheduler and its callbacks run on the main thread.
        // bindToLifecycle ties it to the fragment lifecycle, and the Disposable is kept so
        // onDestroy can cancel it.
        apiRetrofit.create(RESTInterface.Message::class.java)
                .systemMsg(page)
                .compose<MsgSystemVO>(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<MsgSystemVO> {
                    override fun onComplete() {
                        super.onComplete()
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // This error layout then stays as the empty view, because the visibility
                        // and resume checks never replace it.
                        adapter.emptyView = ERROR_NETWORK.root
                        // A failed first page only stops the spinner; a failed later page marks
                        // load-more failed so the adapter can retry.
                        if (page == pageBegin) binding.refreshLayout.finishRefresh()
                        else adapter.loadMoreFail()
                    }

                    override fun onNext(value: MsgSystemVO) {
                        // Posted on every response, whatever its code.
                        EventBus.getDefault().post(LoginStateEvent(true, false))
                        if (value.code == 200) {
                            if (page == pageBegin) {
                                binding.refreshLayout.finishRefresh()
                                list.clear()
                                list.addAll(value.data.sermsg)
                                adapter.setNewData(list)
                            } else {
                                adapter.loadMoreComplete()
                                // the adapter holds list itself, so adding the new page also extends list
                                adapter.addData(value.data.sermsg)
                            }
                            // Stops paging when the last page is reached or a page comes back
                            // empty. For example, page 3 with totalpage 3 ends here; with fewer
                            // than 5 rows, loadMoreEnd(true) hides the end footer.
                            if (page >= value.data.totalpage || value.data.sermsg.isEmpty()) {
                                if (adapter.data.size < 5) adapter.loadMoreEnd(true)
                                else adapter.loadMoreEnd()
                            }
                            // Advances only on code 200, so a failed load-more asks for the same
                            // page again.
                            page++
                        } else {
                            // A non-200 code leaves the list unchanged and just ends the pending
                            // refresh or load-more.
                            if (page == pageBegin) binding.refreshLayout.finishRefresh()
                            else adapter.loadMoreFail()
                        }
                    }
                })
    }

    fun deleteMsg(id: Int, position: Int) {
        // Sends the server delete for the message id and reports the outcome with a toast.
        apiRetrofit.create(RESTInterface.Message::class.java)
                .systemMsgDelete(id)
                .compose<MsgSystemVO>(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<MsgSystemVO> {
                    override fun onComplete() {
                        super.onComplete()
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        toast("删除失败")
                    }

                    override fun onNext(value: MsgSystemVO) {
                        // Any code other than 200 is reported as a failure.
                        if (value.code == 200) toast("删除成功") else toast("删除失败")
                    }
                })
    }

    inner class MessageSystemAdapter : DataBindingQuickAdapter<MsgSystemVO.Data.SysMsg, DataBindingViewHolder>(R.layout.layout_swipe_list_message) {
        /**
         * Binds one row's title, time and clickable text, and attaches a swipe listener to that
         * row's layout.
         */
        override fun convert(helper: DataBindingViewHolder, item: MsgSystemVO.Data.SysMsg) {
            val binding = helper.getBinding() as SwipeListMessageBinding

            val essayTxt = SpannableStringBuilder()
            val color = mContext!!.resources.getColor(R.color.color_blue_01)
            // The text becomes clickable spans in the blue color. LinkMovementMethod is set below
            // so those spans receive taps.
            essayTxt.append(item.txt.toClickableSpannable(color))

            binding.tvTitle.text = item.title
            binding.tvContent.text = essayTxt
            binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
            // A new listener is made on each bind and tied to this row's SwipeListLayout.
            binding.swipeLayout.setOnSwipeStatusListener(MyOnSlipStatusListener(binding.swipeLayout))
            binding.swipeLayout.setSmooth(true)

            binding.tvTime.text = item.create_time

            // Registered ids are sent to setOnItemChildClickListener; swipe_layout taps fall into
            // its else branch and are ignored.
            helper.addOnClickListener(R.id.tv_delete)
            helper.addOnClickListener(R.id.swipe_layout)
            helper.addOnClickListener(R.id.tv_content)
            helper.addOnClickListener(R.id.ll_msg_content)
        }

        override fun onBindViewHolder(holder: DataBindingViewHolder, position: Int) {
            // Sets the top padding of the content area after the base bind: 24dp for position 0
            // and 18dp for every later row, converted to pixels with dpToPx.
            super.onBindViewHolder(holder, position)

            val viewContent = holder.itemView.findViewById<View>(R.id.ll_msg_content)

            if (viewContent != null) {
                if (position >= 1) {
                    viewContent.setPadding(0,
                            BannerLayoutHelper.DEFAULT.dpToPx(mContext, 18f), 0, 0)
                } else {
                    viewContent.setPadding(0, BannerLayoutHelper.DEFAULT.dpToPx(mContext, 24f), 0, 0)
                }
            }
        }
    }

    /**
     * Keeps sets in step with each row's swipe state.
     */
    inner class MyOnSlipStatusListener(private var slipListLayout: SwipeListLayout) : SwipeListLayout.OnSwipeStatusListener {

        override fun onOpenAnimationStart() {
        }

        override fun onCloseAnimationStart() {
        }

        override fun onStatusChanged(status: SwipeListLayout.SwipeStatus) {
            // Opening a row closes and forgets every other open row, then records this one.
            // Closing a row just forgets it.
            if (status == SwipeListLayout.SwipeStatus.Open) {
                //若有其他的item的状态为Open，则Close，然后移除
                if (sets.size > 0) {
                    for (s in sets) {
                        s.setStatus(SwipeListLayout.SwipeStatus.Close, true)
                        sets.remove(s)
                    }
                }
                sets.add(slipListLayout)
            } else {
                if (sets.contains(slipListLayout))
                    sets.remove(slipListLayout)
            }
        }
    }


    /**
     * Receives LoginStateEvent from EventBus after initStart registers it.
     */
    inner class Events() {
        @Subscriber()
        fun onEvent(event: LoginStateEvent) {
            // isVisible triggers a refresh. When isEnabled is false, the rows are cleared,
            // NO_LOGIN is shown and page is reset, so the next visible, logged-in refresh reloads
            // from page 1.
            if (event.isVisible) refreshData()
            if (!event.isEnabled) {
                adapter.data.clear()
                adapter.notifyDataSetChanged()
                adapter.setEmptyView(NO_LOGIN.root)
                page = pageBegin
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the subscriptions collected through addDisposable.
        dispose()
    }
}
