/*
 * Callbacks from CarrouselLayout; every position is the item's index in the list last passed to
 * setRecollectBeanList.
 */
package com.selmerio.yanxi.widget.carrousellayout;

import android.view.View;

import com.selmerio.yanxi.widget.rotationview.RotationViewItem;

public interface CarrouselListener {
    void onItemScrolled(RotationViewItem item, int position);

    void onItemSelected(int position);

    void onItemClick(View v, int position);
}
