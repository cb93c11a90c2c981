/*
 * Hosts the community screen: a ViewPager of feed list fragments under a title bar whose action
 * button opens the publish screen for logged-in users or the login screen otherwise. onCreateView
 * inflates the layout, keeps the title bar and pager, then calls builderInit. initFinish attaches
 * the pager adapter once, and initEvent wires the button and per-page analytics events. A
 * successful return from publishing, or an outside refresh call, reloads the list shown on the
 * current pager page through Models.
 */
package com.selmerio.yanxi.view.fragment

import com.selmerio.yanxi.util.newPath
import com.selmerio.yanxi.util.activityToView
import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.selmerio.base.util.LogUtil
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.adapter.FragmentListPagerAdapter
import com.selmerio.yanxi.base.BaseFragment
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.databinding.FragmentMainCommunityBinding
import com.selmerio.yanxi.view.activity.LoginActivity
import com.selmerio.yanxi.view.activity.MainActivity
import com.selmerio.yanxi.view.community.activity.PushDynamicActivity
import com.selmerio.yanxi.view.community.fragment.CommunityListFragment
import com.selmerio.yanxi.widget.titlebar.TitleBar
import com.umeng.analytics.MobclickAgent
import org.jetbrains.anko.sdk25.coroutines.onClick

class MainCommunityFragment : BaseFragment(), ViewLifecycle, MainActivity.Refreshable {
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser)
            LogUtil.log("visible--MainCommunity--setUserVisibleHint")
    }

    override fun initStart() {

    }

    override fun initFinish() {
        models.attachAdapter()
    }

    override fun initEvent() {
        // laTitleBar is only set in onCreateView, so this must run after the view is created.
        laTitleBar!!.binding.laAction.onClick {
            // Logged-in users may publish; others are sent to the login screen first
            if (activity!!.userPreferences.isLogin) {
                // The result comes back to onActivityResult under requestCode, where RESULT_OK
                // triggers a reload.
                startActivityForResult(PushDynamicActivity.createIntent(activity), requestCode)
            } else {
                val redirect = activityToView(activity, activity.newPath())
                startActivity(LoginActivity.createIntent(activity, redirect))
            }
        }


        viewPager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Positions 0 and 1 each log their own analytics event; any other position logs
            // nothing.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        MobclickAgent.onEvent(activity, "CommunityRandom")
                    }
                    1 -> {
                        MobclickAgent.onEvent(activity, "CommunityFollowing")
                    }
                    else -> {
                    }
                }

            }
        })
    }


    private var contentView: View? = null
    private lateinit var binding: FragmentMainCommunityBinding
    private var laTitleBar: TitleBar? = null
    private var viewPager: ViewPager? = null
    private var statusBarHelper: StatusBarHelper? = null

    /**
     * Matched in onActivityResult to tell publish results from other requests.
     */
    private val requestCode = 1

    /**
     * Created on first use, which is either initFinish or refresh.
     */
    val models: Models by lazy {
        Models()
    }

    /**
     * Built when the fragment is constructed; an index in this list is the pager position used by
     * reload, so position 0 is the RANDOM feed.
     */
    private val fragments: ArrayList<CommunityListFragment> = arrayListOf(
            CommunityListFragment.newInstance(CommunityListFragment.FeedType.RANDOM.ordinal)
    )


    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding gets its own separate view tree, which is not the one this method returns.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_main_community, container, false)
        // The displayed view is inflated separately; its title bar and pager are used below
        contentView = inflater!!.inflate(R.layout.fragment_main_community, null)
        // Both views are found before builderInit runs, so the init callbacks can use them.
        laTitleBar = contentView!!.findViewById(R.id.la_title_bar) as TitleBar
        viewPager = contentView!!.findViewById(R.id.view_pager) as ViewPager
        builderInit()
        return contentView
    }


    override fun initView() {
        statusBarHelper = StatusBarHelper.with(this)
        statusBarHelper!!.statusBarColor(R.color.bg_color_06).init()
        StatusBarHelper.setTitleBar(activity, laTitleBar!!)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled publishes and results for other request codes leave the list untouched.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            refresh()
        }

    }

    override fun onResume() {
        super.onResume()
        // The page key is the class's simple name, which onPause passes to onPageEnd so the start
        // and end calls pair up.
        MobclickAgent.onPageStart(this::class.java.simpleName) //统计页面
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(this::class.java.simpleName)
    }

    override fun refresh() {
        models.reload()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
    }

    inner class Models {
        fun attachAdapter() {
            // The check keeps a repeated initFinish from replacing the adapter and rebuilding its
            // pages. The adapter uses childFragmentManager, so the list fragments are nested
            // inside this fragment.
            if (viewPager!!.adapter == null) {
                viewPager!!.adapter = FragmentListPagerAdapter(childFragmentManager, fragments)
            }
        }

        fun reload() {
            // The pager reference may be missing; look it up again from the content view
            if (viewPager == null) {
                viewPager = contentView!!.findViewById(R.id.view_pager) as ViewPager
            }
            // Reloads only the fragment for the page now shown; the other lists keep their data.
            fragments[viewPager!!.currentItem].reloadList()
        }
    }
}
