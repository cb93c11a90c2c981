/*
 * Builds the not-logged-in empty view for the message list. It inflates the shared empty layout
 * unattached and sets its picture, message and login button text. It returns the binding for the
 * caller to install, and clicking the button opens the login screen.
 */
package com.selmerio.yanxi.view.fragment

import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import com.selmerio.yanxi.R
import com.selmerio.yanxi.databinding.LayoutEmptyViewBinding
import com.selmerio.yanxi.util.activityToView
import com.selmerio.yanxi.util.newPath
import com.selmerio.yanxi.view.activity.LoginActivity
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk25.coroutines.onClick

internal class MineMessageFragmentNOLOGINClosure2(val fragment: MineMessageFragment) : Function0<LayoutEmptyViewBinding> {

    operator override fun invoke(): LayoutEmptyViewBinding {
        val inflate: LayoutEmptyViewBinding = DataBindingUtil.inflate<LayoutEmptyViewBinding>(fragment.activity.layoutInflater, R.layout.layout_empty_view, null, false)
        inflate.imgIcon.imageResource = R.mipmap.zhuangtaipeitu
        inflate.tvToast.text = "还没有登陆哟~"
        inflate.btnOk.text = "登录"
        inflate.btnOk.onClick {

            // A path is built from the current activity and passed through activityToView, and the
            // result is handed to the login intent.
            val pathJson = fragment.activity.newPath()
            val outPath = activityToView(fragment.activity as Activity, pathJson)
            // With CLEAR_TOP, if LoginActivity is already running in the target task, the
            // activities above it are closed instead of another copy being stacked.
            fragment.startActivity(LoginActivity.createIntent(fragment.activity, outPath).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) }
            )
        }
        return inflate
    }
}
