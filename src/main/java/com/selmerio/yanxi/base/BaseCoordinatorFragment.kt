/*
 * Base fragment for screens made of a subclass-supplied header, a tab bar, and a ViewPager of
 * subclass fragments, inside an app bar and a refresh layout. onCreateView inflates the layout and
 * then runs initView. initView reads headerView, tabTitles and fragments, so subclasses must have
 * them ready by then. The tab bar and the pager update each other in both directions. The app
 * bar's scroll offset is turned into a collapse ratio. Crossing the threshold fades the title in
 * or out and calls onTitleShown or onTitleHidden once per crossing.
 */
package com.selmerio.yanxi.base

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.TextView
import com.selmerio.yanxi.R
import com.selmerio.yanxi.adapter.FragmentPagerListAdapter
import com.selmerio.yanxi.databinding.ActivityBasecoordinatorBinding
import com.selmerio.yanxi.widget.refresh.RefreshAnimationHeader
import com.selmerio.yanxi.widget.tablayout.SimpleTabEntity
import com.selmerio.yanxi.widget.tablayout.model.OnTabSelectListener
import com.selmerio.yanxi.widget.tablayout.model.TabEntity

abstract class BaseCoordinatorFragment : BaseFragment() {
    /**
     * 不同[BaseCoordinatorFragment]需要加载不同的头部
     */
    abstract val headerView: View

    /**
     * 获取[ViewPager]标题
     */
    abstract val tabTitles: List<String>

    /**
     * 获取[ViewPager]各个页面的[BaseFragment]数据
     */
    abstract val fragments: List<BaseFragment>

    /**
     * Assigned in onCreateView. Reading it before then throws.
     */
    lateinit var rootBinding: ActivityBasecoordinatorBinding

    /**
     * Cleared at the start of initView so a recreated view does not add duplicate tabs.
     */
    private val tabEntries = ArrayList<TabEntity>()
    /**
     * Tracks the current title state so the fade and the hooks run only when the ratio crosses the
     * threshold, not on every offset event.
     */
    private var titleVisible: Boolean = false

    //如果折叠超过此阈值（以百分比计），则显示标题
    private val collapseThreshold = 0.8f
    /**
     * Fade length in milliseconds.
     */
    private val animDuration = 300

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootBinding = DataBindingUtil.inflate(inflater, R.layout.activity_basecoordinator, container, false)
        initView()
        return rootBinding.root
    }

    private fun initView() {
        // The starting page comes from the host activity's intent extra and defaults to 0. The
        // same index is given to both the pager and the tab bar. The fragment must be attached to
        // an activity here.
        val currentItem = activity!!.intent.getIntExtra(BaseCoordinatorActivity.getTypeKey(), 0)
        rootBinding.headLayout.addView(headerView)
        //viewpager标题

        tabEntries.clear()
        // Each title becomes one tab entry.
        for (title in tabTitles) {
            tabEntries.add(SimpleTabEntity(title, 0, 0))
        }

        //viewpager
        rootBinding.viewPager.adapter = FragmentPagerListAdapter(childFragmentManager, fragments)
        rootBinding.viewPager.currentItem = currentItem

        rootBinding.tabBar.setTabData(tabEntries)
        rootBinding.tabBar.currentTab = currentItem

        //tabBar设置粗体
        val tabsContainer = rootBinding.tabBar.getChildAt(0) as ViewGroup
        val tab1 = tabsContainer.getChildAt(0)
        (tab1.findViewById<View>(R.id.tv_tab_title) as TextView).paint.isFakeBoldText = true
        val tab2 = tabsContainer.getChildAt(1)
        (tab2.findViewById<View>(R.id.tv_tab_title) as TextView).paint.isFakeBoldText = true

        //标题初始化为不显示
        animateAlpha(rootBinding.actBasecoordinatorTvTitle, 0L, View.INVISIBLE)
        rootBinding.refreshLayout.setRefreshHeader(RefreshAnimationHeader(activity))
        rootBinding.refreshLayout.setEnableLoadMore(false)
        //监听滑动距离
        rootBinding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, verticalOffset ->
            val scrollRange = layout.totalScrollRange
            // The ratio runs from 0 when expanded to 1 when fully collapsed. For example, an
            // offset of -340 with a range of 400 gives 0.85 and shows the title, while -200 gives
            // 0.5.
            val alpha = Math.abs(verticalOffset) / scrollRange.toFloat()
            updateTitleVisibility(alpha)
        })

        // A tab tap moves the pager, and onPageSelected moves the tab back to the same page.
        // Because both land on the same index, the two listeners settle rather than loop.
        rootBinding.tabBar.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelected(position: Int) {
                rootBinding.viewPager.currentItem = position
            }

            override fun onTabDeselected(position: Int) {

            }
        })

        rootBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                rootBinding.tabBar.currentTab = position
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

    }

    /**
     * fragment滑动时更新[BaseCoordinatorFragment]标题显示
     */
    private fun updateTitleVisibility(offsetRatio: Float) {
        val view = rootBinding.actBasecoordinatorTvTitle
        // Only the change from hidden to shown, or from shown to hidden, does any work. Repeated
        // events on the same side of 0.8 do nothing.
        if (offsetRatio >= collapseThreshold) {
            if (!titleVisible) {
                animateAlpha(view, animDuration.toLong(), View.VISIBLE)
                val titleBarView = rootBinding.actBasecoordinatorTb.binding
                titleBarView.laLine.visibility = View.GONE
                titleVisible = true
                onTitleShown()
            }
        } else {
            if (titleVisible) {
                animateAlpha(view, animDuration.toLong(), View.INVISIBLE)
                val titleBarView = rootBinding.actBasecoordinatorTb.binding

                titleBarView.laLine.visibility = View.GONE
                titleVisible = false
                onTitleHidden()
            }
        }
    }

    /**
     * The visibility argument only chooses the fade direction. The view's visibility property is
     * never changed, and fillAfter keeps the final alpha after the animation ends.
     */
    private fun animateAlpha(view: View, duration: Long, visibility: Int) {
        val alphaAnimation: AlphaAnimation
        if (visibility == View.VISIBLE) {
            alphaAnimation = AlphaAnimation(0f, 1f)
        } else {
            alphaAnimation = AlphaAnimation(1f, 0f)
        }
        alphaAnimation.duration = duration
        alphaAnimation.fillAfter = true
        view.startAnimation(alphaAnimation)
    }

    abstract fun onTitleShown()

    abstract fun onTitleHidden()

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
