/*
 * A no-argument callback that starts UserInfoActivity from the fragment held by its
 * MainMineFragmentInitEventClosure2 listener.
 */
package com.selmerio.yanxi.view.fragment

import android.content.Intent

import com.selmerio.yanxi.view.activity.UserInfoActivity

internal class MainMineFragmentInitEventClosure2x1(val listener: MainMineFragmentInitEventClosure2) : () -> Unit {
    override fun invoke() {
        listener.fragment.startActivity(Intent(listener.fragment.activity, UserInfoActivity::class.java))
    }
}
