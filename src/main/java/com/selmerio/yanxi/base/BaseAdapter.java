/*
 * Gives the Java list adapters one shared tap-listener type, reached by subclasses as
 * Listeners.OnItemClickListener.
 */
package com.selmerio.yanxi.base;

import android.view.View;

/**
 * Base of the list adapters that report item taps through Listeners.OnItemClickListener.
 */
public abstract class BaseAdapter {
    public interface Listeners {
        interface OnItemClickListener {
            boolean onItemClick(BaseAdapter adapter, View view, int position);
        }
    }
}
