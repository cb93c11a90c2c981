/*
 * Adapts a Kotlin Function0 into a SwipeRefreshLayout listener that runs the action on every pull
 * to refresh.
 */
package com.selmerio.yanxi.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SwipeRefreshCallback implements SwipeRefreshLayout.OnRefreshListener {
   private final Function0 refreshAction;

   public SwipeRefreshCallback(Function0 refreshAction) {
      this.refreshAction = refreshAction;
   }

   @Override
   public final void onRefresh() {
      // Runs the action, then throws if it returned null.
      Intrinsics.checkExpressionValueIsNotNull(this.refreshAction.invoke(), "invoke(...)");
   }
}
