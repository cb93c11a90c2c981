/*
 * Shows the signed-in user's play history as a paged list, with pull-to-refresh, load-more paging
 * and a tap that opens the song player. Every load goes through Models.loadHistory, which requests
 * the page held in the shared page field and advances it after each response with code 200.
 * Refresh resets page to FIRST_PAGE before loading; load-more requests whatever page the last
 * success left behind. A failed request swaps the list's empty view to the network-error view,
 * whose retry button restores the no-data view and loads again. Each request's Disposable is
 * registered, so dispose() in onDestroy can cancel loads still in flight.
 */
package com.selmerio.yanxi.view.activity

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.View
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.adapter.UserHistoryPlayerAdapter
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.databinding.ActivityUserHistoryPlayerBinding
import com.selmerio.yanxi.databinding.LayoutEmptyViewBinding
import com.selmerio.yanxi.entity.net.UserHistoryPlayerVO
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.support.v4.onRefresh

class UserHistoryPlayerActivity : BaseActivity(), ViewLifecycle{
    companion object {

        fun createIntent(context: Context): Intent {
            return Intent(context, UserHistoryPlayerActivity::class.java)
        }

    }

    lateinit var binding: ActivityUserHistoryPlayerBinding

    val models by lazy { Models() }

    val views by lazy { Views() }

    val adapter = UserHistoryPlayerAdapter()

    /**
     * Inflated once on first use, with no parent, and reused each time it is set as the adapter's
     * empty view.
     */
    val NO_DATA by lazy {
        val binding = DataBindingUtil.inflate<LayoutEmptyViewBinding>(activity.layoutInflater, R.layout.layout_empty_view, null, false)
        binding.imgIcon.imageResource = R.mipmap.zhuangtaipeitu
        binding.tvToast.text = "啥都还没有呀~"
        binding.btnOk.visibility = View.GONE
        binding
    }

    /**
     * The retry handler puts NO_DATA back before reloading, so an empty but successful reply shows
     * the no-data message rather than the error. Retry does not reset page.
     */
    val ERROR_NETWORK by lazy {
        val binding = DataBindingUtil.inflate<LayoutEmptyViewBinding>(activity.layoutInflater, R.layout.layout_empty_view, null, false)
        binding.imgIcon.imageResource = R.mipmap.zhuangtaipeitu
        binding.tvToast.text = "糟糕！没网络！"
        binding.btnOk.text = "重试"
        binding.btnOk.onClick {
            adapter.setEmptyView(NO_DATA.root)
            models.loadHistory()
        }
        binding
    }

    val FIRST_PAGE = 1
    /**
     * Holds the next page to request. It starts at 1 and is incremented after each successful
     * reply.
     */
    var page = FIRST_PAGE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(activity, R.layout.activity_user_history_player)
        builderInit()
    }

    override fun initStart() {
    }

    override fun initView() {
        StatusBarHelper.with(this).init()
        StatusBarHelper.setTitleBar(activity,binding.laTitleBar)
        // Set before the adapter is attached, so an empty list shows the no-data view from the
        // start.
        adapter.setEmptyView(NO_DATA.root)
        binding.lvList.adapter = adapter
    }

    override fun initEvent() {
        binding.laTitleBar.binding.laBack.onClick {
            onBackPressed()
        }
        binding.laRefresh.onRefresh {
            // Must be reset before loading so that loadHistory takes its first-page path: it shows
            // the spinner and replaces the list instead of appending.
            page = FIRST_PAGE
            models.loadHistory()
        }
        // Load-more leaves page unchanged; it relies on the increment from the previous success.
        adapter.setOnLoadMoreListener({
            models.loadHistory()
        },binding.lvList)

        adapter.setOnItemClickListener { _, _, i ->
            val item = adapter.data[i]
            startActivity(SongPlayerActivity.createIntent(activity,item.obj_id))
        }
    }

    override fun initFinish() {
        models.loadHistory()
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

    override fun onDestroy() {
        super.onDestroy()
        dispose()
    }

    // Loads the play history one page at a time.
    inner class Models {
        fun loadHistory() {
            // Only first-page loads drive the pull-to-refresh spinner; later pages use the
            // adapter's load-more footer.
            if (page==FIRST_PAGE){
                views.setRefreshing(true)
            }
            RetrofitHolder.getApiRetrofit().create(ApiService.SongListApi::class.java)
                    .getUserHistory(page)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<UserHistoryPlayerVO> {
                        override fun onError(e: Throwable) {
                            super.onError(e)
                            // Set on every error, but it only shows when the list has no items.
                            adapter.setEmptyView(ERROR_NETWORK.root)
                            if (page==FIRST_PAGE){
                                views.setRefreshing(false)
                            } else{
                                adapter.loadMoreFail()
                            }
                        }

                        override fun onNext(value: UserHistoryPlayerVO) {
                            // Only a code of 200 updates the list and advances page; any other
                            // code leaves both as they are.
                            if (value.code == 200) {
                                if (page == FIRST_PAGE) {
                                    views.setRefreshing(false)
                                    adapter.setNewData(value.data.history)
                                }else {
                                    adapter.loadMoreComplete()
                                    adapter.addData(value.data.history)
                                }
                                // Paging stops at the last page or on an empty page. For example,
                                // with totalpage 3 a successful reply for page 3 ends paging.
                                if (page >= value.data.totalpage || value.data.history.isEmpty()) {
                                    // A list of 5 items gets loadMoreEnd(true); 8 or more items
                                    // get the default form.
                                    if (adapter.data.size<8){
                                        adapter.loadMoreEnd(true)
                                    }else{
                                        adapter.loadMoreEnd()
                                    }
                                }
                                // Advances even after paging has ended. For example, a page 1
                                // success sets page to 2 for the next load-more.
                                page++
                            }
                        }

                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            // Registers the subscription so dispose() in onDestroy can cancel it.
                            addDisposable(d)
                        }
                    })
        }
    }

    inner class Views {
        fun setRefreshing(isRefreshing:Boolean){
            binding.laRefresh.isRefreshing = isRefreshing
        }
    }


}
