/*
 * Fills ConfirmDialog's title with the song's cover_name and its message with cover_maker.
 * setOnShareListener installs a ConfirmListener that calls onShare on confirm and does nothing on
 * cancel or close. The dialog dismisses in every case.
 */
package com.selmerio.yanxi.view.dialog

import android.content.Context
import com.selmerio.yanxi.entity.net.MySongVO

/**
 * Asks whether to send the work to the chat; confirming reports to the share listener.
 */
class ShareDialog2(context: Context, song: MySongVO.ListBean, userId: String, chatType: Int) : ConfirmDialog(context) {

    interface OnShareListener {
        fun onShare()
    }

    init {
        titleView.text = song.cover_name
        messageView.text = song.cover_maker
    }

    fun setOnShareListener(listener: OnShareListener) {
        setListener(object : ConfirmListener {
            override fun onDismiss() {}
            override fun onConfirm() = listener.onShare()
        })
    }
}
