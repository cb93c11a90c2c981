/*
 * A callback reporting only the selected item's position, with no view passed.
 */
package com.selmerio.yanxi.listener;

public interface ItemSelectListener {

    void onItemSelected(int position);
}
