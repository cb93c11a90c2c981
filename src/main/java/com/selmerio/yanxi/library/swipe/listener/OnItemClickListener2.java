/*
 * Tap callback that receives the adapter position and an int type code.
 */
package com.selmerio.yanxi.library.swipe.listener;

/**
 * Told which row was tapped and which part of it (type).
 */
public interface OnItemClickListener2 {
    void onItemClick(int position, int type);
}
