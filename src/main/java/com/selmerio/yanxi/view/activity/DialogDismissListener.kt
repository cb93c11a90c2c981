/*
 * A single stateless dialog button listener that dismisses the dialog it was clicked in, whichever
 * button was pressed.
 */
package com.selmerio.yanxi.view.activity

import android.content.DialogInterface

internal object DialogDismissListener: DialogInterface.OnClickListener {
        override fun onClick(p0: DialogInterface, p1: Int) {
            p0.dismiss()
        }

    }
