/*
 * Shows an about screen: a data-bound layout gets the app's version label and a fixed contact
 * text, the title bar's back button closes the page, and MobclickAgent is told of page start and
 * end on resume and pause.
 */
package com.selmerio.yanxi.view.activity

import android.databinding.DataBindingUtil
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.databinding.AboutMeActivityBinding
import com.umeng.analytics.MobclickAgent
import org.jetbrains.anko.sdk25.coroutines.onClick

class AboutMeActivity : BaseActivity(), ViewLifecycle
{
	// Set in onCreate before builderInit, since initView and initEvent read this lateinit binding.
	lateinit var binding: AboutMeActivityBinding
	val models by lazy { Models() }
	
	override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)
		binding = DataBindingUtil.setContentView(getActivity(), R.layout.activity_about_me)
		builderInit()
	}
	
	override fun initStart()
	{
	}
	
	override fun initView()
	{
		StatusBarHelper.with(this).init()
		StatusBarHelper.setTitleBar(activity, binding.laTitleBar)
		binding.tvVersion.text = models.version
		binding.tvContact.text = models.contact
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
		MobclickAgent.onPageStart(this::class.java.simpleName)
		MobclickAgent.onResume(this)
	}
	
	override fun onPause()
	{
		super.onPause()
		MobclickAgent.onPageEnd(this::class.java.simpleName)
		MobclickAgent.onPause(this)
	}
	
	inner class Models()
	{
		/**
		 * Recomputed on each read from this app's own package info; for example, versionName 1.2.0
		 * gives "Ver 1.2.0 公测版".
		 */
		val version: String
		get()
		{
			//获取packagemanager的实例
			val packMag = getActivity().packageManager
			val packInfo = packMag.getPackageInfo(getActivity().packageName, 0)
			//版本名
			return "Ver ${packInfo.versionName} 公测版"
		}
		
		/**
		 * trimIndent drops the blank first and last lines and the shared leading indent.
		 */
		val contact = """
			DEMO_示例APP公测群01: (100000001)
			DEMO_示例APP公测群02: (100000002)
			DEMO_示例APP公测群03: (100000003)
        """.trimIndent()
	}
	
	companion object
	{
		// Builds an explicit intent only; the caller starts it.
		fun createIntent(context: Context)= Intent(context, AboutMeActivity::class.java)
	}
}
