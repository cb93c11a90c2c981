/*
 * Adapts a no-argument function into a SwipeRefreshLayout listener, calling it on each
 * pull-to-refresh.
 */
package com.selmerio.yanxi.view.fragment

import android.support.v4.widget.SwipeRefreshLayout

class RefreshListenerAdapter(private val function : ()-> Unit) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() = function()
}
