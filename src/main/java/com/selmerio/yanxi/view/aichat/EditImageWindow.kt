/*
 * Shows a bottom popup for the song-making image editor, built on BasePopupWindow from the
 * window_song_make_push_img_edit layout. createView inflates the binding and runs builderInit. The
 * view getters return that binding's root, and a tap on the main layout dismisses the window.
 */
package com.selmerio.yanxi.view.aichat

import android.app.Activity
import android.databinding.DataBindingUtil
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import com.selmerio.base.view.popup.BasePopupWindow
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.databinding.WindowSongMakePushImgEditBinding
import org.jetbrains.anko.sdk25.coroutines.onClick

/**

 * 歌曲制作 图片编辑底部弹窗

 */

class EditImageWindow(context: Activity): BasePopupWindow(context),ViewLifecycle {

    lateinit var binding:WindowSongMakePushImgEditBinding

    init { beforeShow() }

    /**
     * binding is lateinit, so this and getRootView throw unless createView has already run.
     */
    override fun getContentView(): View? {
        return binding.root
    }

    override fun createView(): View? {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),R.layout.window_song_make_push_img_edit,null,false)
        builderInit()
        return binding.root
    }

    override fun getRootView(): View? {
        return binding.root
    }

    override fun createExitAnimation(): Animation? {
        // Exit and enter swap the same two Y values and share the argument 250, so the window
        // leaves along the same path it came in.
        return createTranslationYAnimation(1.0f,0.0f, 250)
    }

    override fun createEnterAnimation(): Animation? {
        return createTranslationYAnimation(0.0f,1.0f, 250)
    }

    override fun initStart() {

    }

    override fun initView() {
        // 点击主布局时关闭弹窗
        binding.laMain.onClick {
            dismiss()
        }
    }

    override fun initEvent() {

    }

    override fun initFinish() {

    }
}
