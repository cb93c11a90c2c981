/*
 * Builds the empty-state view shown when the user is not logged in. It uses the same layout as the
 * network-error view, but its button opens the login screen. On click, outPath is derived from the
 * current activity through activityToView and newPath, and it is passed to
 * LoginActivity.createIntent.
 */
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

class CommunityListFragmentNOLOGINClosure2(private val fragment : CommunityListFragment) : ()-> LayoutEmptyViewBinding {
    override fun invoke(): LayoutEmptyViewBinding = DataBindingUtil
            .inflate<LayoutEmptyViewBinding>(fragment.activity.layoutInflater, R.layout.layout_empty_view, null, false)
            .apply {
                imgIcon.imageResource = R.mipmap.zhuangtaipeitu
                tvToast.text = "还没有登陆哟~"
                btnOk.run {
                    text = "登录"

                    onClick {
                        val outPath = activityToView(fragment.activity, fragment.activity.newPath())
                        fragment.run {
                            // FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_CLEAR_TOP are both added.
                            // If LoginActivity already runs in the task, the activities above it
                            // are cleared instead of stacking a second copy.
                            startActivity(
                                    LoginActivity.createIntent(activity, outPath).apply {
                                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    }
                            )
                        }
                    }
                }
            }
}
