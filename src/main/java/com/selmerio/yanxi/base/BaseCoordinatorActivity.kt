/*
 * Collapsing-header screen with tabs: subclasses supply a header view, tab titles, fragments and
 * title hooks, and this class places them in a fixed layout with pull-to-refresh. Creation runs in
 * order: inflate the binding, add the header, build tab entries, attach the pager adapter, then
 * wire the listeners. App-bar offset events become a scroll fraction, and crossing 0.8 in either
 * direction fades the toolbar title and calls the matching hook once. The tab bar and pager each
 * update the other's position.
 */
package com.selmerio.yanxi.base

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.view.ViewPager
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

abstract class BaseCoordinatorActivity : BaseActivity(){

    /**
     * Last applied title state, so hooks fire only when the threshold is crossed and not on every
     * offset event.
     */
    private var titleShown = false
    private val tabEntities = ArrayList<TabEntity>()

    private val scrollThreshold = 0.8f
    private val animationDuration = 300

    // ── 抽象方法：调用方注入的可变内容 ─────────────────────────
    abstract fun getHeaderView(): android.view.View
    abstract fun getTabTitles(): List<String>
    abstract fun getFragments(): List<BaseFragment>

    // ── 钩子：标题显隐时同步额外内容 ──────────────────────────
    abstract fun onTitleShown()
    abstract fun onTitleHidden()

    lateinit var rootBinding: ActivityBasecoordinatorBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The abstract getters are called from here, during this onCreate, so a subclass must be
        // able to answer them before its own onCreate code after super runs.
        rootBinding = DataBindingUtil.setContentView(this,R.layout.activity_basecoordinator)
        initCoordinatorView()
    }
    private fun initCoordinatorView() {


        // Starting tab index from the intent extra under getTypeKey(), defaulting to 0; it must be
        // below the fragment count.
        val currentTabPosition = intent.getIntExtra(TYPE, 0)

        // 通过抽象方法注入 header
        rootBinding.headLayout.addView(getHeaderView())

        // 通过抽象方法注入 tabs + fragments
        getTabTitles().forEachIndexed { index, title ->
            tabEntities.add(SimpleTabEntity(title, 0, 0))
        }

        rootBinding.viewPager.adapter = FragmentPagerListAdapter(supportFragmentManager, getFragments())
        rootBinding.viewPager.currentItem = currentTabPosition

        rootBinding.tabBar.setTabData(tabEntities)
        rootBinding.tabBar.currentTab = currentTabPosition
        // Reaches into the tab bar's first child and makes both the first and second tab titles
        // fake-bold, so at least two titles are needed or getChildAt(1) returns null.
        val tabContainer = rootBinding.tabBar.getChildAt(0) as ViewGroup
        val tab1 = tabContainer.getChildAt(0)
        val titleView = tab1.findViewById<TextView>(R.id.tv_tab_title)
        val paint = titleView.paint
        paint.isFakeBoldText = true

        val tab2 = tabContainer.getChildAt(1)
        val titleView1 = tab2.findViewById<TextView>(R.id.tv_tab_title)
        val paint1 = titleView1.paint
        paint1.isFakeBoldText = true

        // Zero duration with fillAfter hides the title at once, so the screen opens with it
        // hidden.
        fadeView(rootBinding.actBasecoordinatorTvTitle, 0, View.INVISIBLE)

        rootBinding.refreshLayout.setRefreshHeader(RefreshAnimationHeader(activity))
        rootBinding.refreshLayout.setEnableLoadMore(false)

        // 监听标题栏显隐
        rootBinding.appBar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                val totalRange = appBarLayout.totalScrollRange
                // For example, a range of 500 and offset -420 give 0.84, which is at least 0.8, so
                // the title shows. A range of 0 at offset 0 gives NaN, which fails the check and
                // counts as hidden.
                val progress = Math.abs(verticalOffset).toFloat() / totalRange
                applyScrollProgress(progress)
            }
        })

        // This listener and the pager listener below keep the tab bar and pager on the same index
        // whichever one the user moves.
        rootBinding.tabBar.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelected(position: Int) {
                rootBinding.viewPager.currentItem = position
            }
            override fun onTabDeselected(position: Int) {}
        })

        rootBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                rootBinding.tabBar.currentTab = position
            }
            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    // ── 动画逻辑 ──────────────────────────────────────────────
    private fun applyScrollProgress(progress: Float) {
        val view = rootBinding.actBasecoordinatorTvTitle
        if (progress >= scrollThreshold) {
            if (!titleShown) {
                fadeView(view, animationDuration.toLong(), View.VISIBLE)
                rootBinding.actBasecoordinatorTb.binding.laLine.visibility = View.GONE
                titleShown = true
                // Hooks run after titleShown is updated, so a hook reading the state sees the new
                // value.
                onTitleShown()
            }
        } else {
            if (titleShown) {
                fadeView(view, animationDuration.toLong(), View.INVISIBLE)
                rootBinding.actBasecoordinatorTb.binding.laLine.visibility = View.GONE
                titleShown = false
                onTitleHidden()
            }
        }
    }

    /**
     * Only alpha is animated; the view's visibility property is never set. fillAfter keeps the end
     * alpha in place, so a hidden view stays fully transparent.
     */
    private fun fadeView(view: View, duration: Long, visibility: Int) {
        val alpha = if (visibility == View.VISIBLE) AlphaAnimation(0f, 1f) else AlphaAnimation(1f, 0f)
        alpha.duration = duration
        alpha.fillAfter = true
        view.startAnimation(alpha)
    }

    companion object {
        private var TYPE = "type"

        /**
         * Lets callers build the launch intent with the same extra key that initCoordinatorView
         * reads.
         */
        fun getTypeKey() = TYPE
    }
}
