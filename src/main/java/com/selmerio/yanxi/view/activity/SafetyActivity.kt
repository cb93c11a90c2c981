/*
 * Shows the account-security settings screen, with a phone-number row and a password row. onResume
 * reads the stored mobile number from userPreferences, shows it masked and sets the phoneBound
 * flag. The click handlers set up in initEvent read that flag to pick the next screen. With a
 * bound number, the phone row opens ChangePhoneActivity and the password row opens LoginActivity
 * in mode 6; without one, both rows open LoginActivity in mode 4. Page start and end are reported
 * to MobclickAgent in onResume and onPause.
 */
package com.selmerio.yanxi.view.activity

import com.selmerio.yanxi.util.newPath
import com.selmerio.yanxi.util.activityToView
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.databinding.DataBindingUtil
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.databinding.ActivitySafetyBinding
import com.selmerio.yanxi.view.usersetting.ChangePhoneActivity
import com.umeng.analytics.MobclickAgent
import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * 设置-安全
 */

class SafetyActivity : BaseActivity(), ViewLifecycle {

    companion object Launcher {
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, SafetyActivity::class.java)
            return intent
        }
    }

    lateinit var binding: ActivitySafetyBinding
    /**
     * Stays false until onResume finds a stored number, and is recomputed on every resume so it
     * reflects changes made in the screens this one opens.
     */
    private var phoneBound = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding is assigned before builderInit() so any lifecycle hook it triggers can already
        // use it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_safety)
        builderInit()
    }

    override fun initStart() {
    }

    override fun initView() {
    }

    override fun initEvent() {

        StatusBarHelper.with(this).init()
        StatusBarHelper.setTitleBar(activity, binding.laTitleBar)
        binding.laTitleBar.binding.laBack.onClick {
            onBackPressed()
        }

        binding.laPhone.onClick {
            if (phoneBound) {
                startActivity(ChangePhoneActivity.newIntent(activity))
            } else {
                val args = activityToView(activity, activity.newPath())
                // 4: bind a phone number
                startActivity(LoginActivity.createIntent(activity, args, 4))
            }

        }
        binding.laPassword.onClick {

            if (phoneBound) {
                val args = activityToView(activity, activity.newPath())
                // 6: change the password
                startActivity(LoginActivity.createIntent(activity, args, 6))
            } else {
                val args = activityToView(activity, activity.newPath())
                // Without a bound number, the password row opens the same phone-binding flow (mode
                // 4) as the phone row.
                startActivity(LoginActivity.createIntent(activity, args, 4))
            }
        }
    }

    override fun initFinish() {
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(javaClass.simpleName)
        MobclickAgent.onResume(this)
        val rightIcon = resources.getDrawable(R.drawable.anquan_wancheng)
        val rightIcon2 = resources.getDrawable(R.drawable.shezhi_jiantou)
        if (this.userPreferences.mobile != "") {
            phoneBound = true
            binding.tvPhone.visibility = View.VISIBLE
            val phone = this.userPreferences.mobile
            // Keeps the first three characters and everything from index 7 on, e.g. 13812345678
            // becomes 138****5678.
            val phone2 = phone.substring(0, 3) + "****" + phone.substring(7, phone.length)
            binding.tvPhone.text = phone2
            binding.tvPhoneState.text = "已绑定"
            // In the bound state the done icon sits to the left of the state text, while the arrow
            // stays on the right in both branches.
            binding.tvPhoneState.setCompoundDrawablesWithIntrinsicBounds(rightIcon, null, rightIcon2, null)
        } else {
            binding.tvPhoneState.setCompoundDrawablesWithIntrinsicBounds(null, null, rightIcon2, null)
            phoneBound = false
            binding.tvPhoneState.text = "绑定"
            binding.tvPhone.visibility = View.GONE
        }
        binding.tvPassRight.setCompoundDrawablesWithIntrinsicBounds(null, null, rightIcon2, null)

    }

    override fun onPause() {
        super.onPause()
        // Closes the page span opened in onResume.
        MobclickAgent.onPageEnd(javaClass.simpleName)
        MobclickAgent.onPause(this)
    }
}
