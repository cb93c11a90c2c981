/*
 * Zero-argument function that the lazy MutaAI cache accessor runs once, returning the static
 * MutaAICacheDao.INSTANCE.
 */
package com.selmerio.yanxi.data;

import com.selmerio.yanxi.songcache.MutaAiCache.MutaAICacheDao;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class MutaAICacheSupplier extends Lambda implements Function0 {
   public static final MutaAICacheSupplier INSTANCE = new MutaAICacheSupplier();

   public final MutaAICacheDao get() {
      return MutaAICacheDao.INSTANCE;
   }

   MutaAICacheSupplier() {
      // The 0 passed to Lambda is the arity, matching Function0's no-argument invoke.
      super(0);
   }

   @Override
   public Object invoke() {
      return this.get();
   }
}
