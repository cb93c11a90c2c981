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

   public static final boolean showKeyboard(View $receiver) {
      Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
      Context context = $receiver.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "context");
      // Returns the framework's result, which is false when the request is not accepted.
      return Sdk25ServicesKt.getInputMethodManager(context).showSoftInput($receiver, SHOW_IMPLICIT);
   }

   public static final void toggleKeyboard(Context $receiver) {
      Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
      // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS; 0 passes no show flags.
      Sdk25ServicesKt.getInputMethodManager($receiver).toggleSoftInput(0, 2);
   }

   public static final void hideKeyboard(Context $receiver, View view) {
      Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
      Intrinsics.checkParameterIsNotNull(view, "view");
      Sdk25ServicesKt.getInputMethodManager($receiver).hideSoftInputFromWindow(view.getWindowToken(), 0);
   }
}
