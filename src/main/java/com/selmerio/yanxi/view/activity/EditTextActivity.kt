/*
 * Lets the user edit one string on its own screen and hands it back as an activity result. A
 * caller builds the launch intent with createIntent. initStart copies those extras into fields,
 * and initView applies them to the layout along with a byte-length filter. initEvent wires the
 * back, clear and confirm buttons, plus a live counter when it is enabled. Confirming non-empty
 * text returns it with RESULT_OK under the same EDIT_TEXT key it arrived in, then finishes. Resume
 * and pause report page visits to Umeng analytics.
 */
package com.selmerio.yanxi.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.selmerio.base.utils.CharsetsCN
import com.selmerio.base.utils.ByteLengthFilter
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.global.IntentExtras
import com.selmerio.yanxi.databinding.EditTextActivityBinding
import com.umeng.analytics.MobclickAgent
import org.jetbrains.anko.singleLine
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.lines

class EditTextActivity: BaseActivity(), ViewLifecycle{
    lateinit  var binding: EditTextActivityBinding

    private var showCount: Boolean = false

    private var showClean: Boolean = false

    private var actionText: String = ""

    var title: String = ""

    private var toastText: String = ""

    private var hintText: String = ""

    private var text: String = ""

    var maxLength: Int = 40

    private var maxLines: Int = 1

    companion object {
        /**
         * Writes every extra that initStart reads, so launching through this builder gives the
         * non-null String fields a value each; maxLines, showCount, showClean and actionText may
         * be omitted and take the defaults shown.
         */
        fun createIntent(context: Context, title: String, toast: String, hint: String, text: String, maxLength: Int, maxLines: Int = 1, showCount: Boolean = false, showClean: Boolean = false, actionText: String = "确定   "): Intent {
            return Intent(context, EditTextActivity::class.java).apply {
                putExtra(IntentExtras.EditText.ACTION, actionText)
                putExtra(IntentExtras.EditText.TITLE, title)
                putExtra(IntentExtras.EditText.TOAST, toast)
                putExtra(IntentExtras.EditText.EDIT_HINT, hint)
                putExtra(IntentExtras.EditText.EDIT_TEXT, text)
                putExtra(IntentExtras.EditText.MAX_LENGTH, maxLength)
                putExtra(IntentExtras.EditText.MAX_LINE, maxLines)
                putExtra(IntentExtras.EditText.SHOW_COUNT, showCount)
                putExtra(IntentExtras.EditText.SHOW_CLEAN, showClean)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned before builderInit(), because initView and initEvent read the lateinit binding,
        // which throws if accessed before this assignment.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_text)
        builderInit()
    }

    override fun initStart() {
        // Each String extra goes into a non-null field, so a missing extra throws on assignment;
        // createIntent supplies them all. The Int extras fall back to the current field values,
        // for example maxLength 40 and maxLines 1.
        intent.apply {
            actionText = getStringExtra(IntentExtras.EditText.ACTION)
            title = getStringExtra(IntentExtras.EditText.TITLE)
            toastText = getStringExtra(IntentExtras.EditText.TOAST)
            hintText = getStringExtra(IntentExtras.EditText.EDIT_HINT)
            text = getStringExtra(IntentExtras.EditText.EDIT_TEXT)
            maxLength = getIntExtra(IntentExtras.EditText.MAX_LENGTH, maxLength)
            maxLines = getIntExtra(IntentExtras.EditText.MAX_LINE, maxLines)
            showCount = getBooleanExtra(IntentExtras.EditText.SHOW_COUNT, showClean)
            showClean = getBooleanExtra(IntentExtras.EditText.SHOW_CLEAN, showClean)

        }
    }

    override fun initView() {
        StatusBarHelper.with(this).init()
        StatusBarHelper.setTitleBar(activity, binding.laTitleBar)

        binding.laTitleBar.binding.tvTitle.text = title
        binding.laTitleBar.binding.tvAction.text = actionText
        binding.tvToast.text = toastText
        binding.edtText.hint = hintText
        binding.edtText.setText(text)
        // Assigning the array replaces every filter the EditText had, so ByteLengthFilter is the
        // only one in place.
        binding.edtText.filters = arrayOf(ByteLengthFilter(maxLength))
        // The count is measured in GB18030 bytes
        binding.tvCount.text = "${text.toByteArray(CharsetsCN.GB18030).size}/$maxLength"

        // lines sets the initial height and maxLines caps it. Only a value of exactly 1 turns on
        // single-line mode, so 3 gives a three-line multi-line field.
        binding.edtText.lines = maxLines
        binding.edtText.maxLines = maxLines
        binding.edtText.singleLine = maxLines == 1

        if (!showClean) {
            binding.btnClean.visibility = View.GONE
        }
        if (!showCount) {
            binding.tvCount.visibility = View.GONE
        }
    }

    override fun initEvent() {
        binding.laTitleBar.binding.laBack.onClick { onBackPressed() }

        // When the count is shown, clearing fires the TextWatcher below, so the counter resets to
        // 0/maxLength.
        binding.btnClean.onClick { binding.edtText.setText("") }

        binding.laTitleBar.binding.laAction.onClick {
            // The emptiness check runs on the raw text, so input made only of spaces passes and is
            // returned unchanged.
            binding.edtText.text.toString().apply {
                if (isEmpty()) {
                    toast("${title}不能为空")
                } else {
                    setResult(Activity.RESULT_OK, Intent().putExtra(IntentExtras.EditText.EDIT_TEXT, this))
                    finish()
                }
            }
        }

        // The watcher is attached only when the count is visible. afterTextChanged re-encodes the
        // whole text on every edit rather than tracking deltas. With the default limit, typing
        // "ab" and then one common Chinese character shows 4/40, since that character takes two
        // GB18030 bytes.
        if (showCount) {
            binding.edtText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    binding.tvCount.text = "${s.toString().toByteArray(CharsetsCN.GB18030).size}/$maxLength"
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        }
    }

    override fun initFinish() {

    }

    override fun onResume() {
        super.onResume()
        // The class name is the page key, matching onPageEnd in onPause, so each visit to this
        // screen is recorded as one page view.
        MobclickAgent.onPageStart(javaClass.simpleName)
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName)
        MobclickAgent.onPause(this)
    }
}
