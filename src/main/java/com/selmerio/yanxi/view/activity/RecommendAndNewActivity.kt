/*
 * Shows two switchable lists, "热门" and "新作", as pages of a ViewPager with a tab strip above them.
 * Each page is a RecommendAndNewFragment built from one value of tabIndexes. The launching Intent,
 * made by createIntent, carries a "type" extra that picks the first page and tab shown. Tab clicks
 * move the pager and page swipes move the tab, so both always show the same position. onResume and
 * onPause report to MobclickAgent.
 */
package com.selmerio.yanxi.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.ViewGroup
import android.widget.TextView
import android.databinding.DataBindingUtil
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.adapter.FragmentPagerListAdapter
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.databinding.ActivityRecommendAndNewBinding
import com.selmerio.yanxi.view.fragment.RecommendAndNewFragment
import com.selmerio.yanxi.widget.tablayout.SimpleTabEntity
import com.selmerio.yanxi.widget.tablayout.model.OnTabSelectListener
import com.selmerio.yanxi.widget.tablayout.model.TabEntity
import com.umeng.analytics.MobclickAgent
import org.jetbrains.anko.sdk25.coroutines.onClick

class RecommendAndNewActivity : BaseActivity(), ViewLifecycle {

    lateinit var binding: ActivityRecommendAndNewBinding
    /**
     * Page i pairs with tabTitles[i] and tabIndexes[i], so all three lists must stay the same
     * length and order.
     */
    private val fragments = ArrayList<RecommendAndNewFragment>()
    //tab列表项
    private val tabEntities = ArrayList<TabEntity>()
    //tab标题
    private val tabTitles = arrayOf("热门", "新作")
    /**
     * Each value goes to RecommendAndNewFragment.newInstance to build one page.
     */
    private val tabIndexes = arrayOf(0, 1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit, so any read of it before this assignment throws.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_recommend_and_new)
        builderInit()
    }

    override fun initStart() {
        // Pages and tab entities are built only while empty, so a repeat call reuses them instead
        // of adding a second set.
        if (fragments.size==0){
            tabIndexes.forEach {
                fragments.add(RecommendAndNewFragment.newInstance(it))
            }
            tabTitles.indices.mapTo(tabEntities) { SimpleTabEntity(tabTitles[it], 0, 0) }
        }

        binding.viewPager.adapter= FragmentPagerListAdapter(supportFragmentManager,fragments)
        // A missing "type" extra falls back to 0, the first page. For example, createIntent(ctx,
        // 1) opens on "新作".
        binding.viewPager.currentItem = intent.getIntExtra("type",0)
        binding.tabLayout.setTabData(tabEntities)
        binding.tabLayout.currentTab = intent.getIntExtra("type",0)
        // The tab strip's first child is treated as the container of the tab views. Children 0 and
        // 1 are the two tabs, and both titles are set to fake bold.
        val tabView = binding.tabLayout.getChildAt(0)
        as ViewGroup
        tabView.getChildAt(0).findViewById<TextView>(R.id.tv_tab_title)
                .paint.isFakeBoldText = true
        tabView.getChildAt(1).findViewById<TextView>(R.id.tv_tab_title)
                .paint.isFakeBoldText = true
    }

    override fun initView() {
        StatusBarHelper.with(this)
                .init()
        StatusBarHelper.setTitleBar(activity,binding.toolbar)
    }


    /**
     * Holds the position last reported by onPageSelected.
     */
    private var pageIndex=0
    override fun initEvent() {
        binding.btnFinish.onClick {
            finish()
        }
        binding.llSearch.onClick {
            startActivity(SearchActivity.createIntent(getActivity()))
        }

        // Tab clicks drive the pager here, and the page listener below drives the tab, keeping the
        // two in step.
        binding.tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelected(position: Int) {
                binding.viewPager.currentItem = position
            }

            override fun onTabDeselected(position: Int) {

            }
        })


        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                binding.tabLayout.currentTab = position
                pageIndex = position
            }
        })
    }

    override fun initFinish() {

    }

    /**
     * 启动者
     */
    companion object Launcher {
        /**
         * position is stored under "type", the key initStart reads.
         */
        fun createIntent(context: Context, position: Int): Intent {
            val intent = Intent(context, RecommendAndNewActivity::class.java)
            intent.putExtra("type",position)
            return intent
        }
    }

    override fun onResume() {
        super.onResume()
        // MobclickAgent.onResume here is paired with MobclickAgent.onPause in onPause.
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }
}
