/*
 * Singleton dialog click listener that dismisses the dialog, whichever button was pressed.
 */
package com.selmerio.yanxi.view.activity

import android.content.DialogInterface

internal object SongMakeEditDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
