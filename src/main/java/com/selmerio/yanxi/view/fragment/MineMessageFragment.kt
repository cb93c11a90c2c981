package com.selmerio.yanxi.view.fragment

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
import com.selmerio.yanxi.base.BaseFragment
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.databinding.FragmentMinemessageBinding
import com.selmerio.yanxi.databinding.LayoutEmptyViewBinding
import com.selmerio.yanxi.entity.transfer.LoginStateEvent
import com.selmerio.yanxi.entity.net.CheckeMessage
import com.selmerio.yanxi.entity.net.CommunityDetailVO
import com.selmerio.yanxi.entity.net.MyMessage
import com.selmerio.yanxi.entity.net.SongPlayVO
import com.selmerio.yanxi.entity.net.UserInfoVO
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RESTInterface
import com.selmerio.yanxi.net.apiRetrofit
import com.selmerio.yanxi.view.community.activity.CommunityDetailActivity
import com.selmerio.yanxi.view.myinformation.activity.HeInfoActivity
import com.selmerio.yanxi.view.message.activity.MessageFavourActivity
import com.selmerio.yanxi.view.activity.SongInfoActivity
import com.selmerio.yanxi.view.activity.SongPlayerActivity
import com.selmerio.yanxi.view.adapter.MineMessageRecyclerAdapter
import com.selmerio.yanxi.view.adapter.MineMessageRecyclerAdapter.MultipleItem
import com.selmerio.yanxi.widget.refresh.RefreshAnimationHeader
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.imageResource
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class MineMessageFragment : BaseFragment(), ViewLifecycle {
    override fun builderInit() {
        super<ViewLifecycle>.builderInit()
    }

    override fun initStart() {
        bindEventBus(Events())
    }

    val adapter: MineMessageRecyclerAdapter = MineMessageRecyclerAdapter(ArrayList<MultipleItem>())
    lateinit var binding: FragmentMinemessageBinding
    val pageBegin=1
    /**
     * Page of the next request; it counts from 1 and asks for 10 items per request.
     */
    var page=pageBegin

    val ERROR_NETWORK: LayoutEmptyViewBinding by lazy(MineMessageFragmentERRORNETWORKClosure2(this))
    val NO_LOGIN: LayoutEmptyViewBinding by lazy(MineMessageFragmentNOLOGINClosure2(this))
    /**
     * Built lazily and once; it needs activity, so it can only be first touched while the fragment
     * is attached.
     */
    val NO_DATA by lazy{
        DataBindingUtil.inflate<LayoutEmptyViewBinding>(activity.layoutInflater,R.layout.layout_empty_view,null,false).apply {
            imgIcon.imageResource=R.mipmap.zhuangtaipeitu
            tvToast.text="啥都还没有呀~"
            btnOk.visibility=View.GONE
        }
    }

    override fun initView() {
        binding.fraMinemessageRv.layoutManager=LinearLayoutManager(activity)
        binding.fraMinemessageRv.adapter=adapter
        adapter.setOnLoadMoreListener({
            getMyMessage()
        },binding.fraMinemessageRv)
        // The adapter's load-more is only wired up here; the load-more end call leaves it idle
        // until the first page arrives.
        adapter.disableLoadMoreIfNotFullPage()

        adapter.loadMoreEnd()
        // Both listeners are added to the RecyclerView as touch listeners rather than set on the
        // adapter.
        binding.fraMinemessageRv.addOnItemTouchListener(onItemChildClick)
        binding.fraMinemessageRv.addOnItemTouchListener(onItemClick)
    }

    override fun initEvent() {
        binding.smartRefreshLayout.setRefreshHeader(RefreshAnimationHeader(activity))
        // Paging is done by the adapter's load-more, so the refresh layout's own load-more stays
        // off.
        binding.smartRefreshLayout.setEnableLoadMore(false)
        // The refresh always restarts at page 1; when logged out it stops the header at once and
        // shows the login prompt instead of calling the server.
        binding.smartRefreshLayout.setOnRefreshListener {
            if(activity!!.userPreferences.isLogin){
                page=1
                getMyMessage()
            }else{
                binding.smartRefreshLayout.finishRefresh()
                adapter.emptyView=NO_LOGIN.root
            }
        }
    }

    override fun initFinish() {

    }

    companion object {
        fun newInstance(): MineMessageFragment {
            val args = Bundle()
            val fragment = MineMessageFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // binding must be assigned before builderInit runs, since the init steps read binding.
        binding= DataBindingUtil.inflate<FragmentMinemessageBinding>(inflater,R.layout.fragment_minemessage,container,false)
        builderInit()
        return binding.root
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if(isVisibleToUser){
            if(isResumed){
                if(activity!!.userPreferences.isLogin&&page==pageBegin){
                }
                if(activity!!.userPreferences.isLogin){
                    // A logged-in user sees the empty-data view, unless the last request failed,
                    // in which case the network-error view is kept.
                    if(adapter.emptyView!=ERROR_NETWORK.root){
                        adapter.emptyView=NO_DATA.root
                    }
                }else{
                    adapter.emptyView=NO_LOGIN.root
                }
            }
        }
    }

    /**
     * Repeats the visibility logic so the empty view also matches the login state when the
     * fragment comes back to the front.
     */
    override fun onResume() {
        super.onResume()
        if(activity!!.userPreferences.isLogin){
            if(adapter.emptyView!=ERROR_NETWORK.root){
                adapter.emptyView=NO_DATA.root
            }
        }else{
            adapter.emptyView=NO_LOGIN.root
        }
    }

    fun refreshData(){
        binding.smartRefreshLayout.autoRefresh()
    }
    fun getMyMessage(){
        apiRetrofit.create(RESTInterface.Message::class.java)
                .getMyMessage(page,10)
                .compose(bindToLifecycle<MyMessage>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<MyMessage>{
                    override fun onComplete() {
                        super.onComplete()
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // Registered so onDestroy can dispose of requests still running.
                        addDisposable(d)
                    }

                    override fun onNext(value: MyMessage) {
                        // Any reply from the message endpoint is posted as a logged-in state, even
                        // when the code is not 200.
                        EventBus.getDefault().post(LoginStateEvent(true, false))
                        if(value.code==200){
                            val data=value.data.data
                            val multipleItems= ArrayList<MineMessageRecyclerAdapter.MultipleItem>()
                            // Types 1-4 are shown as praise items, 10-13 as transmit items
                            for(datum in data){
                                when{
                                    datum.type==1||datum.type==2||datum.type==3||datum.type==4->multipleItems.add(MineMessageRecyclerAdapter.MultipleItem(MultipleItem.PRAISE,datum))
                                    datum.type==10||datum.type==11||datum.type==13||datum.type==12->multipleItems.add(MineMessageRecyclerAdapter.MultipleItem(MultipleItem.TRANSMIT,datum))
                                    else->multipleItems.add(MineMessageRecyclerAdapter.MultipleItem(MultipleItem.OTHER,datum))
                                }
                            }
                            // The first page replaces the whole list and ends the pull-to-refresh;
                            // later pages append, and an empty later page ends load-more for good.
                            if(page==pageBegin){
                                binding.smartRefreshLayout.finishRefresh()
                                adapter.setNewData(multipleItems)
                            }else{
                                if(multipleItems.size==0){
                                    adapter.loadMoreEnd()
                                }else{
                                    adapter.loadMoreComplete()
                                }
                                adapter.addData(multipleItems)
                            }
                            // page only advances after a code-200 reply, so a failed or rejected
                            // request retries the same page on the next refresh or load-more.
                            page+=1
                        }else{
                            if(page==pageBegin){
                                binding.smartRefreshLayout.finishRefresh()
                            }else{
                                adapter.loadMoreFail()
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // The network-error view is set before the branch, so it stays until a
                        // logged-in visibility change or resume finds it still current; both of
                        // those skip overwriting it.
                        adapter.emptyView=ERROR_NETWORK.root
                        if(page==pageBegin){
                            binding.smartRefreshLayout.finishRefresh()
                        }else{
                            adapter.loadMoreEnd()
                        }
                    }
                })
    }

    fun getSongInfo(dataBean: MyMessage.Data.DataBean){
        // This request has no lifecycle binding; it is only disposed of through addDisposable and
        // onDestroy.
        apiRetrofit.create(RESTInterface.Song::class.java).play(dataBean.master_id.toLong())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<SongPlayVO>{
                    override fun onComplete() {
                        super.onComplete()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    // Code 211 stops with a toast; any other code, including failures that are not
                    // 211, goes on to checkMessage.
                    override fun onNext(value: SongPlayVO) {
                        when(value.code){
                            211->{
                                toast("该歌曲已被删除")
                            }
                            else-> {
                                checkMessage(dataBean)
                            }
                        }
                    }
                })
    }
    fun findMessageDetail(dataBean: MyMessage.Data.DataBean){
        apiRetrofit.create(RESTInterface.Community::class.java)
                .detail(dataBean.master_id.toLong())
                .compose(bindToLifecycle<CommunityDetailVO>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<CommunityDetailVO>{
                    override fun onComplete() {
                        super.onComplete()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    // Same rule as getSongInfo: 211 stops with a toast, anything else goes on to
                    // checkMessage.
                    override fun onNext(value: CommunityDetailVO) {
                        when(value.code){
                            211->{
                                toast("该动态已被删除")
                            }
                            else->{
                                checkMessage(dataBean)
                            }
                        }
                    }
                })
    }
    fun checkMessage(dataBean: MyMessage.Data.DataBean){
        apiRetrofit.create(RESTInterface.Message::class.java)
                .checkeMessage(dataBean.msgid,dataBean.type)
                .compose(bindToLifecycle<CheckeMessage>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<CheckeMessage>{
                    override fun onComplete() {
                        super.onComplete()
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    override fun onNext(value: CheckeMessage) {
                        // is_exist false with source_type 1, 2 or 4 stops here after the toast;
                        // types 3 and 5 show the toast but still fall through and open a screen
                        // below.
                        if(!BoolUtils.getBool(value.data.is_exist)){
                            when(value.data.source_type){
                                1 ->{
                                    toast("该歌曲已被删除")
                                    return
                                }
                                2->{
                                    toast("该动态已被删除")
                                    return
                                }
                                3->{
                                    toast("该评论已被删除")
                                }
                                4->{
                                    toast("该歌单已被删除")
                                    return
                                }
                                5->{
                                    toast("该翻唱已被删除")
                                }
                            }
                        }
                        // The screen is chosen from the message type, not from source_type: these
                        // types open the community detail, 13 opens song info, and every other
                        // type opens the player.
                        when (dataBean.type) {
                            2,4,6,8,9,11->{
                                startActivity(CommunityDetailActivity.startAction(activity, dataBean.master_id.toLong()))
                            }
                            13->{
                                startActivity(SongInfoActivity.createIntent(activity, dataBean.master_id))
                            }
                            else ->{
                                startActivity(SongPlayerActivity.createIntent(activity, dataBean.master_id.toLong()))
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // Only checkMessage reports network errors to the user; the other detail
                        // lookups fail silently.
                        toast(getString(R.string.ssdk_sms_dialog_net_error))
                    }
                })
    }

    fun attention(dataBean: MyMessage.Data.DataBean, adapter: BaseQuickAdapter<*, *>){
        // Requests the opposite of the current follow state, e.g. is_focus 0 sends 1. The local
        // flag is only written after a 200 reply, so a failed call leaves the button as it was.
        val curStatus=BoolUtils.getInt(!BoolUtils.getBool(dataBean.is_focus))
        apiRetrofit.create(RESTInterface.Personal::class.java)
                .getUserAction(dataBean.user.uid.toLong(),curStatus)
                .compose(bindToLifecycle<UserInfoVO>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<UserInfoVO>{
                    override fun onComplete() {
                        super.onComplete()
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        e.message?.log()
                    }

                    override fun onNext(value: UserInfoVO) {
                        if(value.code==200){
                            dataBean.is_focus=curStatus
                            // The whole list is redrawn because the position of the changed item
                            // is not tracked here.
                            adapter.notifyDataSetChanged()
                        }else{
                            toast(value.msg)
                        }
                    }
                })
    }

    /**
     * Disposes every request registered through addDisposable.
     */
    override fun onDestroy() {
        super.onDestroy()
        dispose()
    }

    inner class Events{
        @Subscriber
        fun onEvent(event:LoginStateEvent){
            // isVisible (refresh) and isEnabled (logged in) are checked independently, so one
            // event can both start a refresh and clear the list.
            if(event.isVisible){
                refreshData()
            }
            if(!event.isEnabled){
                // On logout the list, empty view and page counter are reset together so the next
                // login starts again from the first page.
                adapter.data.clear()
                adapter.notifyDataSetChanged()
                adapter.emptyView=NO_LOGIN.root
                page=pageBegin
            }
        }
    }

    private val onItemClick= object :OnItemClickListener(){
        // Type 0 does nothing. Type 5 first asks the song endpoint and type 6 the community
        // endpoint, and either one calls checkMessage only if the reply code is not 211; every
        // other type goes straight to checkMessage.
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val dataBean=adapter.getItem(position) as MultipleItem
            if(dataBean.getDataBean().type!=0){
                if(dataBean.getDataBean().type==5){
                    getSongInfo(dataBean.getDataBean())
                }else if(dataBean.getDataBean().type==6){
                    findMessageDetail(dataBean.getDataBean())
                }else{
                    checkMessage(dataBean.getDataBean())
                }
            }
        }

    }
    private val onItemChildClick= object:OnItemChildClickListener(){
        override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            var dataBean=adapter.getItem(position) as MultipleItem
            when (view.id) {
                R.id.fra_minemessage_rv_item_iv_photo -> startActivity(HeInfoActivity.createIntentWithUid(activity, dataBean.getDataBean().user.uid.toLong()))
                R.id.fra_minemessage_rv_item_tv_uname -> startActivity(HeInfoActivity.createIntentWithUid(activity, dataBean.getDataBean().user.uid.toLong()))
                R.id.fra_minemessage_rv_item_tv_attention -> attention(dataBean.getDataBean(), adapter)
                R.id.fra_minemessage_rv_item_tv_followed -> attention(dataBean.getDataBean(), adapter)
                // These two name views read users[0] and users[1] directly, so they rely on the
                // item holding at least one or two users respectively.
                R.id.fra_minemessage_rv_item_tv_uname01 -> startActivity(HeInfoActivity.createIntentWithUid(activity, (dataBean.getDataBean().users[0] as MyMessage.Data.DataBean.User).uid.toLong()))
                R.id.fra_minemessage_rv_item_tv_uname02 -> startActivity(HeInfoActivity.createIntentWithUid(activity, (dataBean.getDataBean().users[1] as MyMessage.Data.DataBean.User).uid.toLong()))
                R.id.fra_minemessage_rv_item_rl_photos -> {
                    dataBean=adapter.getItem(position) as MultipleItem
                    when{
                        // Types 3 and 4 open the favour list by cid; all other types use
                        // master_id.
                        dataBean.getDataBean().type==3||dataBean.getDataBean().type==4->startActivity(MessageFavourActivity.newIntent(activity, dataBean.getDataBean().cid, dataBean.getDataBean().type))
                        else->startActivity(MessageFavourActivity.newIntent(activity, dataBean.getDataBean().master_id, dataBean.getDataBean().type))
                    }
                }
            }
        }
    }
}
