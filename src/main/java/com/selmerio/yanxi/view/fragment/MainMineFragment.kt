/*
 * Shows the signed-in user's personal page: a header with avatar and name, a three-column grid of
 * shortcut icons, and two collapsible song-list sections. The layout is inflated through data
 * binding and configured in initView and initEvent, both of which read the binding. Each onResume
 * checks the login flag in userPreferences, switches the header between its logged-in and
 * logged-out layouts, rebuilds the icon grid and, when logged in, triggers a fetch. Models runs
 * the Retrofit requests through RxJava: network on the io scheduler, results on the main thread,
 * tied to the fragment lifecycle. Scrolling drives a title fade, and pull-to-refresh, mainReload
 * and becoming visible each fetch again.
 */
package com.selmerio.yanxi.view.fragment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.adapter.ItemAdapter
import com.selmerio.yanxi.adapter.SongListRecyclerAdapter
import com.selmerio.yanxi.base.BaseFragment
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.databinding.FragmentMainMineViewBinding
import com.selmerio.yanxi.entity.net.SongList
import com.selmerio.yanxi.extenstions.app
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.global.IntentExtras
import com.selmerio.yanxi.net.RESTInterface
import com.selmerio.yanxi.net.apiRetrofit
import com.selmerio.yanxi.util.activityToView
import com.selmerio.yanxi.util.newPath
import com.selmerio.yanxi.image.BlurTransformation
import com.selmerio.yanxi.view.activity.CreateSongActivity
import com.selmerio.yanxi.view.activity.LoginActivity
import com.selmerio.yanxi.view.activity.MainActivity
import com.selmerio.yanxi.view.activity.PlayListManagerActivity
import com.selmerio.yanxi.view.activity.SettingsActivity
import com.selmerio.yanxi.view.activity.SongInfoActivity
import com.selmerio.yanxi.view.activity.SongMakeSelectActivity
import com.selmerio.yanxi.view.activity.UserAttentionActivity
import com.selmerio.yanxi.view.activity.UserFansActivity
import com.selmerio.yanxi.view.activity.UserHomeActivity
import com.selmerio.yanxi.view.activity.WorksMoreActivity
import com.selmerio.yanxi.view.dialog.PlayListDialog
import com.selmerio.yanxi.widget.MyScrollView
import com.selmerio.yanxi.widget.decoration.SpacesItemDecoration
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * Acts as its own scroll listener and reload target, so MainActivity and MyScrollView call
 * straight back into it.
 */
class MainMineFragment : BaseFragment(), ViewLifecycle, MainActivity.MainReloadInterface, MyScrollView.OnScrollChangedListener {

    /**
     * Assigned in onCreateView before builderInit runs; any method that touches it before then
     * throws.
     */
    internal lateinit var binding: FragmentMainMineViewBinding
    /**
     * Created lazily on first use, so callbacks that never fire never build the network helper.
     */
    val models: Models by lazy { Models() }
    val views: Views by lazy { Views() }
    /**
     * Icon-grid adapter, created in initView; onResume clears and refills it every time.
     */
    private lateinit var adapter : ItemAdapter

    /**
     * Called from MainActivity; stays silent while detached or logged out, otherwise refreshes
     * both the profile and the song lists.
     */
    override fun mainReload() {
        if (activity != null) {
            if (activity!!.userPreferences.isLogin) {
                models.getUserInfo()
                models.getSongList()
            }
        }
    }


    companion object {
        fun newInstance(): MainMineFragment {
            val args = Bundle()
            val fragment = MainMineFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Inflates without attaching to the container; the fragment manager adds the returned root
     * view.
     */
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_main_mine_view, container, false)
        builderInit()
        return binding.root
    }

    override fun initStart() {

    }

    override fun initView() {
        // Kept in a field so the status-bar helper configured here lives as long as the fragment.
        immersionBar = StatusBarHelper.with(this)
        immersionBar.navigationBarColor(R.color.white).init()
        // Both the title row and the header are padded for the status bar, so neither slides
        // beneath it in immersive mode.
        StatusBarHelper.setTitleBar(activity, binding.fraMainMineRlTitle)
        StatusBarHelper.setTitleBar(activity, binding.laHead)
        adapter = ItemAdapter()
        // Three columns, so the nine items added in onResume fill three rows.
        binding.lvDataList.layoutManager = GridLayoutManager(activity, 3)
        val space = activity.dip(1)
        // One dp gaps between cells, filled with the background colour, draw the grid lines.
        binding.lvDataList.addItemDecoration(SpacesItemDecoration(space, space, resources.getColor(R.color.bg_color_07)))
        binding.lvDataList.adapter = adapter
        binding.fraMainMineSv.setChangeListener(this@MainMineFragment)
        // Swipe-to-refresh fetches the same two requests as onResume, but it is enabled only in
        // isLogin.
        binding.fraMainMineSrl.setOnRefreshListener {
            models.getUserInfo()
            models.getSongList()
        }


        binding.actMainMineRvCreate.layoutManager = LinearLayoutManager(activity)
        // Both lists start empty. The last constructor argument is false for the created list and
        // true for the collected one, and both share onItemClick.
        binding.actMainMineRvCreate.adapter = SongListRecyclerAdapter(R.layout.fra_main_mine_itv_child_item, arrayListOf<SongList.Createsonglist>(), false)
        binding.actMainMineRvCreate.addOnItemTouchListener(onItemClick)
        // Nested scrolling is off so these lists move with the outer scroll view instead of
        // scrolling inside it.
        binding.actMainMineRvCreate.setNestedScrollingEnabled(false)

        binding.actMainMineRvCollect.layoutManager = LinearLayoutManager(activity)
        binding.actMainMineRvCollect.adapter = SongListRecyclerAdapter(R.layout.fra_main_mine_itv_child_item, arrayListOf<SongList.Createsonglist>(), true)
        binding.actMainMineRvCollect.addOnItemTouchListener(onItemClick)
        binding.actMainMineRvCollect.setNestedScrollingEnabled(false)
    }

    override fun initEvent() {
        MobclickAgent.onEvent(activity, "MyZone")
        // Header and shortcut taps pass the stored uid, so they open the current user's own pages.
        binding.laHead.onClick { startActivity(UserHomeActivity.startAction(activity, activity!!.userPreferences.uid)) }
        binding.imgAdvertise.onClick(MainMineFragmentInitEventClosure2(this@MainMineFragment))
        // Login and register open the same activity; only the final argument differs, 0 for login
        // and 1 for register.
        binding.btnLogin.onClick {
            startActivity(LoginActivity.startAction(activity, activityToView(activity, activity.newPath()), 0))
        }
        binding.btnRegister.onClick {
            startActivity(LoginActivity.startAction(activity, activityToView(activity, activity.newPath()), 1))
        }
        binding.fraMainMineIvSetting.onClick { startActivity(SettingsActivity.startAction(activity)) }
        binding.fraMainMineLlAttention.onClick { startActivity(UserAttentionActivity.startAction(activity, activity!!.userPreferences.uid)) }
        binding.fraMainMineLlFans.onClick { startActivity(UserFansActivity.startAction(activity, activity!!.userPreferences.uid)) }
        binding.fraMainMineLlDraftbox.onClick {
            val intent = SongMakeSelectActivity.createIntent(activity)
            // The draft-box entry passes 3 as the selected position to the song-making screen.
            intent.putExtra(IntentExtras.Song.MARK_SELECT_POSITION, 3)
            startActivity(intent)
        }
        binding.fraMainMineLlWork.onClick { startActivity(WorksMoreActivity.startAction(activity, activity!!.userPreferences.uid)) }
        binding.fraMainMineLlCreate.onClick {
            // Each section header toggles its list between GONE and VISIBLE and swaps the arrow
            // image to match.
            if (binding.actMainMineRvCreate.visibility == View.GONE) {
                binding.actMainMineRvCreate.visibility = View.VISIBLE
                binding.fraMainMineIvCreateleft.setBackgroundResource(R.mipmap.fra_main_mine_bottom)
            } else {
                binding.actMainMineRvCreate.visibility = View.GONE
                binding.fraMainMineIvCreateleft.setBackgroundResource(R.mipmap.fra_main_mine_right)
            }
        }
        binding.fraMainMineLlCollect.onClick {
            if (binding.actMainMineRvCollect.visibility == View.GONE) {
                binding.actMainMineRvCollect.visibility = View.VISIBLE
                binding.fraMainMineIvCollectleft.setBackgroundResource(R.mipmap.fra_main_mine_bottom)
            } else {
                binding.actMainMineRvCollect.visibility = View.GONE
                binding.fraMainMineIvCollectleft.setBackgroundResource(R.mipmap.fra_main_mine_right)
            }
        }
        binding.fraMainMineIvCreatemore.onClick {
            // The dialog receives 0 from the created-list header and 1 from the collected-list
            // header; see openPlayListDialog.
            openPlayListDialog(0)
        }
        binding.fraMainMineIvCollectmore.onClick {
            openPlayListDialog(1)
        }
        adapter.setOnItemChildClickListener(MainMineFragmentInitEventClosure14(this@MainMineFragment))
    }

    override fun initFinish() {

    }

    lateinit private var immersionBar: StatusBarHelper
    override fun onResume() {
        super.onResume()
        // The three arrays are matched by index, so each label pairs with the icon at the same
        // position. All three hold nine entries, and adding an icon means adding it to every
        // array.
        val iconNameList = arrayListOf("我的作品", "我的收藏", "点赞作品", "我的关注", "我的粉丝", "点赞动态", "历史记录", "安全中心", "设置")
        val iconList = intArrayOf(R.drawable.wode_zuopin, R.drawable.wode_shoucang, R.drawable.dianzan_zuopin, R.drawable.wode_guanzhu, R.drawable.wode_fensi, R.drawable.dianzan_dongtai, R.drawable.wode_lishi, R.drawable.wode_anquan, R.drawable.wode_shezhi)
        val iconList_m = intArrayOf(R.drawable.wode_zuopin_m,R.drawable.wode_shoucang_m,R.drawable.dianzan_zuopin_m,R.drawable.wode_guanzhu_m,R.drawable.wode_fensi_m,R.drawable.dianzan_dongtai_m,R.drawable.wode_lishi_m,R.drawable.wode_anquan_m,R.drawable.wode_shezhi_m)
        // The whole grid is rebuilt on each resume because the login state may have changed while
        // another screen was in front.
        if (activity!!.userPreferences.isLogin) {
            isLogin()
            // Passing null clears the grid so the loop's addData calls don't append a second set.
            adapter.setNewData(null)
            for (i in 0..iconList.size-1) {
                val itemBean = ItemAdapter.ItemBean()
                itemBean.icon =iconList[i]
                itemBean.iconName = iconNameList[i]
                adapter.addData(itemBean)
            }


            models.getUserInfo()
            models.getSongList()
        } else {
            isNoLogin()
            adapter.setNewData(null)
            // The logged-out grid shows the same labels with the _m icon variants.
            for (i in 0..iconList_m.size-1) {
                val itemBean = ItemAdapter.ItemBean()
                itemBean.icon = iconList_m[i]
                itemBean.iconName = iconNameList[i]
                adapter.addData(itemBean)
            }

        }
        // Paired with onPageEnd in onPause, so each visible stretch is timed as one page view.
        MobclickAgent.onPageStart("MyZone")
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("MyZone")
    }

    /**
     * Inside a pager this fires on tab switches. It only re-fetches the profile, not the song
     * lists, and only when the fragment is both visible and resumed.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isResumed) {
            if (activity!!.userPreferences.isLogin) {
                models.getUserInfo()
            }
        }
    }


    /**
     * Runs only when logged in, because the fading title holds the user's name.
     */
    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        if (activity!!.userPreferences.isLogin) {
            var loca = IntArray(2)
            // The screen position of the follow row is measured against the height of the title
            // text.
            binding.fraMainMineLlAttention.getLocationOnScreen(loca)
            // the title fades in as the header row scrolls up towards it
            var alpnum = (1 - (loca[1] - binding.fraMainMineTvName.height).toFloat() / binding.fraMainMineTvName.height)
            binding.fraMainMineTvName.alpha = alpnum
            binding.fraMainMineLine.alpha = alpnum
            // Once the title is fully opaque, the settings icon switches to its dark variant to
            // stay visible on the title background.
            if (alpnum >= 1) {
                binding.fraMainMineIvSetting.setBackgroundResource(R.mipmap.fra_mainmine_black_setting)
            } else {
                binding.fraMainMineIvSetting.setBackgroundResource(R.mipmap.fra_mainmine_white_setting)
            }
        }
    }

    /**
     * Network calls. bindToLifecycle ties each request to the fragment, the request runs on io and
     * results arrive on the main thread. The unsubscribe scheduler is set after subscribeOn.
     */
    inner class Models {

        fun getUserInfo() {
            with(app) {
                apiRetrofit.create(RESTInterface.User::class.java)
                        .getUserInfo()
                        .compose(bindToLifecycle())
                        .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(MainMineFragmentModelsGetUserInfoInlinedWithLambda1(this@Models))
            }
        }

        fun getSongList() {
            with(app) {
                // Sends the stored uid and the constant 3; a missing context throws before any
                // request is made.
                apiRetrofit.create(RESTInterface.Personal::class.java).getSongList(context!!.userPreferences.uid, 3)
                        .compose(bindToLifecycle())
                        .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(MainMineFragmentModelsGetSongListInlinedWithLambda1(this@Models))
            }
        }
    }


    /**
     * View helpers that read straight from the stored preferences rather than from a response
     * object.
     */
    inner class Views {

        fun showUserInfo() {
            app.let {
                binding.tvName.text = context!!.userPreferences.realName
                with(this@MainMineFragment.context!!.userPreferences) {
                    // Glide is bound to this fragment, so the avatar load follows the fragment's
                    // lifecycle.
                    Glide.with(this@MainMineFragment)
                            .load(headImg)
                            .apply(RequestOptions.circleCropTransform())
                            .into( binding.imgHead)

                }
            }
        }

        /**
         * Runs the block only when logged in; otherwise it does nothing, with no prompt to log in.
         */
        fun callLogin(block: () -> Unit){
            if (activity!!.userPreferences.isLogin) {
                block()
            }
        }
    }

    /**
     * Builds the song-list options dialog. Position 1, from the collected list, hides the extra
     * section and opens the list manager with false; any other value shows that section and passes
     * true.
     */
    fun openPlayListDialog(postition: Int) {
        var view = LayoutInflater.from(context).inflate(R.layout.fra_main_mine_dialog, null, false)
        var fra_main_mine_dialog_ll_create = view.findViewById(R.id.fra_main_mine_dialog_ll_create) as LinearLayout
        var fra_main_mine_dialog_ll_manager = view.findViewById(R.id.fra_main_mine_dialog_ll_manager) as LinearLayout
        var fra_main_mine_dialog_ll_gone = view.findViewById(R.id.fra_main_mine_dialog_ll_gone) as LinearLayout
        if (postition == 1) {
            fra_main_mine_dialog_ll_gone.visibility = View.GONE
        }
        // The dialog is rebuilt on each call, and each option dismisses it after starting its
        // activity.
        var alertDialog = PlayListDialog(context)
        alertDialog.setContentView(view)
        fra_main_mine_dialog_ll_create.onClick {
            startActivity(CreateSongActivity.startAction(activity))
            alertDialog.dismiss()
        }
        fra_main_mine_dialog_ll_manager.onClick {
            if (postition == 1) {
                startActivity(PlayListManagerActivity.startAction(activity, 0, false))
            } else {
                startActivity(PlayListManagerActivity.startAction(activity, 0, true))
            }
            alertDialog.dismiss()
        }
        alertDialog.show()
    }

    /**
     * Logged-out header: hides the profile widgets, shows the login and register area and a fixed
     * banner, and disables pull-to-refresh so no request runs without a user.
     */
    private fun isNoLogin() {
        binding.apply {
            tvName.visibility = View.GONE
            laNumber.visibility = View.GONE
            imgHead.visibility = View.GONE
            imgJiantou.visibility = View.GONE
            imgAdvertiseFg.visibility = View.GONE
            Glide.with(this@MainMineFragment).load(R.drawable.mine_home_title).into(imgAdvertise)
            laInLogin.visibility = View.VISIBLE
            fraMainMineLlNotlogin.visibility = View.VISIBLE
            fraMainMineLlCreate.visibility = View.GONE
            fraMainMineLlCollect.visibility = View.GONE
            fraMainMineTvSignature.visibility = View.GONE
            fraMainMineIvSetting.visibility = View.GONE
            fraMainMineSrl.isEnabled = false
        }
    }

    /**
     * Logged-in header: the avatar is drawn twice, circle-cropped into the head image and blurred
     * into the banner as a backdrop. Both name fields are filled so the fading title matches the
     * header.
     */
    private fun isLogin() {
        binding.apply {
            tvName.visibility = View.VISIBLE
            laNumber.visibility = View.VISIBLE
            imgHead.visibility = View.VISIBLE
            imgJiantou.visibility = View.VISIBLE
            imgAdvertiseFg.visibility = View.VISIBLE
            Glide.with(activity)
                    .load(activity!!.userPreferences.headImg).apply(RequestOptions.circleCropTransform())
                    .into(imgHead)

            Glide.with(activity).load(activity!!.userPreferences.headImg).apply(RequestOptions().transform(MultiTransformation(BlurTransformation()))).into(imgAdvertise)
            tvName.text = activity!!.userPreferences.realName
            fraMainMineTvName.text = activity!!.userPreferences.realName
            laInLogin.visibility = View.GONE
            fraMainMineLlNotlogin.visibility = View.GONE
            fraMainMineLlCreate.visibility = View.VISIBLE
            fraMainMineLlCollect.visibility = View.VISIBLE
            fraMainMineTvSignature.visibility = View.VISIBLE
            fraMainMineIvSetting.visibility = View.VISIBLE
            fraMainMineSrl.isEnabled = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        dispose()
    }

    /**
     * Shared by the created and collected lists; the tapped item's id opens the song info screen.
     */
    private val onItemClick = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            var mongleSong = adapter.getItem(position) as SongList.Createsonglist
            mongleSong?.apply {
                startActivity(SongInfoActivity.startAction(this@MainMineFragment.activity, id))
            }
        }
    }
}
