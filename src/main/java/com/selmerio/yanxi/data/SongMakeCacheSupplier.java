package com.selmerio.yanxi.data;

import com.selmerio.yanxi.model.database.SongMakeCacheHelper.CacheDAO;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Lazy initializer for the song-make cache DAO; invoke() returns the static CacheDAO.INSTANCE
 * singleton.
 */
final class SongMakeCacheSupplier extends Lambda implements Function0 {
   public static final SongMakeCacheSupplier INSTANCE = new SongMakeCacheSupplier();

   public final CacheDAO get() {
      return CacheDAO.INSTANCE;
   }

   SongMakeCacheSupplier() {
      super(0);
   }

   @Override
   public Object invoke() {
      return this.get();
   }
}
