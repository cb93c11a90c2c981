/*
 * Builds a full-width popup that slides up from the bottom and holds a text field for typing a
 * reply. The soft keyboard is shown and the window is resized above it. init does all the setup:
 * it inflates the layout through data binding and sets size, focus, animation and input mode. The
 * ViewLifecycle hooks are empty. Only the Context constructor runs init, so with any other
 * constructor, context and binding stay unset and reading them throws until init is called.
 */
package com.selmerio.yanxi.view.window

import android.content.Context
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
import android.widget.PopupWindow

import com.selmerio.base.utils.ByteLengthFilter
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.databinding.ReplyInputWindowBinding

class ReplyInputWindow : PopupWindow, ViewLifecycle {
    lateinit var context: Context
    lateinit var binding: ReplyInputWindowBinding
    /**
     * init reads this once when it builds the text filter. Property initializers run before the
     * constructor body, so the filter gets 280, and assigning a new value later does not replace
     * the filter already set.
     */
    var maxLength = 280
    var pkId = 0L
    var fowardID : Long? = null

    constructor():super()

    constructor(width: Int, height: Int):super(width, height)

    constructor(context: Context):super(context){
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?):super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int):super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int):super(context, attrs, defStyleAttr, defStyleRes)

    constructor(contentView: View):super(contentView)

    constructor(contentView: View, width: Int, height: Int):super(contentView, width, height)

    constructor(contentView: View, width: Int, height: Int, focusable: Boolean):super(contentView, width, height, focusable)

    fun init(context: Context){
        this.context = context
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        val inflater = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)) as LayoutInflater
        binding = DataBindingUtil.inflate(inflater, R.layout.window_reply_input,null, false)
        binding.edtText.filters = arrayOf<InputFilter>(ByteLengthFilter(maxLength))
        contentView = binding.root
        // Focus lets the text field receive keyboard input and lets the soft input mode below take
        // effect.
        isFocusable = true// 设置PopupWindow可获得焦点
        animationStyle = R.style.AnimBottom
        setBackgroundDrawable( ColorDrawable(Color.TRANSPARENT))
        softInputMode = SOFT_INPUT_STATE_VISIBLE or SOFT_INPUT_ADJUST_RESIZE
    }

    override fun initStart() {

    }

    override fun initView() {

    }

    override fun initEvent() {

    }

    override fun initFinish() {

    }
}
