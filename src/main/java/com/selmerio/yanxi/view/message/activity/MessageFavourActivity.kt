/*
 * Shows a paged list of users for one message id and status type, with pull-to-refresh, load-more,
 * empty-state views and a follow toggle on each row. newIntent stores the id and type as extras,
 * and initStart reads them back. initView and initEvent wire the list, the refresh layout and the
 * load-more listener, and every path ends in Models.loadPersons. The page counter is shared state.
 * Refresh resets it, each successful response advances it, and the response handler uses it to
 * decide between replacing rows and appending them.
 */
package com.selmerio.yanxi.view.message.activity

import com.selmerio.yanxi.util.newPath
import com.selmerio.yanxi.util.activityToView
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.selmerio.util.BoolUtils
import com.selmerio.base.util.LogUtil
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.adapter.MessageFavourAdapter
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.databinding.ActivityMessageFavourBinding
import com.selmerio.yanxi.databinding.LayoutEmptyViewBinding
import com.selmerio.yanxi.entity.net.FavourPerson
import com.selmerio.yanxi.entity.net.UserInfoVO
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.view.activity.LoginActivity
import com.selmerio.yanxi.view.myinformation.activity.HeInfoActivity
import com.selmerio.yanxi.widget.decoration.DividerItemDecoration
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk25.coroutines.onClick

class MessageFavourActivity : BaseActivity(),ViewLifecycle{
    //绑定
    lateinit var binding:ActivityMessageFavourBinding

    /**
     * Message id read from the extras in initStart, defaulting to 0, and sent as the third
     * argument of every getFavourMessages call.
     */
    var master_id = 0
    /**
     * Status type from the extras, also 0 by default; it is sent with each request, and the value
     * 19 changes the title in initView.
     */
    var type: Int = 0
    companion object {
        var masterIdKey = "master_id"// 列表id
        var TYPE = "statusType" // 列表是什么状态
        /**
         * Puts both ints under masterIdKey and TYPE, the keys initStart reads, so a caller must
         * use this builder or those same keys.
         */
        fun newIntent(context: Context,master_id:Int,statusType:Int): Intent {
            val intent = Intent(context, MessageFavourActivity::class.java)
            intent.putExtra(masterIdKey,master_id)
            intent.putExtra(TYPE,statusType)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The init methods read binding, so it is assigned before builderInit runs them.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_message_favour)
        builderInit()
    }
    val models by lazy { Models() }
    val views by lazy{ Views() }
    //显示网络异常的view
    val ERROR_NETWORK by lazy{
        // When the list is empty after a failed request, this view is shown. Retry switches the
        // empty view back to NO_DATA before reloading, so an empty success afterwards shows the
        // no-data message. It does not reset page, so the retry asks for the same page again.
        val bindingEmptyView = DataBindingUtil.inflate<LayoutEmptyViewBinding>(activity.layoutInflater, R.layout.layout_empty_view, null, false)
        bindingEmptyView.imgIcon.imageResource = R.mipmap.zhuangtaipeitu
        bindingEmptyView.tvToast.setText("糟糕！没网络！")
        bindingEmptyView.btnOk.apply {
            setText("重试")
            onClick {
                adapter.emptyView = NO_DATA.root
                models.loadPersons()
            }
        }
        bindingEmptyView
    }
    /**
     * The login button passes LoginActivity the value activityToView builds from this activity and
     * its newPath(), and starts it with NEW_TASK and CLEAR_TOP.
     */
    private val NO_LOGIN by lazy {
        val bindingEmptyView = DataBindingUtil.inflate<LayoutEmptyViewBinding>(activity.layoutInflater, R.layout.layout_empty_view, null, false)
        bindingEmptyView.imgIcon.imageResource = R.mipmap.zhuangtaipeitu
        bindingEmptyView.tvToast.setText("还没有登陆哟~")
        bindingEmptyView.btnOk.apply {
            setText("登录")
            onClick {
                val encode = activity.run { activityToView(activity, activity.newPath()) }
                var intent =LoginActivity.createIntent(activity,encode)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
            }
        }
        bindingEmptyView

    }

    //列表为空的view
    val NO_DATA by lazy{
        // This view hides its button, so the no-data state offers no retry; refresh is the only
        // way back.
        val binding = DataBindingUtil.inflate<LayoutEmptyViewBinding>(activity.layoutInflater, R.layout.layout_empty_view, null, false)
        binding.imgIcon.imageResource = R.mipmap.zhuangtaipeitu
        binding.tvToast.setText("啥都还没有呀~")
        binding.btnOk.visibility = View.GONE
        binding
    }
    /**
     * This single adapter serves as list adapter, load-more controller and empty-view holder, and
     * the response handlers change all three.
     */
    val adapter = MessageFavourAdapter()
    ///////////////////////////////////////////////////////////////////////////
    // 页头
    ///////////////////////////////////////////////////////////////////////////
    val firstPage = 1
    /**
     * Holds the next page to request. It starts at 1, goes back to 1 on refresh and is incremented
     * only after a 200 response with data, so a failed page is requested again.
     */
    var page = firstPage
    ///////////////////////////////////////////////////////////////////////////
    // Common
    ///////////////////////////////////////////////////////////////////////////

    override fun initStart() {
        master_id = intent.getIntExtra(masterIdKey, 0)
        type = intent.getIntExtra(TYPE, 0)
    }

    override fun initView() {

        StatusBarHelper.with(this)
                .titleBar(binding.laTitleBar)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.bg_color_06)
                .init()


        //间隔
        val divider = dip(1)
        // Adds a 1dp gap in both directions between items.
        binding.lvList.addItemDecoration(DividerItemDecoration(divider,divider))
        binding.lvList.adapter = adapter
        // Row child clicks come through a touch listener registered on the RecyclerView, not
        // through an adapter callback.
        binding.lvList.addOnItemTouchListener(itemChildClickListener)
        binding.laTitleBar.binding.laLine.visibility = View.GONE
        // Only type 19 sets a title here; any other type keeps the one from the layout.
        when(type){
            19->{
                binding.laTitleBar.binding.tvTitle.setText("打赏的人")
            }
        }
    }


    override fun initEvent() {
        binding.laTitleBar.binding.laBack.onClick { onBackPressed() }
        // Resetting page makes loadPersons take the first-page branch, so the response replaces
        // the rows instead of appending to them.
        binding.laRefresh.setOnRefreshListener {
            page = firstPage
            models.loadPersons()
        }
        // Load-more keeps the current page, so the response is appended.
        adapter.setOnLoadMoreListener({
            models.loadPersons()
        },binding.lvList)

    }

    override fun initFinish() {
        models.loadPersons()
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
        // Releases every subscription registered through addDisposable in both request observers.
        dispose()
    }

    inner class Views {
        fun setRefreshing(action:Boolean) {
            binding.laRefresh.isRefreshing = action
        }
    }

    inner class Models {
        fun loadPersons() {
            // Only first-page loads show the refresh spinner; later pages rely on the adapter's
            // load-more footer.
            if (page == firstPage)
                views.setRefreshing(true)

            val create = RetrofitHolder.getApiRetrofit().create(ApiService.MessageApi::class.java)
            // Pages hold 10 users. With totalpage 3, pages 1 to 3 are fetched in turn, and after
            // page 3 the end check below stops load-more.
            create.getFavourMessages(page, 10, master_id, type)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<FavourPerson> {

                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            addDisposable(d)
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            // Any failure sets the error view, but the adapter shows it only while
                            // the list has no rows.
                            adapter.emptyView = ERROR_NETWORK.root
                            if(page == firstPage){
                                views.setRefreshing(false)
                            }else{
                                adapter.loadMoreFail()
                            }

                        }

                        override fun onNext(value: FavourPerson) {
                            // A non-200 code or null data goes to the else branch, which stops the
                            // spinner or marks load-more failed without changing the empty view.
                            if (value.code == 200 && value.data != null) {

                                if (page == firstPage) {
                                    views.setRefreshing(false)
                                    adapter.setNewData(value.data.users)
                                }else{
                                    adapter.loadMoreComplete()
                                    adapter.addData(value.data.users)
                                }

                                //判断是不是全部加载完毕
                                if (page >= value.data.totalpage || value.data.users.isEmpty()) {
                                    // With fewer than 5 rows in total, for example 3 users on a
                                    // single page, loadMoreEnd(true) hides the end footer. With 12
                                    // rows the footer stays and shows that nothing more is left.
                                    if (adapter.data.size < 5) {
                                        adapter.loadMoreEnd(true)
                                    }else{
                                        adapter.loadMoreEnd()
                                    }
                                }
                                // This still advances after the last page, so a later load-more
                                // would ask for page totalpage+1 until a refresh resets it.
                                ++page
                            } else {
                                if(page == firstPage){
                                    views.setRefreshing(false)
                                }else{
                                    adapter.loadMoreFail()
                                }
                            }
                        }
                    })


        }
    }

    /**
     * 选择监听
     */
    private val itemChildClickListener = object:OnItemChildClickListener(){
        override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // The cast assumes every adapter item is a FavourPerson.Data.User; any other item type
            // throws here.
            val get = adapter.getItem(position)
            var dataBean = get as FavourPerson.Data.User
            // The photo, name and info views all open the same profile screen for the row's uid,
            // and both follow views call the same toggle.
            when(view.id){
                R.id.act_messagefavour_rv_item_iv_photo->{
                    startActivity(HeInfoActivity.createIntentWithUid(activity,dataBean.uid.toLong()))
                }
                /**
                 * 跳转到个人主页
                 */
                R.id.act_messagefavour_rv_item_tv_uname->{
                    startActivity(HeInfoActivity.createIntentWithUid(activity,dataBean.uid.toLong()))
                }

                R.id.act_messagefavour_rv_item_tv_info->{
                    startActivity(HeInfoActivity.createIntentWithUid(activity,dataBean.uid.toLong()))
                }
                /**
                 * 处理关注事件
                 */
                R.id.act_messagefavour_rv_item_tv_attention->{
                    toggleAttention(dataBean,adapter)
                }
                R.id.act_messagefavour_rv_item_tv_followed->{
                    toggleAttention(dataBean,adapter)
                }

            }
        }

    }

    //处理关注事件
    fun toggleAttention(dataBean: FavourPerson.Data.User, adapter: BaseQuickAdapter<*, *>) {
        // The request carries the opposite of the row's current is_focus, turned into the int form
        // the API takes.
        val isFollow = !BoolUtils.getBool(dataBean.is_focus)
        val followToBool = BoolUtils.getInt(isFollow)
        val create = RetrofitHolder.getApiRetrofit().create(ApiService.SongListApi::class.java)
        // The third argument, 1, is sent unchanged on every call.
        create
                .getUserAction(dataBean.uid.toLong(),followToBool, 1)
                .compose(bindToLifecycle())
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
                        // On failure the error is only logged; the row keeps its old follow state.
                        LogUtil.log(e.message ?: e.toString())
                    }

                    override fun onNext(value: UserInfoVO) {
                        if (value.code == 200) {
                            // The local flag changes only after a 200 reply, and the whole list is
                            // redrawn. Any other code leaves the row as it was and shows the
                            // server's message.
                            dataBean.is_focus = followToBool
                            adapter.notifyDataSetChanged()
                        } else {
                            toast(value.msg)
                        }
                    }
                })
    }
}
