package com.selmerio.yanxi.view.fragment

import android.content.Intent
import android.databinding.DataBindingUtil
import com.selmerio.yanxi.R
import com.selmerio.yanxi.databinding.LayoutEmptyViewBinding
import com.selmerio.yanxi.util.activityToView
import com.selmerio.yanxi.util.newPath
import com.selmerio.yanxi.view.activity.LoginActivity
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk25.coroutines.onClick

/** Builds the empty view shown when the user is not logged in; its button opens the login screen. */
internal class SystemMessageFragmentNOLOGINClosure2(private val fragment: SystemMessageFragment) :
    () -> LayoutEmptyViewBinding {

  override fun invoke(): LayoutEmptyViewBinding {

    // Detached inflation; the caller installs the returned root as the empty view.
    val binding = DataBindingUtil.inflate<LayoutEmptyViewBinding>(fragment.activity.layoutInflater,
      R.layout.layout_empty_view, null, false)

    binding.imgIcon.imageResource = R.mipmap.zhuangtaipeitu

    binding.tvToast.text = "还没有登陆哟~"

    binding.btnOk.text = "登录"

    binding.btnOk.onClick {

      // Snapshot of the current screen, passed on to the login screen
      val outPath = activityToView(fragment.activity, fragment.activity.newPath())
      // The intent comes from LoginActivity.createIntent, carrying the current screen's path so
      // login can return to it.
      val intent = LoginActivity.createIntent(fragment.activity, outPath)
      // NEW_TASK lets the login screen start from this click handler's context.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      // CLEAR_TOP reuses a login screen already on the stack instead of stacking another.
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
      fragment.startActivity(intent)

    }

    return binding
  }
}
