/*
 * Hosts the chat input bar: a text field, a send button that replaces the record button whenever
 * text is present, a record toggle that drives DebugBgAnimator, and a collapsible More panel. The
 * constructors inflate the binding. The ViewLifecycle hooks register the keyboard listener, set
 * the initial buttons and build the animator, then wire the click, editor and text listeners.
 * Results go out through the InputInteraction set with setOnItemChild, which must be set before
 * any listener fires.
 */
package com.selmerio.yanxi.widget.inputlayout

import android.app.Activity
import android.content.Context
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import com.selmerio.base.util.LogUtil
import com.selmerio.base.view.keyboard.KeyboardManager
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.databinding.ChatInputWidgetBinding

class InputLayout : LinearLayout, ViewLifecycle {

    /**
     * True while recording; it picks the record button drawable and decides whether a tap starts
     * or cancels the background animation.
     */
    private var recording: Boolean = false
    /**
     * Tracks whether the More panel is open, so that one button can toggle it.
     */
    private var moreShown: Boolean = false
    /**
     * False while the soft keyboard is shown, which makes taps on the More button do nothing.
     */
    private var moreEnabled: Boolean = true

    /**
     * Callbacks to the host; every call site dereferences interaction with !!, so the host must
     * register one before the user can interact.
     */
    interface InputInteraction{
        fun onTextSent(text: String)
        fun onRecordToggled(current: Boolean)
        fun onMoreItemSelected(itemPosition: Int)
        fun onKeyboardVisibilityChanged(visible: Boolean)
    }

    lateinit var binding: ChatInputWidgetBinding
    private var interaction: InputInteraction? = null
    /**
     * Built in initView; onLayout, onDetachedFromWindow and the record methods all use it with !!,
     * so initView must run before the first layout.
     */
    private var debugAnimator: DebugBgAnimator? = null


    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initBinding(context, attrs)
    }


    constructor(context: Context?) : super(context) {
        initBinding(context, null)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initBinding(context, attrs)
    }

    override fun builderInit() {
        super.builderInit()
    }


    private fun initBinding(context: Context?, attrs: AttributeSet?) {
        val binding: ViewDataBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.widget_chat_input_layout, this, true)

        this.binding = binding as ChatInputWidgetBinding

        builderInit()

        applyAttributes(context, attrs)
    }

    private fun applyAttributes(context: Context?, attrs: AttributeSet?) {

    }

    override fun initStart() {
        // Needs an Activity context; any other context makes this cast fail.
        val ac = context as Activity
        // Lift the input bar above the soft keyboard while it is shown
        KeyboardManager.addListener(ac, object : KeyboardManager.KeyboardListener {
            override fun onKeyboardShow(keyboardDisplayHeight: Int) {
                LogUtil.log("\"键盘显示 高度\" + " + keyboardDisplayHeight)
                val marginLayoutParams = binding.laInput.layoutParams as MarginLayoutParams
                // Pushes the bar up by the reported keyboard height; an 800 px keyboard gives an
                // 800 px bottom margin.
                marginLayoutParams.bottomMargin = keyboardDisplayHeight
                binding.laInput.layoutParams = marginLayoutParams

                interaction!!.onKeyboardVisibilityChanged(true)
                // Showing the keyboard closes the More panel and locks it out until the keyboard
                // hides.
                moreEnabled = false
                moreShown = false
                binding.laInputMore.visibility = View.GONE
            }

            override fun onKeyboardHide(keyboardDisplayHeight: Int) {
                LogUtil.log("\"键盘隐藏 高度\" + " + keyboardDisplayHeight)
                val marginLayoutParams = binding.laInput.layoutParams as MarginLayoutParams
                marginLayoutParams.bottomMargin = 0
                binding.laInput.layoutParams = marginLayoutParams

                interaction!!.onKeyboardVisibilityChanged(false)
                // Only the More button is re-enabled here; the panel stays closed until it is
                // tapped again.
                moreEnabled = true
            }
        })
    }

    override fun initView() {
        binding.btnPush.visibility = View.GONE
        binding.btnDebug.visibility = View.VISIBLE

        debugAnimator = DebugBgAnimator(binding.aiDebugBg, context)
    }

    /**
     * Forces the idle state from outside the view. Unlike the record button, it does not notify
     * interaction, and it also closes the More panel.
     */
    fun stopRecording() {
        recording = false
        debugAnimator!!.cancel()
        binding.btnDebug.background = resources.getDrawable(R.drawable.luzhi_a)
        binding.laInputMore.visibility = View.GONE
    }


    fun toggleRecording() {
        if (recording) {
            recording = false
            debugAnimator!!.cancel()
            binding.btnDebug.background = resources.getDrawable(R.drawable.luzhi_a)
        } else {
            recording = true

            // start relies on prepareAnimation having already run from onLayout, because that call
            // creates the animator.
            debugAnimator!!.start()
            binding.btnDebug.background = resources.getDrawable(R.drawable.luzhi_b)
        }

        // In both branches, the record button is the one left visible.
        binding.btnPush.visibility = View.GONE
        binding.btnDebug.visibility = View.VISIBLE
    }

    override fun initEvent() {
        binding.btnPush.setOnClickListener {
            val text = binding.edtInput.text.toString()
            if (text.length > 0) {
                sendText()
            }
        }

        binding.btnDebug.setOnClickListener {
            toggleRecording()
            // Reports the state after the toggle, so true means recording has just started.
            interaction!!.onRecordToggled(recording)
        }

        binding.btnMore.setOnClickListener {
            binding.laInputMore.refreshIfConfigChanged()

            // Taps are ignored while the keyboard is up.
            if (moreEnabled) {
                if (moreShown) {
                    binding.laInputMore.visibility = View.GONE
                    moreShown = false
                } else {
                    binding.laInputMore.visibility = View.VISIBLE
                    moreShown = true
                }
            }
        }

        binding.edtInput.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                var handled = false
                 // Handles only the Send action; other actions return false, so the field keeps
                 // its default handling.
                 if (actionId == EditorInfo.IME_ACTION_SEND) {
                     sendText()
                     handled = true
                }
                return handled
            }

        })

        binding.edtInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Non-empty text swaps the record button for the send button. Clearing the field
                // swaps them back and restores the drawable for the current recording state.
                if (!TextUtils.isEmpty(s)) {
                    binding.btnPush.visibility = View.VISIBLE
                    binding.btnDebug.visibility = View.GONE
                } else {
                    binding.btnPush.visibility = View.GONE
                    binding.btnDebug.visibility = View.VISIBLE

                    if (recording) {
                        binding.btnDebug.background = resources.getDrawable(R.drawable.luzhi_b)
                    } else {
                        binding.btnDebug.background = resources.getDrawable(R.drawable.luzhi_a)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        binding.laInputMore.setOnShowMoreItem(object : InputMoreLayout.OnMoreItemListener{
            override fun onItemClick(itemPosition: Int) {
                interaction!!.onMoreItemSelected(itemPosition)
            }

        })
    }


    override fun initFinish() {

    }

    /**
     * Reads the text before clearing the field; clearing fires afterTextChanged, which brings the
     * record button back. After the host is notified, the soft keyboard is toggled with
     * HIDE_NOT_ALWAYS.
     */
    private fun sendText() {
        val text = binding.edtInput.text.toString()
        binding.edtInput.setText("")

        interaction!!.onTextSent(text)

        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * Registers the host callbacks that every listener in this view calls.
     */
    fun setOnItemChild(interaction: InputInteraction) {
        this.interaction = interaction
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Runs on every layout pass: the first pass builds the animator, and each pass moves the
        // background back to the parent's right edge.
        debugAnimator!!.prepareAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Stops the loop when the view leaves the window; cancel also parks the background off to
        // the right.
        debugAnimator!!.cancel()
    }
}
