/*
 * Shows the list of users that a given uid follows, fetched with getUserRelation, and lets the
 * viewer follow or unfollow each entry in place. newIntent stores the uid in the intent, and
 * initStart reads it back and creates the adapter that initView and initEvent then use, so
 * initStart has to run before those two. Models holds both network calls: each is bound to the
 * lifecycle, runs on the io scheduler, delivers on the main thread and registers its Disposable so
 * that dispose() in onDestroy can release it. isLoadMore is shared by the refresh and load-more
 * handlers and loadAttentionList, and it decides whether a response replaces the list or is
 * appended to it.
 */
package com.selmerio.yanxi.view.myinformation.activity

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.selmerio.util.BoolUtils
import com.selmerio.base.util.LogUtil
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.databinding.ActivityUserAttentionBinding
import com.selmerio.yanxi.databinding.LayoutEmptyViewBinding
import com.selmerio.yanxi.entity.net.UserDataVO
import com.selmerio.yanxi.entity.net.UserInfoVO
import com.selmerio.yanxi.entity.net.UserListVO
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.view.activity.UserHomeActivity
import com.selmerio.yanxi.view.myinformation.adapter.UserPageItemAdapter
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk25.coroutines.onClick

class UserAttentionActivity:BaseActivity(),ViewLifecycle{
    companion object IntentBuilder {
        /**
         * newIntent writes the uid under this key and initStart reads it back under the same key.
         */
        private val uidKey="uid"
        fun newIntent(context:Context,uid:Long):Intent{
            val intent=Intent(context,UserAttentionActivity::class.java)
            intent.putExtra(uidKey,uid)
            return intent
        }
    }
    lateinit var binding: ActivityUserAttentionBinding
    private lateinit var adapter:UserPageItemAdapter
    private lateinit var models:Models
    private var uid:Long=0
    /**
     * Inflated on first use and then reused, so every setEmptyView(NO_DATA.root) call puts back
     * the same view object.
     */
    val NO_DATA: LayoutEmptyViewBinding by lazy { DataBindingUtil.inflate<LayoutEmptyViewBinding>(activity.layoutInflater,R.layout.layout_empty_view,null,false).apply {
        imgIcon.imageResource=R.mipmap.zhuangtaipeitu
        tvToast.text="啥都还没有呀~"
        btnOk.visibility=View.GONE
    } }
    /**
     * Set as the empty view when loadAttentionList fails. Retry puts NO_DATA back before
     * reloading, so an empty but successful reload does not keep showing the network message.
     */
    val ERROR_NETWORK: LayoutEmptyViewBinding by lazy { DataBindingUtil.inflate<LayoutEmptyViewBinding>(activity.layoutInflater,R.layout.layout_empty_view,null,false).apply {
        imgIcon.imageResource=R.mipmap.zhuangtaipeitu
        tvToast.text="糟糕！没网络！"
        btnOk.text="重试"
        btnOk.onClick {
            adapter.setEmptyView(NO_DATA.root)
            models.loadAttentionList()
        }
    } }
    private var isLoadMore=false
    // Follow / unfollow buttons inside the list items
    private val itemChildClickListener=object :OnItemChildClickListener(){
        // Chooses the action by the id of the tapped view. The attention view calls
        // changeAttention with false and the unattention view calls it with true, because onNext
        // shows the attention view after a follow succeeds.
        override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            when(view.id){
                R.id.act_userattention_rv_item_tv_attention->models.changeAttention(adapter,false,view,position)
                R.id.act_userattention_rv_item_tv_unattention->models.changeAttention(adapter,true,view,position)
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding=DataBindingUtil.setContentView(this,R.layout.activity_user_attention)
        models=Models()
        builderInit()
    }
    override fun initStart() {
        // A missing extra gives 0, which is then sent as the uid in getUserRelation.
        uid=intent.getLongExtra(uidKey,0)
        // Created here because initView attaches it to the list and initEvent registers its
        // listeners.
        adapter=UserPageItemAdapter(true)
    }
    override fun initView() {
        StatusBarHelper.with(this).init()
        StatusBarHelper.setTitleBar(activity,binding.laTitleBar)
        // The default title from the layout is kept only when the uid matches the signed-in user's
        // uid.
        if (uid!=this.userPreferences.uid){
            binding.laTitleBar.binding.tvTitle.text="Ta的关注"
        }
        binding.lvDataList.layoutManager=LinearLayoutManager(activity)
        binding.lvDataList.adapter=adapter
        adapter.setEmptyView(NO_DATA.root)
        // The follow buttons are handled by this touch listener. The la_search_user click is
        // handled by the adapter listener set in initEvent.
        binding.lvDataList.addOnItemTouchListener(itemChildClickListener)
    }

    override fun initEvent() {
        binding.laTitleBar.binding.laBack.onClick {
            onBackPressed()
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            when(view.id){
                R.id.la_search_user->{
                    // The !! throws if the position has no item, and the cast assumes that every
                    // item is a UserDataVO.
                    val pk=(adapter.getItem(position)!! as UserDataVO).pk
                    startActivity(UserHomeActivity.createIntent(activity,pk))
                }
            }
        }
        binding.laRefresh.setOnRefreshListener {
            // Clearing the flag makes onNext replace the current items instead of appending to
            // them.
            isLoadMore=false
            models.loadAttentionList()
        }
        binding.laRefresh.setColorSchemeResources(R.color.bg_color_01)
        val listener=object :BaseQuickAdapter.RequestLoadMoreListener{
            override fun onLoadMoreRequested() {
                // Setting the flag makes onNext call loadMoreComplete and append the page, and
                // makes onError call loadMoreFail.
                isLoadMore=true
                models.loadAttentionList()
            }
        }
        adapter.setOnLoadMoreListener(listener, binding.lvDataList)
    }

    inner class Models{
        fun loadAttentionList(){
            // Pull-to-refresh is disabled while a request is in flight and re-enabled in onNext
            // or in onError. This keeps a second refresh from overlapping the first.
            binding.laRefresh.isEnabled=false
            // Sends the fixed value 2 and the screen's uid. Each call sends the same arguments,
            // whether it comes from refresh, load-more, retry or onResume.
            RetrofitHolder.getApiRetrofit().create(ApiService.SongListApi::class.java)
                    .getUserRelation(2,uid)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object :AuthObserver<UserListVO>{
                        override fun onNext(t: UserListVO) {
                            // Any page, empty or not, both finishes the refresh and ends load-more.
                            binding.laRefresh.isEnabled=true
                            binding.laRefresh.isRefreshing=false
                            if (isLoadMore){
                                adapter.loadMoreComplete()
                            }else{
                                // On a refresh the old items are cleared first. For example, a
                                // refresh that returns 3 users leaves 3 rows, not the old rows
                                // plus 3.
                                adapter.setNewData(null)
                            }
                            t.list.forEach {
                                adapter.addData(it)
                            }
                            // Called after every response, whatever the page size, so the adapter
                            // marks loading as finished once each page arrives.
                            adapter.loadMoreEnd()
                        }
                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            // Registering the subscription lets dispose() in onDestroy cancel a
                            // request that is still running.
                            addDisposable(d)
                        }
                        override fun onError(e: Throwable) {
                            super.onError(e)
                            // The adapter shows the empty view only when it has no items, so items
                            // from an earlier load stay visible after an error.
                            adapter.setEmptyView(ERROR_NETWORK.root)
                            binding.laRefresh.isEnabled=true
                            binding.laRefresh.isRefreshing=false
                            if (isLoadMore){
                                adapter.loadMoreFail()
                            }
                        }
                    })
        }

        fun changeAttention(adapter: BaseQuickAdapter<*, *>, isAttention:Boolean,view: View, position: Int) {
            // Reads the row from the adapter passed in by the click listener. The cast assumes the
            // row is a UserDataVO.
            val user=adapter.getItem(position) as UserDataVO
            // The boolean is sent as an int type flag to the server, via BoolUtils.getInt.
            val type=BoolUtils.getInt(isAttention)
            RetrofitHolder.getApiRetrofit().create(ApiService.SongListApi::class.java)
                    .getUserAction(user.pk,type, 1)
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
                            // Only code 200 counts as success. Any other code leaves the model
                            // unchanged and shows the failure toast for the action that was
                            // requested.
                            if (value.code==200){
                                user.isAttention=isAttention
                                val attentionView=adapter.getViewByPosition(binding.lvDataList,position,R.id.act_userattention_rv_item_tv_attention)
                                val unattentionView=adapter.getViewByPosition(binding.lvDataList,position,R.id.act_userattention_rv_item_tv_unattention)
                                // getViewByPosition can return null, for example when the row is
                                // not currently bound. In that case only user.isAttention is
                                // updated.
                                if (attentionView!=null&&unattentionView!=null){
                                    if (isAttention){
                                        attentionView.visibility=View.VISIBLE
                                        unattentionView.visibility=View.GONE
                                    }else{
                                        attentionView.visibility=View.GONE
                                        unattentionView.visibility=View.VISIBLE
                                    }
                                }
                            }else if (isAttention){
                                toast("关注失败")
                            }else{
                                toast("取消关注失败")
                            }
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            // The message is logged only when it is non-null. The toast is shown
                            // either way.
                            e.message?.let {
                                LogUtil.log(it)
                            }
                            if (isAttention){
                                toast("关注失败")
                            }else{
                                toast("取消关注失败")
                            }
                        }
                    })
        }
    }
    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after onCreate, so returning to this
        // screen reloads the list. isLoadMore is left at whatever value the last handler set.
        models.loadAttentionList()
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
        // Releases the subscriptions that both Models calls added through addDisposable.
        dispose()
    }
    override fun initFinish() {
    }
}
