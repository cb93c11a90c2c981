/*
 * Zero-argument function that the lazy config-preferences accessor runs once, returning
 * ConfigPreferences.Companion.getInstance().
 */
package com.selmerio.yanxi.data;

import com.selmerio.yanxi.model.shared.ConfigPreferences;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ConfigPreferencesSupplier extends Lambda implements Function0 {
   public static final ConfigPreferencesSupplier INSTANCE = new ConfigPreferencesSupplier();

   public final ConfigPreferences get() {
      return ConfigPreferences.Companion.getInstance();
   }

   ConfigPreferencesSupplier() {
      // The 0 passed to Lambda is the arity, matching Function0's no-argument invoke.
      super(0);
   }

   @Override
   public Object invoke() {
      return this.get();
   }
}
