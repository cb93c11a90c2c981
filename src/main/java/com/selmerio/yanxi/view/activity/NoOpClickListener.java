/*
 * A click listener that only reports the click to the GrowingIO agent and does nothing else; the
 * composer sets it on the works panel.
 */
package com.selmerio.yanxi.view.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class NoOpClickListener implements View.OnClickListener {
  static final NoOpClickListener INSTANCE = new NoOpClickListener();

  @Override
  @Instrumented
  public final void onClick(View v) {
    VdsAgent.onClick(this, v);
    // Do nothing.
  }
}
