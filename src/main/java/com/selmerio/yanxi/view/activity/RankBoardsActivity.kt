/*
 * Shows three ranking boards as fragments in a ViewPager, with a tab bar that stays in step with
 * the pager and a button that switches the period of the first two boards. initStart builds the
 * fragments and tabs, and initEvent wires the finish button, the period button and the two-way tab
 * and pager listeners. The period button's handler and the page listener share currentPage,
 * dayBoard and weeklyMode. The handler uses them to choose which board and rank type to change,
 * and the listener uses them to redraw the button's face. The page passed in the intent takes
 * effect in onResume.
 */
package com.selmerio.yanxi.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.adapter.FragmentPagerListAdapter
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.databinding.ActivityHomeRankingBinding
import com.selmerio.yanxi.view.fragment.RankPagerItemFragment
import com.selmerio.yanxi.widget.tablayout.SimpleTabEntity
import com.selmerio.yanxi.widget.tablayout.model.OnTabSelectListener
import com.selmerio.yanxi.widget.tablayout.model.TabEntity
import com.umeng.analytics.MobclickAgent
import android.databinding.DataBindingUtil
import org.jetbrains.anko.sdk25.coroutines.onClick

class RankBoardsActivity : BaseActivity(), ViewLifecycle {

    /**
     * Filled once in initStart; index i holds the fragment for rankTypes[i] and the tab titles[i].
     */
    private val fragments = mutableListOf<RankPagerItemFragment>()
    private val tabEntities = mutableListOf<TabEntity>()
    private val titles = arrayOf("单曲榜", "人气榜", "歌单榜")
    /**
     * Parallel to titles, one initial rank type per board; the period button later switches board
     * 0 between types 1 and 2, and board 1 between 3 and 4.
     */
    private val rankTypes = arrayOf(1, 3, 5)
    /**
     * True while board 0 shows type 1 with the bangdan_ri face; each press on page 0 flips it.
     */
    private var dayBoard = true
    /**
     * True while board 1 shows type 3 with the bangdan_y face; each press on page 1 flips it.
     */
    private var weeklyMode = true
    lateinit var binding: ActivityHomeRankingBinding
    /**
     * Page the period button acts on; set from the intent, then from each page selection, and
     * reapplied in onResume.
     */
    private var currentPage = 0

    companion object {
        private var showTypeKey = "showType"
        /**
         * For example, createIntent(ctx, 1) stores 1 under showTypeKey, so the pager lands on the
         * second board when onResume runs.
         */
        fun createIntent(context: Context, page: Int = 0): Intent {
            val intent = Intent(context, RankBoardsActivity::class.java)
            intent.putExtra(showTypeKey, page)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home_ranking)

        builderInit()
    }

    override fun initStart() {

        StatusBarHelper.with(this)
                .init()

        StatusBarHelper.setTitleBar(activity, binding.toolbar)

        currentPage = intent.getIntExtra(showTypeKey, 0)
        // Guard so that running initStart again does not add a second set of fragments and tabs.
        if (fragments.size == 0) {
            rankTypes.forEach { fragments += RankPagerItemFragment.create(it) }
            titles.indices.forEach { tabEntities += SimpleTabEntity(titles[it], 0, 0) }
        }

        binding.viewPager.adapter = FragmentPagerListAdapter(supportFragmentManager, fragments)
        // Starts at 0 even when the intent asked for another page; onResume then moves to
        // currentPage.
        binding.viewPager.currentItem = 0
        binding.topLayout.setTabData(tabEntities)

        (binding.topLayout.getChildAt(0) as ViewGroup).apply {
            getChildAt(0).findViewById<TextView>(R.id.tv_tab_title).paint.let { it.isFakeBoldText = true }
            getChildAt(1).findViewById<TextView>(R.id.tv_tab_title).paint.let { it.isFakeBoldText = true }
            getChildAt(2).findViewById<TextView>(R.id.tv_tab_title).paint.let { it.isFakeBoldText = true }
        }

        // Matches the starting state dayBoard = true.
        binding.btnRi.background = resources.getDrawable(R.drawable.bangdan_ri)

    }

    override fun initView() {

    }

    override fun initEvent() {

        binding.btnFinish.onClick { this@RankBoardsActivity.finish() }
        //点击日月模式切换榜单周期
        binding.btnRi.onClick {
            // Page 2 has no branch, so a press there changes nothing; the button is hidden on that
            // page.
            when (currentPage) {
                0 -> {//单曲榜
                    // Example: with dayBoard true, a press sets the bangdan_yue face and type 2,
                    // and dayBoard becomes false; the next press restores type 1.
                    if (!dayBoard) {
                        binding.btnRi.background = resources.getDrawable(R.drawable.bangdan_ri)
                        fragments[0].setRankType(1)
                    } else {
                        binding.btnRi.background = resources.getDrawable(R.drawable.bangdan_yue)
                        fragments[0].setRankType(2)
                    }
                    dayBoard = !dayBoard
                }


                1 -> {//人气榜
                    if (!weeklyMode) {
                        binding.btnRi.background = resources.getDrawable(R.drawable.bangdan_y)
                        fragments[1].setRankType(3)
                    } else {
                        binding.btnRi.background = resources.getDrawable(R.drawable.bangdan_z)
                        fragments[1].setRankType(4)
                    }
                    weeklyMode = !weeklyMode
                }
            }

        }

        binding.topLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabDeselected(position: Int) {

            }

            override fun onTabSelected(position: Int) {
                // Tab taps drive the pager, and the page listener below drives the tab, keeping
                // both on one index.
                binding.viewPager.currentItem = position
            }
        })

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                binding.topLayout.setCurrentTab(position)
                currentPage = position
                // Redraws the button from the stored flag, so each board keeps its chosen period
                // when the user pages away and back.
                when (position) {
                    0 -> {
                        binding.btnRi.visibility = View.VISIBLE
                        if (dayBoard)
                            binding.btnRi.background = resources.getDrawable(R.drawable.bangdan_ri)
                        else
                            binding.btnRi.background = resources.getDrawable(R.drawable.bangdan_yue)
                    }

                    1 -> {
                        binding.btnRi.visibility = View.VISIBLE
                        if (weeklyMode)
                            binding.btnRi.background = resources.getDrawable(R.drawable.bangdan_y)
                        else
                            binding.btnRi.background = resources.getDrawable(R.drawable.bangdan_z)
                    }

                    2 -> {
                        binding.btnRi.visibility = View.GONE
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

    }

    override fun initFinish() {

    }

    override fun onResume() {
        super.onResume()
        // Paired with MobclickAgent.onPause below so Umeng analytics records the screen session.
        MobclickAgent.onResume(this)
        // On the first resume this applies the page from the intent; later it returns to the last
        // selected page.
        binding.viewPager.currentItem = currentPage
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }
}
