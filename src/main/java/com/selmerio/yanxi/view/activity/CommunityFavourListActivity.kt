/*
 * Hosts a CommunityListFragment built for the FAVOUR feed in a data-bound layout, with a back
 * button on the title bar and MobclickAgent page tracking on resume and pause.
 */
package com.selmerio.yanxi.view.activity

import android.databinding.DataBindingUtil
import android.os.Bundle
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.databinding.CommunityFavourListActivityBinding
import com.selmerio.yanxi.view.community.fragment.CommunityListFragment
import com.umeng.analytics.MobclickAgent
import org.jetbrains.anko.sdk25.coroutines.onClick

class CommunityFavourListActivity: BaseActivity(), ViewLifecycle
{
	companion object
	{}
	
	lateinit var binding: CommunityFavourListActivityBinding
	
	override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)
		// Set before builderInit, since initView and initEvent read the lateinit binding.
		binding = DataBindingUtil.setContentView(getActivity(), R.layout.activity_community_favour_list)
		builderInit()
		
	}
	
	override fun initStart()
	{
	}
	
	override fun initView()
	{
		// The feed type travels as its ordinal, so reordering FeedType changes which feed this
		// screen opens.
		supportFragmentManager.beginTransaction().add(binding.laFragment.id, CommunityListFragment.newInstance(CommunityListFragment.FeedType.FAVOUR.ordinal)).commit()
	}
	
	override fun initEvent()
	{
		binding.laTitleBar.binding.laBack.onClick {
			onBackPressed()
		}
	}
	
	override fun initFinish()
	{
	}
	
	override fun onResume()
	{
		super.onResume()
		// The page is named by the runtime class's simple name, matching onPageEnd in onPause.
		MobclickAgent.onPageStart(this::class.java.simpleName)
		MobclickAgent.onResume(this)
	}
	
	override fun onPause()
	{
		super.onPause()
		MobclickAgent.onPageEnd(this::class.java.simpleName)
		MobclickAgent.onPause(this)
	}
}
