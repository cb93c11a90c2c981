/*
 * Shows, toggles or hides the soft keyboard through the input method service that Anko's
 * getInputMethodManager fetches from a context.
 */
package com.selmerio.base.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.Sdk25ServicesKt;

public final class KeyboardUtil {
   public static final boolean showKeyboard(View view) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      Context context = view.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "context");
      // SHOW_IMPLICIT marks the request as not directly asked for by the user; the boolean is the
      // manager's result.
      return Sdk25ServicesKt.getInputMethodManager(context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
   }

   public static final void toggleKeyboard(Context context) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      // 0 passes no show flags.
      Sdk25ServicesKt.getInputMethodManager(context).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
   }

   public static final void hideKeyboard(Context context, View view) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(view, "view");
      // Hides by the view's window token; flags 0 hides the keyboard whether it was shown
      // implicitly or explicitly.
      Sdk25ServicesKt.getInputMethodManager(context).hideSoftInputFromWindow(view.getWindowToken(), 0);
   }
}
