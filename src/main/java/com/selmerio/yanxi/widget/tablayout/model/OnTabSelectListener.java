/*
 * Callbacks given a tab position when it is selected or deselected.
 */
package com.selmerio.yanxi.widget.tablayout.model;

public interface OnTabSelectListener {
    void onTabSelected(int position);

    void onTabDeselected(int position);
}
