/*
 * A callback for a click on a list item, giving its position and the clicked view.
 */
package com.selmerio.yanxi.listener;

import android.view.View;

public interface ItemClickListener {

    void onItemClick(int position, View view);

}
