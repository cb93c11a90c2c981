/*
 * Hands out one shared instance each of the config, user and Live2D preferences and of two cache
 * DAOs, created on first use. Each getter checks that its context is non-null, then reads a kotlin
 * Lazy built from a supplier object whose invoke returns the matching instance. The returned
 * object does not depend on which context is passed, so every caller gets the same one.
 */
package com.selmerio.yanxi.data;

import android.content.Context;

import com.selmerio.yanxi.songcache.MutaAiCache.MutaAICacheDao;
import com.selmerio.yanxi.model.database.SongMakeCacheHelper.CacheDAO;
import com.selmerio.yanxi.model.shared.ConfigPreferences;
import com.selmerio.yanxi.model.shared.Live2dPreferences;
import com.selmerio.yanxi.model.shared.UserPreferences;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/** Lazily created preferences and cache accessors, exposed as Context extensions. */
public final class CacheAccessorsKt {
   /**
    * Entry i describes the property whose getter reads index i below, from configPreferences at 0
    * to mutaAICacheDAO at 4; a new getter needs an entry appended at its own index.
    */
   static final KProperty[] $$delegatedProperties = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinPackage(CacheAccessorsKt.class, "muta_baiduRelease"), "configPreferences", "getConfigPreferences(Landroid/content/Context;)Lcom/selmerio/yanxi/model/shared/ConfigPreferences;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinPackage(CacheAccessorsKt.class, "muta_baiduRelease"), "userPreferences", "getUserPreferences(Landroid/content/Context;)Lcom/selmerio/yanxi/model/shared/UserPreferences;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinPackage(CacheAccessorsKt.class, "muta_baiduRelease"), "live2dPreferences", "getLive2dPreferences(Landroid/content/Context;)Lcom/selmerio/yanxi/model/shared/Live2dPreferences;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinPackage(CacheAccessorsKt.class, "muta_baiduRelease"), "songMakeCacheDAO", "getSongMakeCacheDAO(Landroid/content/Context;)Lcom/selmerio/yanxi/model/database/SongMakeCacheHelper$CacheDAO;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinPackage(CacheAccessorsKt.class, "muta_baiduRelease"), "mutaAICacheDAO", "getMutaAICacheDAO(Landroid/content/Context;)Lcom/selmerio/yanxi/model/database/MutaAICacheHelper$CacheDAO;"))};
   /**
    * LazyKt.lazy without a mode argument is synchronized, so under concurrent first calls each
    * supplier runs once and every thread sees the same instance.
    */
   private static final Lazy configPreferencesLazy = LazyKt.lazy((Function0)ConfigPreferencesSupplier.INSTANCE);
   private static final Lazy userPreferencesLazy = LazyKt.lazy((Function0)UserPreferencesSupplier.INSTANCE);
   private static final Lazy live2dPreferencesLazy = LazyKt.lazy((Function0)Live2dPreferencesSupplier.INSTANCE);
   private static final Lazy songMakeCacheLazy = LazyKt.lazy((Function0)SongMakeCacheSupplier.INSTANCE);
   private static final Lazy mutaAICacheLazy = LazyKt.lazy((Function0)MutaAICacheSupplier.INSTANCE);

   public static final ConfigPreferences getConfigPreferences(Context context) {
      // Throws when context is null, before the lazy value is touched; after that check the
      // context plays no part in the result.
      Intrinsics.checkParameterIsNotNull(context, "context");
      Lazy lazy = configPreferencesLazy;
      KProperty property = $$delegatedProperties[0];
      // The first call runs ConfigPreferencesSupplier and caches what it returns; later calls
      // return that cached object.
      return (ConfigPreferences)lazy.getValue();
   }

   public static final UserPreferences getUserPreferences(Context context) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Lazy lazy = userPreferencesLazy;
      KProperty property = $$delegatedProperties[1];
      return (UserPreferences)lazy.getValue();
   }

   public static final Live2dPreferences getLive2dPreferences(Context context) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Lazy lazy = live2dPreferencesLazy;
      KProperty property = $$delegatedProperties[2];
      return (Live2dPreferences)lazy.getValue();
   }

   public static final CacheDAO getSongMakeCacheDAO(Context context) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Lazy lazy = songMakeCacheLazy;
      KProperty property = $$delegatedProperties[3];
      return (CacheDAO)lazy.getValue();
   }

   /**
    * Unlike the preference getters, the two cache getters are backed by suppliers that return a
    * DAO's INSTANCE field rather than calling getInstance.
    */
   public static final MutaAICacheDao getMutaAICacheDAO(Context context) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Lazy lazy = mutaAICacheLazy;
      KProperty property = $$delegatedProperties[4];
      return (MutaAICacheDao)lazy.getValue();
   }
}
