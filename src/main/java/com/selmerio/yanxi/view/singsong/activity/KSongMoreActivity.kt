/*
 * Shows a paginated two-column grid of songs from the network, with pull-to-refresh and
 * scroll-to-load-more. The page field is the shared state: initFinish resets it to 1 and calls
 * loadSongs, which the pull-to-refresh listener, the retry button and the adapter's load-more
 * listener all use. A successful first page replaces the list, later pages are appended, and a
 * failed request shows a no-network empty view. Tapping a song opens CoverSingHallActivity with
 * its sid, and the toolbar action opens search.
 */
package com.selmerio.yanxi.view.singsong.activity

import android.databinding.DataBindingUtil
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.databinding.ActivityKsongMoreBinding
import com.selmerio.yanxi.databinding.LayoutEmptyViewBinding
import com.selmerio.yanxi.entity.net.KSongMoreData
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.view.activity.SearchActivity
import com.selmerio.yanxi.view.singsong.adapter.KSongMoreRecyclerAdapter
import com.selmerio.yanxi.widget.refresh.RefreshAnimationHeader
import com.umeng.analytics.MobclickAgent
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk25.coroutines.onClick

class KSongMoreActivity : BaseActivity(),ViewLifecycle{
    companion object {
        fun createIntent(context: Context) = Intent(context,KSongMoreActivity::class.java)
    }

    lateinit var binding: ActivityKsongMoreBinding

    /**
     * Built lazily, so it is inflated only on the first request error and the same view is reused
     * after that. Its button calls initFinish, which restarts loading from page 1.
     */
    val ERROR_NETWORK by lazy {
        val dz1 = DataBindingUtil.inflate<LayoutEmptyViewBinding>(activity.layoutInflater, R.layout.layout_empty_view,null,false)
        dz1.imgIcon.imageResource = R.mipmap.zhuangtaipeitu
        dz1.tvToast.text = "糟糕！没网络！"
        dz1.btnOk.text = "重试"
        dz1.btnOk.onClick {
            initFinish()
        }
        dz1
    }

    /**
     * Has no button. It is set as the empty view on every successful first-page response.
     */
    val NO_DATA by lazy {
        val dz1 = DataBindingUtil.inflate<LayoutEmptyViewBinding>(activity.layoutInflater, R.layout.layout_empty_view,null,false)
        dz1.imgIcon.imageResource = R.mipmap.zhuangtaipeitu
        dz1.tvToast.text = "啥都还没有呀~"
        dz1.btnOk.visibility = View.GONE
        dz1
    }

    /**
     * The next page to request. It is 1-based, reset by initFinish, and advanced in onNext.
     */
    private var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit, so it must be assigned here before builderInit and before any code
        // that reads binding.actKsongmore* views.
        binding = DataBindingUtil.setContentView<ActivityKsongMoreBinding>(activity, R.layout.activity_ksongmore)
        builderInit()
    }

    override fun initStart() {
        StatusBarHelper.with(this).init()
        StatusBarHelper.setTitleBar(activity,binding.actKsongmoreTb)
    }

    override fun initView() {
        binding.actKsongmoreTb.binding.imgBack.onClick {
            finish()
        }

        binding.smartRefreshLayout.setRefreshHeader(RefreshAnimationHeader(activity))

        // Paging is driven by the adapter's load-more listener below, so the refresh layout's own
        // load-more stays off. Pulling only reloads from page 1.
        binding.smartRefreshLayout.setEnableLoadMore(false)
        binding.smartRefreshLayout.setOnRefreshListener {
            initFinish()
        }

        binding.actKsongmoreRv.layoutManager = GridLayoutManager(activity,2)
        // Starts empty. loadSongs fetches this adapter back by casting the RecyclerView's adapter,
        // so swapping in another adapter type would make those casts throw.
        val adapter = KSongMoreRecyclerAdapter(mutableListOf())
        binding.actKsongmoreRv.adapter = adapter

        binding.actKsongmoreRv.addOnItemTouchListener(songClickListener)

        adapter.setOnLoadMoreListener({
            loadSongs()
        },binding.actKsongmoreRv)
        adapter.disableLoadMoreIfNotFullPage()

        binding.actKsongmoreTb.binding.imgAction.onClick {
            startActivity(SearchActivity.createIntent(activity))
        }
    }

    override fun initEvent() {

    }

    override fun initFinish() {
        page = 1
        loadSongs()
    }

    override fun onResume() {
        super.onResume()
//        umeng统计 手动调用页面统计
        MobclickAgent.onPageStart(this.javaClass.simpleName)
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
//        umeng统计 手动调用页面统计
        MobclickAgent.onPageEnd(this.javaClass.simpleName)
        MobclickAgent.onPause(this)
    }

    private val songClickListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // The cast assumes every list item is a Song. The song's sid is converted to Long for
            // the next screen.
            val song = adapter.getItem(position) as KSongMoreData.Data.Song
            startActivity(CoverSingHallActivity.createIntent(activity,song.sid.toLong()))
        }
    }

    /**
     * Requests `page` with a page size of 20, the same number that onNext uses to decide when the
     * list has ended.
     */
    private fun loadSongs(){
        RetrofitHolder.getApiRetrofit()
                .create(ApiService.UserApi2::class.java)
                .getNewKSongs(page,20)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<KSongMoreData> {
                    override fun onNext(t: KSongMoreData) {
                        val adapter = binding.actKsongmoreRv.adapter as KSongMoreRecyclerAdapter
                        if (t.code == 200) {
                            // Page 1 covers both the first load and a refresh after initFinish, so
                            // it replaces the whole list. Later pages are appended. Example: a
                            // page that returns 13 songs, or null songs counted as 0, is under 20
                            // and ends load-more; exactly 20 lets scrolling ask for the next page.
                            if (page == 1) {
                                adapter.setEmptyView(NO_DATA.root)
                                adapter.setNewData(t.data.songs)
                            } else {
                                adapter.addData(t.data.songs)
                                if ((t.data.songs?.size ?: 0) < 20) adapter.loadMoreEnd() else adapter.loadMoreComplete()
                            }
                            // page advances only after a 200 response, so a non-200 reply
                            // requests the same page number again on the following load.
                            page++
                        } else {
                            // On a non-200 code, any message is toasted. A load-more failure is
                            // only reported past the first page, and the refresh spinner is
                            // stopped in both branches below.
                            if (t.msg != null) toast(t.msg!!)
                            if (page > 1) adapter.loadMoreFail()
                        }
                        binding.smartRefreshLayout.finishRefresh()
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // The subscription is also registered with the activity, in addition to
                        // the lifecycle binding above.
                        this@KSongMoreActivity.addDisposable(d)
                    }

                    // Any transport error swaps the empty view to the retry view and ends
                    // load-more whatever the page is. page is left unchanged, so only a refresh or
                    // retry, which reset page to 1, will load again.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        binding.smartRefreshLayout.finishRefresh()
                        val adapter = binding.actKsongmoreRv.adapter as KSongMoreRecyclerAdapter
                        adapter.setEmptyView(ERROR_NETWORK.root)
                        adapter.loadMoreEnd()
                    }

                })
    }
}
