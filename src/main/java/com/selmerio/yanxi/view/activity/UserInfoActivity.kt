/*
 * Shows and edits the signed-in user's profile (gender, birthday, intro and head image) using
 * values kept in userPreferences, and sends changes to the server. initStart copies the stored
 * gender and head URL into fields, initView fills the screen from them and from preferences, and
 * initEvent wires taps to the pickers, a text editor screen, image selection, logout and other
 * screens. The Save action calls Models.saveHead. If a new head image was cropped, it uploads that
 * image first and then calls Models.update, which posts every field and writes them back to
 * preferences when the reply code is 200. onActivityResult feeds edited intro text and the cropped
 * image path back into the views and newHeadUrl.
 */
package com.selmerio.yanxi.view.activity

import com.selmerio.yanxi.util.PutObject
import com.selmerio.yanxi.util.imageSelect
import com.selmerio.yanxi.util.imageSelectResult
import com.selmerio.yanxi.util.imageCrop
import com.selmerio.yanxi.util.imageCropResult
import com.selmerio.yanxi.util.newPath
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.AppHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.config.Keys
import com.selmerio.yanxi.extenstions.app
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.databinding.ActivityUserInfoBinding
import com.selmerio.yanxi.entity.transfer.LoginStateEvent
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.util.UploadManager
import com.selmerio.yanxi.view.dialog.ConfirmDialog
import com.selmerio.yanxi.view.dialog.DatePickerDialog
import com.selmerio.yanxi.view.dialog.GenderPickerDialog
import com.umeng.analytics.MobclickAgent
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.simple.eventbus.EventBus

class UserInfoActivity : BaseActivity(), ViewLifecycle {

    companion object {
        fun createIntent(context : Context) = Intent(context, UserInfoActivity::class.java)
        /**
         * onActivityResult matches these request codes to tell which editor screen returned its
         * text.
         */
        private var REQUEST_CODE_NICKNAME = 100
        private var REQUEST_CODE_INTRO = 101
    }

    lateinit var binding : ActivityUserInfoBinding

    /**
     * This is the head image URL as stored. saveHead compares it with newHeadUrl to decide whether
     * an upload is needed.
     */
    var headUrl = ""
        private set
    /**
     * Holds the stored URL until a crop finishes, then a local file path, and after a successful
     * upload the URL the upload returned.
     */
    var newHeadUrl = ""
        set(value) {field = value}
    /**
     * The crop output path, created when an image selection returns and copied into newHeadUrl
     * when the crop result returns.
     */
    var tempImagePath = ""
        set(value) {field = value}

    /**
     * An index into genderList and also the value sent as gender by update and saved to
     * preferences.
     */
    var gender = 0
        set(value) {field = value}
        get() { return field}

    /**
     * The list order matches the gender codes: 0 secret, 1 male, 2 female.
     */
    val genderList = listOf("保密", "男", "女")

    val genderPickerDialog: GenderPickerDialog by lazy {
        GenderPickerDialog(getActivity(), genderList)
    }

    val datePickerDialog by lazy {
        DatePickerDialog(getActivity())
    }
    val models by lazy {
        Models()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //设置布局内容
        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_info)
        builderInit()
    }

    override fun initStart() {
        val userSp = userPreferences
        // The modulo keeps a larger stored value inside genderList; for example, a stored 4 is
        // shown as index 1.
        gender = userSp.gender % 3
        headUrl = userSp.headImg
        // The two values start equal, so saveHead skips the upload until a new image has been
        // cropped.
        newHeadUrl = headUrl
    }

    override fun initView() {
        StatusBarHelper.with(this).init()
        StatusBarHelper.setTitleBar(activity, binding.laTitleBar)
        binding.tvGender.text = genderList[gender]
        binding.laTitleBar.binding.tvAction.text = "保存   "
        val userSp = userPreferences
        binding.tvGender.text = genderList[gender]
        binding.tvNickname.text = userSp.realName
        binding.tvBirthday.text = userSp.birth
        binding.tvIntro.text = userSp.intro
        // Shows the stored head image in imgHead with a circular crop.
        Glide.with(this as Context).load(headUrl).also {
            RequestOptions()
            it.apply(RequestOptions.circleCropTransform())
            it.into(binding.imgHead)
        }
        binding.tvUid.text = userSp.uid.toString()
    }

    override fun initEvent() {
        binding.laTitleBar.binding.laBack.onClick {
            onBackPressed()
        }
        binding.laTitleBar.binding.laAction.onClick {
            // Saving goes through saveHead, which either uploads first or calls update directly.
            models.saveHead()
        }

        binding.laHead.onClick {
            imageSelect()
        }

        binding.laGender.onClick {
            // Preselects the current gender so the picker opens on it.
            genderPickerDialog.position = gender
            genderPickerDialog.show()
        }

        binding.laBirthday.onClick {
            // Passes the birthday label text to the picker, and onDateSelected clears it again
            // once a date is picked.
            datePickerDialog.pendingDate = binding.tvBirthday.text.toString()
            datePickerDialog.show()
        }

        binding.laNickname.onClick {
            val content = binding.tvNickname.text.toString()
            toast("暂不支持修改昵称")
        }
        binding.laIntro.onClick {
            var content = binding.tvIntro.text.toString()
            // Opens the editor with the current intro already filled in, and the result comes back
            // under REQUEST_CODE_INTRO.
            val intent = EditTextActivity.createIntent(
                    getActivity(),
                    "个性签名",
                    "",
                    "说点什么吧╭(′▽`)╯~",
                    content,
                    60,
                    8,
                    true
            )
            startActivityForResult(intent, REQUEST_CODE_INTRO)
        }

        // Picking a gender changes only the in-memory gender and its label. Nothing is sent until
        // Save.
        genderPickerDialog.onItemSelected = {
            gender = it
            binding.tvGender.text = genderList[gender]
        }

        // The label is formatted with the dialog's dateFormat, and update later sends this label
        // text as birth.
        datePickerDialog.onDateSelected = { date, _, _, _ ->
            binding.tvBirthday.text = datePickerDialog.dateFormat.format(date)
            datePickerDialog.pendingDate = null
        }

        binding.btnLogout.setOnClickListener {
            ConfirmDialog(getActivity()).apply {
                this.messageView.text = "你确定要退出登录吗？"
                val dialog = this
                this.cancelView.onClick(handler = UserInfoActivityFClosure(dialog))
                // Confirming posts a logged-out LoginStateEvent and signs the analytics profile
                // off. It then clears the login flag, position, uid, name, token, user info and AI
                // info in preferences, brings MainActivity forward and opens LoginActivity above
                // it.
                this.confirmView.onClick {
                    EventBus.getDefault().post(LoginStateEvent(false, false))
                    MobclickAgent.onProfileSignOff()
                    userPreferences.isLogin = false
                    userPreferences.position = ""
                    app.application.userPreferences.uid = 0L
                    app.application.userPreferences.realName = ""
                    userPreferences.edit().clearToken().clearUserInfo().clearAIInfo().apply()
                    val mainIntent = MainActivity.createIntent(getActivity())
                    // By standard Android flag rules, CLEAR_TOP together with SINGLE_TOP finishes
                    // the activities above an existing MainActivity, this screen included, and
                    // hands the intent to that instance instead of creating a new one.
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(mainIntent)
                    startActivity(LoginActivity.createIntent(getActivity()))

                    dialog.dismiss()                }
                this.show()
            }
        }

        binding.laSafe.onClick {
            startActivity(SafetyActivity.createIntent(getActivity()))
        }

        binding.tvRecord.onClick {
            startActivity(UserHistoryPlayerActivity.createIntent(getActivity()))
        }
    }

    override fun initFinish() {
        // A non-empty stored mobile number counts as a bound phone, and the label text and colour
        // are set to match.
        if(userPreferences.mobile != "") {
            binding.tvSafe.text = "已绑定"
            binding.tvSafe.setTextColor(getActivity().resources.getColor(R.color.color_gray_02))
        } else {
            binding.tvSafe.text = "未绑定手机"
            binding.tvSafe.setTextColor(getActivity().resources.getColor(R.color.red_eb))
        }
    }

    /**
     * Groups the two-step save flow: an optional head image upload, then the profile update
     * request.
     */
    inner class Models {
        fun saveHead() {
            // If the image is unchanged, update runs at once. After a crop, newHeadUrl is a local
            // path, so it is uploaded under AppHelper's head image key and replaced by the
            // returned url before update runs.
            if(newHeadUrl == headUrl) update() else {
                UploadManager.upload(PutObject(AppHelper.getHeadImgUploadKey(), newHeadUrl))
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Observer<PutObject> {
                            override fun onNext(t: PutObject) {
                                // Emissions in any other state are ignored, so update runs only
                                // when the upload reports SUCCESS.
                                if(t.state == PutObject.State.SUCCESS) {
                                    newHeadUrl = t.url
                                    update()
                                }
                            }

                            override fun onComplete() {
                            }

                            override fun onError(e: Throwable) {
                                // On failure newHeadUrl still holds the local path, so pressing
                                // Save again retries the upload.
                                toast("头像上传失败")
                            }

                            override fun onSubscribe(d: Disposable) {
                            }

                        })
            }
        }

        fun update() {
            val birth = binding.tvBirthday.text.toString()
            val intro = binding.tvIntro.text.toString()
            // Sends the new URL if it differs from the stored one, and the stored one otherwise.
            val u = if(headUrl != newHeadUrl) newHeadUrl else headUrl
            RetrofitHolder.getApiRetrofit().create(ApiService.UserApi::class.java)
                    .updateUserInfo(gender, birth, u, intro)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<MsgStateVO> {
                        override fun onNext(t: MsgStateVO) {
                            // Only code 200 writes the sent values to preferences and closes the
                            // screen. Any other code shows the server msg, which is assumed to be
                            // non-null here.
                            if(t.code == 200) {
                                val userSp = userPreferences
                                userSp.birth = birth
                                userSp.gender = gender
                                userSp.intro = intro
                                userSp.headImg = u
                                onBackPressed()
                            } else {
                                toast(t.msg!!)
                            }
                        }

                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            // Registering the disposable lets dispose() in onDestroy cancel a
                            // request that is still running.
                            addDisposable(d)
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            toast("保存失败，请稍后重试")
                        }
                    })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any returned data is read as textOrigin, and the request code decides which label
        // receives it.
        if(data != null) {
            var text = data.getStringExtra(Keys.InputKeys.textOrigin)
            if(requestCode == REQUEST_CODE_NICKNAME) {
                binding.tvNickname.text = text
            } else if(requestCode == REQUEST_CODE_INTRO) {
                // keep the old intro when the new one is only spaces
                if(text.replace(" ".toRegex(), "").isEmpty())
                    text = binding.tvIntro.text.toString()
                binding.tvIntro.text = text
            }
        }
        // When an image selection returns, the first picked image is cropped into a new .jpg path.
        // When the crop returns, that path becomes newHeadUrl and the preview, and the upload
        // waits until Save.
        imageSelectResult(requestCode, resultCode, data) { list ->
            tempImagePath = newPath(suffix = ".jpg")
            imageCrop(list[0], tempImagePath)
        }
        imageCropResult(requestCode, resultCode, data) {
            newHeadUrl = tempImagePath
            Glide.with(this as Context).load(newHeadUrl).also {
                RequestOptions()
                it.apply(RequestOptions.circleCropTransform())
                it.into(binding.imgHead)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Starts analytics page and session tracking, which onPause ends.
        MobclickAgent.onPageStart(javaClass.simpleName) //统计页面
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName)
        MobclickAgent.onPause(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the disposables that update registered through addDisposable.
        dispose()
    }
}
