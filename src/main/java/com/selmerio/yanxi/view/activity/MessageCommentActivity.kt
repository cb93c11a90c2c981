/*
 * Shows received and sent comments as two swipeable pages under a two-entry tab strip, both backed
 * by the same comment list fragment created with different arguments. After onCreate binds the
 * layout and calls builderInit, initView fills the tab strip and the pager. initEvent links the
 * back button and keeps the tab and pager selections in step. The fragments exist from
 * construction, so the adapter only indexes into a fixed list. Umeng analytics is told about each
 * resume and pause.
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
import com.selmerio.yanxi.databinding.MessageCommentActivityBinding
import com.selmerio.yanxi.view.fragment.MessageCommentListFragment
import com.selmerio.yanxi.widget.tablayout.SimpleTabEntity
import com.selmerio.yanxi.widget.tablayout.model.OnTabSelectListener
import com.selmerio.yanxi.widget.tablayout.model.TabEntity
import com.umeng.analytics.MobclickAgent
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.support.v4.onPageChangeListener

class MessageCommentActivity : BaseActivity(), ViewLifecycle {
    companion object {

    }

    lateinit var binding: MessageCommentActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_message_comment)
        builderInit()
    }

    private val tabTitles = arrayListOf<TabEntity>(SimpleTabEntity("收到的评论", 0, 0), SimpleTabEntity("发出的评论", 0, 0))

    /**
     * Order follows tabTitles: position 0 (received) uses argument 1 and position 1 (sent) uses
     * argument 0, so reordering one list without the other mislabels the pages.
     */
    private val fragments = arrayListOf(
            MessageCommentListFragment.FACTORY.create(1),
            MessageCommentListFragment.FACTORY.create(0))

    override fun initStart() {

    }

    override fun initView() {
        StatusBarHelper.with(this@MessageCommentActivity)
                .titleBar(binding.laTitleBar)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.bg_color_06)
                .init()

        binding.tabLayout.setTabData(tabTitles)
        binding.viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment = fragments[position]

            override fun getCount() = fragments.size
        }
    }


    override fun initEvent() {
        binding.laTitleBar.binding.laBack.onClick { onBackPressed() }
        // Selecting a tab moves the pager, and the pager listener below then sets currentTab to
        // the same index, so either control can drive the other.
        binding.tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelected(position: Int) {
                binding.viewPager.currentItem = position
            }

            override fun onTabDeselected(position: Int) {
            }
        })
        // keep the selected tab in sync with the pager
        binding.viewPager.onPageChangeListener { onPageSelected { position -> binding.tabLayout.currentTab = position } }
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
