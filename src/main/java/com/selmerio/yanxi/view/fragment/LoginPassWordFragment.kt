/*
 * Collects a new password twice. When it is 8 to 32 characters long and both entries match, it is
 * passed to the PasswordCallback set through setInteraction. Done on the first field checks only
 * the length and moves focus on. Done on the confirmation field hides the keyboard and runs the
 * same commit as the button. The callback is cleared on detach.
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
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseFragment
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.databinding.LoginPasswordViewNewBinding
import com.umeng.analytics.MobclickAgent

class LoginPassWordFragment : BaseFragment(), ViewLifecycle {

    /**
     * Null until setInteraction is called and again after onDetach; commit dereferences it with
     * !!, so it must be set before the user can submit.
     */
    private var interaction: PasswordCallback? = null
    private lateinit var binding: LoginPasswordViewNewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login_password_view_new, container, false)
        builderInit()
        return binding.root
    }

    override fun initStart() {
    }

    override fun initView() {
    }

    override fun initEvent() {
        binding.btnCommitPwd.setOnClickListener { commit() }
        binding.edtNewPwd.setOnEditorActionListener { text, id, _ ->
            var handled = false
            if (id == EditorInfo.IME_ACTION_DONE) {
                val password = binding.edtNewPwd.text.toString()
                // Only the length is checked here; whether the two entries match is left to
                // commit.
                if (password.length >= 8 && password.length <= 32) {
                    binding.edtPwdCommid.requestFocus()
                } else {
                    showToast("密码长度应为8~32位")
                }
                handled = true
            }
            handled
        }

        binding.edtPwdCommid.setOnEditorActionListener { text, id, _ ->
            var handled = false
            if (id == EditorInfo.IME_ACTION_DONE) {
                val imm = text.context.getSystemService(Context.INPUT_METHOD_SERVICE)
                as InputMethodManager
                if (imm.isActive) {
                    imm.hideSoftInputFromWindow(text.applicationWindowToken, 0)
                }
                commit()
                handled = true
            }
            handled
        }
    }

    /**
     * The length is checked before equality, so "1234567" typed into both fields gets the length
     * toast. "abcdefgh" and "abcdefgH" pass the length check but fail the match.
     */
    private fun commit() {
        val password1 = binding.edtNewPwd.text.toString()
        val password2 = binding.edtPwdCommid.text.toString()
        if (password1.length < 8 || password1.length > 32) {
            showToast("密码长度应为8~32位")
        } else if (password1 != password2) {
            showToast("两次密码输入不一致")
        } else {
            // password2 equals password1 at this point, so passing either gives the same value.
            interaction!!.onPasswordChanged(password2)
        }

    }

    override fun initFinish() {
    }

    fun setInteraction(interaction: PasswordCallback) {
        this.interaction = interaction
    }

    interface PasswordCallback {
        fun onPasswordChanged(newPassword: String)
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

    override fun onDetach() {
        super.onDetach()
        interaction = null
    }

    companion object {

        fun newInstance(): LoginPassWordFragment {
            val args = Bundle()
            val fragment = LoginPassWordFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
