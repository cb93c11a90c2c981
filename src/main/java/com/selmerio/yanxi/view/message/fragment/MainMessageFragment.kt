/*
 * Hosts two child fragments in a pager, with a tab bar whose titles follow the same order as the
 * fragment list. The pager's own swiping is turned off, so changes normally start at the tab bar.
 * A page listener sets the tab back whenever the pager moves by other means, keeping the two in
 * step. The first child is also held in its own field so refreshMessages can reach it.
 */
package com.selmerio.yanxi.view.message.fragment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.adapter.FragmentPagerListAdapter
import com.selmerio.yanxi.base.BaseFragment
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.databinding.FragmentMainMessageViewBinding
import com.selmerio.yanxi.widget.tablayout.SimpleTabEntity
import com.selmerio.yanxi.widget.tablayout.model.OnTabSelectListener
import com.selmerio.yanxi.widget.tablayout.model.TabEntity

/**
 * 消息页: my messages and system messages on a pager that only the tab bar moves.
 */
class MainMessageFragment : BaseFragment(), ViewLifecycle {

    private lateinit var binding: FragmentMainMessageViewBinding
    /**
     * Created along with the parent, so the same instance sits in the pager list and behind
     * refreshMessages.
     */
    private val mineMessageFragment = MineMessageFragment.newInstance()
    private val fragments = arrayListOf<BaseFragment>(mineMessageFragment, SystemMessageFragment.newInstance())
    private val tabTitles = arrayOf("我的消息", "系统消息")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_main_message_view, container, false)
        builderInit()
        return binding.root
    }

    override fun initStart() {
        StatusBarHelper.setTitleBar(activity, binding.toolbar)
    }

    override fun initView() {
        binding.noScrollViewPager.setScanScroll(false)
        // childFragmentManager is used because these pages live inside this fragment rather than
        // directly in the activity.
        binding.noScrollViewPager.adapter = FragmentPagerListAdapter(childFragmentManager, fragments)
        binding.tabLayout.setTabData(tabTitles.map { SimpleTabEntity(it, 0, 0) as TabEntity })
        binding.tabLayout.currentTab = 0
    }

    override fun initEvent() {
        binding.tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelected(position: Int) {
                binding.noScrollViewPager.currentItem = position
            }

            override fun onTabDeselected(position: Int) {
            }
        })
        binding.noScrollViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                binding.tabLayout.currentTab = position
            }
        })
    }

    override fun initFinish() {
    }

    /**
     * Called from MainActivity when the messages tab is tapped: my messages reload from the first
     * page once their view exists.
     */
    fun refreshMessages() {
        // The child's view is null until its onCreateView has run, so a call before the pager
        // builds that page does nothing.
        if (mineMessageFragment.view != null) {
            mineMessageFragment.finishRefresh()
        }
    }

    companion object {
        fun newInstance(): MainMessageFragment {
            val args = Bundle()
            val fragment = MainMessageFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
