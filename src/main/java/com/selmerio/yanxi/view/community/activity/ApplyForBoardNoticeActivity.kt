/*
 * Lets a user apply for a role on a forum board. The board id and role type arrive as intent
 * extras built by createIntent, and the role type picks which of two description blocks is shown.
 * Tapping the toolbar action first fetches the server time through getTime, and only on success
 * does submit run. submit validates the form, stores a fresh nonce and that timestamp in fields,
 * signs them with generateSignature, and posts the application. A dialog then reports the outcome,
 * and both the toolbar back button and the hardware back key ask for confirmation before leaving.
 */
package com.selmerio.yanxi.view.community.activity

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ScrollView
import com.selmerio.base.util.KeyboardUtil
import com.selmerio.base.util.LogUtil
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.databinding.ApplyNoticeBinding
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.entity.net.ServerTime
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.util.CryptoUtils
import com.selmerio.yanxi.util.PhoneNumberUtil
import com.selmerio.yanxi.view.dialog.ConfirmDialog
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.sdk25.coroutines.onClick
import java.security.SecureRandom

/**
 * Screen that collects and submits a board application, driven by the ViewLifecycle hooks and
 * RxJava requests bound to its lifecycle.
 */
class ApplyForBoardNoticeActivity : BaseActivity(), ViewLifecycle {

    private lateinit var binding: ApplyNoticeBinding

    /**
     * Both fall back to 0 when the matching extra is absent.
     */
    private var boardId = 0L
    private var applyType = 0

    /**
     * Trimmed form values are held here rather than passed as arguments, because generateSignature
     * reads these same fields to sign the request.
     */
    private var name = ""
    private var age = ""
    private var onlineTime = ""
    private var phone = ""
    private var qq = ""
    private var reason = ""

    /**
     * Starts true, so the rules checkbox begins checked and submission is allowed unless the user
     * unticks it.
     */
    private var agreed = true

    /**
     * Set together in submit just before the request, so the values sent and the values signed are
     * the same pair.
     */
    private var nonce = 0L
    private var timestamp = 0L
    /**
     * The binding is assigned before builderInit, so it is ready for any init hook that touches
     * the views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this,R.layout.activity_apply_notice)
        builderInit()
    }

    override fun initStart() {

        // These keys must match the ones written in createIntent.
        boardId = intent.getLongExtra("boardId",0L)
        applyType = intent.getIntExtra("typeApply",0)

        // A type of 1 hides the first title and content block; any other value, including the
        // default 0, hides the second.
        if(applyType == 1){
            binding.tvTitle1.visibility = View.GONE
            binding.tvContent1.visibility = View.GONE
        }else{
            binding.tvTitle2.visibility = View.GONE
            binding.tvContent2.visibility = View.GONE
        }

        StatusBarHelper.with(this).init()
        StatusBarHelper.setTitleBar(activity,binding.actMusicTb)

    }

    override fun initView() {

    }

    override fun initEvent() {
        binding.actMusicTb.binding.imgBack.onClick {
            back()
        }
        // Submission always begins with a server time request, not with submit directly, so the
        // signature carries the server's timestamp.
        binding.actMusicTb.binding.tvAction.onClick{
            getTime()
        }

        // Toggles the checkbox image and the agreed flag together, so the image always shows the
        // flag's state.
        binding.ivDuihao.onClick {
            if(agreed){
                binding.ivDuihao.setImageResource(R.mipmap.icon_apply_duihao_false)
                agreed = false
            }else{
                binding.ivDuihao.setImageResource(R.mipmap.icon_apply_duihao_true)
                agreed = true
            }
        }

        binding.tvAgree.onClick {
            startActivity(AgreeActivity.newIntent(activity))
        }

        // The Done key on the reason field scrolls to the bottom and hides the keyboard. Returning
        // true marks the action as handled; any other action is passed on.
        binding.etLiyou.setOnEditorActionListener { _, actionId, _ ->
            if(actionId == EditorInfo.IME_ACTION_DONE){
                binding.scrollView.fullScroll(ScrollView.FOCUS_DOWN)
                KeyboardUtil.hideKeyboard(this@ApplyForBoardNoticeActivity, window.decorView)
                true
            }else{
                 false
            }
        }

    }

    /**
     * Confirm finishes the screen. Cancel only closes the dialog and keeps the form, and touches
     * outside cannot close it.
     */
    private fun back(){
        val confirmDialog = ConfirmDialog(activity)
        confirmDialog.setCanceledOnTouchOutside(false)
        confirmDialog.messageView.text = "确定要放弃申请吗？"
        confirmDialog.confirmView.onClick {
            finish()
        }
        confirmDialog.cancelView.onClick {
            confirmDialog.dismiss()
        }

        confirmDialog.show()
    }

    override fun initFinish() {

    }

    private fun getTime(){
        RetrofitHolder.getApiRetrofit()
                .create(ApiService.TimeApi::class.java)
                .serverTime
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<ServerTime> {
                    override fun onNext(value: ServerTime) {
                        // Only code 200 leads on to submit. Any other code, or a network error,
                        // closes the loading dialog and shows a retry toast.
                        if (value.code == 200) {
                            // The server time payload becomes the timestamp1 argument of submit.
                            with(value.data){
                                submit(this)
                            }

                        }else{
                            loadingDialog.dismiss()
                            toast("获取服务器数据失败请重试")
                        }
                    }

                    // Each subscription is registered with addDisposable, along with the lifecycle
                    // binding above.
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        loadingDialog.dismiss()
                        toast("获取服务器数据失败请重试")
                    }
                })
    }


    /**
     * Checks run in a fixed order and stop at the first failure with a toast, before the loading
     * dialog opens. A blank name is reported even when other fields are also blank.
     */
    private fun submit(timestamp1:Long){
        name = binding.etName.text.toString().trim()
        age = binding.etYear.text.toString().trim()
        onlineTime = binding.etTime.text.toString().trim()
        phone = binding.etPhoneNum.text.toString().trim()
        qq = binding.etQq.text.toString().trim()
        reason = binding.etLiyou.text.toString().trim()

        if(name.isEmpty()){
            toast("真实姓名不能为空")
            return
        }else if(age.isEmpty()){
            toast("年龄不能为空")
            return
        }else if(onlineTime.isEmpty()){
            toast("在线时间段不能为空")
            return
        }else if(phone.isEmpty()){
            toast("手机号不能为空")
            return
        }else if(qq.isEmpty()){
            toast("QQ号不能为空")
            return
        }else if(reason.isEmpty()){
            toast("申请理由不能为空")
            return
        }else if(age.toInt() < 10 || age.toInt() > 100){
            toast("申请年龄在10-100岁之间")
            return
        }else if(!PhoneNumberUtil.isMobile(phone)){
            toast("请输入正确的手机号")
            return
        }else if(!agreed){
            toast("请勾选《MUTA社区版主守则》")
            return
        }

        // The nonce and timestamp must be stored before generateSignature runs in the call below,
        // since it reads these fields.
        nonce = generateFlag()
        timestamp = timestamp1

        loadingDialog.show()
        loadingDialog.binding.tvMsg.text = "正在提交申请"

        // The argument order here (board, type, name, age, time, phone, QQ, reason, nonce,
        // timestamp, signature) is positional, so it must line up with the applyBoard declaration.
        RetrofitHolder.getApiRetrofit()
                .create(ApiService.ForumApi::class.java)
                .applyBoard(boardId,applyType,name,age,onlineTime,phone,qq,reason,nonce,timestamp,generateSignature())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<MsgStateVO> {
                    override fun onNext(value: MsgStateVO) {
                        value.handleResult()
                    }

                    // Both branches close the loading dialog first. Success shows an alert with
                    // only a confirm button, which finishes the screen. Failure shows the server's
                    // msg, where confirm finishes and cancel returns to the form.
                    private fun MsgStateVO.handleResult() {
                        loadingDialog.dismiss()

                        if (code == 200) {
                            val confirmDialog = ConfirmDialog(activity)
                            confirmDialog.cancelView.visibility = View.GONE
                            confirmDialog.closeView.visibility = View.GONE
                            confirmDialog.setCanceledOnTouchOutside(false)
                            confirmDialog.messageView.text = "申请已提交请耐心等待"
                            confirmDialog.confirmView.onClick {
                                finish()
                            }

                            confirmDialog.cancelView.onClick {
                                confirmDialog.dismiss()
                            }

                            confirmDialog.show()

                        }else{
                            val confirmDialog = ConfirmDialog(activity)
                            confirmDialog.setCanceledOnTouchOutside(false)
                            confirmDialog.messageView.text = msg.toString()
                            confirmDialog.confirmView.onClick {
                                finish()
                            }

                            confirmDialog.cancelView.onClick {
                                confirmDialog.dismiss()
                            }

                            confirmDialog.show()

                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    // A transport error closes the loading dialog, shows a toast and finishes the
                    // screen, so the typed form is lost.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        loadingDialog.dismiss()
                        toast("获取版区成员失败")
                        finish()
                    }
                })




    }

    // Signs the request fields, concatenated in key order, followed by the signing key
    private fun generateSignature():String{
        // The field values are inserted raw, with no separators. For example, name "Li" and age
        // "20" contribute "age20" and "fullnameLi", so any change to a field name or to the order
        // breaks the match with the server.
        return CryptoUtils.md5("age${age}" +
                "fid${boardId}" +
                "fullname${name}" +
                "message${reason}" +
                "nonce${nonce}" +
                "online_info${onlineTime}" +
                "phone${phone}" +
                "position${applyType}" +
                "qq_num${qq}" +
                "timestamp${timestamp}" +
                "SIGN_KEY_PLACEHOLDER")
    }

    // Eight random digits; the first one is never zero
    private fun generateFlag():Long{
        val ran = SecureRandom()
        val builder = StringBuffer()
        // Builds the number one character at a time for positions 0 to 7, taking each character
        // from whichever digit string matches that position.
        for(i in 0..7){
            val flag =  "${if(i == 0){
                "123456789"
                
            }else{
                "0123456789"
            }}"[ran.nextInt(9)]
            builder.append("$flag") 
        }

        // Because the first digit is never zero, the parsed value always has exactly eight digits,
        // from 10000000 up.
        return builder.toString().toLong()
    }
    
    /**
     * The back key opens the same confirmation as the toolbar back button.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            back()
        }
        return false
    }

    /**
     * The page start and page end calls pair up between onResume and onPause, keyed by the class's
     * simple name, so analytics can time each visit.
     */
    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(this.javaClass.simpleName)
        LogUtil.log("visible--MainCommunity--onResume")
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(this.javaClass.simpleName)
    }

    companion object {
        /**
         * Callers must use this to start the screen, because initStart reads exactly these two
         * extra keys.
         */
        fun createIntent(context: Context,boardId:Long,applyType:Int):Intent{
            return Intent(context,ApplyForBoardNoticeActivity::class.java).apply {
                putExtra("boardId",boardId)
                putExtra("typeApply",applyType)
            }
        }
    }
}
