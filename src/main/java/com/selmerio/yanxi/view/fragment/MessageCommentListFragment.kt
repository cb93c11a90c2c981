/*
 * Shows a paged list of comment messages of one type, fetched from the message API and fed into
 * MessageCommentAdapter inside a pull-to-refresh layout. Models.load requests the current page.
 * Its observer replaces the adapter data on the first page or appends on later pages, and then
 * advances page. Refreshing resets page to firstPage before loading. Three lazily built empty
 * views are swapped into adapter.emptyView based on login state and failed requests.
 */
package com.selmerio.yanxi.view.fragment

import com.selmerio.yanxi.util.newPath
import com.selmerio.yanxi.util.activityToView
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.selmerio.yanxi.R
import com.selmerio.yanxi.adapter.MessageCommentAdapter
import com.selmerio.yanxi.base.BaseFragment
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.databinding.FragmentMessageCommentListBinding
import com.selmerio.yanxi.databinding.LayoutEmptyViewBinding
import com.selmerio.yanxi.entity.net.MsgCommentVO
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.view.activity.LoginActivity
import com.selmerio.yanxi.widget.decoration.DividerItemDecoration
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk25.coroutines.onClick

class MessageCommentListFragment : BaseFragment(), ViewLifecycle {

    lateinit var binding: FragmentMessageCommentListBinding

    /**
     * Pages start at 1, and page == firstPage decides between replacing data with the refresh
     * spinner and appending with load-more callbacks.
     */
    val firstPage = 1

    //当前页数
    var page = firstPage

    // 内容类型
    var commentType = 0
        /**
         * Written only inside this class, from the arguments in initStart; callers supply it
         * through create or withCommentType.
         */
        private set

    /**
     * Empty view for a logged-out user; its button starts LoginActivity with activityToView's
     * result for the current activity's newPath as the from value.
     */
    val NO_LOGIN by lazy {
        val dz = DataBindingUtil.inflate<LayoutEmptyViewBinding>(activity.layoutInflater, R.layout.layout_empty_view, null, false)
        dz.imgIcon.imageResource = R.mipmap.zhuangtaipeitu
        dz.tvToast.text = "还没有登陆哟~"
        dz.btnOk.text = "登录"

        dz.btnOk.onClick {
            val from = activityToView(activity, activity.newPath())
            val intent = LoginActivity.createIntent(activity, from)
            // With CLEAR_TOP, an existing LoginActivity in the task is brought forward and the
            // activities above it are finished instead of stacking another one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
        dz
    }

    /**
     * Default empty view for a logged-in user, with its button hidden.
     */
    val NO_DATA by lazy {
        val dz = DataBindingUtil.inflate<LayoutEmptyViewBinding>(activity.layoutInflater, R.layout.layout_empty_view, null, false)
        dz.imgIcon.imageResource = R.mipmap.zhuangtaipeitu
        dz.tvToast.text = "啥都还没有呀~"
        dz.btnOk.visibility = View.GONE
        dz
    }

    val ERROR_NETWORK by lazy {
        val dz = DataBindingUtil.inflate<LayoutEmptyViewBinding>(activity.layoutInflater, R.layout.layout_empty_view, null, false)
        dz.imgIcon.imageResource = R.mipmap.zhuangtaipeitu
        dz.tvToast.text = "糟糕！没网络！"
        dz.btnOk.text = "重试"

        // Retry first puts NO_DATA back as the empty view, then reloads whatever page currently
        // holds.
        dz.btnOk.onClick {
            adapter.emptyView = NO_DATA.root
            models.load()
        }
        dz
    }

    val adapter = MessageCommentAdapter()
    /**
     * Models and Views are inner classes that share page, commentType, adapter and binding with
     * the fragment.
     */
    val models by lazy { Models() }

    val views by lazy { Views() }

    override fun initEvent() {
        // Resetting to page 1 makes onNext replace the adapter data instead of appending.
        binding.laRefresh.setOnRefreshListener {
            page = firstPage
            models.load()
        }

        // Requests the page after the last successful one, because onNext has already incremented
        // page.
        adapter.setOnLoadMoreListener({
            models.load()
        }, binding.lvList)

        adapter.setOnItemClickListener { _, _, _ ->
            // items are not clickable
        }
    }

    override fun initFinish() {
        models.load()
    }


    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate<FragmentMessageCommentListBinding>(inflater, R.layout.fragment_message_comment_list, null, false)
        builderInit()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(javaClass.simpleName)
        // A logged-in user gets NO_DATA unless the last request left ERROR_NETWORK, so a failed
        // load keeps its retry button after resuming. `activity!!` throws if the fragment is
        // detached.
        if (activity!!.userPreferences.isLogin) {
            if (adapter.emptyView != ERROR_NETWORK.root) {
                adapter.emptyView = NO_DATA.root
            }
        } else {
            adapter.emptyView = NO_LOGIN.root
        }
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName)
    }

    override fun initStart() {
        arguments?.let {
            // Bundle.getInt gives 0 when the key is missing, so commentType keeps its default.
            commentType = it.getInt(typeArgKey)
        }
        adapter.replyMode = commentType
    }

    override fun initView() {
        // 1dp converted to pixels and passed as both divider arguments.
        val bot = activity.dip(1)
        binding.lvList.addItemDecoration(DividerItemDecoration(bot, bot))
        binding.lvList.adapter = adapter
    }


    inner class Models {
        fun load() {
            // Only first-page loads show the spinner; later pages rely on the adapter's load-more
            // footer.
            if (page == firstPage) views.setRefreshing(true)
            // The request runs on the io scheduler, and results arrive on the main thread, where
            // the adapter and binding are touched.
            RetrofitHolder.getApiRetrofit().create(ApiService.MessageApi::class.java)
                    .getCommentMessages(page, commentType)
                    .compose(bindToLifecycle<MsgCommentVO>())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<MsgCommentVO> {
                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            // Registered with the fragment so dispose in onDestroy can cancel a
                            // pending request.
                            this@MessageCommentListFragment.addDisposable(d)
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            adapter.emptyView = ERROR_NETWORK.root
                            // Page is not incremented on failure, so the next attempt requests the
                            // same page again.
                            if (page == firstPage) views.setRefreshing(false) else adapter.loadMoreFail()
                        }

                        override fun onNext(value: MsgCommentVO) {
                            // A non-200 code or null data is handled like a failure, but the empty
                            // view is left unchanged.
                            if (value.code == 200 && value.data != null) {
                                if (page == firstPage) {
                                    views.setRefreshing(false)
                                    adapter.setNewData(value.data.comment)
                                } else {
                                    adapter.loadMoreComplete()
                                    adapter.addData(value.data.comment)
                                }

                                // Paging ends when page reaches totalpage or a page comes back
                                // empty. Example: with totalpage 3, loading page 3 calls
                                // loadMoreEnd, and page then becomes 4.
                                if (page >= value.data.totalpage || value.data.comment.isEmpty()) {
                                    // Fewer than 5 items in total selects loadMoreEnd(true);
                                    // otherwise it is called with no argument.
                                    if (adapter.data.size < 5) {
                                        adapter.loadMoreEnd(true)
                                    } else {
                                        adapter.loadMoreEnd()
                                    }

                                }
                                page += 1
                            } else {
                                if (page == firstPage) views.setRefreshing(false) else adapter.loadMoreFail()
                            }
                        }

                    })
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        dispose()
        adapter?.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class Views {
        fun setRefreshing(refreshing: Boolean) {
            binding.laRefresh.isRefreshing = refreshing
        }
    }

    /**
     * Creates the arguments Bundle if there is none, stores the type under typeArgKey for
     * initStart, and returns that Bundle.
     */
    fun withCommentType(commentType: Int): Bundle {
        if (arguments == null) {
            arguments = Bundle()
        }
        val bundle = arguments
        bundle.putInt(typeArgKey, commentType)
        return bundle
    }

    companion object FACTORY {
        private val typeArgKey = "ctype"

        fun create(commentType: Int): MessageCommentListFragment {
            val fragment = MessageCommentListFragment()
            fragment.withCommentType(commentType)
            return fragment
        }
    }
}
