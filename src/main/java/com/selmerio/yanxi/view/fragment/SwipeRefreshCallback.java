package com.selmerio.yanxi.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import d.f.a.Function0;
import d.f.b.Intrinsics;

/**
 * Adapts a no-argument function to the swipe refresh listener.
 */
public final class SwipeRefreshCallback implements SwipeRefreshLayout.OnRefreshListener {
   private final Function0 refreshAction;

   public SwipeRefreshCallback(Function0 refreshAction) {
      this.refreshAction = refreshAction;
   }

   @Override
   public final void onRefresh() {
      // Calls the function on every pull; a null result fails the check.
      Intrinsics.c(this.refreshAction.invoke(), "invoke(...)");
   }
}
