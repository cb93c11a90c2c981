/*
 * Shows the signed-in user's own profile page: a header with avatar, blurred background, counts
 * and signature sits above two tabs, a song list and a feed filtered by the user's uid. onResume
 * picks the logged-in or logged-out layout from userPreferences.isLogin, and when logged in it
 * calls Models.loadUserInfo. That call fetches user info, writes it into userPreferences, fills
 * the header, then asks the child fragments to reload. The child fragments are looked up in
 * fragmentList by fixed index (0 song list, 1 feed). loadCounter is shared by the load callback
 * and the logout handler, so the callback reloads the feed only on its first success after login.
 */
package com.selmerio.yanxi.view.myinformation.fragment

import com.selmerio.yanxi.util.newPath
import com.selmerio.yanxi.util.activityToView
import android.databinding.DataBindingUtil
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseCoordinatorFragment
import com.selmerio.yanxi.base.BaseFragment
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.global.GSON
import com.selmerio.yanxi.data.AppHolder
import com.selmerio.yanxi.extenstions.songMakeCacheDAO
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.databinding.FragmentMainMineViewBinding
import com.selmerio.yanxi.entity.transfer.LoginStateEvent
import com.selmerio.yanxi.entity.net.UserInfoVO
import com.selmerio.yanxi.litepal.DraftRepository
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.image.BlurTarget
import com.selmerio.yanxi.widget.photopicker.PhotoAddVipView
import com.selmerio.yanxi.view.activity.LoginActivity
import com.selmerio.yanxi.view.activity.MainActivity
import com.selmerio.yanxi.view.activity.SettingsActivity
import com.selmerio.yanxi.view.activity.UserHomeActivity
import com.selmerio.yanxi.view.activity.UserInfoActivity
import com.selmerio.yanxi.view.community.fragment.CommunityListFragment
import com.selmerio.yanxi.view.myinformation.activity.UserAttentionActivity
import com.selmerio.yanxi.view.myinformation.activity.UserFansActivity
import com.selmerio.yanxi.view.singsong.activity.MyDraftsActivity
import com.selmerio.yanxi.view.singsong.activity.MySongActivity
import com.umeng.analytics.MobclickAgent
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.imageResource
import org.simple.eventbus.Subscriber

class MainMineFragment : BaseCoordinatorFragment(), ViewLifecycle, MainActivity.Refreshable {

    companion object Launcher {
        /**
         * Passes an empty Bundle as arguments; the fragment reads no arguments in this file.
         */
        fun newInstance(): MainMineFragment {
            val args = Bundle()
            val fragment = MainMineFragment()
            fragment.arguments = args
            return fragment
        }
    }

    // 为 0 时表示登录后尚未刷新过动态列表，退出登录时重置
    private var loadCounter: Int = 0

    /**
     * Appends the song list and a COMMUNITY_HE feed for the current uid to fragmentList, so index
     * 0 is MySongListFragment and index 1 is CommunityListFragment. The casts in the refresh
     * listener, refresh() and loadUserInfo depend on this order.
     */
    override val fragments: List<BaseFragment> get() {
        fragmentList.add(MySongListFragment.newInstance())
        fragmentList.add(CommunityListFragment.newInstance(CommunityListFragment.FeedType.COMMUNITY_HE.ordinal, activity!!.userPreferences.uid))
        return fragmentList
    }

    /**
     * The titles must stay in the same order as the fragments from fragments, so "音乐" labels
     * the song list and "动态" labels the feed.
     */
    override val tabTitles: List<String> get() {
        val list = ArrayList<String>()
        list.add("音乐")
        list.add("动态")
        return list
    }

    override val headerView: View get() {
        // binding is assigned only here, so initView, initEvent and the state methods need this
        // getter to have been read first; touching the lateinit field earlier throws.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_main_mine_view, null, false)
        builderInit()
        return binding.root
    }

    override fun initStart() {
    }

    override fun initView() {
        titleBarHelper = StatusBarHelper.with(this)
        // Both the collapsed title bar and the expanded header get the status-bar title setup, so
        // either one lines up under the status bar.
        StatusBarHelper.setTitleBar(activity, rootBinding.laTitle)
        StatusBarHelper.setTitleBar(activity, binding.laHead)
        rootBinding.actBasecoordinatorTb.binding.imgBack.visibility = View.GONE
        rootBinding.actBasecoordinatorTb.binding.tvBack.visibility = View.GONE
        rootBinding.actBasecoordinatorTb.binding.tvAction.text = "  "
        // Starts with the white settings icon, which matches the hidden-title state; onTitleShown
        // and onTitleHidden swap it afterwards.
        rootBinding.actBasecoordinatorTb.binding.imgAction.imageResource = R.mipmap.fra_mainmine_white_setting
        // The spinner is not stopped here; loadUserInfo calls finishRefresh in onNext or onError,
        // so it keeps spinning until the request ends.
        rootBinding.refreshLayout.setOnRefreshListener {
            models.loadUserInfo()
            val fragment = fragmentList[1] as CommunityListFragment
            // fid is reset from the current uid before reloading, so the feed follows whichever
            // account is signed in now.
            fragment.fid = activity!!.userPreferences.uid
            fragment.reloadList()
        }
    }

    override fun initEvent() {
        // The handler is a separate inner object, so its @Subscriber method receives
        // LoginStateEvent posts through the event bus.
        bindEventBus(UserLogoutEventHandler() as Any)
        MobclickAgent.onEvent(activity, "MyZone")
        binding.laHead.onClick {
            startActivity(UserHomeActivity.createIntent(activity!!, activity!!.userPreferences.uid))
        }
        binding.imgAdvertise.onClick {
            // Opens UserInfoActivity only when logged in; the tap is ignored otherwise.
            views.runIfLoggedIn {
                startActivity(Intent(activity, UserInfoActivity::class.java))

            }
        }
        // The header and root login entries pass 0 and the register entries pass 1, each with the
        // current page name from activityToView.
        binding.btnLogin.onClick {
            val pageName = activityToView(activity!!, activity!!.newPath())
            startActivity(LoginActivity.createIntent(activity!!, pageName, 0))
        }
        binding.btnRegister.onClick {
            val pageName = activityToView(activity!!, activity!!.newPath())
            startActivity(LoginActivity.createIntent(activity!!, pageName, 1))
        }
        rootBinding.loginText.onClick {
            val pageName = activityToView(activity!!, activity!!.newPath())
            startActivity(LoginActivity.createIntent(activity!!, pageName, 0))
        }
        rootBinding.registerText.onClick {
            val pageName = activityToView(activity!!, activity!!.newPath())
            startActivity(LoginActivity.createIntent(activity!!, pageName, 1))
        }
        rootBinding.actBasecoordinatorTb.binding.imgAction.onClick {
            startActivity(SettingsActivity.createIntent(activity!!))
        }
        binding.fraMainMineLlAttention.onClick {
            startActivity(UserAttentionActivity.IntentBuilder.newIntent(activity!!, activity!!.userPreferences.uid))
        }
        binding.fraMainMineLlFans.onClick {
            startActivity(UserFansActivity.createIntent(activity!!, activity!!.userPreferences.uid))
        }
        binding.fraMainMineLlDraftbox.onClick {
            //草稿箱
            startActivity(MyDraftsActivity.createIntent(activity!!))
        }
        binding.fraMainMineLlWork.onClick {
            //作品
            startActivity(MySongActivity.createIntent(activity!!))
        }

    }

    override fun initFinish() {
    }

    override fun onTitleShown() {
        // Black icon while the collapsed title bar shows, white while the header image is behind
        // it.
        rootBinding.actBasecoordinatorTb.binding.imgAction.imageResource = R.mipmap.fra_mainmine_black_setting
    }

    override fun onTitleHidden() {
        rootBinding.actBasecoordinatorTb.binding.imgAction.imageResource = R.mipmap.fra_mainmine_white_setting
    }

    /**
     * Checking login on every resume means a login or logout in another screen is shown on return.
     * The logged-in path first draws the cached preferences, then refreshes them from the network.
     */
    override fun onResume() {
        super.onResume()
        if (activity!!.userPreferences.isLogin) {
            showLoggedInState()
            models.loadUserInfo()
        } else {
            showLoggedOutState()
        }
        // Paired with onPageEnd in onPause, so the "MyZone" page time covers only the resumed
        // period.
        MobclickAgent.onPageStart("MyZone")
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("MyZone")
    }

    /**
     * Called through MainActivity.Refreshable; it returns early when the fragment is detached and
     * does nothing while logged out.
     */
    override fun refresh() {
        if (activity == null) return
        if (activity!!.userPreferences.isLogin) {
            models.loadUserInfo()
            val fragment = fragmentList[1] as CommunityListFragment
            fragment.fid = activity!!.userPreferences.uid
            fragment.reloadList()
        }
    }

    /**
     * Filled only by the fragments getter; code reading index 0 or 1 assumes that getter has run.
     */
    private val fragmentList = ArrayList<BaseFragment>()
    private lateinit var binding: FragmentMainMineViewBinding
    private lateinit var titleBarHelper: StatusBarHelper

    /**
     * Created on first use; as inner classes, Models and Views reach binding, rootBinding and
     * fragmentList directly.
     */
    val models by lazy { Models() }
    val views by lazy { Views() }

    /**
     * Hides the profile parts, shows a fixed placeholder image and swaps the root content for
     * loginLayout.
     */
    private fun showLoggedOutState() {
        binding.tvName.visibility = View.GONE
        binding.laNumber.visibility = View.GONE
        binding.imgHead.visibility = View.GONE
        binding.imgJiantou.visibility = View.GONE
        binding.imgAdvertiseFg.visibility = View.GONE
        Glide
                .with(this)
                .load(R.drawable.mine_home_title)
                .into(binding.imgAdvertise)

        binding.laInLogin.visibility = View.VISIBLE
        binding.fraMainMineLlNotlogin.visibility = View.VISIBLE
        binding.fraMainMineTvSignature.visibility = View.GONE

        rootBinding.loginLayout.visibility = View.VISIBLE
        rootBinding.bodyLayout.visibility = View.GONE
        rootBinding.actBasecoordinatorTb.visibility = View.GONE
        rootBinding.coordinatorLayout.backgroundColorResource = R.color.color_gray_05

        // Pull-to-refresh is disabled because there is no user to reload.
        rootBinding.refreshLayout.isEnabled = false
        val lp = (rootBinding.appBar.getChildAt(0).layoutParams as AppBarLayout.LayoutParams)
        // Flags of 0 keep the header from scrolling or collapsing while the login prompt is shown.
        lp.scrollFlags = 0
    }

    private fun showLoggedInState() {
        binding.tvName.visibility = View.VISIBLE
        binding.laNumber.visibility = View.VISIBLE
        binding.imgHead.visibility = View.VISIBLE
        binding.imgJiantou.visibility = View.VISIBLE
        binding.imgAdvertiseFg.visibility = View.VISIBLE
        Glide
                .with(activity as Context)
                .load(activity!!.userPreferences.headImg)
                .apply(RequestOptions.circleCropTransform())
                .into(binding.imgHead)

        // The same avatar URL is loaded twice: once circle-cropped into imgHead, and once through
        // BlurTarget into imgAdvertise as the header background.
        Glide
                .with(activity as Context)
                .load(activity!!.userPreferences.headImg)
                .into(BlurTarget(binding.imgAdvertise, 25, 0))
        binding.tvName.text = activity!!.userPreferences.realName

        binding.laInLogin.visibility = View.GONE
        binding.fraMainMineLlNotlogin.visibility = View.GONE
        binding.fraMainMineTvSignature.visibility = View.VISIBLE

        rootBinding.loginLayout.visibility = View.GONE
        rootBinding.actBasecoordinatorTvTitle.text = activity!!.userPreferences.realName
        rootBinding.bodyLayout.visibility = View.VISIBLE
        rootBinding.actBasecoordinatorTb.visibility = View.VISIBLE
        rootBinding.coordinatorLayout.backgroundColorResource = R.color.transparent

        rootBinding.refreshLayout.isEnabled = true
        val layoutParams = rootBinding.appBar.getChildAt(0).layoutParams
        val lp = (layoutParams as AppBarLayout.LayoutParams)
        // SCROLL with EXIT_UNTIL_COLLAPSED lets the header scroll away until it reaches its
        // collapsed height.
        lp.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        // Setting layoutParams again makes the view take up the changed scroll flags.
        rootBinding.appBar.getChildAt(0).layoutParams = lp
    }

    inner class Views {
        /**
         * Redraws name and avatar from userPreferences; loadUserInfo calls it after onNext has
         * stored fresh values.
         */
        fun updateHeader() {
            AppHolder.ensureInit()
            binding.tvName.text = context!!.userPreferences.realName
            Glide
                    .with(this@MainMineFragment)
                    .load(context!!.userPreferences.headImg)
                    .apply(RequestOptions.circleCropTransform())
                    .into(binding.imgHead)
        }

        //已登录时才执行 block
        fun runIfLoggedIn(block: () -> Unit) {
            if (activity!!.userPreferences.isLogin)
                block()
        }
    }

    inner class UserLogoutEventHandler {
        @Subscriber
        fun onEvent(event: LoginStateEvent) {
            // Events with isEnabled true leave the counter as it is.
            if (!event.isEnabled) loadCounter = 0
        }
    }

    inner class Models {
        /**
         * The request runs on the io scheduler and is observed on the main thread. It is bound to
         * the fragment lifecycle, and its Disposable is also added to the fragment through
         * addDisposable.
         */
        fun loadUserInfo() {
            AppHolder.ensureInit()
            RetrofitHolder.getApiRetrofit()
                    .create(ApiService.UserApi::class.java)
                    .getUserInfo(null)
                    .compose(bindToLifecycle<UserInfoVO>())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<UserInfoVO> {
                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            this@MainMineFragment.addDisposable(d)
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            // On failure only the spinner stops; the header keeps whatever values
                            // it already shows.
                            rootBinding.refreshLayout.finishRefresh()
                        }

                        override fun onNext(value: UserInfoVO) {
                            // The server values overwrite the cached preferences, so later resumes
                            // and updateHeader show them even before the next request.
                            context!!.userPreferences.realName = value.data.realname
                            context!!.userPreferences.headImg = value.data.headimg
                            context!!.userPreferences.intro = value.data.intro
                            context!!.userPreferences.v_type = value.data.v_type
                            context!!.userPreferences.v_type_name = value.data.v_type_name.toString()
                            context!!.userPreferences.v_type_icon = value.data.v_type_icon.toString()
                            // position is stored as a GSON JSON string, because the preference
                            // field holds text.
                            val json = GSON.toJson(value.data.position)
                            context!!.userPreferences.position = json

                            PhotoAddVipView.`loadImage$default`(binding.imgHead, context!!.userPreferences.v_type, context!!.userPreferences.v_type_icon, 0, 4, null)
                            binding.tvGuanzhu.text = value.data.foucs_count.toString()
                            binding.tvFensi.text = value.data.fans_count.toString()
                            val intro = value.data.intro
                            // An empty intro shows the prompt text instead of a blank signature.
                            binding.fraMainMineTvSignature.text = (if ("" != intro) intro else "介绍一下你自己")
                            // Works count is songcount plus allksongcnt; for example 3 and 2 show
                            // "5".
                            binding.fraMainMineTvWork.text = (value.data.songcount + value.data.allksongcnt).toString()
                            binding.imgJiantou.text = value.data.coin_cnt.toString()
                            val tapes = activity!!.songMakeCacheDAO.list
                            val draftsByUid = DraftRepository.getDraftsByUid(activity!!.userPreferences.uid.toInt())
                            // Drafts add local drafts for the uid, cached tapes and the server
                            // kcnt; for example 2, 1 and 4 show "7".
                            binding.fraMainMineTvDraftbox.text = ((draftsByUid.size + tapes!!.size) + value.data.kcnt).toString()
                            views.updateHeader()
                            // Reloads the feed only on the first success since login; later
                            // successes leave it alone unless the refresh paths reload it.
                            if (loadCounter == 0) {
                                val fragment1 = fragmentList[1] as CommunityListFragment
                                fragment1.fid = activity!!.userPreferences.uid
                                fragment1.reloadList()
                                loadCounter++
                            }
                            //加载用户歌曲歌单列表
                            val fragment = fragmentList[0] as MySongListFragment
                            // The song lists reload on every successful load, unlike the feed.
                            fragment.loadSongLists()
                            rootBinding.refreshLayout.finishRefresh()
                        }
                    })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // dispose() is the counterpart to the addDisposable call in loadUserInfo's onSubscribe.
        dispose()
    }
}
