/*
 * Zero-argument function that the lazy Live2D-preferences accessor runs once, returning
 * Live2dPreferences.Companion.getInstance().
 */
package com.selmerio.yanxi.data;

import com.selmerio.yanxi.model.shared.Live2dPreferences;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class Live2dPreferencesSupplier extends Lambda implements Function0 {
   public static final Live2dPreferencesSupplier INSTANCE = new Live2dPreferencesSupplier();

   public final Live2dPreferences get() {
      return Live2dPreferences.Companion.getInstance();
   }

   Live2dPreferencesSupplier() {
      // The 0 passed to Lambda is the arity, matching Function0's no-argument invoke.
      super(0);
   }

   @Override
   public Object invoke() {
      return this.get();
   }
}
