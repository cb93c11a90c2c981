/*
 * Shows a two-page screen with a tab strip over a ViewPager, and both pages are fragments created
 * with the argument 0. onCreate binds the layout and calls builderInit. The ViewLifecycle
 * callbacks then use binding for the status bar, for the tab and page setup, and for the
 * listeners. createIntent stores the starting index under TYPE, and initView applies that index to
 * both the pager and the tab strip. Two listeners then keep the tab and the page in step.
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

/**
 * MySong
 */

class MySongActivity : BaseActivity(),
        ViewLifecycle {

    //=========================extend-variable================
    private lateinit var binding: MySongActivityBinding

    /**
     * The tab order follows this array. Pages are added in a separate order in initView, so
     * reordering either one changes which fragment sits under which title.
     */
    private val tabTitles = arrayOf("我的歌曲","我的翻唱")
    private val fragments = arrayListOf<Fragment>()
    private val tabItems = arrayListOf<TabEntity>()

      //=========================================================================
    //                                   init                                               //
    //=========================================================================
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding is set before builderInit because every init callback below dereferences the
        // lateinit field.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mysong)
        builderInit()
    }


    override fun initStart() {

        StatusBarHelper.with(this).init()
        StatusBarHelper.setTitleBar(activity,binding.toolbar)

    }

     override fun initView(){

        // This runs before any fragment is added, so on the first pass the list is empty and one
        // SimpleTabEntity is made per title.
        if(fragments.size==0){
            tabTitles.indices.forEach { tabItems.add(SimpleTabEntity(tabTitles[it],0,0)) }
        }

        // The argument here is 0, whereas MyDraftsActivity passes 1 to the same two factories.
        // Otherwise the two screens are built the same way.
        val workFragment =MyWorkFragment.newInstance(0)
        val mySongFragment  = MyKSongFragment.newInstance(0)
        fragments.add(workFragment)
        fragments.add(mySongFragment)
        //set
         binding.viewPager.adapter = FragmentPagerListAdapter(supportFragmentManager,fragments)
         // createIntent(ctx) leaves type at its default 0, so the first page opens. Passing 1
         // opens the second. The same value is also applied to the tab strip two lines below.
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


         // Selecting a tab sets the pager item, and the page listener below sets the tab back, so
         // the two stay in sync in both directions.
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
         * createIntent writes this key and initView reads it. If no extra is found, getIntExtra
         * yields 0 and the first page is shown.
         */
        private var TYPE  = "type"

        fun createIntent(context: Context, type:Int=0):Intent{
            val intent =Intent(context,MySongActivity::class.java )
            intent.putExtra(TYPE,type)
            return intent
        }
        
    }





}
