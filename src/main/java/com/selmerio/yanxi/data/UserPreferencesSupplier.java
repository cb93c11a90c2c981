/*
 * Zero-argument function that the lazy user-preferences accessor runs once, returning
 * UserPreferences.Companion.getInstance().
 */
package com.selmerio.yanxi.data;

import com.selmerio.yanxi.model.shared.UserPreferences;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class UserPreferencesSupplier extends Lambda implements Function0 {
   public static final UserPreferencesSupplier INSTANCE = new UserPreferencesSupplier();

   public final UserPreferences get() {
      return UserPreferences.Companion.getInstance();
   }

   UserPreferencesSupplier() {
      // The 0 passed to Lambda is the arity, matching Function0's no-argument invoke.
      super(0);
   }

   @Override
   public Object invoke() {
      return this.get();
   }
}
