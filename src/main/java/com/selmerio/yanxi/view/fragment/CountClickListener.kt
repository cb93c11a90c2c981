/*
 * Click listener that posts 0 on the fragment_firsh_count RxBus tag.
 */
package com.selmerio.yanxi.view.fragment

import android.view.View

import cn.fenbenex.rxbus.RxBus

object CountClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        RxBus.get().post("fragment_firsh_count", 0)
    }
}
