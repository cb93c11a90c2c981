/*
 * Shared dialog click listener whose onClick ignores every click.
 */
package com.selmerio.yanxi.view.window

import android.content.DialogInterface

/**
 * 条目点击事件，不做任何处理
 */
internal object AIChatWindowInitEventOnShowMoreItemClosure1x1 : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {}
}
