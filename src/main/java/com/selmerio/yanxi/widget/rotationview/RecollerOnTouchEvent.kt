/*
 * Callbacks for item clicks, touch counts, a selected RotationViewItem and a selected id, each
 * given a position.
 */
package com.selmerio.yanxi.widget.rotationview

import android.view.View

interface RecollerOnTouchEvent {

	fun onItemClick(view: View, position: Int)
	fun onTouchCountEvent(position: Int)
	fun selected(view: RotationViewItem, position: Int)
	fun onSelectId(position: Int)
}
