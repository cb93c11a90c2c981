/*
 * Adapts a Kotlin no-argument function to SwipeRefreshLayout's refresh listener. It calls the
 * stored function on each pull-to-refresh and discards the return value.
 */
package com.selmerio.yanxi.view.message.activity;

import android.support.v4.widget.SwipeRefreshLayout;

import kotlin.jvm.functions.Function0;

public final class MessageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final Function0 refreshAction;

    public MessageRefreshListener(Function0 refreshAction) {
        super();
        this.refreshAction = refreshAction;
    }

    @Override
    public final void onRefresh() {
        refreshAction.invoke();
    }
}
