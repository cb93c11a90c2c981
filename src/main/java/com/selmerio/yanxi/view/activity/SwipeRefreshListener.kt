/*
 * Wraps a no-argument function as SwipeRefreshLayout's refresh callback, running it on each pull.
 */
package com.selmerio.yanxi.view.activity

import android.support.v4.widget.SwipeRefreshLayout

class SwipeRefreshListener(private val function:() -> Unit) :SwipeRefreshLayout.OnRefreshListener{
  override fun onRefresh() = function.invoke()
}
