/*
 * Lets the signed-in user change their bound mobile number in two steps: confirm the login
 * password, then submit a new number with its SMS code. The toolbar action button drives both
 * steps, and its current label tells which step is active. Each submit first calls
 * fetchServerTime, whose mode sends the returned time on to verifyPassword or changePhone. Those
 * methods fill the shared nonce, timestamp and value fields before the matching sign builder reads
 * them. A separate send-code button asks for an SMS and starts a 60-second resend countdown, and
 * every request is bound to the activity lifecycle and registered through addDisposable.
 */
package com.selmerio.yanxi.view.usersetting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.os.CountDownTimer
import android.view.KeyEvent
import android.view.View
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.databinding.ActivityUsersettingChangePhoneBinding
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.entity.net.ServerTime
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.util.CryptoUtils
import com.selmerio.yanxi.util.PhoneNumberUtil
import com.selmerio.yanxi.view.dialog.InputPasswordDialog
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.sdk25.coroutines.onClick

class ChangePhoneActivity : BaseActivity(), ViewLifecycle {

    private lateinit var binding: ActivityUsersettingChangePhoneBinding
    private var inputDialog: InputPasswordDialog? = null
    /**
     * Shared by the request methods and the sign builders: each request assigns these just before
     * building its signature, so the signed values match the values sent.
     */
    private lateinit var pwdMd5: String
    private lateinit var mobile: String
    private lateinit var code: String
    private var nonce: Long = 0
    private var timestamp: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_usersetting_change_phone)
        builderInit()
    }

    companion object {
        /**
         * Builds a plain launch intent with no extras, so the screen reads everything it needs
         * from userPreferences.
         */
        fun newIntent(context: Context): Intent {
            val intent = Intent(context, ChangePhoneActivity::class.java)
            return intent
        }
    }
    /**
     * Shows the stored number masked: it keeps the first three characters and everything from
     * index 7 on, so "13812345678" becomes "138****5678". A stored number shorter than seven
     * characters makes substring throw.
     */
    override fun initStart() {
        StatusBarHelper.with(this).init()
        StatusBarHelper.setTitleBar(activity, binding.actMusicTb)

        // 更换手机号步骤页面功能
        val strPhone = userPreferences.mobile
        val sb = StringBuilder()
        sb.append(strPhone.substring(0, 3))
        sb.append("****")
        sb.append(strPhone.substring(7, strPhone.length))
        binding.currentPhoneText.text = sb.toString()
        // The screen always opens on the password step.
        updateStepUi(1)

    }

    override fun initView() {

    }

    override fun initEvent() {
        binding.actMusicTb.binding.imgBack.onClick {
            this@ChangePhoneActivity.finish()
        }
        // The label set by updateStepUi works as the step state: "更换" means the password step, and
        // any other label means the new-number step.
        binding.actMusicTb.binding.tvAction.onClick {
            if (binding.actMusicTb.binding.tvAction.text == "更换")//验证密码操作
            {
                // A new dialog is created on each tap and replaces the earlier reference, so later
                // calls to dismiss act on the newest dialog.
                inputDialog = InputPasswordDialog(getActivity())
                inputDialog!!.etInput.hint = "请输入登录密码"
                inputDialog!!.btnCancel.onClick {
                    inputDialog!!.dismiss()
                }
                inputDialog!!.btnConfirm.onClick {
                    if (inputDialog!!.etInput.text.isEmpty()) {
                        toast("请输入登录密码")
                        return@onClick
                    }
                    var pwd = inputDialog!!.etInput.text.toString()
                    // Mode 0 routes the fetched server time to verifyPassword.
                    fetchServerTime(pwd.trim(), 0)
                }
                inputDialog!!.show()

            } else {                 //验证手机号码
                // These checks run in order, and the first failure shows its toast and stops the
                // submit.
                if (binding.etNewPhoneNum.text.toString().trim().isEmpty()) {
                    toast("请填写手机号")
                    return@onClick
                }
                if (!PhoneNumberUtil.isMobile(binding.etNewPhoneNum.text.toString().trim())) {
                    toast("请填写正确的手机号")
                    return@onClick
                }
                if (binding.etCode.text.toString().trim().isEmpty()) {
                    toast("请输入验证码")
                    return@onClick
                }
                // A code is accepted only if it has at least four characters after trimming.
                if (binding.etCode.text.toString().trim().length < 4) {
                    toast("请输入正确验证码")
                    return@onClick
                }

                // Mode 1 ignores the password argument, so an empty string is passed.
                fetchServerTime("", 1)

            }
        }

        // 验证手机号发送验证码
        binding.tvSendCode.onClick {
            // The number gets the same empty and format checks as on submit before an SMS is
            // requested.
            val phoneNum = binding.etNewPhoneNum.text.toString().trim()
            if (phoneNum.isEmpty()) {
                toast("请填写手机号")
                return@onClick
            }
            if (!PhoneNumberUtil.isMobile(phoneNum)) {
                toast("请填写正确的手机号")
                return@onClick
            }
            sendCode(phoneNum)
        }
    }

    /**
     * 点击发送验证码按钮之后，需要手机号跟服务器匹对，并且发送验证码
     *
     */
    fun sendCode(mobile: String) {
        val api = RetrofitHolder.getApiRetrofit().create(ApiService.UserApi::class.java)
        api.sendPhoneCode(mobile, 2)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<MsgStateVO> {
                    override fun onNext(t: MsgStateVO) {
                        if (t.code == 200) {
                            // Only a 200 reply starts the countdown: 60 000 ms in 1 000 ms ticks.
                            // Any other reply shows the server message and leaves the button
                            // clickable.
                            CodeCountDownTimer(60000L, 1000L).start()
                        } else {
                            toast(t.msg.toString())
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }


                })

    }

    override fun initFinish() {

    }

    /**
     * 页面更新
     */
    private fun updateStepUi(step: Int) {
        // Step 1 shows the masked current number, and any other value shows the new-number form
        // with the "提交" label.
        when (step) {
            1 -> {
                binding.actMusicTb.binding.tvAction.text = "更换"
                binding.llShowCurrentNum.visibility = View.VISIBLE
                binding.llChangePhoneNum.visibility = View.GONE
            }
            else -> {
                binding.actMusicTb.binding.tvAction.text = "提交"
                binding.llShowCurrentNum.visibility = View.GONE
                binding.llChangePhoneNum.visibility = View.VISIBLE
            }
        }
    }


    /**
     * 服务器通用的获取时间请求,验证密码请求,更改手机号码请求
     * mode: --0:代表验证密码,--1:更换手机号码
     */
    private fun fetchServerTime(password: String, mode: Int) {
        val api = RetrofitHolder.getApiRetrofit().create(ApiService.TimeApi::class.java)
        // The server time comes back in data and becomes the signed timestamp of the next request.
        api.serverTime
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<ServerTime> {

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    override fun onNext(value: ServerTime) {
                        if (value.code == 200) {
                            // mode picks the next request. A reply other than 200 stops the chain
                            // with a toast.
                            if (mode == 0)  //验证密码
                                verifyPassword(password, value.data)
                            else  //更换手机号
                                changePhone(value.data)
                        } else {
                            toast("获取服务器数据失败请重试")
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // A network failure also dismisses the shared loading dialog before it
                        // reports the error.
                        loadingDialog.dismiss()
                        toast("获取服务器数据失败请重试")
                    }
                })
    }

    /**
     * 请求服务器验证密码
     */
    private fun verifyPassword(password: String, timestamp: Long) {
        // pwdMd5, nonce and timestamp must be assigned before checkRoll's arguments are evaluated,
        // because buildPwdSign reads these fields.
        pwdMd5 = CryptoUtils.md5(password);
        nonce = CryptoUtils.nonce();
        this.timestamp = timestamp;
        val api = RetrofitHolder.getApiRetrofit().create(ApiService.UserApi::class.java)
        api.checkRoll(CryptoUtils.md5(password), nonce, this.timestamp, buildPwdSign())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<MsgStateVO> {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }


                    override fun onNext(value: MsgStateVO) {
                        if (value.code == 200) {
                            if (inputDialog != null) {
                                inputDialog!!.dismiss()
                            }
                            // Only a confirmed password moves the screen to step 2. On failure the
                            // dialog stays open to let the user retry.
                            updateStepUi(2)

                        } else
                            toast(value.msg.toString())
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        toast("获取服务器数据失败请重试")
                    }
                })

    }



    /**
     * 向服务器发送更换手机号请求
     */
    private fun changePhone(timestamp: Long) {
        // The new number and code are read from the inputs again at submit time and stored in
        // fields, so the request and buildChangeSign use identical values.
        mobile = binding.etNewPhoneNum.text.toString().trim()
        code = binding.etCode.text.toString().trim()
        nonce = CryptoUtils.nonce()
        this.timestamp = timestamp
        val api = RetrofitHolder.getApiRetrofit().create(ApiService.UserApi::class.java)
        // buildChangeSign runs after mobile, code, nonce and timestamp are assigned above, so the
        // signature covers this request's values.
        api.changePhone(mobile, code, nonce, this.timestamp, buildChangeSign())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<MsgStateVO> {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }


                    override fun onNext(value: MsgStateVO) {

                        if (value.code == 200) {

                            // On success the form is cleared, the screen returns to step 1 and the
                            // new number is saved. The masked display is then rebuilt the same way
                            // as in initStart.
                            binding.etNewPhoneNum.text.clear()
                            binding.etCode.text.clear()
                            toast("更改手机号成功")
                            updateStepUi(1)
                            userPreferences.edit().putUserMobile(mobile).apply()
                            val strPhone = userPreferences.mobile
                            val sb = StringBuilder()
                            sb.append(strPhone.substring(0, 3))
                            sb.append("****")
                            sb.append(strPhone.substring(7, strPhone.length))
                            binding.currentPhoneText.text = sb.toString()

                        } else
                            toast(value.msg.toString())
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        toast("获取服务器数据失败请重试")
                    }


                })
    }

    /**
     *  更改手机号码签名
     */
    private fun buildChangeSign(): String {
        // Joins field names and values in a fixed order (csrfcode, nonce, phone_num, timestamp),
        // appends the key and hashes the result with MD5. For example, code 1234, nonce 5, phone
        // 13800000000 and timestamp 100 give "csrfcode1234nonce5phone_num13800000000timestamp100"
        // followed by the key.
        var signature = "csrfcode" + code + "nonce" + nonce + "phone_num" + mobile + "timestamp" + timestamp + "YOUR_SIGN_KEY"
        return CryptoUtils.md5(signature)
    }

    /**
     *  验证登录密码签名
     */
    private fun buildPwdSign(): String {
        // Uses the same scheme over nonce, pwd and timestamp. The already hashed password is
        // signed, not the plain text.
        var signature = "nonce" + nonce + "pwd" + pwdMd5 + "timestamp" + timestamp + "YOUR_SIGN_KEY"
        return CryptoUtils.md5(signature)
    }

    override fun onResume() {
        super.onResume()
        // Page tracking start and end are paired in onResume and onPause, so each visible period
        // counts as one page view.
        MobclickAgent.onPageStart(javaClass.simpleName)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName)
    }


    /**
     * Back closes the activity directly. For any other key this returns false without calling
     * super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> finish()
        }
        return false
    }


    /**
     * Each successful send-code request creates a new instance.
     */
    inner class CodeCountDownTimer(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onFinish() {
            binding.tvSendCode.text = "重新发送"
            // When the countdown ends, the button is clickable again and shows the resend label.
            binding.tvSendCode.isClickable = true
        }

        /**
         * Each tick keeps the button disabled and shows whole seconds left, using integer
         * division: 59 500 ms shows "59 秒后重发".
         */
        override fun onTick(millisUntilFinished: Long) {
            binding.tvSendCode.isClickable = false
            binding.tvSendCode.text = (millisUntilFinished / 1000).toString() + " 秒后重发"
        }
    }
}
