/*
 * Shows the logged-in user's works in a paged, pull-to-refresh list and returns the tapped row to
 * the caller as an activity result. Loading starts in onResume and on every refresh or retry
 * through resetAndLoad, which puts page back to 1. Load-more calls loadPage directly with whatever
 * page holds. Each successful response either replaces the list (page 1) or appends to it, then
 * advances page, so that counter is shared between the refresh and load-more paths. Network errors
 * swap the adapter's empty view to a retry view, and callers read the chosen item from the
 * "songBean" extra.
 */
package com.selmerio.yanxi.view.community.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.databinding.LayoutEmptyViewBinding
import com.selmerio.yanxi.databinding.NewCommunityPushSelectMusicActivityBinding
import com.selmerio.yanxi.entity.net.UserWorkVO
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.view.community.adapter.SelectMusicAdapter
import com.selmerio.yanxi.widget.refresh.RefreshAnimationHeader
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk25.coroutines.onClick

class SelectMymusicActivity : BaseActivity(), ViewLifecycle {
    private lateinit var binding: NewCommunityPushSelectMusicActivityBinding
    /**
     * Inflated with no parent only on first use; onError installs it as the adapter's empty view,
     * and its button restarts loading from page 1.
     */
    val ERROR_NETWORK by lazy {
        val viewBinding = DataBindingUtil.inflate<LayoutEmptyViewBinding>(activity.layoutInflater, R.layout.layout_empty_view, null, false)
        viewBinding.imgIcon.imageResource = R.mipmap.zhuangtaipeitu
        viewBinding.tvToast.text = "糟糕！没网络！"
        viewBinding.btnOk.text = "重试"
        viewBinding.btnOk.onClick {
            resetAndLoad()
        }
        viewBinding
    }

    /**
     * Set as the initial empty view in initView and set again whenever a response carries no
     * items; it has no button, so the user can only pull to refresh.
     */
    val NO_DATA by lazy {
        val viewBinding = DataBindingUtil.inflate<LayoutEmptyViewBinding>(activity.layoutInflater, R.layout.layout_empty_view, null, false)
        viewBinding.imgIcon.imageResource = R.mipmap.zhuangtaipeitu
        viewBinding.tvToast.text = "啥都还没有呀~"
        viewBinding.btnOk.visibility = View.GONE
        viewBinding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_newcommunity_push_select_music)
        builderInit()
    }

    override fun initStart() {
        StatusBarHelper.with(this).init()
        StatusBarHelper.setTitleBar(activity, binding.titleBar)
    }

    override fun initEvent() {

    }

    override fun initFinish() {
    }

    override fun initView() {
        binding.titleBar.binding.imgBack.onClick {
            finish()
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        // Row taps reach itemClickListener through this touch listener, not through a click
        // callback on the adapter.
        binding.recyclerView.addOnItemTouchListener(itemClickListener)

        val adapter = SelectMusicAdapter(arrayListOf())
        adapter.emptyView = NO_DATA.root
        // The adapter's load-more is the only path that fetches later pages, because the refresh
        // layout's own load-more is turned off below; it requests the page value the previous
        // success already advanced.
        adapter.setOnLoadMoreListener({
            loadPage()
        }, binding.recyclerView)
        binding.recyclerView.adapter = adapter

        binding.refreshLayout.setRefreshHeader(RefreshAnimationHeader(activity))
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener(OnRefreshListener {
            resetAndLoad()
        })
    }

    override fun onResume() {
        super.onResume()

        MobclickAgent.onPageStart(javaClass.simpleName)
        val um = activity.userPreferences
        // Runs on every resume, so coming back to this screen reloads from page 1; a logged-out
        // user is sent straight back.
        if (um.isLogin) {
            resetAndLoad()
        } else {
            activity.finish()
        }
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName)
    }

    private fun resetAndLoad() {
        page = 1
        loadPage()
    }

    private val itemClickListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Every row is assumed to be a UserWorkVO.ListBean; the whole bean goes into the
            // result under "songBean".
            val data = adapter.getItem(position) as UserWorkVO.ListBean
            val intent = Intent()
            intent.putExtra("songBean", data)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Number of the next page to request, starting at 1 and reset to 1 by resetAndLoad.
     */
    private var page: Int = 1
    fun loadPage() {
        loadingDialog.show()

        RetrofitHolder.getApiRetrofit()
                .create(ApiService.SongListApi::class.java)
                .getUserSongListsPaged(activity.userPreferences.uid, 4, 18, page)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<UserWorkVO> {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    override fun onNext(userWorkVO: UserWorkVO) {
                        // Dismissed before the code check, so the dialog closes on both the
                        // success and the error-code branches.
                        loadingDialog.dismiss()
                        if (userWorkVO.code == 200) {
                            val adapter = binding.recyclerView.adapter as SelectMusicAdapter

                            val newDatas = userWorkVO.list
                            val size = newDatas?.size
                            // An empty page swaps in the no-data view; an empty later page also
                            // ends load-more below.
                            if (newDatas == null || size == 0) {
                                adapter.emptyView = NO_DATA.root
                            }
                            // copy 编辑状态
                            val editorFirst: UserWorkVO.ListBean? = adapter.getItem(0)
                            if (editorFirst?.isEditor == true) {
                                newDatas?.forEach {
                                    it.isEditor = editorFirst.isEditor
                                    it.isDelete = editorFirst.isDelete
                                }
                            }
                            if (page == 1) {

                                // Replaces everything shown, e.g. a pull-to-refresh after pages 1
                                // to 3 had loaded keeps only the new page 1.
                                adapter.setNewData(newDatas)
                            } else {
                                // orEmpty lets a null list append nothing instead of passing null
                                // to addData.
                                adapter.addData(newDatas.orEmpty())
                                if (newDatas == null || size == 0) adapter.loadMoreEnd() else adapter.loadMoreComplete()
                            }
                            // Advances after any successful page, even an empty one: the first
                            // load asks for page 1 and leaves page at 2 for the next load-more.
                            page += 1

                            binding.refreshLayout.finishRefresh()
                        } else {
                            toast("${userWorkVO.msg}")
                            (binding.recyclerView.adapter as SelectMusicAdapter).loadMoreEnd()
                            binding.refreshLayout.finishRefresh()
                        }
                    }

                    override fun onError(throwable: Throwable) {
                        super.onError(throwable)
                        loadingDialog.dismiss()
                        val adapter = binding.recyclerView.adapter as SelectMusicAdapter
                        // The error view is only visible when the list has no rows, so a failed
                        // later page leaves the loaded rows on screen.
                        adapter.emptyView = ERROR_NETWORK.root
                        adapter.loadMoreEnd()
                        binding.refreshLayout.finishRefresh()
                    }
                })

    }

    companion object {
        /**
         * Callers start this screen for a result with this intent and read the "songBean" extra
         * when RESULT_OK comes back.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, SelectMymusicActivity::class.java)
        }
    }
}
