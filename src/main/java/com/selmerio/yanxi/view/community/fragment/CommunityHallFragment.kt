/*
 * Shows the community hall: a pull-to-refresh list of forum boards grouped as followed, hot and a
 * titled extra group. It lets the user follow a board, open a board's page or open search. A
 * refresh runs three requests in a chain: the board list, then the server time, then a signed
 * board-hall request whose signature uses that time. Only the last step fills the adapter. Each
 * step ends the refresh animation if it fails. The followed boards from the last load are kept in
 * a field so hot and extra rows can be marked as already followed, and a new follow inserts a copy
 * of the row into the followed group in place.
 */
package com.selmerio.yanxi.view.community.fragment

import com.selmerio.yanxi.util.newPath
import com.selmerio.yanxi.util.activityToView
import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.annotation.RequiresApi
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.selmerio.base.util.LogUtil
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseFragment
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.databinding.CommunityHallFragmentBinding
import com.selmerio.yanxi.databinding.LayoutEmptyViewBinding
import com.selmerio.yanxi.entity.transfer.LoginStateEvent
import com.selmerio.yanxi.entity.net.AllBoardBean
import com.selmerio.yanxi.entity.net.BoardHallBean
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.entity.net.ServerTime
import com.selmerio.yanxi.net.ApiService.ForumApi
import com.selmerio.yanxi.net.ApiService.TimeApi
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.util.CryptoUtils
import com.selmerio.yanxi.view.activity.LoginActivity
import com.selmerio.yanxi.view.activity.SearchActivity
import com.selmerio.yanxi.view.community.activity.BoardsInfoActivity
import com.selmerio.yanxi.view.community.adapter.CommunityHallAdapter
import com.selmerio.yanxi.view.community.bean.BoardBean
import com.selmerio.yanxi.view.community.bean.CommunityRefreshEvent
import com.selmerio.yanxi.view.community.bean.BoardHallItemBean
import com.selmerio.yanxi.widget.refresh.RefreshAnimationHeader
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.simple.eventbus.Subscriber
import java.util.ArrayList

/**
 * Uses the BaseFragment lifecycle hooks (initStart, initView, initEvent, initFinish) for setup,
 * and is reloaded by pull-to-refresh and by the two events handled in EventSubscriber.
 */
class CommunityHallFragment : BaseFragment(), ViewLifecycle {

    /**
     * Assigned in onCreateView; every UI access below goes through it, so nothing may touch it
     * before the view is inflated.
     */
    private lateinit var binding: CommunityHallFragmentBinding

    companion object Factory {

        fun createFragment(): CommunityHallFragment {
            return CommunityHallFragment()
        }
    }


    /**
     * Inflates the layout without attaching it to the container, since the fragment manager
     * attaches the returned root.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_community_hall,
                container, false)
        // Runs after binding is assigned, so any hook it triggers can already use the views.
        builderInit()
        return binding.root
    }


    override fun initStart() {
        StatusBarHelper.with(this).init()
        StatusBarHelper.setTitleBar(activity as Activity, binding.toolbar)

        // Passes an EventSubscriber so its @Subscriber methods can trigger reloads on refresh and
        // login-state events.
        bindEventBus(EventSubscriber())

        // The shared empty-state view is shown whenever the adapter has no rows, for example
        // before the first load finishes or after a reload that adds nothing.
        adapter.setEmptyView(noDataView.root)
        binding.lvList.adapter = adapter
        binding.refreshLayout.setRefreshHeader(RefreshAnimationHeader(activity))
        // Only pull-down refresh is used; the hall is always reloaded as a whole, never paged.
        binding.refreshLayout.setEnableLoadMore(false)
        // A pull restarts the whole three-request chain; each path through that chain ends by
        // calling finishRefresh.
        binding.refreshLayout.setOnRefreshListener {
            loadAllBoards()
        }
    }

    /**
     * Starts the first load; later loads come only from pull-to-refresh or the event handlers.
     */
    override fun initView() {
        loadAllBoards()
    }

    /**
     * The annotation and the runtime SDK check both guard the scene-transition call; the else
     * branch opens the page without the animation.
     */
    @RequiresApi(21)
    override fun initEvent() {
        // Called when a board in the header row is tapped, with that board's id and the tapped
        // view.
        adapter.headClickListener = { hallId, view ->
            LogUtil.log("点击事件=="+hallId)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The tapped view is the shared element under the transition name "robot", so the
                // board page can animate from it.
                val optionsCompat = ActivityOptions.makeSceneTransitionAnimation(
                        activity as Activity?, view, "robot")

                startActivity(BoardsInfoActivity.createIntent(requireContext(), hallId), optionsCompat.toBundle())
            } else {
                startActivity(BoardsInfoActivity.createIntent(requireContext(), hallId))
            }
        }

        // Gets the item id, its bean, its adapter position and its follow button; position is
        // later used to remove that exact row.
        adapter.attentionClickListener = { id, bean, position, attentionTvView ->
            LogUtil.log("关注的点击事件=="+position+"=="+bean.getBoardName())

            val userPreferences = requireContext().userPreferences
            if(!userPreferences.isLogin){
                // Users who are not logged in go to login instead, and the click does not start
                // the debounce window.
                startActivity(LoginActivity.createIntent(requireActivity()))
            }else if(clickEnabled){
                // Only unfollowed boards send a request; tapping a followed board does nothing
                // more here.
                if (!bean.isAttention())
                    followBoard(id,1,bean,attentionTvView,position)
                // 500ms 内忽略重复点击
                clickEnabled = false
                // The Handler is created on the main thread, so the reset runs on the main thread
                // too and clickEnabled is only touched there.
                Handler().postDelayed({
                    clickEnabled = true
                },500)
            }


        }
        // Opens search; this needs no login check.
        binding.llSearch.onClick {
            startActivity(SearchActivity.createIntent(requireActivity()))
        }

    }


    override fun initFinish() {
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPageEnd in onPause under the same class name, so the analytics page time
        // covers exactly the time the fragment is resumed.
        MobclickAgent.onPageStart(javaClass.simpleName)
        LogUtil.log("visible--MainCommunity--onResume")

    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName)
    }

    /**
     * Debounce flag for the follow button: false for 500 ms after an accepted tap, true otherwise.
     */
    private var clickEnabled = true

    /**
     * Sends the follow request with type 1, then moves the row into the followed group without
     * reloading. The row at position is removed, and a cloned bean marked as followed with sort 0
     * is inserted. Example with no followed boards: [head, hot A, hot B]; following A at 1 gives
     * [head, hot B]. Item 1 is then "热门", so the copy goes in at 1: [head, A (我的关注), hot B].
     */
    private fun followBoard(boardId: Long, type: Int, bean: BoardHallItemBean, attentionTvView: TextView, position: Int) {
        RetrofitHolder.getApiRetrofit()
                .create(ForumApi::class.java)
                .followBoard(boardId, type)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<MsgStateVO> {
                    override fun onNext(result: MsgStateVO) {

                        // Any other code leaves the list untouched and shows the server's message.
                        if (result.code == 200) {
                            // notifyDataSetChanged redraws the whole list rather than animating
                            // one removal, and the addData call below then adds the insert.
                            adapter.data.removeAt(position)
                            adapter.notifyDataSetChanged()
                            val boardbean = bean.cloneBean()
                            boardbean.setTypeName("我的关注").setEnabled(true).setSort(0).setAttention(true)
                            // Index 0 is always the header row, so item 1 is the first board row
                            // and shows which group comes first. If the followed group already
                            // exists, the copy goes at 2, just after its first entry.
                            if (adapter.getData().get(1).dataHallItemBean.getTypeName()!!.startsWith("我的关注")) {
                                adapter.addData(2, CommunityHallAdapter.HallItem(CommunityHallAdapter.HallItem.bodyType, boardbean))
                            } else {
                                // If the list starts with hot boards, there are no followed rows,
                                // and the copy becomes the first and only followed row. If neither
                                // name matches, nothing is inserted.
                                if (adapter.getData().get(1).dataHallItemBean.getTypeName()!!.startsWith("热门")) {
                                    adapter.addData(1, CommunityHallAdapter.HallItem(CommunityHallAdapter.HallItem.bodyType, boardbean))

                                }
                            }

                        } else {
                            // Uses toString so a null message still gives a toast rather than
                            // failing.
                            showToast(result.msg.toString())
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    // The super call runs first, then the fixed failure toast is shown; the list
                    // is not changed.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        showToast("关注失败")
                    }

                })
    }

    /**
     * Followed boards from the latest successful hall load. isMyBoard reads it, so it is assigned
     * before the hot and extra groups are built.
     */
    private lateinit var myBoards :MutableList<BoardHallBean.My.Data>
    /**
     * First step of a refresh. On success with non-null data it hands off to loadServerTime, which
     * then owns the job of ending the refresh. A non-200 code, null data or an error only stop the
     * animation, with no toast and the old list kept.
     */
    private fun loadAllBoards() {
        RetrofitHolder.getApiRetrofit()
                .create(ForumApi::class.java)
                .getAllBoards()
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<AllBoardBean> {

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        binding.refreshLayout.finishRefresh()
                    }

                    // Only this path continues the chain; every other path ends the refresh here.
                    override fun onNext(boards: AllBoardBean) {
                        if (boards.code == 200) {
                            val data = boards.data
                            if (data != null) {
                                loadServerTime(data)
                            }else{
                                binding.refreshLayout.finishRefresh()
                            }
                        }else{
                            binding.refreshLayout.finishRefresh()
                        }

                    }

                })

    }

    /**
     * Second step: fetches the server's time so the next request is signed with a timestamp from
     * the server rather than from the device clock.
     */
    private fun loadServerTime(allBoards: List<AllBoardBean.Data>) {
        RetrofitHolder.getApiRetrofit()
                .create(TimeApi::class.java)
                .getServerTime()
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<ServerTime> {
                    override fun onNext(info: ServerTime) {
                        // On failure here, a message is shown and the refresh header is
                        // finished.
                        if (info.code == 200) {
                            val data = info.data
                            // Forwards the server time together with the board list from the first
                            // step.
                            loadBoardHall(data, allBoards)
                        } else {
                            binding.refreshLayout.finishRefresh()
                            showToast("获取服务器数据失败请重试")
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)

                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        binding.refreshLayout.finishRefresh()
                        showToast("获取服务器数据失败请重试")
                    }


                })
    }

    /**
     * nonce and timestamp are written together in loadBoardHall just before createSignature reads
     * them, so the signature always matches the values sent with the same request.
     */
    private var nonce: Long = 0
    private var timestamp: Long = 0
    /**
     * Last step: builds the full adapter list. Its order is: one header row of all boards from
     * step one, then followed boards (sort 0), hot boards (sort 1) and the extra group named by
     * white.title (sort 3). followBoard relies on the header being at index 0 and the followed
     * rows coming first.
     */
    private fun loadBoardHall(timestamp: Long, allBoards: List<AllBoardBean.Data>) {
        // A fresh nonce for each request means that two refreshes within the same server second
        // still get different signatures.
        nonce = CryptoUtils.nonce()
        this.timestamp = timestamp

        RetrofitHolder.getApiRetrofit()
                .create(ForumApi::class.java)
                .getBoardFeed(nonce, this.timestamp, createSignature())
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<BoardHallBean> {
                    override fun onNext(info: BoardHallBean) {
                        // The animation stops as soon as any response arrives; a non-200 code
                        // leaves the old list in place.
                        binding.refreshLayout.finishRefresh()

                        if (info.code == 200) {
                            // The header item wraps the whole step-one list, turning each entry's
                            // cover, name and pk into a BoardBean.
                            val dataList = ArrayList<CommunityHallAdapter.HallItem>()
                            val boardBeanList = ArrayList<BoardBean>()
                            allBoards.forEach {
                                boardBeanList.add(BoardBean().setBoardHead(it.cover).setBoardName(it.name).setId(it.pk))
                            }
                            val boardListBean = BoardHallItemBean().setItems(boardBeanList)
                            dataList.add(CommunityHallAdapter.HallItem(CommunityHallAdapter.HallItem.headType, boardListBean))

                            val data = info.data
                            // The my, white and hot sections are expected to be present; intro is
                            // also required on every entry below.
                            val my = data.my!!
                            myBoards = my.data as MutableList<BoardHallBean.My.Data>
                            val white = data.white!!
                            val list3 = white.data

                            val hot = data.hot!!
                            val list2 = hot.data

                            //我的关注
                            if (myBoards != null && myBoards.size > 0) {
                                // Followed rows are always marked followed and enabled, and
                                // new_cnt is passed to setType as given.
                                myBoards.forEach {
                                    val boardBean = BoardHallItemBean()
                                            .setIntro(it.intro!!)
                                            .setBoardHead(it.fcover)
                                            .setBoardName(it.fname)
                                            .setCount(it.heat)
                                            .setId(it.fid)
                                            .setAttention(true)
                                            .setTypeName("我的关注")
                                            .setType(it.new_cnt)
                                            .setEnabled(true)
                                            .setSort(0)
                                            .setTname(it.tname)
                                    dataList.add(CommunityHallAdapter.HallItem(CommunityHallAdapter.HallItem.bodyType, boardBean))
                                }
                            }
                            //热门贴吧
                            if(list2 != null) {
                                // Hot rows are disabled, and their follow state comes from a
                                // lookup in myBoards; the index from withIndex is not used.
                                for ((itemKey, it) in list2.withIndex()) {
                                    val boardBean = BoardHallItemBean()
                                            .setIntro(it.intro!!)
                                            .setBoardHead(it.fcover)
                                            .setBoardName(it.fname)
                                            .setCount(it.heat)
                                            .setId(it.fid)
                                            .setAttention(isMyBoard(it.fid))
                                            .setTypeName("热门")
                                            .setEnabled(false)
                                            .setSort(1)
                                            .setTname(it.tname)
                                    dataList.add(CommunityHallAdapter.HallItem(CommunityHallAdapter.HallItem.bodyType, boardBean))

                                }
                            }
                            //white 列表贴吧，分组名取 white.title
                            if(list3 != null) {
                                // Rows in the extra group take their group name from white.title
                                // instead of a fixed string.
                                for (it in list3) {
                                    val boardBean = BoardHallItemBean()
                                            .setIntro(it.intro!!)
                                            .setBoardHead(it.fcover)
                                            .setBoardName(it.fname)
                                            .setCount(it.heat)
                                            .setId(it.fid)
                                            .setAttention(isMyBoard(it.fid))
                                            .setEnabled(false)
                                            .setTypeName(white.title)
                                            .setSort(3)
                                            .setTname(it.tname)
                                    dataList.add(CommunityHallAdapter.HallItem(CommunityHallAdapter.HallItem.bodyType, boardBean))

                                }
                            }

                            // Replaces all rows at once, so a reload never merges with the old
                            // list or with in-place follows.
                            adapter.setNewData(dataList)
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)

                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        binding.refreshLayout.finishRefresh()
                    }

                })

    }

    /**
     * Linear scan over the followed boards; it returns true if any fid matches. For example, with
     * followed fids [3, 7], isMyBoard(7) is true and isMyBoard(5) is false.
     */
    private fun isMyBoard(it: Long): Boolean {
        var isMy = false
        myBoards?.forEach {myit->
            if(myit.fid == it){
                isMy = true
            }
        }
        return isMy
    }

    // 请求签名：nonce + timestamp + 密钥
    private fun createSignature(): String {
        // Reads the field, not a parameter, so loadBoardHall must set timestamp before calling
        // this.
        val time = timestamp
        // Concatenates the labels and values in a fixed order, then takes the MD5. With nonce 42
        // and timestamp 1000 the input starts "nonce42timestamp1000" and ends with the key string.
        val appKeyResult: String = "nonce" + nonce + "timestamp" + time + "YOUR_SIGN_SECRET"
        return CryptoUtils.md5(appKeyResult)
    }

    /**
     * Inner class, so its handlers can call loadAllBoards on this fragment.
     */
    inner class EventSubscriber {
        @Subscriber
        fun onEvent(event: CommunityRefreshEvent) {
            // Refresh events reload only when their flag is set; others are ignored.
            if (event.isEnabled) {
                loadAllBoards()
            }
        }

        @Subscriber
        fun onEvent(event: LoginStateEvent) {
            // Any login-state change reloads, since the followed group depends on who is logged
            // in.
            loadAllBoards()
        }
    }

    /**
     * Created with the fragment and holds the only copy of the displayed rows, which the network
     * callbacks and followBoard both change on the main thread.
     */
    private val adapter: CommunityHallAdapter = CommunityHallAdapter(ArrayList())

    /**
     * Built on first use, which happens in initStart, so requireActivity is valid by then; the
     * action button is hidden because this state offers no action.
     */
    val noDataView: LayoutEmptyViewBinding by lazy {
        val inflater = requireActivity().layoutInflater
        val view = DataBindingUtil.inflate<LayoutEmptyViewBinding>(inflater, R.layout.layout_empty_view, null, false)
        view.imgIcon.imageResource = R.mipmap.zhuangtaipeitu

        view.tvToast.text = "啥都还没有呀~"
        view.btnOk.visibility = View.GONE
        view
    }

    private val errorNetworkView: LayoutEmptyViewBinding by lazy {
        val inflater = requireActivity().layoutInflater
        val view = DataBindingUtil.inflate<LayoutEmptyViewBinding>(inflater, R.layout.layout_empty_view, null, false)
        view.imgIcon.imageResource = R.mipmap.zhuangtaipeitu
        view.tvToast.text = "糟糕！没网络！"
        view.btnOk.text = "重试"
        view.btnOk.onClick {
            adapter.setEmptyView(noDataView.root)
        }
        view
    }

    private val noLoginView: LayoutEmptyViewBinding by lazy {
        val inflater = requireActivity().layoutInflater
        val view = DataBindingUtil.inflate<LayoutEmptyViewBinding>(inflater, R.layout.layout_empty_view, null, false)
        view.imgIcon.imageResource = R.mipmap.zhuangtaipeitu
        view.tvToast.text = "还没有登陆哟~"
        view.btnOk.text = "登录"
        view.btnOk.onClick {
            val intent = LoginActivity.createIntent(requireActivity(), activityToView(requireActivity(), requireActivity().newPath()))
            intent.run {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }

            startActivity(intent)
        }
        view
    }

}
