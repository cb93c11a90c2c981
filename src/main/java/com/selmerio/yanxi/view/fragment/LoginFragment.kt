/*
 * Shows the login screen and sends each login action to a LoginCallback that the host sets through
 * setInteraction. The phone number and password are checked locally before login is called. QQ and
 * WeChat sign-in go through ShareUtil, and its listener turns a completed platform result into an
 * OAuthInfoVO for onOAuthSuccess. shareUtil is created in initStart and used in initEvent, so
 * initStart has to run first. The callback is cleared in onDetach.
 */
package com.selmerio.yanxi.view.fragment

import android.content.Context
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import cn.sharesdk.framework.Platform
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseFragment
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.databinding.LoginViewNewBinding
import com.selmerio.yanxi.entity.net.OAuthInfoVO
import com.selmerio.yanxi.util.PhoneNumberUtil
import com.selmerio.yanxi.util.ShareUtil
import com.umeng.analytics.MobclickAgent

class LoginFragment : BaseFragment(), ViewLifecycle {


    /**
     * Set in onCreateView; every handler reads its views through it, so no handler may run before
     * inflation.
     */
    private lateinit var binding: LoginViewNewBinding
    /**
     * Null until setInteraction is called and null again after onDetach; the button handlers
     * dereference it with !!.
     */
    private var interaction: LoginCallback? = null

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login_view_new, container, false)
        builderInit()
        return binding.root
    }

    /**
     * Built from the hosting activity in initStart; initEvent calls it and registers its listener,
     * so an earlier access throws because it is lateinit.
     */
    private lateinit var shareUtil: ShareUtil
    override fun initStart() {
        shareUtil = ShareUtil(activity)
    }

    override fun initView() {

    }

    override fun initEvent() {
        binding.tvRegister.setOnClickListener { interaction!!.register() }
        binding.tvForget.setOnClickListener { interaction!!.onForgotPassword() }
        // Hides the soft keyboard, when it is active, before validating and submitting.
        binding.tvLogin.setOnClickListener { v ->
            val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE)
            as InputMethodManager
            if (imm.isActive) {
                imm.hideSoftInputFromWindow(v.applicationWindowToken, 0)
            }
            attemptLogin()
        }
        // Done moves focus to the password only when PhoneNumberUtil accepts the number and shows
        // a toast otherwise. The action is reported as handled in both cases.
        binding.edtMobile.setOnEditorActionListener { text, id, _ ->
            var handled = false
            if (id == EditorInfo.IME_ACTION_DONE) {
                val s = binding.edtMobile.text.toString()
                if (PhoneNumberUtil.isMobile(s)) {
                    binding.edtPassword.requestFocus()
                } else {
                    showToast("请输入正确的手机号码")
                }
                handled = true
            }
            handled
        }
        // Done on the password field behaves like tapping the login button.
        binding.edtPassword.setOnEditorActionListener { text, id, _ ->
            var handled = false
            if (id == EditorInfo.IME_ACTION_DONE) {
                val imm = text.context.getSystemService(Context.INPUT_METHOD_SERVICE)
                as InputMethodManager
                if (imm.isActive) {
                    imm.hideSoftInputFromWindow(text.applicationWindowToken, 0)
                }
                attemptLogin()
                handled = true
            }
            handled
        }
        // The loading dialog is shown before the platform login starts. onError and onCancel
        // always dismiss it, and onComplete dismisses it only for action id 8.
        binding.btnQq.setOnClickListener {
            if (shareUtil.isClientInstalled(QQ.NAME)) {
                loadingDialog.show()
                shareUtil.login(QQ.NAME)
            } else {
                showToast("您未安装QQ客户端")
            }

        }
        binding.btnWeixin.setOnClickListener {
            if (shareUtil.isClientInstalled(Wechat.NAME)) {
                loadingDialog.show()
                shareUtil.login(Wechat.NAME)
            } else {
                showToast("您未安装微信客户端")
            }
        }

        shareUtil.setShareListener(object : ShareUtil.ShareListener {
            override fun onComplete(platform: Platform?, id: Int) {
                // Only action id 8 is handled; for any other id this callback does nothing.
                if (id == 8) {
                    val oAuthInfoVO = OAuthInfoVO()
                    oAuthInfoVO.userId =
                            platform!!.db.userId
                    oAuthInfoVO.userIcon =
                            platform.db.userIcon
                    oAuthInfoVO.userName =
                            platform.db.userName
                    // A gender of "m" maps to 1; any other value, including null or empty, maps to
                    // 2.
                    if ("m" == platform.db.userGender) {
                        oAuthInfoVO.userGender = 1
                    } else {
                        oAuthInfoVO.userGender = 2
                    }
                    // userNote holds the platform's name, which identifies the provider that
                    // signed in.
                    oAuthInfoVO.userNote = platform.name
                    loadingDialog.dismiss()
                    // The result is posted to the UI thread; if the fragment has no activity at
                    // this point, it is dropped.
                    activity?.runOnUiThread {
                        // Skipped if the fragment was detached before the callback fired, because
                        // onDetach clears interaction.
                        interaction?.onOAuthSuccess(
                                oAuthInfoVO)
                    }
                }
            }

            override fun onError(
                    platform: Platform?, i: Int) {
                loadingDialog.dismiss()
                showToast(platform!!.name + "登录失败")
            }

            override fun onCancel(platform: Platform?, i: Int) {
                loadingDialog.dismiss()
                // The dialog is dismissed for every id, but the cancel toast appears only for
                // action id 8.
                if (i == 8) {
                    showToast(platform!!.name + "登录取消")
                }
            }

        })

    }

    private fun attemptLogin() {
        // Store values at the time of the login attempt.
        val mobile = binding.edtMobile.text.toString()
        val password = binding.edtPassword.text.toString()

        // Passes only a valid mobile number with a password of 8 to 32 characters. For example, a
        // 7-character password gets the same mismatch toast as a bad number, and only a passing
        // pair reaches interaction.login.
        if (!PhoneNumberUtil.isMobile(mobile) || password.length < 8 || password.length > 32) {
            showToast("你输入的密码和账户名不匹配，请确认。")
        } else {
            interaction!!.login(mobile, password)
        }
    }

    override fun initFinish() {
    }

    fun setInteraction(interaction: LoginCallback) {
        this.interaction = interaction
    }

    /**
     * Reports page start and end to analytics under the class's simple name, paired across
     * onResume and onPause.
     */
    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(javaClass.simpleName)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName)
    }

    /**
     * After this, the OAuth path skips the callback through ?., while the button handlers would
     * throw on !!.
     */
    override fun onDetach() {
        super.onDetach()
        interaction = null
    }

    interface LoginCallback {
        fun login(mobile: String, password: String)

        fun register()

        fun onForgotPassword()

        fun onOAuthSuccess(oAuthInfo: OAuthInfoVO)
    }

    companion object {

        /**
         * The arguments bundle is empty, so the caller still has to call setInteraction.
         */
        fun newInstance(): LoginFragment {
            val args = Bundle()
            val fragment = LoginFragment()
            fragment.arguments = args
            return fragment
        }
    }


}
