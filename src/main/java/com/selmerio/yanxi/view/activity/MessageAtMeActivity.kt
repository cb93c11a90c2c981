/*
 * Shows two swipeable pages under a two-entry tab strip titled in Chinese: a community feed list
 * of the MESSAGE feed type and a comment list. onCreate binds the layout and then hands off to
 * builderInit. initView fills the tab strip and the pager, and initEvent wires back navigation and
 * keeps the tab and pager selections in step. Both lists are built when the activity object is
 * constructed, and their order must match tabTitles. Umeng analytics page tracking is paired
 * across onResume and onPause.
 */
package com.selmerio.yanxi.view.activity

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.databinding.ActivityMessageAtMeBinding
import com.selmerio.yanxi.view.community.fragment.CommunityListFragment
import com.selmerio.yanxi.view.fragment.MessageCommentListFragment
import com.selmerio.yanxi.widget.tablayout.SimpleTabEntity
import com.selmerio.yanxi.widget.tablayout.model.OnTabSelectListener
import com.selmerio.yanxi.widget.tablayout.model.TabEntity
import com.umeng.analytics.MobclickAgent
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.support.v4.onPageChangeListener

class MessageAtMeActivity : BaseActivity(), ViewLifecycle {
    companion object {

    }

    /**
     * Assigned in onCreate, and initView and initEvent read it, so touching it before
     * setContentView returns throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityMessageAtMeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_message_at_me)
        builderInit()
    }

    private val tabTitles = arrayListOf<TabEntity>(SimpleTabEntity("@我的动态", 0, 0), SimpleTabEntity("@我的评论", 0, 0))

    /**
     * Index i here is the page for tabTitles[i]: tapping tab 1 moves the pager to position 1,
     * which shows the comment list created with 2.
     */
    private val fragments = arrayListOf<Fragment>(
            CommunityListFragment.newInstance(CommunityListFragment.FeedType.MESSAGE.ordinal),
            MessageCommentListFragment.FACTORY.create(2))

    override fun initStart() {

    }

    override fun initView() {
        StatusBarHelper.with(this@MessageAtMeActivity)
                .titleBar(binding.laTitleBar)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.bg_color_06)
                .init()

        binding.topLayout.setTabData(tabTitles)
        // FragmentPagerAdapter asks getItem only for pages the fragment manager does not already
        // hold.
        binding.viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int) = fragments[position]

            override fun getCount() = fragments.size
        }
    }


    override fun initEvent() {
        binding.laTitleBar.binding.laBack.onClick { onBackPressed() }

        binding.topLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelected(position: Int) {
                binding.viewPager.currentItem = position
            }

            override fun onTabDeselected(position: Int) {
            }
        })
        // keep the selected tab in sync with the pager
        binding.viewPager.onPageChangeListener { onPageSelected { position -> binding.topLayout.currentTab = position } }
    }

    override fun initFinish() {

    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }
}
