/*
 * Builds, on each call, a fresh empty-state view asking the user to log in. Its button starts the
 * login screen through LoginActivity.startAction, passing a value derived from the current
 * activity and its newPath().
 */
package com.selmerio.yanxi.view.activity

import android.content.Intent
import android.databinding.DataBindingUtil
import com.selmerio.yanxi.R
import com.selmerio.yanxi.databinding.LayoutEmptyViewBinding
import com.selmerio.yanxi.util.activityToView
import com.selmerio.yanxi.util.newPath
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * Empty view shown when the user is not logged in; the button opens the login screen.
 */
internal class MessageFavourActivityNOLOGINClosure2(private val host:MessageFavourActivity):() -> LayoutEmptyViewBinding{
  override fun invoke(): LayoutEmptyViewBinding {
    return DataBindingUtil.inflate<LayoutEmptyViewBinding>(host.activity.layoutInflater, R.layout.layout_empty_view, null, false).apply {
      imgIcon.imageResource =R.mipmap.zhuangtaipeitu
      tvToast.text ="还没有登陆哟~"
      btnOk.text ="登录"
      btnOk.onClick {
        val intent=LoginActivity.startAction(host.activity,activityToView(host.activity, host.activity.newPath()))
        // With CLEAR_TOP, if the login activity already exists in the task, the activities above
        // it are closed instead of another copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        host.startActivity(intent)
      }
    }
  }
}
