/*
 * Row-tap callback that receives the tapped view and its adapter position.
 */
package com.selmerio.yanxi.library.swipe.listener;

import android.view.View;

/**
 * Told which row was tapped.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
