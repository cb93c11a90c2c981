/*
 * Supplies one shared dialog button listener, INSTANCE, whose onClick ignores both the dialog and
 * the button that was pressed.
 */
package com.selmerio.yanxi.view.aichat;

import android.content.DialogInterface;

final class EmptyClickListener implements DialogInterface.OnClickListener {
    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {

    }
}
