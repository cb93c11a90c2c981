/*
 * Shows a guide panel from a data-bound layout that slides in vertically on show and back out on
 * exit, each over 500 ms. onCreatePopupView fills the lateinit binding before calling builderInit,
 * so later hooks such as initAnimView and initEvent can read laMain and laDismiss.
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
import com.selmerio.yanxi.databinding.AppGuideWindowBinding
import org.jetbrains.anko.sdk25.coroutines.onClick

class GuideWindow(context: Activity) : BasePopupWindow(context), ViewLifecycle {

    lateinit var binding: AppGuideWindowBinding

    override fun onCreatePopupView(): View {
        // Binding must be assigned before builderInit, since anything it triggers that reads the
        // lateinit field earlier would throw.
        binding = DataBindingUtil.inflate<AppGuideWindowBinding>(LayoutInflater.from(context), R.layout.window_app_guide, null, false)
        builderInit()
        return binding.root
    }

    override fun initAnimView(): View {
        return binding.laMain
    }

    /**
     * With no click-to-dismiss view, closing is left to the laDismiss click set up in initEvent.
     */
    override fun getClickToDismissView(): View? {
        return null
    }

    override fun initShowAnimation(): Animation {
        return getTranslateVerticalAnimation(1F, 0F, 500)
    }

    override fun initExitAnimation(): Animation {
        return getTranslateVerticalAnimation(0F, 1F, 500)
    }

    override fun initStart() {
    }

    override fun initView() {
    }

    override fun initEvent() {
        binding.laDismiss.onClick {
            dismiss()
        }
    }

    override fun initFinish() {
    }
}
