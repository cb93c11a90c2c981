/*
 * Shows a two-page screen where a tab strip is paired with a ViewPager, and each page holds a
 * fragment created with the argument 1. onCreate inflates the layout into binding and then calls
 * builderInit. The ViewLifecycle callbacks read binding to style the status bar, build the tabs
 * and pages, and wire up the listeners. The first visible page comes from the int extra that
 * createIntent stores under TYPE. After that, the tab and pager listeners keep the selected tab
 * and the shown page matched.
 */
package com.selmerio.yanxi.view.singsong.activity

import android.databinding.DataBindingUtil
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.ViewGroup
import android.widget.TextView
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.adapter.FragmentPagerListAdapter
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.databinding.MySongActivityBinding
import com.selmerio.yanxi.view.singsong.fragment.MyKSongFragment
import com.selmerio.yanxi.view.singsong.fragment.MyWorkFragment
import com.selmerio.yanxi.widget.tablayout.SimpleTabEntity
import com.selmerio.yanxi.widget.tablayout.model.OnTabSelectListener
import com.selmerio.yanxi.widget.tablayout.model.TabEntity
import org.jetbrains.anko.sdk25.coroutines.onClick

class MyDraftsActivity : BaseActivity(),
        ViewLifecycle {

    //=========================extend-variable================
    private lateinit var binding: MySongActivityBinding

    /**
     * One tab entity is built per title, and initView bolds exactly two tab views, so this array
     * must keep at least two entries.
     */
    private val tabTitles = arrayOf("我的歌曲","我的翻唱")
    private val fragments = arrayListOf<Fragment>()
    private val tabItems = arrayListOf<TabEntity>()

      //=========================================================================
    //                                   init                                               //
    //=========================================================================
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before builderInit, because the callbacks that follow read binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mysong)
        builderInit()
    }

    override fun initStart() {
        StatusBarHelper.with(this).init()
        StatusBarHelper.setTitleBar(activity,binding.toolbar)
    }

     override fun initView(){

        // This is checked before the two fragments are appended, so on the first call the list is
        // still empty and the tab entities get built.
        if(fragments.size==0){
            tabTitles.indices.forEach { tabItems.add(SimpleTabEntity(tabTitles[it],0,0)) }
        }

        // Both pages receive the argument 1, whereas MySongActivity builds the same fragments with
        // 0.
        val workFragment =MyWorkFragment.newInstance(1)
        val mySongFragment  = MyKSongFragment.newInstance(1)
        fragments.add(workFragment)
        fragments.add(mySongFragment)
        //set
         binding.viewPager.adapter = FragmentPagerListAdapter(supportFragmentManager,fragments)
         // For createIntent(ctx, 1) the extra is 1, so the second page shows. With no extra, the
         // default 0 selects the first page. ViewPager clamps any value outside 0..1.
         binding.viewPager.setCurrentItem(intent.getIntExtra(TYPE,0))
        binding.tabLayout.setTabData(tabItems)
        binding.tabLayout.currentTab = intent.getIntExtra(TYPE,0)

        (binding.tabLayout.getChildAt(0) as ViewGroup).also {
            it.getChildAt(0).findViewById<TextView>(R.id.tv_tab_title).paint.isFakeBoldText = true
            it.getChildAt(1).findViewById<TextView>(R.id.tv_tab_title).paint.isFakeBoldText = true
        }
    }


     override fun initEvent(){

             binding.btnFinish.onClick {
                  finish()
             }


         // Tab taps move the pager and page swipes move the tab, so both stay in step whichever
         // one the user touches.
         binding.tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
             override fun onTabSelected(position: Int) {
                     binding.viewPager.currentItem = position
             }

             override fun onTabDeselected(position: Int) {
             }
         })
         binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
             override fun onPageScrollStateChanged(state: Int) {}

             override fun onPageScrolled(
                     position: Int,
                     positionOffset: Float,
                     positionOffsetPixels: Int
             ) {
             }

             override fun onPageSelected(position: Int) {
                 binding.tabLayout.currentTab = position
             }
         })
     }


     override fun initFinish(){

     }

    companion object {

        /**
         * The same key is written by createIntent and read twice in initView. Changing it on only
         * one side makes every launch fall back to page 0.
         */
        private var TYPE  = "type"

        fun createIntent(context: Context, type:Int=0):Intent{
            val intent = Intent(context, MyDraftsActivity::class.java )
            intent.putExtra(TYPE,type)
            return intent
        }
    }
}
