/*
 * Shows no dialog of its own: showDialog starts ShareActivity with the info's lyrics, or an empty
 * string when they are null, and 1 as the third argument.
 */
package com.selmerio.yanxi.view.dialog

import android.app.Activity
import com.selmerio.yanxi.util.ShareInfo
import com.selmerio.yanxi.view.activity.ShareActivity

/**
 * Opens the share sheet for a captured image (the info's lyrics field holds the image path).
 */
class ShareDialog(private val activity: Activity, private val info: ShareInfo) {

    fun showDialog() {
        activity.startActivity(ShareActivity.createIntent(activity, info.lyrics ?: "", 1))
    }
}
