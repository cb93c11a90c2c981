/*
 * initView fills the logo and a version label. initFinish starts the session and, after a fixed
 * delay posted on the root view, opens MainActivity and finishes itself, so back does not return
 * to the splash. The companion's handleIntent is a static helper that strips replayed extras from
 * a given intent.
 */
package com.selmerio.yanxi.view.activity

import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import com.selmerio.yanxi.AppSession
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.databinding.ActivitySplashBinding
import com.selmerio.yanxi.util.DeviceInfo

/**
 * 启动页: shows the logo and version, starts the session, then opens the main screen.
 */
class SplashActivity : BaseActivity(), ViewLifecycle {
    private lateinit var binding: ActivitySplashBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash)
        builderInit()
    }

    override fun initStart() {
    }

    override fun initView() {
        binding.imgLogo.setImageResource(R.mipmap.ic_launcher)
        // The label is the device's version name with V in front.
        binding.tvVersion.text = "V" + DeviceInfo.getVersionName(activity)
    }

    override fun initEvent() {
    }

    override fun initFinish() {
        // The session starts before the delay, so it runs while the splash is still showing.
        AppSession.getInstance().onLaunch()
        // After SPLASH_TIME (1500 ms) the main screen opens, and finish removes the splash from
        // the back stack.
        binding.root.postDelayed({
            startActivity(MainActivity.createIntent(activity))
            finish()
        }, SPLASH_TIME)
    }

    companion object {
        private const val SPLASH_TIME = 1500L

        /**
         * A launch restored from recents replays the extras of the intent that first opened the
         * screen (a push's "showtype"), so they are dropped before the screen reads them.
         */
        fun handleIntent(activity: Activity, intent: Intent?) {
            // The flag is tested as a single bit, so other flags on the intent do not matter. A
            // null intent, or an intent from a normal launch, keeps its extras.
            if (intent != null && intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY != 0) {
                // The cast selects the Bundle overload of replaceExtras; passing null clears every
                // extra.
                intent.replaceExtras(null as Bundle?)
            }
        }
    }
}
