/*
 * Abstract FrameLayout base for the views that VerticalTabLayout selects and passes to its
 * listeners.
 */
package com.selmerio.yanxi.library.verticaltablayout;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * One tab of a VerticalTabLayout.
 */
public abstract class QTab extends FrameLayout {

    public QTab(Context context) {
        super(context);
    }
}
