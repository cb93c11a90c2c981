/*
 * Shows a screen with a title bar and a web view that loads a bundled HTML page from the app's
 * assets, with a back button that closes it. The BaseActivity hooks set up the status bar, load
 * the page and wire the back click. Page start and end are reported to Umeng analytics under the
 * class's simple name.
 */
package com.selmerio.yanxi.view.community.activity

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.databinding.ApplyMustKnowActivityBinding
import com.umeng.analytics.MobclickAgent
import org.jetbrains.anko.sdk25.coroutines.onClick

class AgreeActivity : BaseActivity(), ViewLifecycle {
    companion object {
        fun newIntent(context: Context): Intent = Intent(context, AgreeActivity::class.java)
    }

    private lateinit var binding: ApplyMustKnowActivityBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initStart and initEvent both read this lateinit binding, so it has to be assigned before
        // builderInit runs.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_apply_must_know)
        builderInit()
    }

    override fun initStart() {
        StatusBarHelper.with(this).init()
        StatusBarHelper.setTitleBar(activity, binding.actMusicTb)

        binding.webView.loadUrl("file:///android_asset/apply_notice.html")
    }

    override fun initView() {
    }

    override fun initEvent() {
        binding.actMusicTb.binding.imgBack.onClick {
            finish()
        }
    }

    override fun initFinish() {

    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(javaClass.simpleName)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName)
    }
}
