/*
 * Shows a wrap-content menu with three entries. Each entry reports its number, 1 to 3, to the
 * registered listener, logs that number and dismisses the popup. A tap on laContianer dismisses
 * without notifying the listener. The binding is inflated in onCreatePopupView before builderInit,
 * and the listener must be set before any entry is clicked.
 */
package com.selmerio.yanxi.view.window

import android.app.Activity
import android.databinding.DataBindingUtil
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import com.selmerio.base.utils.log
import com.selmerio.base.view.popupwindow.BasePopupWindow
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.databinding.PopupMenuWindowBinding

class MenuPopupWindow(context: Activity) : BasePopupWindow(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT), ViewLifecycle {

    private lateinit var binding: PopupMenuWindowBinding

    override fun initStart() {
    }

    override fun initView() {

    }

    override fun initEvent() {
        // Order matters here: the listener hears the choice before the window is dismissed.
        binding.laMenuBofangshu.setOnClickListener {
            listener.onItemClick(1)
            log("1")
            dismiss()
        }

        binding.laMenuXinfabu.setOnClickListener {
            listener.onItemClick(2)
            log("2")
            dismiss()
        }

        binding.laMenuPinglunshu.setOnClickListener {
            listener.onItemClick(3)
            log("3")
            dismiss()
        }
        // This closes the menu without reporting a choice, so callers get no callback for a
        // cancelled menu.
        binding.laContianer.setOnClickListener {
            dismiss()
        }
    }

    override fun initFinish() {
    }

    /**
     * AnimationSet(true) shares the decelerate interpolator with both children. The scale pivot is
     * given as 1F across and 0F down relative to the view itself, which is its top-right corner.
     * The scale is paired with a fade.
     */
    override fun initShowAnimation(): Animation {
        val set = AnimationSet(true)
        set.interpolator = DecelerateInterpolator()
        set.addAnimation(getScaleAnimation(0F, 1F, 0F, 1F, Animation.RELATIVE_TO_SELF, 1F, Animation.RELATIVE_TO_SELF, 0F))
        set.addAnimation(getDefaultAlphaAnimation(false))
        return set
    }

    /**
     * This mirrors the show animation with the scale reversed, so the menu shrinks back toward the
     * same corner.
     */
    override fun initExitAnimation(): Animation {
        val set = AnimationSet(true)
        set.interpolator = DecelerateInterpolator()
        set.addAnimation(getScaleAnimation(1F, 0F, 1F, 0F, Animation.RELATIVE_TO_SELF, 1F, Animation.RELATIVE_TO_SELF, 0F))
        set.addAnimation(getDefaultAlphaAnimation(false))
        return set
    }

    fun showWindow(v: View) {
        super.showPopupWindow(v)
    }

    override fun onCreatePopupView(): View {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.widnow_popup_menu, null, false)
        builderInit()
        return binding.root
    }

    override fun initAnimView(): View {
        builderInit()
        return binding.laMain
    }

    override fun getClickToDismissView(): View? {
        return binding.laContianer
    }

    /**
     * This is lateinit with no default, so clicking an entry before setOnItemClickListener throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listener: OnItemClickListener

    fun setOnItemClickListener(itemClickListener: OnItemClickListener) {
        this@MenuPopupWindow.listener = itemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
