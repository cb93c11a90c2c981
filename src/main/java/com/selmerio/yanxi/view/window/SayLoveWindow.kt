/*
 * Shows a popup where the user types a message and then either sends it to a registered listener
 * or cancels; both buttons dismiss the window. onCreatePopupView inflates the data-binding layout
 * before builderInit runs, and the other overrides read that binding afterwards.
 */
package com.selmerio.yanxi.view.window

import android.app.Activity
import android.databinding.DataBindingUtil
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation

import com.selmerio.base.view.popupwindow.BasePopupWindow
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.databinding.Live2DSayLoveWindowBinding

class SayLoveWindow(context: Activity ) : BasePopupWindow(context), ViewLifecycle {

    lateinit var binding: Live2DSayLoveWindowBinding

    private var listener: WindowListener? = null

    override fun onCreatePopupView(): View {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.window_live2d_say_love, null, false)
        builderInit()
        return binding.root
    }

    /**
     * Reads binding, so it is only valid after onCreatePopupView has inflated it.
     */
    override fun initAnimView(): View {
        return binding.laMain
    }

    override fun getClickToDismissView(): View? {
        return null
    }

    override fun initShowAnimation(): Animation {
        return getTranslateVerticalAnimation(1f,0f,500)
    }

    override fun initExitAnimation(): Animation {
        return getTranslateVerticalAnimation(0f,1f,500)
    }

    override fun initStart() {

    }

    override fun initView() {

    }

    override fun initEvent() {
        binding.btnFs.setOnClickListener {
            val text = binding.edText.text.toString()
            // Throws if setWindowListener was never called. The text is passed exactly as entered,
            // even when it is empty.
            listener!!.onPush(text)
            dismiss()
        }
        binding.btnQx.setOnClickListener {
            dismiss()
        }
    }

    override fun initFinish() {

    }

    interface WindowListener {
        fun onPush(text : String)
    }

    fun setWindowListener(listener: WindowListener){
        this.listener = listener;
    }
}
