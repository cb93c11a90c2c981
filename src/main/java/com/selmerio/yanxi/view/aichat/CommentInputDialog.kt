/*
 * Builds a full-width bottom popup with one text field for writing a reply, capped by a
 * byte-length filter. The Context constructor runs init. init inflates the layout through data
 * binding, stores the binding and context, and sets up focus, animation, a transparent background
 * and keyboard behaviour. The ViewLifecycle hooks are left empty.
 */
package com.selmerio.yanxi.view.aichat

import android.content.Context
import android.databinding.DataBindingUtil
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import com.selmerio.base.utils.ByteLengthFilter
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.databinding.ReplyInputWindowBinding

/**

 * 底部回复window

 */

class CommentInputDialog: PopupWindow,ViewLifecycle {

    /**
     * Set only inside init, so reading it or context before init runs throws; the no-argument
     * constructor does not call init.
     */
    lateinit var binding: ReplyInputWindowBinding
    lateinit var context: Context
    /**
     * 目标id
     */
    var targetId:Long = 0
    /**
     * 回复id
     */
    val replyId:Long? = null


    private var maxLength=280

    constructor():super(){

    }

    constructor(context:Context):super(context){
        init(context)

    }




    fun init(context:Context){
        this.context  = context
        //设置弹出窗体的宽度
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        //设置弹出窗体的高度
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DataBindingUtil.inflate(inflater,R.layout.window_reply_input, null, false)
        // The filter is built from maxLength at this moment, so changing maxLength later leaves
        // the 280 limit in place.
        binding.edtText.filters = arrayOf(ByteLengthFilter(maxLength))
        this.contentView = binding.root
        //设置弹出窗体可点击
        this.isFocusable = true
        this.animationStyle = R.style.AnimBottom

        //实例化一个透明的ColorDrawable
        val dw = ColorDrawable(0)
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw)
        // Resizes the window when the keyboard opens so the input stays above it, and asks for the
        // keyboard whenever the window gains focus, which needs the focusable flag set above.
        softInputMode =WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE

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
