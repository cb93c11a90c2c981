/*
 * Drives phone login, QQ/WeChat login, registration, password reset and phone binding in one
 * activity whose ViewPager holds four fragments: login, code verification, password and nickname,
 * at indexes 0 to 3. Fragment callbacks set in initEvent move the pager and record state in
 * activity fields (loginType, mobileSrc, passwordSrc, registerType, avatarUrl), and the inner
 * LoginModel reads those fields when it calls the user API. The integer loginType is the shared
 * mode: it decides the start page, the toolbar title, what the password page submits and where the
 * back button goes. Network responses also rewrite it, for example to 4 to bind a phone or to 5 to
 * register a third-party account. A successful login stores the profile, signs in to the chat
 * client and analytics, posts a LoginStateEvent, and then either finishes or continues to phone
 * binding.
 */
package com.selmerio.yanxi.view.activity

import com.selmerio.yanxi.util.PutObject
import com.selmerio.yanxi.util.imageSelect
import com.selmerio.yanxi.util.imageSelectResult
import com.selmerio.yanxi.util.imageCrop
import com.selmerio.yanxi.util.imageCropResult
import com.selmerio.yanxi.util.newPath
import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import android.view.WindowManager
import android.support.v4.view.ViewPager
import android.widget.TextView
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.hyphenate.chat.EMClient
import com.selmerio.base.util.KeyboardUtil
import com.selmerio.base.util.LogUtil
import com.selmerio.base.view.keyboard.KeyboardManager
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.AppHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.adapter.FragmentPagerListAdapter
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.global.GSON
import com.selmerio.yanxi.extenstions.configPreferences
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.databinding.ActivityLoginBinding
import com.selmerio.yanxi.entity.transfer.LoginStateEvent
import com.selmerio.yanxi.entity.net.LoginInfoVO
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.entity.net.OAuthInfoVO
import com.selmerio.yanxi.entity.net.UserInfoVO
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.util.CryptoUtils
import com.selmerio.yanxi.util.DeviceInfo
import com.selmerio.yanxi.util.getInfoPermissions
import com.selmerio.yanxi.util.onPermissions
import com.selmerio.yanxi.util.UploadManager
import com.selmerio.yanxi.image.BlurTarget
import com.selmerio.yanxi.view.fragment.LoginFragment
import com.selmerio.yanxi.view.fragment.LoginPassWordFragment
import com.selmerio.yanxi.view.fragment.LoginRegisterFragment
import com.selmerio.yanxi.view.fragment.LoginUserInfoFragment
import com.umeng.analytics.MobclickAgent
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import org.simple.eventbus.EventBus

class LoginActivity : BaseActivity(), ViewLifecycle {

    /**
     * Two-step avatar flow started by tapping imgHeading. The picker result makes a fresh .jpg
     * path, keeps it in cropPath and crops the first selected image into it. The crop result,
     * which arrives in a later call, reads that same field, shows the image as a circle and
     * uploads it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        imageSelectResult(requestCode, resultCode, data) {
            cropPath = newPath(suffix = ".jpg")
            imageCrop(it[0], cropPath)
        }
        imageCropResult(requestCode, resultCode, data) {
            imagePath = cropPath
            Glide.with(this as Context)
                    .load(imagePath)
                    .apply(RequestOptions.circleCropTransform())
                    .into(binding.imgHeading)
            // On success uploadAvatar replaces avatarUrl, which the nickname page and the register
            // call read later.
            models.uploadAvatar(imagePath)//上传头像
        }
    }

    override fun onResume() {
        super.onResume()
        // The analytics SDK measures page sessions from this onResume/onPause pair, so both calls
        // must stay.
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    companion object {
        /**
         * An empty imgPath means no blurred background, as checked in initStart. loginType picks
         * the starting page in initView: 0 opens login; 1, 3, 4 and 6 open the code page, and 6
         * also prefills the stored mobile.
         */
        fun createIntent(context: Context, imgPath: String = "", loginType: Int = 0): Intent {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra("background", imgPath)
            intent.putExtra("loginType", loginType)
            return intent
        }
    }

    lateinit var binding: ActivityLoginBinding
    lateinit var models: LoginModel

    /**
     * Last page reported by onPageSelected; the back button steps back from it.
     */
    private var pageIndex = 0
    /**
     * Also set to 3 by forgot-password, to 5 when a third-party login must register, and to 6 from
     * the launch intent. updateTitle, onPasswordChanged and the back button all branch on it.
     */
    private var loginType = 0 //1:注册 2:QQ或微信登录 4:登录并绑定手机号
    /**
     * Mode handed back by onCodeVerified and forwarded unchanged to resetPassword, bindPhone and
     * register.
     */
    private var registerType = 0 //验证码页面返回的类型
    private var gender = 0
    /**
     * When true, onCodeVerified gives the password page the reset title instead of calling
     * updateTitle.
     */
    private var resetPassword = false//当前是否处于忘记密码提交手机号阶段

    /**
     * Filled from the OAuth profile, then replaced by an uploaded avatar URL. An empty value makes
     * page 3 show the default picture.
     */
    private var avatarUrl = "" //头像
    /**
     * mobileSrc is set only by onCodeVerified; reading it before that callback throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mobileSrc: String //手机号
    /**
     * Holds the MD5 hash, never the plain text. The reset, bind and register calls, and the login
     * that follows them, therefore all send the same hashed value.
     */
    private lateinit var passwordSrc: String //密码
    private lateinit var nickNameSrc: String //昵称
    /**
     * Set only in onOAuthSuccess and read on page 3 when loginType is 5.
     */
    private lateinit var userOAth: OAuthInfoVO //缓存QQ或微信登录信息
    private lateinit var loginFragment: LoginFragment
    private lateinit var registerFragmnet: LoginRegisterFragment
    private lateinit var passwordFragment: LoginPassWordFragment
    private lateinit var userinfoFragment: LoginUserInfoFragment

    /**
     * initStart fixes the page order: 0 login, 1 code verification, 2 password, 3 nickname. Every
     * currentItem and pageIndex number in this class relies on that order.
     */
    private val fragments = ArrayList<Fragment>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding and models are assigned before builderInit so the init overrides below can use
        // them.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login)
        models = LoginModel()
        builderInit()
    }

    /**
     * Sets up the translucent bars and the optional blurred background, reads loginType, and
     * builds the four page fragments. initView and initEvent wire up those fragments, so this
     * method has to run before them.
     */
    override fun initStart() {
        StatusBarHelper.with(this).init()
        StatusBarHelper.setTitleBar(activity, binding.toolbar)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        if (intent.getStringExtra("background") != "") {
            binding.imgBg.visibility = View.VISIBLE
            val background = intent.getStringExtra("background")
            Glide.with(this as Context)
                    .load(background)
                    .into(BlurTarget(binding.imgBg, 25, 0))
            // Slight transparency lets the blurred picture show through the main layout.
            binding.laMain.alpha = 0.95f
        } else {
            binding.imgBg.visibility = View.GONE
        }
        // initView reads this value to choose the first page.
        loginType = intent.getIntExtra("loginType", 0)
        loginFragment = LoginFragment.newInstance()
        registerFragmnet = LoginRegisterFragment.newInstance()
        passwordFragment = LoginPassWordFragment.newInstance()
        userinfoFragment = LoginUserInfoFragment.newInstance()
        // The size check keeps the list at four entries if initStart runs again.
        if (fragments.size == 0) {
            fragments.add(loginFragment)
            fragments.add(registerFragmnet)
            fragments.add(passwordFragment)
            fragments.add(userinfoFragment)
        }
    }

    override fun initView() {
        binding.viewPager.adapter = FragmentPagerListAdapter(supportFragmentManager, fragments)
        // With a limit of 4, all four pages stay alive, so typed input and the state set through
        // setTypeAndMobile survive page switches.
        binding.viewPager.offscreenPageLimit = 4
        binding.viewPager.setScanScroll(false)
        // Starts hidden. The page listener added in initEvent toggles it later; a currentItem set
        // here runs before that listener is attached, so the first title comes from updateTitle.
        binding.btnBack.visibility = View.INVISIBLE
        when (loginType) {
            0 -> binding.viewPager.currentItem = 0
            1 -> binding.viewPager.currentItem = 1
            3 -> binding.viewPager.currentItem = 1
            4 -> binding.viewPager.currentItem = 1
            6 -> {
                binding.viewPager.currentItem = 1
                // Mode 6 opens the code page prefilled with the mobile number stored in user
                // preferences.
                registerFragmnet.setTypeAndMobile(1, this.userPreferences.mobile)
            }

        }
        updateTitle()
        // The logo shows on every page except 3. The round avatar is preloaded with the default
        // picture for when page 3 swaps the two views.
        binding.imgLogo.visibility = View.VISIBLE
        binding.imgHeading.visibility = View.GONE
        Glide.with(activity as Context)
                .load(R.mipmap.fra_home_photo_default)
                .apply(RequestOptions.circleCropTransform())
                .into(binding.imgHeading)
    }

    override fun initEvent() {
        loginFragment.setInteraction(object : LoginFragment.LoginCallback {
            // Starts sign-up from scratch: clears the reset flag, sets loginType 1 and shows a
            // blank code page.
            override fun register() {
                resetPassword = false
                loginType = 1
                registerFragmnet.setTypeAndMobile(0, "")
                binding.viewPager.currentItem = 1
                updateTitle()
            }

            // Caches the OAuth profile before logging in, because login() sends the avatar, name
            // and gender for types 1 and 2, and page 3 may later need the name. The !! checks
            // throw if the SDK returned no icon, name or id. A platform other than QQ or WeChat
            // makes no request.
            override fun onOAuthSuccess(userInfo: OAuthInfoVO) {
                loginType = 2
                avatarUrl = userInfo.userIcon!!
                nickNameSrc = userInfo.userName!!
                gender = userInfo.userGender
                userOAth = userInfo
                when (userInfo.userNote) {
                    QQ.NAME -> models.login(1, userInfo.userId!!, "")
                    Wechat.NAME -> models.login(2, userInfo.userId!!, "")
                }
            }

            // Phone login is type 3. The password is hashed with MD5 here, matching the hashed
            // passwordSrc used by the other calls.
            override fun login(mobile: String, passWord: String) {
                models.login(3, mobile, CryptoUtils.md5(passWord))
            }

            // loginType 3 makes the password page call resetPassword, and resetPassword=true makes
            // onCodeVerified give page 2 the reset title.
            override fun onForgotPassword() {
                resetPassword = true
                loginType = 3
                registerFragmnet.setTypeAndMobile(1, "")
                binding.viewPager.currentItem = 1
                updateTitle()
            }
        })

        registerFragmnet.setInteraction(object : LoginRegisterFragment.Interaction {
            // Keeps the verified mobile and mode for the password page. With loginType 1,
            // updateTitle now sees page 2 and shows the set-password title.
            override fun onCodeVerified(mobile: String, type: Int) {
                registerType = type
                mobileSrc = mobile
                binding.viewPager.currentItem = 2
                if (resetPassword) {
                    binding.toolbar.findViewById<TextView>(R.id.tv_login_title).text = "重置密码"
                } else {
                    updateTitle()
                }
            }
        })

        passwordFragment.setInteraction(object : LoginPassWordFragment.PasswordCallback {
            // Every branch relies on mobileSrc from onCodeVerified. Modes 3 and 6 reset the
            // password, and 4 binds the phone to the account that just logged in. Any other mode,
            // such as registration, continues to the nickname page, where the account is created.
            override fun onPasswordChanged(password: String) {
                passwordSrc = CryptoUtils.md5(password)
                when (loginType) {
                    3 -> models.resetPassword()
                    4 -> models.bindMobile()
                    6 -> models.resetPassword()
                    else -> binding.viewPager.currentItem = 3
                }
            }

        })

        userinfoFragment.setInteraction(object : LoginUserInfoFragment.Interaction {
            override fun onSubmit(nickname: String) {
                nickNameSrc = nickname
                // Mode 5 registers with the OAuth id as mobile and an empty password. Other modes
                // register with the verified phone and the hashed password. When register
                // succeeds, both paths log in with the same arguments.
                if (loginType == 5) { //三方登录
                    when (userOAth.userNote) {
                        QQ.NAME -> models.loginAfterVerify(1, userOAth.userId!!, "")
                        Wechat.NAME -> models.loginAfterVerify(2, userOAth.userId!!, "")
                    }
                } else {
                    models.loginAfterVerify(3, mobileSrc, passwordSrc)
                }

            }
        })

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Keeps the toolbar title, back button and header image in step with the shown page,
            // and hides any keyboard left open by the previous page's input.
            override fun onPageSelected(position: Int) {
                KeyboardUtil.hideKeyboard(this@LoginActivity, window.decorView)
                when (position) {
                    0 -> {
                        binding.btnBack.visibility = View.GONE
                        binding.toolbar.findViewById<TextView>(R.id.tv_login_title).text = "登录"
                    }

                    1 -> {
                        updateTitle()
                        // In modes 4 and 6 the code page is the first step, so there is nothing to
                        // go back to.
                        if (loginType != 4 && loginType != 6) {
                            binding.btnBack.visibility = View.VISIBLE
                        } else {
                            binding.btnBack.visibility = View.GONE
                        }
                    }

                    2 -> {
                        binding.btnBack.visibility = View.VISIBLE
                        updateTitle()
                    }

                    3 -> {
                        binding.btnBack.visibility = View.VISIBLE
                        binding.toolbar.findViewById<TextView>(R.id.tv_login_title).text = "设置昵称"
                    }
                }
                // pageIndex is updated only here, after the per-page setup.
                pageIndex = position
                if (pageIndex == 3) {
                    binding.imgLogo.visibility = View.INVISIBLE
                    binding.imgHeading.visibility = View.VISIBLE
                    // Shows the OAuth or uploaded avatar when there is one, else the default
                    // image. Tapping the image opens the picker.
                    if (avatarUrl != "") {
                        Glide.with(activity as Context)
                                .load(avatarUrl)
                                .apply(RequestOptions.circleCropTransform())
                                .into(binding.imgHeading)
                    } else {
                        Glide.with(activity as Context)
                                .load(R.mipmap.fra_home_photo_default)
                                .apply(RequestOptions.circleCropTransform())
                                .into(binding.imgHeading)
                    }
                } else {
                    binding.imgLogo.visibility = View.VISIBLE
                    binding.imgHeading.visibility = View.GONE
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        binding.btnBack.setOnClickListener {
            when {
                // A third-party registration jumps straight from login to page 3, so back returns
                // to login rather than to page 2. Otherwise back steps one page, and on page 0 it
                // does nothing.
                loginType == 5 -> {
                    binding.viewPager.currentItem = 0
                }
                pageIndex > 0 -> {
                    binding.viewPager.currentItem = pageIndex - 1
                }
            }
        }
        binding.btnClose.setOnClickListener { finish() }
        binding.imgHeading.setOnClickListener {
            imageSelect()
        }

        KeyboardManager.addListener(this, object : KeyboardManager.KeyboardListener {
            override fun onKeyboardShow(height: Int) {
                val manager = getSystemService(Context.WINDOW_SERVICE) as WindowManager

                if (manager.defaultDisplay.height.toFloat() / manager.defaultDisplay.width > 16 / 9.toFloat()) {
                    if (pageIndex == 3) {
                    }
                } else {
                    if (pageIndex == 3) {
                    }
                }
            }

            override fun onKeyboardHide(height: Int) {
                if (pageIndex == 3) {
                }
            }

        })
    }

    /**
     * The title depends on loginType, and for modes 1 and 6 also on the current page. Any other
     * page, and modes 2 and 5, leave the title as it was. Callers that change pages must set
     * currentItem before calling this.
     */
    private fun updateTitle() {
        when (loginType) {
            0 -> binding.toolbar.findViewById<TextView>(R.id.tv_login_title).text = "登录"

            1 -> {
                if (binding.viewPager.currentItem == 1) {
                    binding.toolbar.findViewById<TextView>(R.id.tv_login_title).text = "注册"
                } else if (binding.viewPager.currentItem == 2) {
                    binding.toolbar.findViewById<TextView>(R.id.tv_login_title).text = "设置密码"
                }
            }
            3 -> binding.toolbar.findViewById<TextView>(R.id.tv_login_title).text = "验证身份"
            4 -> binding.toolbar.findViewById<TextView>(R.id.tv_login_title).text = "绑定手机"

            6 -> {
                if (binding.viewPager.currentItem == 1) {
                    binding.toolbar.findViewById<TextView>(R.id.tv_login_title).text = "验证身份"
                } else if (binding.viewPager.currentItem == 2) {
                    binding.toolbar.findViewById<TextView>(R.id.tv_login_title).text = "重置密码"
                }
            }
        }
    }


    override fun initFinish() {
    }


    var imagePath = "" //默认为空
    var cropPath = "" //截图的保存地址


    /**
     * Inner class, so its calls read and write the activity's flow fields and UI directly. Each
     * request runs on the io scheduler, delivers on the main thread and is tied to the activity
     * lifecycle through bindToLifecycle.
     */
    inner class LoginModel {

        //登录，成功后获取用户信息
        fun login(type: Int, mobile: String, password: String) {
            loadingDialog.show()
            var userIcon: String? = null
            var userName: String? = null
            var userGender: Int? = null

            // Only types 1 and 2 (QQ, WeChat) send the OAuth icon, name and gender. For type 3
            // they stay null, and buildDeviceInfo then leaves out the nickname.
            if (type.toString().equals("1") || type.toString().equals("2")) {
                userIcon = avatarUrl
                userName = nickNameSrc
                userGender = gender
            }

            RetrofitHolder.getApiRetrofit()
                    .create(ApiService.UserApi::class.java)
                    .appLogin(type, mobile, this@LoginActivity.configPreferences.clientid, "android", password, buildDeviceInfo(userName), userIcon, userGender)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<LoginInfoVO> {

                        override fun onNext(value: LoginInfoVO) {
                            loadingDialog.dismiss()
                            when (value.code) {
                                200 -> {
                                    // Stores the login flag and the profile, saving null fields as
                                    // empty strings, then signs in to the chat client under the
                                    // user id.
                                    value.data?.let {
                                        this@LoginActivity.userPreferences.isLogin = true
                                        this@LoginActivity.userPreferences.edit()
                                                .putUserInfo(
                                                        it.user ?: "",
                                                        it.realname ?: "",
                                                        it.headimg ?: "",
                                                        it.intro ?: "",
                                                        it.gender,
                                                        it.mobile_phone ?: "",
                                                        it.birth ?: "",
                                                        it.v_type,
                                                        it.v_type_name ?: "",
                                                        it.v_type_icon ?: ""
                                                )
                                                .apply()
                                        EMClient.getInstance().login(it.user, "", null)
                                    }
                                    // Provider label for analytics: 1 is QQ, 2 WeChat and 3
                                    // Mobile; any other type is sent as an empty label.
                                    val provider = when (type) {
                                        1 -> "QQ"
                                        2 -> "WeChat"
                                        3 -> "Mobile"
                                        else -> ""
                                    }
                                    MobclickAgent.onProfileSignIn(provider, value.data!!.user)
                                    //未绑定手机号时先去绑定手机号
                                    if (type != 3 && this@LoginActivity.userPreferences.mobile == "") {
                                        // Mode 4 shows the code page in bind mode and turns the
                                        // close button into a skip that finishes the activity.
                                        // onPasswordChanged then calls bindMobile.
                                        loginType = 4
                                        registerFragmnet.setTypeAndMobile(2, "")
                                        binding.btnClose.text = "跳过"
                                        binding.viewPager.currentItem = 1
                                    } else {
                                        finish()
                                    }
                                    // These run in both branches. finish() does not stop this
                                    // code, so the login event and the profile fetch still go out.
                                    EventBus.getDefault().post(LoginStateEvent(true, true))
                                    fetchUserInfo()
                                }

                                // Code 420 switches into registration. A third-party login goes to
                                // page 3 in mode 5 with the OAuth name prefilled, while a phone
                                // login goes to the sign-up code page in mode 1. The condition
                                // also requires loginType 2, so a type 1 or 2 request made from
                                // another mode takes the phone path.
                                420 -> {
                                    if (value.msg != null) toast(value.msg!!)
                                    if (loginType == 2 && type != 3) { //三方登录
                                        loginType = 5
                                        registerFragmnet.setTypeAndMobile(0, "")
                                        userinfoFragment.setUserName(nickNameSrc)
                                        binding.viewPager.currentItem = 3
                                    } else {
                                        loginType = 1
                                        registerFragmnet.setTypeAndMobile(0, "")
                                        binding.viewPager.currentItem = 1
                                    }
                                }
                                // Codes 430, 440 and 110110 only show the server's message; any
                                // other code shows a fixed mismatch toast.
                                430 -> {
                                    if (value.msg != null) toast(value.msg!!)
                                }
                                440 -> {
                                    if (value.msg != null) toast(value.msg!!)
                                }
                                110110 -> {
                                    if (value.msg != null) toast(value.msg!!)
                                }

                                else -> toast("你输入的密码和账户名不匹配，请确认。")
                            }
                        }
                    })
        }

        //获取用户信息
        fun fetchUserInfo() {
            // Runs only after login has set isLogin. It saves the position field as JSON and
            // dismisses the dialog that login showed.
            if (this@LoginActivity.userPreferences.isLogin) {
                RetrofitHolder.getApiRetrofit()
                        .create(ApiService.UserApi::class.java)
                        .getUserInfo(null)
                        .compose(bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : AuthObserver<UserInfoVO> {

                            // Unlike the other requests, this subscription is also handed to
                            // addDisposable.
                            override fun onSubscribe(d: Disposable) {
                                super.onSubscribe(d)
                                addDisposable(d)
                            }

                            override fun onNext(value: UserInfoVO) {
                                loadingDialog.dismiss()
                                if (value.code == 200) {
                                    this@LoginActivity.userPreferences.position = GSON.toJson(value.data.position)
                                } else {
                                    toast(value.msg)
                                }
                            }
                        })
            }
        }

        //重置密码
        fun resetPassword() {
            // Sends the verified mobile, the hashed new password and the code-page mode. On 200 it
            // logs in by phone with that same hash, so login() must not hash it again.
            loadingDialog.show()
            RetrofitHolder.getApiRetrofit()
                    .create(ApiService.UserApi::class.java)
                    .resetPassword(mobileSrc, passwordSrc, registerType)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<MsgStateVO> {
                        override fun onNext(value: MsgStateVO) {
                            loadingDialog.dismiss()
                            when (value.code) {
                                200 -> {
                                    LogUtil.log("密码修改成功～～～")
                                    login(3, mobileSrc, passwordSrc)
                                }
                                else -> {
                                    toast(value.msg.toString())
                                }
                            }
                        }
                    })
        }

        //绑定手机
        fun bindMobile() {
            // Binds the verified phone and password to the account that has just logged in in mode
            // 4.
            loadingDialog.show()
            RetrofitHolder.getApiRetrofit()
                    .create(ApiService.UserApi::class.java)
                    .bindPhone(mobileSrc, passwordSrc, registerType)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<MsgStateVO> {
                        override fun onNext(value: MsgStateVO) {
                            loadingDialog.dismiss()
                            when (value.code) {
                                200 -> {
                                    // The number is saved locally on success, so a later login
                                    // that checks the stored mobile no longer sends the user to the bind
                                    // page.
                                    this@LoginActivity.userPreferences.edit().putUserMobile(mobileSrc).apply()
                                    finish()
                                    LogUtil.log("绑定成功～～～")
                                }
                                else -> {
                                    toast(value.msg.toString())
                                }
                            }
                        }
                    })
        }

        //开始上传
        fun uploadAvatar(url: String) {
            // Uploads one file under the head-image key. The completion check reads the states of
            // the entries in uploadFiles, not the emitted object. Once no entry is still INIT, any
            // ERROR entry produces the failure toast.
            val uploadFiles = ArrayList<PutObject>()
            val avatarFile = PutObject(AppHelper.getHeadImgUploadKey(), url)
            uploadFiles.add(avatarFile)
            UploadManager.upload(uploadFiles)
                    .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<PutObject> {
                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onNext(uploadFile: PutObject) {
                            if (uploadFile.state == PutObject.State.SUCCESS) {
                                // A successful upload replaces the OAuth avatar, so register and
                                // page 3 use the new URL.
                                avatarUrl = uploadFile.url
                            }

                            val init = uploadFiles.filter { it.state == PutObject.State.INIT }
                            if (init.isEmpty()) {
                                val error = uploadFiles.filter { it.state == PutObject.State.ERROR }
                                if (error.isEmpty()) {
                                    LogUtil.log("success")
                                } else {
                                    LogUtil.log("error")
                                    toast("图片上传失败，请检查网络后重试")
                                }
                            }
                        }

                        override fun onError(e: Throwable) {
                        }

                        override fun onComplete() {

                        }
                    })
        }

        //验证身份后登陆或注册
        fun loginAfterVerify(tempType: Int, mobile: String, password: String) {
            // Creates the account with the cached avatar and nickname and the code-page mode. On
            // 200 it calls login with the same type and credentials, so login's 200 branch then
            // finishes or moves to phone binding. Example: a phone sign-up sends type 3, mobileSrc
            // and the MD5 passwordSrc to both calls.
            loadingDialog.show()
            RetrofitHolder.getApiRetrofit()
                    .create(ApiService.UserApi::class.java)
                    .register(tempType, avatarUrl, nickNameSrc, 0, mobile, password, registerType)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<MsgStateVO> {
                        override fun onNext(value: MsgStateVO) {
                            loadingDialog.dismiss()
                            when (value.code) {
                                200 -> {
                                    login(tempType, mobile, password)
                                }
                                else -> {
                                    toast(value.msg.toString())
                                }
                            }
                        }
                    })
        }

        /**
         * Builds the JSON string sent as device info on login: app version, Android id, MAC
         * address, OS release and brand. It adds the Bluetooth device name when that permission is
         * held, and the third-party nickname when name is not null.
         */
        fun buildDeviceInfo(name: String?): String {
            //主要作用用户登陆接口上传用户手机信息
            val deviceInfo = JSONObject()
            deviceInfo.put("app的版本号名", DeviceInfo.getVersionName(this@LoginActivity.applicationContext))
            deviceInfo.put("手机的ID", DeviceInfo.getAndroidId(this@LoginActivity.applicationContext))
            deviceInfo.put("手机的mac地址", DeviceInfo.getMacAddress2(this@LoginActivity.applicationContext))
            deviceInfo.put("系统版本名", Build.VERSION.RELEASE)
            deviceInfo.put("系统定制商", Build.BRAND)
            if (this@LoginActivity.getInfoPermissions(Manifest.permission.BLUETOOTH)) {
                deviceInfo.put("手机名称", BluetoothAdapter.getDefaultAdapter().getName())
            } else {
                // Without the permission it only asks for it, so this login is sent without the
                // device name.
                this@LoginActivity.onPermissions(Manifest.permission.BLUETOOTH)
            }
            name?.let {
                deviceInfo.put("第三方登录昵称", name)
            }

            return deviceInfo.toString()
        }
    }
}
