/*
 * Callbacks for taps on a carousel item and on views inside it, with the item's position.
 */
package com.selmerio.yanxi.widget.rotationview;

import android.view.View;

public interface OnRotationItemListener {
    //项的点击事件
    void onItemClick(RotationViewItem itemView, int position);

    //子视图的点击事件
    void onChildClick(View childView, int position);
}
