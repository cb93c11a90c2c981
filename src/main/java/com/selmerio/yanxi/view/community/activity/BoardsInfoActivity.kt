/*
 * Shows one community board, chosen by the id passed in the launch intent. It fills a collapsing
 * header with the board's details, two post-list fragments in tabs, a list of pinned posts, and
 * follow and publish buttons. On first load, initStart reads boardId and initFinish calls
 * loadBoardInfo. A 200 reply is kept in data and passed to setData, which fills the header,
 * reloads both fragments and fetches the pinned posts and user info. Each network call is bound to
 * the lifecycle and registered with addDisposable. The fields data, boardId, boardName and
 * fragments are shared by the click handlers, onActivityResult and the event receiver.
 */
package com.selmerio.yanxi.view.community.activity

import com.selmerio.yanxi.util.newPath
import com.selmerio.yanxi.util.activityToView
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Build
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.KeyEvent
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.selmerio.util.BoolUtils
import com.selmerio.base.view.bannerlayout.BannerLayoutHelper
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseCoordinatorActivity
import com.selmerio.yanxi.base.BaseFragment
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.global.GSON
import com.selmerio.yanxi.config.StringResources
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.databinding.BoardsInfoBinding
import com.selmerio.yanxi.entity.net.BoardsInfo
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.entity.net.TopBoardsList
import com.selmerio.yanxi.entity.net.UserInfoVO
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.image.BlurTarget
import com.selmerio.yanxi.view.activity.LoginActivity
import com.selmerio.yanxi.view.community.adapter.BoardsStickRecyclerAdapter
import com.selmerio.yanxi.view.community.bean.ToggleBean
import com.selmerio.yanxi.view.community.fragment.CommunityListFragment
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import java.util.ArrayList

class BoardsInfoActivity : BaseCoordinatorActivity(), ViewLifecycle {
    /**
     * Stays null until the first reply with code 200. While it is null, the follow toggle does
     * nothing and publish taps stop early.
     */
    private var data: BoardsInfo.Data? = null
    /**
     * Request code for the publish screen; onActivityResult compares against it before reloading
     * both lists.
     */
    val requestCode = 1
    /**
     * Filled by getFragments. Other code reaches the lists by position: index 0 is the BOARDSLIST
     * feed and index 1 is the BOARDSLIST_NEW feed.
     */
    val fragments: ArrayList<BaseFragment> = ArrayList()
    /**
     * Header binding, assigned in getHeaderView. Because it is lateinit, any access before that
     * assignment throws.
     */
    lateinit  var binding: BoardsInfoBinding

    @Suppress("PrivatePropertyName")
    companion object {

        /**
         * Extra key written by createIntent and read in initStart, where a missing value becomes
         * -1.
         */
        var boardIdKey = "boardId"

        /**
         * Inside the companion object, javaClass is the companion's own class, so the tag is built
         * from that class's simple name, not the activity's. A sender must post exactly this
         * string for EventReceiver to match it.
         */
        val hotTag = javaClass.simpleName + "hot"

        /**
         * Built the same way as hotTag. Posting it makes EventReceiver re-fetch the pinned posts.
         */
        val topTag = javaClass.simpleName + "top"

        /**
         * Builds the launch intent; the activity shows only the board whose id is stored under
         * boardIdKey.
         */
        fun createIntent(context: Context, boardId: Long) =
                Intent(context, BoardsInfoActivity::class.java).apply {
                    putExtra(boardIdKey, boardId)
                }
    }

    /**
     * Appends two new fragments to the shared list and returns that same list. Each fragment gets
     * the FeedType ordinal and the value boardId holds at the moment of the call.
     */
    override fun getFragments(): List<BaseFragment> {
        fragments.add(CommunityListFragment.newInstance(CommunityListFragment.FeedType.BOARDSLIST.ordinal, boardId))
        fragments.add(CommunityListFragment.newInstance(CommunityListFragment.FeedType.BOARDSLIST_NEW.ordinal, boardId))
        return fragments
    }

    /**
     * Titles pair with getFragments by index: the first title goes with fragments[0] and the
     * second with fragments[1].
     */
    override fun getTabTitles(): List<String> {
        val list = ArrayList<String>()
        list.add("全部")
        list.add("热门")
        return list
    }

    /**
     * Assigns binding before returning the root view, so the header exists before any method that
     * touches binding runs.
     */
    override fun getHeaderView(): View {
        binding = DataBindingUtil.inflate<BoardsInfoBinding>(layoutInflater, R.layout.activity_boardsinfo, null, false)
        builderInit()
        return binding.root
    }

    /**
     * Pads the title bar and the board picture for the status bar. It then reads boardId, which
     * stays -1 if the intent lacks the extra.
     */
    override fun initStart() {
        StatusBarHelper.with(this).init()
        StatusBarHelper.setTitleBar(activity, rootBinding.laTitle)
        StatusBarHelper.setTitleBar(activity, binding.actBoardsinfoIvPicture)
        boardId = intent.getLongExtra(boardIdKey, -1L)
    }

    override fun initView() {
        // The title text starts hidden and the white back icon shown; onTitleShown and
        // onTitleHidden swap them as the header collapses and expands.
        rootBinding.actBasecoordinatorTb.binding.tvTitle.visibility = View.GONE
        rootBinding.actBasecoordinatorTb.binding.imgBack.setImageResource(R.mipmap.back_white)
        rootBinding.actBasecoordinatorTb.binding.imgBack.onClick {
            // On API 21 and up, finishAfterTransition plays the shared-element return animation
            // started by the scene transitions below; older versions simply finish.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAfterTransition()
            } else {
                finish()
            }
        }
        rootBinding.actBoardsinfoPublish.visibility = View.VISIBLE
        // The publish button only starts the publish screen when the user is logged in, has a
        // mobile number and a board has loaded. A logged-in user without a mobile gets a toast and
        // is routed to login; a logged-out user goes straight to login.
        rootBinding.actBoardsinfoPublish.onClick {
            if (this@BoardsInfoActivity.userPreferences.isLogin) {
                if (this@BoardsInfoActivity.userPreferences.mobile.isEmpty()) {
                    toast(StringResources.instance.message)
                    startActivity(LoginActivity.createIntent(getActivity(),
                            activityToView(getActivity(), getActivity().newPath()), 4))
                    return@onClick
                }

                if (data == null) {
                    return@onClick
                }
                // Started for a result so that onActivityResult can reload the lists when the
                // publish screen returns.
                startActivityForResult(PushDynamicActivity.createIntent(getActivity(),
                        boardName = boardName, boardId = boardId), requestCode)
            } else {
                startActivity(LoginActivity.createIntent(getActivity()))
            }
        }

        // A pull reloads the board. The spinner is stopped only in setData, so it ends only after
        // a reply with code 200.
        rootBinding.refreshLayout.setOnRefreshListener(object : com.scwang.smartrefresh.layout.listener.OnRefreshListener {
            override fun onRefresh(refreshlayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
                refreshBoardInfo()
            }
        })
        //管理圈子
        binding.actBoardsinfoRlMember.onClick {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Names the board picture as the shared element "robot", so it animates into the
                // admin screen.
                val options = ActivityOptions.makeSceneTransitionAnimation(getActivity(), binding.actBoardsinfoIvPicture, "robot")
                startActivity(AdminManageActivity.createIntent(getActivity(), boardId),options.toBundle())
            } else {
                startActivity(AdminManageActivity.createIntent(getActivity(), boardId))
            }
        }

        //关注/取消关注圈子
        binding.actBoardsinfoTvAttention.onClick {
            toggleFollowRequest()
        }
        //管理圈子
        binding.root.onClick {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val options = ActivityOptions.makeSceneTransitionAnimation(getActivity(), binding.actBoardsinfoIvPicture, "robot")
                startActivity(AdminManageActivity.createIntent(getActivity(), boardId),options.toBundle())
            } else {
                startActivity(AdminManageActivity.createIntent(getActivity(), boardId))
            }
        }
        binding.actBoardsinfoRvStick.layoutManager = LinearLayoutManager(getActivity())
        // The pinned list starts empty; loadTopBoards fills it through setNewData.
        binding.actBoardsinfoRvStick.adapter = BoardsStickRecyclerAdapter(arrayListOf())


        // Attached as a touch listener. Each tap is resolved to an adapter position and handled in
        // itemClickListener.
        binding.actBoardsinfoRvStick.addOnItemTouchListener(itemClickListener)
    }

    override fun initEvent() {
        // Registers EventReceiver, so posted tag strings can trigger reloads while the activity is
        // bound.
        bindEventBus(EventReceiver())
    }

    override fun initFinish() {
        // The first load; every later load comes from a pull-to-refresh or a successful follow
        // toggle.
        refreshBoardInfo()
    }

    override fun onTitleHidden() {
        rootBinding.actBasecoordinatorTb.binding.imgBack.setImageResource(R.mipmap.back_white)
        rootBinding.actBasecoordinatorTb.binding.tvTitle.visibility = View.GONE
    }

    override fun onTitleShown() {
        rootBinding.actBasecoordinatorTb.binding.imgBack.setImageResource(R.mipmap.back)
        rootBinding.actBasecoordinatorTb.binding.tvTitle.visibility = View.VISIBLE
    }

    /**
     * Marks the page start for analytics and re-fetches user info on every resume, so the stored
     * position is refreshed after returning from other screens.
     */
    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(javaClass.simpleName)
        loadUserInfo()
    }

    override fun onPause() {
        super.onPause()
        // Ends the analytics page span opened in onResume.
        MobclickAgent.onPageEnd(javaClass.simpleName)
    }

    /**
     * 刷新
     */
    fun refreshBoardInfo() {
        loadBoardInfo()
    }

    /**
     * Code 200 stores the payload in data and renders it with setData. Any other code shows the
     * server message; code 211 also closes the activity.
     */
    private fun loadBoardInfo() {
        RetrofitHolder.getApiRetrofit().create(ApiService.ForumApi::class.java).getBoardsInfo(boardId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<BoardsInfo> {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    override fun onNext(value: BoardsInfo) {
                        if (value.code == 200) {
                            data = value.data
                            setData(data!!)
                        } else {
                            toast(value.msg)
                            if (value.code == 211) {
                                finish()
                            }
                        }
                    }
                })
    }

    /**
     * Does nothing when logged out. On success it stores the user's position, serialized to JSON
     * with GSON, in the preferences. The loading dialog is dismissed whatever code comes back.
     */
    fun loadUserInfo() {
        if (this.userPreferences.isLogin) {
            RetrofitHolder.getApiRetrofit().create(ApiService.UserApi::class.java).getUserInfo(null)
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
                            loadingDialog.dismiss()
                            if (value.code == 200) {
                                this@BoardsInfoActivity.userPreferences.position =
                                        GSON.toJson(value.data.position)
                            } else {
                                toast(value.msg)
                            }
                        }
                    })
        }
    }

    /**
     * Sends the opposite of the current is_follow flag, converted by BoolUtils.getInt. It does not
     * change the button itself: on success it reloads the board, and setData redraws the button
     * from the server's new is_follow. It also posts a ToggleBean on the default EventBus for
     * other subscribers. A non-200 reply only shows a toast.
     */
    private fun toggleFollowRequest() {
        if(data != null){
            val b = !BoolUtils.getBool(data!!.is_follow)
            val followType = BoolUtils.getInt(b)
            RetrofitHolder.getApiRetrofit().create(ApiService.ForumApi::class.java)
                    .followBoard(boardId, followType)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<MsgStateVO> {
                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            addDisposable(d)
                        }

                        override fun onNext(value: MsgStateVO) {
                            if (value.code == 200) {
                                loadBoardInfo()
                                EventBus.getDefault().post(ToggleBean(true))
                            } else {
                                toast(value.msg.toString())
                            }
                        }
                    })
        }
    }

    /**
     * A non-empty list replaces the adapter data and shows the pinned block. A null or empty list
     * hides the block. A non-200 reply shows a toast and leaves the block as it was.
     */
    private fun loadTopBoards() {
        RetrofitHolder.getApiRetrofit().create(ApiService.ForumApi::class.java)
                .getTopBoards(boardId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<TopBoardsList> {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    override fun onNext(value: TopBoardsList) {
                        if (value.code == 200) {
                            if (value.data != null&&value.data.size>0)  {
                                (binding.actBoardsinfoRvStick.adapter as BoardsStickRecyclerAdapter).setNewData(value.data)
                                binding.actBoardsinfoLlStick.visibility = View.VISIBLE
                            }else{
                                binding.actBoardsinfoLlStick.visibility = View.GONE
                            }
                        } else {
                            toast(value.msg.toString())
                        }
                    }
                })
    }

    /**
     * Only the text and background change between the two states; both use white text.
     */
    private fun updateFollowButton(follow: Boolean) {
        if (follow) {
            binding.actBoardsinfoTvAttention.text = "已关注"
            binding.actBoardsinfoTvAttention.setTextColor(ContextCompat.getColor(getActivity(), R.color.white))
            binding.actBoardsinfoTvAttention.setBackgroundResource(R.drawable.shape_act_heinfo_tv_yiguanzhu_white)
        } else {
            binding.actBoardsinfoTvAttention.text = "关注"
            binding.actBoardsinfoTvAttention.setTextColor(ContextCompat.getColor(getActivity(), R.color.white))
            binding.actBoardsinfoTvAttention.setBackgroundResource(R.drawable.shape_radius_24dp_ffcc00)
        }
    }

    private lateinit var boardName: String
    /**
     * Stays -1 until initStart reads the intent. Every board request and screen launch passes the
     * current value.
     */
    private var boardId = -1L
    /**
     * Renders one board reply into the header and then chains the follow-up work. Member and post
     * counts above 9999 are capped. Moderator avatars are filled from the data lists, and both
     * fragments are reloaded before the pinned posts and user info are re-fetched.
     */
    fun setData(data: BoardsInfo.Data) {
        // boardName is lateinit and is set only here. Taps on publish are ignored until the first
        // successful load.
        boardName = data.name
        // Ends any pull-to-refresh in progress now that fresh data has arrived.
        rootBinding.refreshLayout.finishRefresh()
        rootBinding.actBasecoordinatorTb.binding.tvTitle.text = data.name.toString()
        binding.actBoardsinfoTvBoardsname.text = data.name.toString()
        // The cover is loaded twice: here it is center-cropped with 5 dp rounded corners into the
        // picture view, and the next request draws a blurred copy into the background view.
        Glide.with(this).load(data.cover.toString())
                .apply(RequestOptions()
                        .transforms(com.bumptech.glide.load.resource.bitmap.CenterCrop(getActivity()), RoundedCorners(BannerLayoutHelper.DEFAULT.dpToPx(getActivity(), 5f)))
                        .placeholder(R.mipmap.fra_home_songsheet_default)
                        .error(R.mipmap.fra_home_songsheet_default)).into(binding.actBoardsinfoIvPicture)

        Glide.with(this).load(data.cover.toString()).into(BlurTarget(binding.actBoardsinfoIvBg, 25, 0))

        binding.actBoardsinfoTvIntro.text = data.intro.toString()

        // Example: follow_cnt 42 gives "成员:42", while 12000 exceeds 9999 and shows "成员:9999+".
        var stringMember = "成员:" + data.follow_cnt
        if (data.follow_cnt > 9999) {
            stringMember = "成员:" + "9999+"
        }
        binding.actBoardsinfoTvMember.text = stringMember

        // Example: essay_cnt 10000 also exceeds the cap and is shown as "帖子:9999+".
        var stringBoardsNum = "帖子:" + data.essay_cnt
        if (data.essay_cnt > 9999) {
            stringBoardsNum = "帖子:" + "9999+"
        }
        binding.actBoardsinfoTvBoardsnum.text = stringBoardsNum

        updateFollowButton(BoolUtils.getBool(data.is_follow))

        // A non-empty moderator list hides the apply view. Entry 0 goes into the large photo,
        // entry 1 (if present) into the second large photo, and later entries are not shown.
        if (data.moderators != null && data.moderators.size > 0) {
            binding.actBoardsinfoTvApplyfor.visibility = View.GONE
            if (data.moderators.size > 1) {
                binding.actBoardsinfoIvPhoto2Big.visibility = View.VISIBLE
                val appointImg = data.moderators[1].headimg.toString()
                Glide.with(this).load(appointImg)
                        .also {
                            // The options object built on these lines is never applied. Only
                            // RequestOptions.circleCropTransform() is passed to the request.
                            RequestOptions()
                                    .placeholder(R.mipmap.fra_home_photo_default)
                                    .error(R.mipmap.fra_home_photo_default)
                            it.apply(RequestOptions.circleCropTransform())
                        }
                        .into(binding.actBoardsinfoIvPhoto2Big)
            }
            val holderImg = data.moderators[0].headimg.toString()
            binding.actBoardsinfoIvPhotoBig.visibility = View.VISIBLE
            Glide.with(this).load(holderImg)
                    .also {
                        RequestOptions()
                                .placeholder(R.mipmap.fra_home_photo_default)
                                .error(R.mipmap.fra_home_photo_default)
                        it.apply(RequestOptions.circleCropTransform())
                    }
                    .into(binding.actBoardsinfoIvPhotoBig)
        }
        // A non-empty vice-moderator list also hides the apply view and shows the divider. Up to
        // three entries fill photo1, photo2 and photo3 in index order; any entries beyond three
        // are ignored.
        if (data.vice_moderators != null && data.vice_moderators.size > 0) {
            binding.actBoardsinfoTvApplyfor.visibility = View.GONE
            binding.actBoardsinfoVLine.visibility = View.VISIBLE
            val vice_moderators = data.vice_moderators
            if (vice_moderators.size > 2) {
                binding.actBoardsinfoIvPhoto3.visibility = View.VISIBLE
                Glide.with(this).load(vice_moderators[2].headimg.toString())
                        .also {
                            RequestOptions()
                                    .placeholder(R.mipmap.fra_home_photo_default)
                                    .error(R.mipmap.fra_home_photo_default)
                            it.apply(RequestOptions.circleCropTransform())
                        }
                        .into(binding.actBoardsinfoIvPhoto3)
            }
            if (vice_moderators.size > 1) {
                binding.actBoardsinfoIvPhoto2.visibility = View.VISIBLE
                Glide.with(this).load(vice_moderators[1].headimg.toString())
                        .also {
                            RequestOptions()
                                    .placeholder(R.mipmap.fra_home_photo_default)
                                    .error(R.mipmap.fra_home_photo_default)
                            it.apply(RequestOptions.circleCropTransform())
                        }
                        .into(binding.actBoardsinfoIvPhoto2)
            }
            binding.actBoardsinfoIvPhoto1.visibility = View.VISIBLE
            Glide.with(this).load(vice_moderators[0].headimg.toString())
                    .also {
                        RequestOptions()
                                .placeholder(R.mipmap.fra_home_photo_default)
                                .error(R.mipmap.fra_home_photo_default)
                        it.apply(RequestOptions.circleCropTransform())
                    }
                    .into(binding.actBoardsinfoIvPhoto1)
        }
        (fragments[0] as CommunityListFragment).reloadList()
        (fragments[1] as CommunityListFragment).reloadList()
        // Pinned posts and user info are re-fetched after each successful board load, not only on
        // first open.
        loadTopBoards()
        loadUserInfo()
    }


    /**
     * 监听返回键
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // For the back key, the activity finishes (with the transition on API 21 and up). False is
        // returned for every key, so this override never reports the event as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAfterTransition()
            } else {
                finish()
            }
        }
        return false
    }

    /**
     * Any result for this activity's request code reloads both list fragments, whatever the result
     * code; the returned intent is not read.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode) {
            (fragments[0] as CommunityListFragment).reloadList()
            (fragments[1] as CommunityListFragment).reloadList()
        }
    }


    /**
     * 打开置顶帖详情
     */
    private val itemClickListener = object : OnItemClickListener() {
        // Logged-out users are sent to login instead. Otherwise the tapped row is cast to
        // TopBoardsList.Data, and its eid opens the post detail screen.
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            if (this@BoardsInfoActivity.userPreferences.isLogin) {
                val item = adapter.getItem(position) as TopBoardsList.Data
                startActivity(CommunityDetailActivity.createIntent(getActivity(), item.eid))

            } else {
                startActivity(LoginActivity.createIntent(getActivity()))
            }
        }
    }

    /**
     * Listens for plain string events. The hot tag reloads only fragments[1], and the top tag
     * re-fetches the pinned posts; other strings are ignored.
     */
    inner class EventReceiver{
        @Subscriber
        fun onEvent(value:String){
            if(hotTag == value) {
                (fragments[1] as CommunityListFragment).reloadList()
            }
            if(topTag == value) {
                loadTopBoards()
            }
        }
    }
}
