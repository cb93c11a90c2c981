/*
 * Shows a paged list of community posts in one of four modes: random square, followed, favourites,
 * or messages that mention the user. The mode is chosen by an Int stored in the fragment
 * arguments. initStart reads the type and picks a Models subclass, and initFinish makes its first
 * getList call. Pull-to-refresh resets page to pageBegin, and load-more calls getList with
 * whatever page is current; all subclasses feed one shared communityObserver. A single
 * ReplyInputWindow handles forwarding, and event-bus subscribers copy like/comment changes,
 * deletions and login changes back into the adapter data.
 */
package com.selmerio.yanxi.view.fragment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.selmerio.base.utils.log
import com.selmerio.util.BoolUtils
import com.selmerio.yanxi.R
import com.selmerio.yanxi.adapter.CommunityListAdapter
import com.selmerio.yanxi.base.BaseFragment
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.databinding.FragmentCommunityListBinding
import com.selmerio.yanxi.databinding.LayoutEmptyViewBinding
import com.selmerio.yanxi.entity.transfer.LoginStateEvent
import com.selmerio.yanxi.entity.net.CommunityListVO
import com.selmerio.yanxi.extenstions.app
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.global.IntentExtras
import com.selmerio.yanxi.global.ToastMessage
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RESTInterface
import com.selmerio.yanxi.net.apiRetrofit
import com.selmerio.yanxi.util.activityToView
import com.selmerio.yanxi.util.newPath
import com.selmerio.yanxi.view.community.activity.CommunityDetailActivity
import com.selmerio.yanxi.view.activity.LoginActivity
import com.selmerio.yanxi.view.window.ReplyInputWindow
import com.selmerio.yanxi.widget.decoration.SpacesItemDecoration
import com.selmerio.yanxi.widget.refresh.RefreshAnimationHeader
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.simple.eventbus.Subscriber

/**
 *  社区的列表
 */
class CommunityListFragment : BaseFragment(), ViewLifecycle {

    /**
     * Inflated in onCreateView; reading it earlier throws because it is lateinit.
     */
    lateinit var binding: FragmentCommunityListBinding
    /**
     * Assigned only in initStart, and only when type equals one of the four Type ordinals; any
     * other value leaves it unset, so every later getList call would throw.
     */
    lateinit var models: Models

    /**
     * Only the ordinals are used and stored, so the declaration order fixes which Int means which
     * tab (0 square, 1 follow, 2 favourites, 3 messages).
     */
    enum class Type {
        RANDOM, FOLLOW, FAVOUR, MESSAGE
    }

    /**
     * type 表示当前的社区fragment的类型 : 0-广场,1-关注,2-我的收藏,3-消息
     */
    var type: Int = Type.RANDOM.ordinal

    companion object {
        /**
         * Writes the type into the arguments bundle before the fragment is attached; initStart
         * reads it back under the same key.
         */
        fun newInstance(type: Int = Type.RANDOM.ordinal) = CommunityListFragment().apply { arguments(type) }
    }


    val views: Views by lazy { Views() }
    /**
     * Created with the fragment, so onCreateView can set an empty view on it before the list is
     * wired up in initView.
     */
    val adapter: CommunityListAdapter = CommunityListAdapter()

    val ERROR_NETWORK: LayoutEmptyViewBinding by lazy(CommunityListFragmentERRORNETWORKClosure2(this))
    val NO_LOGIN: LayoutEmptyViewBinding by lazy(CommunityListFragmentNOLOGINClosure2(this))

    /**
     * NO_DATA, NO_RESULT and NO_COMMENT inflate the same layout with no parent and differ only in
     * their text; each hides the button. Inflation uses activity, so first access must happen
     * while the fragment is attached.
     */
    val NO_DATA: LayoutEmptyViewBinding by lazy {
        DataBindingUtil.inflate<LayoutEmptyViewBinding>(activity.layoutInflater, R.layout.layout_empty_view, null, false).apply {
            imgIcon.imageResource = R.mipmap.zhuangtaipeitu
            tvToast.text = "啥都还没有呀~"
            btnOk.visibility = View.GONE
        }
    }


    val NO_RESULT: LayoutEmptyViewBinding by lazy {
        DataBindingUtil.inflate<LayoutEmptyViewBinding>(activity.layoutInflater, R.layout.layout_empty_view, null, false).apply {
            imgIcon.imageResource = R.mipmap.zhuangtaipeitu
            tvToast.text = "找不到啊找不到"
            btnOk.visibility = View.GONE
        }
    }

    val NO_COMMENT: LayoutEmptyViewBinding by lazy {
        DataBindingUtil.inflate<LayoutEmptyViewBinding>(activity.layoutInflater, R.layout.layout_empty_view, null, false).apply {
            imgIcon.imageResource = R.mipmap.zhuangtaipeitu
            tvToast.text = "还没有评论哦~"
            btnOk.visibility = View.GONE
        }
    }

    /**
     * One window for the fragment's lifetime, so its pkId and fowardID survive between openings;
     * forwardOnClick relies on this to keep a draft.
     */
    val replyWindow: ReplyInputWindow by lazy { ReplyInputWindow(activity) }

    /**
     * Pages are counted from 1; both refresh and reload reset page to this value.
     */
    val pageBegin = 1

    /**
     * 获取列表的页码数
     */
    var page = pageBegin


    /**
     * Called from onCreateView right after binding is inflated, so whatever the base class runs
     * from here can already use binding.
     */
    override fun builderInit() {
        super.builderInit()
    }

    /**
     * Creates the bundle if none exists, so setting the type never replaces other arguments
     * already present.
     */
    fun arguments(type: Int): Bundle {
        if (arguments == null) {
            arguments = Bundle()
        }
        return arguments.apply { putInt(IntentExtras.Community.TYPE, type) }
    }


    /**
     * On the FOLLOW tab only, becoming visible refetches when logged in or shows the login
     * placeholder otherwise. page is not reset here, so the request uses the current page.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        log("visible--MainCommunity--setUserVisibleHint")

        if (isVisibleToUser) {
            if (type == Type.FOLLOW.ordinal) {
                if (app.application.userPreferences.isLogin) {
                    models.getList()
                } else {
                    adapter.setEmptyView(NO_LOGIN.root)
                }
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_community_list, container, false)
        builderInit()


        // When logged out this shows the login placeholder for every type, not only FOLLOW.
        if (!app.application.userPreferences.isLogin) adapter.setEmptyView(NO_LOGIN.root)

        return binding.root
    }

    override fun initView() {

        // Default placeholder for an empty result.
        adapter.setEmptyView(NO_DATA.root)
        binding.lvList.adapter = adapter
        // Uses 3 dp spacing for both arguments, converted to pixels for the current screen.
        binding.lvList.addItemDecoration(SpacesItemDecoration(activity.dip(3), activity.dip(3)))
        binding.refreshLayout.setRefreshHeader(RefreshAnimationHeader(activity))

    }


    override fun initStart() {
        // Without arguments type keeps RANDOM. Bundle.getInt returns 0 for a missing key, which
        // also maps to RANDOM.
        arguments?.let { type = it.getInt(IntentExtras.Community.TYPE) }
        // Passes the mode to the adapter so it can render items for this tab.
        adapter.type = type
        when (type) {
            Type.RANDOM.ordinal -> models = RandomModels()
            Type.FOLLOW.ordinal -> models = FollowModels()
            Type.FAVOUR.ordinal -> models = FavourModels()
            Type.MESSAGE.ordinal -> models = MessageModels()
        }
    }


    override fun initEvent() {

        // Registers the Events subscribers for post updates and login changes.
        bindEventBus(Events())

        with(binding) {

            // A refresh always restarts from the first page. On FOLLOW while logged out no request
            // is sent, so the spinner must be stopped here or it would keep spinning.
            refreshLayout.setOnRefreshListener {
                page = pageBegin
                if (type == Type.FOLLOW.ordinal) {
                    if (app.application.userPreferences.isLogin) {
                        models.getList()
                    } else {
                        refreshLayout.finishRefresh()
                        adapter.setEmptyView(NO_LOGIN.root)
                    }
                } else {
                    models.getList()
                }
            }
        }

        // Load-more requests the current page again through the same observer; only refresh and
        // reload reset it.
        adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            models.getList()
        }, binding.lvList)

        // For a forwarded post, essay_type true, the original's pk is targeted and this post's pk
        // becomes fowardID. The text is prefilled with "//@author:text" so the chain is kept. Text
        // is only overwritten when the target pair changes. Example: open on A, type, dismiss,
        // reopen on A, and the draft stays; open on B and it is replaced.
        adapter.forwardOnClick = { position ->
            with(replyWindow) {
                val item = adapter.data[position]
                val oldPk = pkId
                val oldFowardId = fowardID
                if (BoolUtils.getBool(item.essay_type)) {
                    pkId = item.origin.pk
                    fowardID = item.pk
                    if (!(pkId == oldPk && oldFowardId == fowardID))
                        binding.edtText.setText("//@" + item.author.author_name + ":" + item.txt)
                } else {
                    pkId = item.pk
                    fowardID = null
                    if (!(pkId == oldPk && oldFowardId == fowardID))
                        binding.edtText.setText("")
                }
                showAtLocation(binding.root, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
            }

        }
        // Only shows a toast with "回复" followed by the clicked position.
        adapter.remarkOnClick = {
            toast("回复" + it)
        }

        // Delegates to the shared Models.favour, which toggles the like state of the clicked post.
        adapter.favourOnClick = {
            val item = adapter.data[it]
            models.favour(item)
        }

        // Opens the post detail by its pk when logged in; otherwise opens login instead.
        adapter.itemOnClick = {
            val item = adapter.data[it]
            if (activity!!.userPreferences.isLogin) {
                startActivity(CommunityDetailActivity.startAction(activity, item.pk))
            } else {
                startActivity(LoginActivity.createIntent(activity))
            }
        }

        // Opens the original post for a forward and the post itself otherwise, with the same login
        // gate as itemOnClick.
        adapter.originOnClick = {
            val item = adapter.data[it]
            var pk: Long
            if (BoolUtils.getBool(item.essay_type)) {
                pk = item.origin.pk
            } else {
                pk = item.pk
            }
            if (activity!!.userPreferences.isLogin) {
                startActivity(CommunityDetailActivity.startAction(activity, pk))
            } else {
                startActivity(LoginActivity.createIntent(activity))
            }

        }

        // forward may already dismiss the window and redirect to login; the window is dismissed
        // here in either case.
        replyWindow.binding.btnSend.onClick {
            models.forward()
            replyWindow.dismiss()
        }
    }


    /**
     * Every known type makes the same first request; a type outside the enum makes none.
     */
    override fun initFinish() {
        when (type) {
            Type.RANDOM.ordinal -> models.getList()
            Type.FOLLOW.ordinal -> models.getList()
            Type.FAVOUR.ordinal -> models.getList()
            Type.MESSAGE.ordinal -> models.getList()
        }
    }

    override fun onResume() {
        super.onResume()
        // onPageStart here and onPageEnd in onPause bracket the analytics page visit, keyed by
        // this class's simple name.
        MobclickAgent.onPageStart(javaClass.simpleName)
        log("visible--MainCommunity--onResume")
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after the base-class teardown.
        dispose()
    }

    /**
     * Holds the per-mode data access. Subclasses only choose the list endpoint, while forward,
     * favour and reload are shared. Being inner, it reads and writes the fragment's page, binding
     * and adapter directly.
     */
    abstract inner class Models() {

        /**
         * One observer per Models instance, reused by every getList call, so first-page and
         * load-more results go through the same handling.
         */
        val communityObserver: AuthObserver<CommunityListVO> = CommunityListFragmentModelsCommunityObserverClosure(this@CommunityListFragment)

        abstract fun getList()


        /**
         * Resets to page 1 and scrolls to the top before refetching. It calls the fragment's
         * current models, not necessarily this instance.
         */
        fun reload() {
            page = pageBegin
            binding.lvList.smoothScrollToPosition(0)
            models.getList()
        }

        fun forward() {
            with(replyWindow) {
                // Forwarding needs a bound mobile number. Without one the window closes, a toast
                // explains why, and login opens with the current view path and code 4.
                if (activity!!.userPreferences.mobile.isEmpty()) {
                    dismiss()
                    toast(ToastMessage.BIND_MOBILE)
                    activityToView(activity, activity.newPath()).let {
                        startActivity(LoginActivity.createIntent(activity, it, 4))
                    }
                } else {

                    val text = binding.edtText.text.toString().let {
                        // An empty input is sent as "转发", so a forward never carries empty text.
                        if (it.length > 0) it else "转发"
                    }
                    // Sends the typed text with "[]" and null as the next two arguments, plus the
                    // target pk and forward id from the window. The result is handled by a closure
                    // that also receives the window.
                    apiRetrofit.create(RESTInterface.Community::class.java).essay(text, "[]", null, pkId, fowardID)
                        .compose(bindToLifecycle())
                        .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            CommunityListFragmentModelsForwardInlinedWithLambda1(replyWindow, this@CommunityListFragment)
                        )
                }
            }

        }

        fun favour(item: CommunityListVO.Data.Essay) {
            // The request asks for the opposite of the current is_love, sent as an Int through
            // BoolUtils.getInt().
            val favour = !BoolUtils.getBool(item.is_love)
            // The item and the requested state go to the observer closure; this method does not
            // change the item itself.
            apiRetrofit.create(RESTInterface.Community::class.java).favour(item.pk, BoolUtils.getInt(favour))
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    CommunityListFragmentModelsFavourClosure(this@CommunityListFragment, item, favour)
                )
        }
    }

    inner class Views {
        fun refreshList(isRefreshing: Boolean) {
            // true shows the refresh header programmatically; false stops it.
            if (isRefreshing) binding.refreshLayout.autoRefresh() else binding.refreshLayout.finishRefresh()
        }

        fun forwardError() {
            toast("转发失败,请检查网络后重试")
        }

    }

    inner class RandomModels : Models() {

        override fun getList() {
            // The refresh header is shown only for the first page, so load-more requests do not
            // trigger the pull-down animation.
            if (page == pageBegin) views.refreshList(true)
            apiRetrofit.create(RESTInterface.Community::class.java).foundRandom(page)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    communityObserver
                )
        }


    }

    inner class FollowModels : Models() {

        override fun getList() {
            // Login is checked again here because getList is also reached from load-more and
            // reload; when logged out no request is sent and only the placeholder is shown.
            if (app.application.userPreferences.isLogin) {
                if (page == pageBegin) views.refreshList(true)
                apiRetrofit.create(RESTInterface.Community::class.java).follow(page)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        communityObserver
                    )
            } else {
                adapter.setEmptyView(NO_LOGIN.root)
            }
        }


    }


    inner class FavourModels : Models() {

        override fun getList() {
            if (page == pageBegin) views.refreshList(true)
            // Same paging and observer as the other modes, but fetches the user's favourites.
            apiRetrofit.create(RESTInterface.Community::class.java).favourList(page)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    communityObserver
                )
        }


    }


    inner class MessageModels : Models() {

        override fun getList() {
            if (page == pageBegin) views.refreshList(true)
            // Uses the Message API instead of Community for posts that mention the user.
            apiRetrofit.create(RESTInterface.Message::class.java).communityAtMe(page)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    communityObserver
                )
        }


    }


    inner class Events {

        @Subscriber
        fun onEvent(value: CommunityListVO.Data.Essay) {
            // Tracks whether anything visible changed, so the adapter is redrawn only when needed.
            var isChang = false
            // An explicit iterator lets matching posts be removed during the loop without a
            // concurrent-modification error.
            val iterator = adapter.data.iterator()
            while (iterator.hasNext()) {
                val it = iterator.next()
                if (it.pk == value.pk) {
                    // Every post with the same pk is updated, not just the first. Example: is_love
                    // unchanged but love_count goes from 5 to 6, so isChang becomes true and the
                    // list is redrawn; identical values copy silently.
                    if (!(it.is_love == value.is_love && it.love_count == value.love_count && it.remark_count == value.remark_count)) {
                        isChang = true
                    }
                    it.is_love = value.is_love
                    it.love_count = value.love_count
                    it.remark_count = value.remark_count

                    // A deleted post is removed from the list even if its counts did not change.
                    if (value.is_delete) {
                        iterator.remove()
                        isChang = true
                    }
                }
            }
            // A single full redraw after the loop covers all updates and removals together.
            if (isChang) adapter.notifyDataSetChanged()
        }


        @Subscriber
        fun onEvent(event: LoginStateEvent) {
            log("---logInstate--${event.isEnabled}--$type")
            // Logging in reloads the list from the first page. Logging out only clears the FOLLOW
            // tab, since the other tabs do not depend on login.
            if (event.isEnabled) {
                models.reload()
            } else {
                if (type == Type.FOLLOW.ordinal) {
                    // Clears the loaded posts and redraws the list.
                    adapter.data.clear()
                    adapter.notifyDataSetChanged()
                }
            }

        }


    }

}
