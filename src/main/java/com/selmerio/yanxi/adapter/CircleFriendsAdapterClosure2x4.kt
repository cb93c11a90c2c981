/*
 * Runnable that focuses the comment dialog's edit field first, then shows the soft keyboard for
 * it.
 */
package com.selmerio.yanxi.adapter

import com.selmerio.yanxi.view.dialog.CommentDialog

internal class CircleFriendsAdapterClosure2x4(private val commentDialog: CommentDialog) : Runnable {
    override fun run() {
        commentDialog.contentView.editEdt.requestFocus()
        commentDialog.contentView.showSoftInput()
    }
}
