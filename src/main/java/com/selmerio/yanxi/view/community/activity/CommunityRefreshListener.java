/*
 * Adapts a Kotlin no-argument function to SwipeRefreshLayout's refresh listener, so the function
 * runs each time a refresh is triggered.
 */
package com.selmerio.yanxi.view.community.activity;

import android.support.v4.widget.SwipeRefreshLayout;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class CommunityRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final Function0 refreshAction;

    public CommunityRefreshListener(Function0 refreshAction) {
        this.refreshAction = refreshAction;
    }

    @Override
    public final void onRefresh() {
        Object result = this.refreshAction.invoke();
        // Throws if the action returns null, so the function given to the constructor must return
        // a non-null value such as Unit.
        Intrinsics.checkExpressionValueIsNotNull(result, "invoke(...)");
    }
}
