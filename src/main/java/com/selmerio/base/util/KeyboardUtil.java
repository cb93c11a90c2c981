package com.selmerio.base.util;

import android.content.Context;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.Sdk25ServicesKt;

public final class KeyboardUtil {
   /**
    * Same value as InputMethodManager.SHOW_IMPLICIT.
    */
   private static final int SHOW_IMPLICIT = 1;

   public static final boolean showKeyboard(View view) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      Context context = view.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "context");
      // Returns the framework's result, which is false when the request is not accepted.
      return Sdk25ServicesKt.getInputMethodManager(context).showSoftInput(view, SHOW_IMPLICIT);
   }

   public static final void toggleKeyboard(Context context) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS; 0 passes no show flags.
      Sdk25ServicesKt.getInputMethodManager(context).toggleSoftInput(0, 2);
   }

   public static final void hideKeyboard(Context context, View view) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(view, "view");
      Sdk25ServicesKt.getInputMethodManager(context).hideSoftInputFromWindow(view.getWindowToken(), 0);
   }
}
