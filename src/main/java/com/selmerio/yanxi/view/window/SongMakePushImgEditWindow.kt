/*
 * Popup built with data binding that uses its whole layout as both the animated view and the
 * tap-to-dismiss view. onCreatePopupView inflates the layout and stores the binding before it
 * calls builderInit. Every other override returns binding.root, so each one depends on that call
 * having run first. Reading the lateinit binding before then throws.
 */
package com.selmerio.yanxi.view.window

import android.app.Activity
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation

import com.selmerio.base.view.popupwindow.BasePopupWindow
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.databinding.WindowSongMakePushImgEditBinding

import org.jetbrains.anko.sdk25.coroutines.onClick

class SongMakePushImgEditWindow(context: Activity) : BasePopupWindow(context) ,ViewLifecycle {

    lateinit var binding : WindowSongMakePushImgEditBinding

    override fun onCreatePopupView(): View {
        val binding1 = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context), R.layout.window_song_make_push_img_edit, null, false)
        binding = binding1 as WindowSongMakePushImgEditBinding
        builderInit()
        return binding.root
    }

    override fun initAnimView(): View {
        return binding.root
    }

    override fun getClickToDismissView(): View {
        return binding.root
    }

    override fun initShowAnimation(): Animation {
        // The show animation runs a vertical translate from 1f to 0f with 250 as the third
        // argument, and initExitAnimation uses the reverse, 0f to 1f.
        return getTranslateVerticalAnimation(1f, 0f,250)
    }

    override fun initExitAnimation(): Animation {
        return getTranslateVerticalAnimation(0f, 1f, 250)
    }


    override fun initStart() {

    }

    override fun initView() {
        // Tapping laMain closes the popup through dismissWithOutAnima, which skips the exit
        // animation.
        binding.laMain.onClick { dismissWithOutAnima() }

    }

    override fun initEvent() {
    }

    override fun initFinish() {

    }
}
