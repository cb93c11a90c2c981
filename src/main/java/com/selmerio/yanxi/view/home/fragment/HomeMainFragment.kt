/*
 * Builds the home screen as a two-page ViewPager (recommended and followed) driven by a custom tab
 * strip. Tab titles, tab entities and the page fragments share one index order, so tab i always
 * shows page i. Two listeners keep tab and pager in step: a tab click moves the pager, and a page
 * swipe moves the tab. Toolbar icons open search, or open the Live2D screen after a login and
 * network check. A host refresh is passed on only to the follow page, and only while it is
 * showing.
 */
package com.selmerio.yanxi.view.home.fragment

import com.selmerio.yanxi.util.newPath
import com.selmerio.yanxi.util.activityToView
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.adapter.FragmentPagerListAdapter
import com.selmerio.yanxi.base.BaseFragment
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.databinding.FragmentHomemainBinding
import com.selmerio.yanxi.service.MediaPlayerManager
import com.selmerio.yanxi.util.NetUtils
import com.selmerio.yanxi.view.activity.Live2DActivity
import com.selmerio.yanxi.view.activity.LoginActivity
import com.selmerio.yanxi.view.activity.MainActivity
import com.selmerio.yanxi.view.activity.SearchActivity
import com.selmerio.yanxi.widget.tablayout.SimpleTabEntity
import com.selmerio.yanxi.widget.tablayout.model.OnTabSelectListener
import com.selmerio.yanxi.widget.tablayout.model.TabEntity
import com.umeng.analytics.MobclickAgent
import org.jetbrains.anko.sdk25.coroutines.onClick

class HomeMainFragment : BaseFragment(), ViewLifecycle, MainActivity.Refreshable {

  private lateinit var binding: FragmentHomemainBinding

  /**
   * Built once from tabTitles and handed to the tab layout in initView.
   */
  private val tabEntities = ArrayList<TabEntity>()

  /**
   * Order must match the fragments list: index 0 is HomeFragment, index 1 is AttentionFragment.
   */
  private val tabTitles = arrayOf(("推荐"), ("关注"))

  /**
   * 首页的单页页面
   */
  private val fragments = ArrayList<BaseFragment>()

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_homemain, container, false)
    builderInit()
    return binding.root
  }


  override fun initStart() {
    // Status bar setup runs before the toolbar is passed to setTitleBar.
    StatusBarHelper.with(this).init()
    StatusBarHelper.setTitleBar(activity, binding.toolbar)
  }

  override fun initView() {
    // Tab entries are added only while fragments is empty, so a second initView does not duplicate
    // tabs. The fragment list itself is likewise filled only once.
    if (fragments.size == 0) {
      for (i in tabTitles.indices) {
        tabEntities.add(SimpleTabEntity(tabTitles[i], 0, 0))
      }
    }

    // 添加单个Fragment
    if (fragments.isEmpty()) {
      fragments.add(HomeFragment.newInstance())
      fragments.add(AttentionFragment.newInstance())
    }

    // Tab以及首页布局
    binding.viewPager.adapter = FragmentPagerListAdapter(childFragmentManager, fragments)
    binding.viewPager.currentItem = 0
    // setTabData must run before setCurrentTab and before the lookups below, which read the tab
    // views it creates.
    binding.tabLayout.setTabData(tabEntities)
    binding.tabLayout.setCurrentTab(0)
    // The first child of tabLayout is taken as the container of tab views; indexes 0 and 1 rely on
    // exactly the two titles above having been set.
    val tabTitle = (binding.tabLayout.getChildAt(0) as ViewGroup).getChildAt(0).findViewById<TextView>(R.id.tv_tab_title)
    tabTitle.paint.isFakeBoldText = true
    val tabTitle2 = (binding.tabLayout.getChildAt(0) as ViewGroup).getChildAt(1).findViewById<TextView>(R.id.tv_tab_title)
    tabTitle2.paint.isFakeBoldText = true
  }


  override fun initEvent() {
    // Together with the page listener below, each side updates the other, so the selected tab and
    // the visible page stay the same.
    binding.tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
      override fun onTabSelected(position: Int) {
        binding.viewPager.currentItem = position
      }

      override fun onTabDeselected(position: Int) {

      }
    })
    binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
      override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

      }

      override fun onPageSelected(position: Int) {
        binding.tabLayout.setCurrentTab(position)
      }

      override fun onPageScrollStateChanged(state: Int) {

      }
    })

    binding.fraHomemainIvSearch.onClick {
      // activity!! throws if the fragment is detached when the click arrives.
      startActivity(SearchActivity.createIntent(activity!!))
    }

    binding.fraHomeIvInteract.onClick {

      // Requires both a stored login flag and an available network. Otherwise it opens login with a
      // screenshot of this screen saved to a new temp path, and stops there.
      if (!activity!!.userPreferences.isLogin || !NetUtils.isNetworkAvailable(activity!!)) {
        // 未登录，跳转登录页
        val loginParams = activity!!.newPath()
        val intent = activityToView(activity!!, loginParams)
        startActivity(LoginActivity.createIntent(activity!!, intent))
        return@onClick
      }
      val instance = MediaPlayerManager.getInstance()
      // Any playing media is paused before the Live2D screen opens; a paused or idle player is
      // left alone.
      if (instance.isPlaying) {
        MediaPlayerManager.getInstance().pause()
      }

      startActivity(Live2DActivity.newIntent(activity!!))
      // The analytics event is logged only on this path, after the login and network check has
      // passed.
      MobclickAgent.onEvent(activity, "Live2dMain")

    }
  }


  override fun initFinish() {

  }

  override fun refresh() {
    // Example: currentItem 0 (recommended page) does nothing; only 1 forwards the refresh.
    if (binding.viewPager.currentItem == 1) {
      val fragment = fragments[1]
      // The list is typed BaseFragment, so the Refreshable check decides whether the call can be
      // made.
      if (fragment is MainActivity.Refreshable)
        fragment.refresh()
    }
  }


  companion object {
    fun newInstance(): HomeMainFragment {
      // The arguments bundle is empty; no parameters are passed to the fragment.
      val args = Bundle()
      val fra = HomeMainFragment()
      fra.arguments = args
      return fra
    }
  }

}
