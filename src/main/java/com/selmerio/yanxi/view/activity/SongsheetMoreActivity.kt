/*
 * Shows a paged list of recommended song sheets, with pull-to-refresh and load-more when the list
 * is scrolled to its end. The refresh listener set in initView resets `page` to 1 and calls
 * loadData. onLoadMoreRequested calls loadData with the current `page`. Each response either
 * replaces or extends the adapter's list, and `page` advances only when a page has items. Tapping
 * a row opens that song sheet's detail screen, and tapping its avatar or user name opens the
 * poster's profile.
 */
package com.selmerio.yanxi.view.activity

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.adapter.SongsheetMoreRecyclerAdapter
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.databinding.ActivitySongSheetMoreBinding
import com.selmerio.yanxi.entity.net.HomeSongSheet
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.view.myinformation.activity.HeInfoActivity
import com.selmerio.yanxi.widget.refresh.RefreshAnimationHeader
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SongsheetMoreActivity : BaseActivity(), BaseQuickAdapter.RequestLoadMoreListener, ViewLifecycle{

    private lateinit var binding:ActivitySongSheetMoreBinding
    /**
     * Next page number to request. Example: after a refresh loads page 1 with items, it becomes 2,
     * so the next load-more asks for page 2.
     */
    private var page=1
    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context,SongsheetMoreActivity ::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // `binding` is assigned before builderInit because the init steps read views from it.
        binding = DataBindingUtil.setContentView(activity, R.layout.activity_songsheetmore)
        builderInit()
    }

    override fun initStart() {

    }
    override fun initView() {
            StatusBarHelper.with(this).init()
            StatusBarHelper.setTitleBar(activity,binding.actSongsheetmoreTb)
        binding.actSongsheetmoreTb.binding.imgBack.setOnClickListener {
            finish()
        }
        binding.actSongsheetmoreTb.binding.laLine.visibility=View.GONE

        binding.actSongsheetmoreRv.layoutManager =LinearLayoutManager(activity)
        val adapter= SongsheetMoreRecyclerAdapter(mutableListOf())
        binding.actSongsheetmoreRv.adapter=adapter
        // The adapter calls onLoadMoreRequested when the list reaches its end, and the load-more
        // footer stays off while the items do not fill the screen.
        adapter.setOnLoadMoreListener(this,binding.actSongsheetmoreRv)
        adapter.disableLoadMoreIfNotFullPage()
        binding.actSongsheetmoreRv.addOnItemTouchListener(itemClickListener)
        binding.actSongsheetmoreRv.addOnItemTouchListener(itemChildClickListener)
        // Resetting `page` to 1 makes the response replace the list rather than append to it.
        binding.refreshLayout.setOnRefreshListener({
            page = 1
            loadData()
        })
        binding.refreshLayout.setRefreshHeader( RefreshAnimationHeader(activity))
        // The refresh layout's own load-more is turned off because paging is handled by the
        // adapter's load-more.
        binding.refreshLayout.setEnableLoadMore(false)

    }

    override fun initEvent() {

        // Starts the refresh animation, which fires the refresh listener and so loads the first
        // page.
        binding.refreshLayout.autoRefresh()

    }

    override fun initFinish() {

    }

    override fun onLoadMoreRequested() {
        loadData()
    }
    override fun loadData() {
        // Requests 18 items per page on the IO scheduler and delivers the result on the main
        // thread so views can be updated.
        RetrofitHolder.getApiRetrofit().create(ApiService.HomeApi::class.java)
                .getRecommendSongSheets(page,18)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :AuthObserver<HomeSongSheet>{
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // Registering the subscription lets dispose() in onDestroy cancel a
                        // request still in flight.
                        addDisposable(d)
                    }
                    override fun onNext(value: HomeSongSheet) {
                        // Stops the refresh spinner whatever the response code, since this may be
                        // a refresh or a load-more.
                        binding.refreshLayout.finishRefresh()
                        if (value.code == 200) {
                            // An empty first page leaves the list as it is, while an empty later
                            // page marks the end of the list.
                            if (value.data.pagedata.isNotEmpty()) {
                                val adapter = binding.actSongsheetmoreRv.adapter as SongsheetMoreRecyclerAdapter
                                // Page 1 replaces the list. Later pages are appended and the
                                // load-more footer is reset.
                                if (page == 1)
                                    adapter.setNewData(value.data.pagedata)
                                else {
                                    adapter.addData(value.data.pagedata)
                                    adapter.loadMoreComplete()
                                }
                                // Advanced only after a non-empty page, so a failed or empty
                                // request retries the same page.
                                page++

                            } else if (page != 1) {
                                (binding.actSongsheetmoreRv.adapter as SongsheetMoreRecyclerAdapter).loadMoreEnd()
                            }
                        }else{
                            // On a non-200 code the server message is shown and `page` is left
                            // unchanged.
                            toast(value.msg)
                        }
                    }
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        binding.refreshLayout.finishRefresh()
                        val adapter = binding.actSongsheetmoreRv.adapter as SongsheetMoreRecyclerAdapter
                        // After an error the footer shows the end state, so scrolling stops
                        // loading until the next refresh.
                        adapter.loadMoreEnd()
                    }
                })
    }
    override fun onResume() {
        super.onResume()
        // Pairs with onPageEnd in onPause, under the same page name.
        MobclickAgent.onPageStart("SongsheetMoreActivity")
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("SongsheetMoreActivity")
    }
    override fun onDestroy() {
        super.onDestroy()
        // Cancels requests registered through addDisposable.
        dispose()
    }
    private val itemChildClickListener=object :OnItemChildClickListener(){
        override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Both the avatar and the user name open the same profile, using the item's userid
            // converted to Long.
            val item =adapter.getItem(position) as HomeSongSheet.Data.Pagedata
            when (view.id) {
                R.id.act_songsheetmore_rv_item_iv_photo->
                    startActivity(HeInfoActivity.createIntentWithUid(activity,item.userid.toLong()))
                R.id.act_songsheetmore_rv_item_tv_uname->
                    startActivity(HeInfoActivity.createIntentWithUid(activity,item.userid.toLong()))

            }
        }

    }
    private val itemClickListener=object :OnItemClickListener(){
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val item =adapter.getItem(position) as HomeSongSheet.Data.Pagedata
            // Opens the detail screen for the tapped row's id.
            startActivity(SongInfoActivity.createIntent(activity,item.id))

        }
    }
}
