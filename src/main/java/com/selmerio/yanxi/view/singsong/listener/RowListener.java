/*
 * Callbacks for a selectable row list: an enabled check and a selection event, on top of play and
 * seek events.
 */
package com.selmerio.yanxi.view.singsong.listener;

import com.selmerio.yanxi.view.singsong.listener.player.PlayerListener;

public interface RowListener<T> extends PlayerListener {


    boolean isItemEnabled(T data, int position);

    void onItemSelected(T data, int position);

}
