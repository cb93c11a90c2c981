/*
 * Answers swipe-list item clicks by logging one fixed message; the clicked view and position are
 * not used.
 */
package com.selmerio.yanxi.view.singsong.fragment

import com.selmerio.base.utils.log
import com.selmerio.yanxi.library.swipe.listener.OnItemClickListener

class ItemClickListener internal constructor() : OnItemClickListener {
    override fun onItemClick(view: android.view.View?, position: Int) {
        log("条目点击事件")
    }
}
