/*
 * Builds a full-screen popup that slides up from the bottom. init inflates its layout through data
 * binding and sets size, focus, animation and soft input. The ViewLifecycle hooks are empty, so
 * the content's behaviour comes only from the layout and from whatever code reads binding. Only
 * the Context constructor calls init; with any other constructor, context and binding stay unset
 * and reading them throws until init is called.
 */
package com.selmerio.yanxi.view.window

import android.content.Context
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
import android.widget.PopupWindow

import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.databinding.WindowShareBinding

class ShareWindow : PopupWindow, ViewLifecycle {
    lateinit var context: Context
    lateinit var binding: WindowShareBinding

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes)

    constructor() : super()

    constructor(contentView: View) : super(contentView)

    constructor(width: Int, height: Int) : super(width, height)

    constructor(contentView: View, width: Int, height: Int) : super(contentView, width, height)

    constructor(contentView: View, width: Int, height: Int, focusable: Boolean)
            : super(contentView, width, height, focusable)

    fun init(context: Context) {
        this.context = context
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        // With MATCH_PARENT height the window covers the whole area it is shown in. The
        // transparent background lets what is beneath show through wherever the layout draws
        // nothing.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        val inflater = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)) as LayoutInflater
        binding = DataBindingUtil.inflate(inflater, R.layout.window_share, null, false)
        contentView = binding.root
        isFocusable = true// 设置PopupWindow可获得焦点
        animationStyle = R.style.AnimBottom
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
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
