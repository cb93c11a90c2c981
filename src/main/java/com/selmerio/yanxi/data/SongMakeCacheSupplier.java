package com.selmerio.yanxi.data;

import com.selmerio.yanxi.songcache.SongMakeCache.CacheDao;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Lazy initializer for the song-make cache DAO; invoke() returns the static CacheDao.INSTANCE
 * singleton.
 */
final class SongMakeCacheSupplier extends Lambda implements Function0 {
   public static final SongMakeCacheSupplier INSTANCE = new SongMakeCacheSupplier();

   public final CacheDao get() {
      return CacheDao.INSTANCE;
   }

   SongMakeCacheSupplier() {
      super(0);
   }

   @Override
   public Object invoke() {
      return this.get();
   }
}
