/*
 * Lets the user pick a nickname: it checks the typed name locally, then asks the server whether
 * the name is taken, and only then lets the submit button pass the name to the host. Edits in the
 * field, the keyboard's done action and setUserName all go through validateNickName. That method
 * clears isSuccess and, if the local checks pass, calls Models.checkNickName. The server reply
 * then sets the hint and, when the name is free, sets isSuccess back to true. The binding is
 * created in onCreateView, so every method that touches views must run after it.
 */
package com.selmerio.yanxi.view.fragment

import android.content.Context
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import com.selmerio.base.utils.CharsetsCN
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseFragment
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.databinding.LoginUserinfoViewNewBinding
import com.selmerio.yanxi.entity.net.MsgGsonVO
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.utils.SrcUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import com.umeng.analytics.MobclickAgent

class LoginUserInfoFragment : BaseFragment(), ViewLifecycle {
    override fun builderInit() {
        super.builderInit()
    }

    /**
     * Lazy, so Models is built on first use; as an inner class it reads binding and calls showHint
     * on this fragment.
     */
    val models by lazy { Models() }
    private lateinit var binding: LoginUserinfoViewNewBinding
    /**
     * Set by setInteraction and cleared to null in onDetach.
     */
    private var interaction: Interaction? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    companion object Factory {
        /**
         * The arguments bundle is always empty; nothing is read from it in this code.
         */
        fun newInstance(): LoginUserInfoFragment {
            val args = Bundle()
            val fragment = LoginUserInfoFragment()
            fragment.setArguments(args)
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login_userinfo_view_new, container, false)
        builderInit()
        return binding.root
    }

    /**
     * A preset name is sent straight to the server check here, without the local length and
     * character checks that validateNickName applies.
     */
    override fun initStart() {
        binding.imgIs.setVisibility(View.GONE)
        binding.llShow.setVisibility(View.GONE)

        if (userName != "") {
            binding.edtUserName.setText(userName)
            models.checkNickName(userName)
        }
    }

    override fun initView() {

    }

    /**
     * An empty string means no name was preset.
     */
    private var userName: String = ""
    /**
     * Gates submit; only a successful server reply for the currently typed name sets it to true.
     */
    private var isSuccess = false

    override fun initEvent() {

        binding.btnCommitUser.setOnClickListener {
            // Clicks are ignored until the last check for the current text succeeded.
            if (isSuccess) {
                interaction!!.onSubmit(binding.edtUserName.text.toString())
            }
        }

        // 设置软键盘 完成按钮的回调
        binding.edtUserName.setOnEditorActionListener { v, id, event ->
            when (id) {
                // Returning true consumes the done action after hiding the keyboard and
                // revalidating; any other action returns false and is left to the default
                // handling.
                EditorInfo.IME_ACTION_DONE -> {
                    //隐藏软键盘
                    val imm = v.context.getSystemService(Context
                            .INPUT_METHOD_SERVICE) as InputMethodManager
                    if (imm.isActive) {
                        imm.hideSoftInputFromWindow(v.applicationWindowToken, 0)
                    }
                    validateNickName()
                    true
                }
                else -> false
            }
        }

        //设置输入框内容变化的回调
        binding.edtUserName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

                // Each edit revalidates, so every keystroke that passes the local checks sends its
                // own request; replies for older text are dropped in handleResponse.
                validateNickName()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

        })
    }

    override fun initFinish() {

    }

    private fun validateNickName() {
        // Cleared first so that any edit disables submit until a fresh reply arrives, even if the
        // new text fails the local checks.
        isSuccess = false
        val nickName = binding.edtUserName.text.toString()
        // The limit counts encoded bytes, not characters, so characters that encode to more than
        // one byte use up the 4 to 16 range faster.
        if (nickName.toByteArray(CharsetsCN.GB18030).let { it.size !in 4..16 }) {
            showHint("昵称长度应为4~16位字符  ",1)
            return
        }

        if (!SrcUtil.isUserName(nickName)) {
            showHint("昵称中存在非法字符，请尝试别的昵称  ",1)
            return
        }

        models.checkNickName(nickName)
    }

    inner class Models {

        fun checkNickName(name: String) {
            // A new service is created for each call; work runs on the io scheduler, and replies
            // are handled on the main thread.
            RetrofitHolder.getApiRetrofit().create(ApiService.UserApi::class.java).testMultiple(name)
                    .compose(bindToLifecycle<MsgGsonVO>())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<MsgGsonVO> {
                fun handleResponse(t: MsgGsonVO) {
                    // Replies with any code other than 200, or for a name that is no longer the
                    // one typed, leave the hint unchanged and submit disabled.
                    if (t.code == 200 && name == binding.edtUserName.text.toString()) {
                        // A flag of 1 means the name is already taken; any other value counts as
                        // available.
                        val element = t.data["flag"]
                        if (element.asInt == 1) {
                            showHint("昵称已存在，请尝试别的昵称  ",1)
                        } else {
                            // This is the only place that enables submit, and it runs only when
                            // the server replies with code 200 and a flag other than 1 for the
                            // name still typed.
                            isSuccess = true
                            showHint("昵称可以使用",0)
                        }

                    }
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Recording the subscription lets dispose() in onDestroy cancel requests still
                    // in flight.
                    addDisposable(d)
                }

                override fun onNext(t: MsgGsonVO) {
                    handleResponse(t)
                }

                override fun onError(e: Throwable) {
                    // Errors leave the hint and isSuccess untouched, so submit stays disabled
                    // after a failed request.
                    super.onError(e)
                }

                override fun onComplete() {
                    super.onComplete()
                }
            })
        }
    }

    interface Interaction {
        fun onSubmit(nickName: String)
    }

    fun setInteraction(interaction: Interaction) {
        this.interaction = interaction
    }

    /**
     * binding is lateinit, so this must only be called after onCreateView; the name is also kept
     * for initStart.
     */
    fun setUserName(name: String) {
        userName = name
        if (userName != "") {
            binding.edtUserName.setText(userName)
            validateNickName()
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPageEnd in onPause, both using the class's simple name as the page key.
        MobclickAgent.onPageStart(this::class.java.simpleName)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(this::class.java.simpleName)
    }

    override fun onDetach() {
        super.onDetach()

        interaction = null
    }

    /**
     * Type 1 marks an error: the tick becomes INVISIBLE, which keeps its space, and ivTanhao is
     * shown. Any other type shows the tick and hides ivTanhao with GONE.
     */
    private fun showHint(str: String, type: Int = 0) {
        binding.llShow.setVisibility(View.VISIBLE)
        if(type == 1){
            binding.imgIs.setVisibility(View.INVISIBLE)
            binding.ivTanhao.setVisibility(View.VISIBLE)
            binding.tvTest.setTextColor(resources.getColor(R.color.text_color_09))
        }else{
            binding.imgIs.setVisibility(View.VISIBLE)
            binding.tvTest.setTextColor(resources.getColor(R.color.text_color_10))
            binding.ivTanhao.setVisibility(View.GONE)
        }

        binding.tvTest.text = str
    }

    override fun onDestroy() {
        super.onDestroy()
        dispose()//取消发送Dispos请求，进行生命周期管理
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
