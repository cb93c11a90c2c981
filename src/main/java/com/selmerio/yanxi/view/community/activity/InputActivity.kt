/*
 * Collects one piece of text and returns it to the launching activity as a result. createIntent
 * puts hintMsg and title extras, which initStart reads into the toolbar title and the field's
 * hint. The toolbar action returns the trimmed text under the content key with RESULT_OK, while
 * the back image and the back key close without it.
 */
package com.selmerio.yanxi.view.community.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.KeyEvent
import com.selmerio.base.util.LogUtil
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.databinding.ActivityInputApplyBinding
import com.umeng.analytics.MobclickAgent
import org.jetbrains.anko.sdk25.coroutines.onClick

class InputActivity : BaseActivity(), ViewLifecycle {

    private lateinit var binding: ActivityInputApplyBinding

    private lateinit var hintMsg: String
    private lateinit var title: String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_input_apply)
        builderInit()
    }

    override fun onResume() {
        super.onResume()
        // Page start and end use the same name, so each onResume pairs with the onPause that
        // follows it.
        MobclickAgent.onPageStart(javaClass.simpleName) //手动埋点
        LogUtil.log("visible--MainCommunity--onResume")
    }


    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName) //手动埋点
    }

    override fun initStart() {
        StatusBarHelper.with(this).init()
        StatusBarHelper.setTitleBar(activity, binding.actMusicTb)

        // These keys must match the ones createIntent puts.
        hintMsg = intent.getStringExtra("hintMsg")
        title = intent.getStringExtra("title")
        binding.actMusicTb.binding.tvTitle.text = title
        binding.etInput.hint = hintMsg
        // Hands the trimmed input back to the caller
        binding.actMusicTb.binding.tvAction.onClick {
            // The check runs on the untrimmed text, so input of only spaces passes and is returned
            // as an empty string.
            if (binding.etInput.text.toString().isEmpty())
                toast("填写的内容不能为空")
            else {
                val intent = Intent()
                intent.putExtra("content", binding.etInput.text.toString().trim())
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
        binding.actMusicTb.binding.imgBack.onClick {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

    }

    override fun initView() {

    }

    /**
     * Back finishes without setting a result, so the caller gets RESULT_CANCELED with no data.
     * False is returned for every key.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
        }
        return false
    }


    override fun initEvent() {
    }

    override fun initFinish() {
    }

    companion object {
        /**
         * Builds the launch intent. A caller that wants the typed text must start it for a result
         * and read content from the returned data.
         */
        fun createIntent(context: Context, hintMsg: String, title: String): Intent {
            val intent = Intent(context, InputActivity::class.java)
            intent.putExtra("hintMsg", hintMsg)
            intent.putExtra("title", title)
            return intent
        }
    }

}
