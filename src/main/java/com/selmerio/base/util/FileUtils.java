/*
 * File helpers for recursive deletion and size totals, asset copying, readable sizes and
 * cache-file paths. External-storage state and directory come from two lazy delegates that run
 * their check on first read and keep the result. createTempPath therefore picks its directory from
 * the first mount state seen. The $default methods fill omitted arguments from a bit mask before
 * calling the real method.
 */
package com.selmerio.base.util;

import android.content.Context;
import android.os.Environment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference0Impl;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.UUID;

public final class FileUtils {
   static final KProperty[] $$delegatedProperties = new KProperty[]{(KProperty)Reflection.property0(new PropertyReference0Impl(Reflection.getOrCreateKotlinPackage(FileUtils.class, "base_release"), "hasSdcard", "getHasSdcard()Z")), (KProperty)Reflection.property0(new PropertyReference0Impl(Reflection.getOrCreateKotlinPackage(FileUtils.class, "base_release"), "sdcardPath", "getSdcardPath()Ljava/io/File;"))};
   private static final Lazy sdcardMounted$delegate = LazyKt.lazy((Function0)FileUtils.SdcardMountedCheck.INSTANCE);
   private static final Lazy sdcardDir$delegate = LazyKt.lazy((Function0)FileUtils.SdcardDirProvider.INSTANCE);

   public static final boolean getSdcardMounted() {
      Lazy lazy = sdcardMounted$delegate;
      KProperty property = $$delegatedProperties[0];
      // Cached after the first call, so a later mount or unmount isn't reflected.
      return (Boolean)lazy.getValue();
   }

   public static final File getSdcardDir() {
      Lazy lazy = sdcardDir$delegate;
      KProperty property = $$delegatedProperties[1];
      return (File)lazy.getValue();
   }

   public static final void deleteContents(File file, boolean deleteRoot) {
      Intrinsics.checkParameterIsNotNull(file, "file");
      // A missing file does nothing. An existing one must be a directory, since listFiles returns
      // null for a plain file and the null check then throws.
      if (file.exists()) {
         File[] files = file.listFiles();
         Intrinsics.checkExpressionValueIsNotNull(files, "file.listFiles()");
         int i = 0;

         for (int length = files.length; i < length; ++i) {
            File it = files[i];
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            if (it.isDirectory()) {
               // Subdirectories are emptied and then deleted with deleteRoot true. Delete results
               // are ignored, so a failed delete leaves the entry in place.
               deleteContents(it, true);
            } else {
               it.delete();
            }
         }

         if (deleteRoot) {
            file.delete();
         }
      }

   }

   public static void deleteContents$default(File file, boolean deleteRoot, int mask, Object marker) {
      // Bit 0 of mask marks deleteRoot as omitted, defaulting it to false; marker is unused.
      if ((mask & 1) != 0) {
         deleteRoot = false;
      }

      deleteContents(file, deleteRoot);
   }

   /**
    * Returns the total byte length of a file or tree, and a missing path gives 0. After each plain
    * file it calls progressCallback with that file and the running total across the whole tree so
    * far. Directories report nothing themselves.
    */
   public static final long calculateSize(File file, final Function2<? super Long, ? super File, Unit> progressCallback) {
      Intrinsics.checkParameterIsNotNull(file, "file");
      final Ref.LongRef totalSize = new Ref.LongRef();
      totalSize.element = 0L;
      if (file.exists()) {
         if (file.isDirectory()) {
            File[] files = file.listFiles();
            Intrinsics.checkExpressionValueIsNotNull(files, "file.listFiles()");
            int i = 0;

            for (int length = files.length; i < length; ++i) {
               File it = files[i];
               // sizeBefore equals this level's total for the whole recursive call, since
               // totalSize is only updated after the call returns.
               long sizeBefore = totalSize.element;
               Intrinsics.checkExpressionValueIsNotNull(it, "it");

               // Reports this directory's running total while a child is measured
               final class ChildProgress extends Lambda implements Function2 {
                  ChildProgress() {
                     super(2);
                  }

                  public Object invoke(Object size, Object file) {
                     this.invoke(((Number)size).longValue(), (File)file);
                     return Unit.INSTANCE;
                  }

                  public final void invoke(long size, File file) {
                     Intrinsics.checkParameterIsNotNull(file, "file");
                     // Adds this level's total before the child to the child's running size. E.g.
                     // if a.txt of 100 bytes is measured first, a 50-byte file in sub/ then
                     // reports 150, not 50.
                     long total = totalSize.element + size;
                     Function2 callback = progressCallback;
                     if (callback != null) {
                        Unit unit = (Unit)callback.invoke(total, file);
                     }

                  }
               }

               totalSize.element = sizeBefore + calculateSize(it, (Function2)(new ChildProgress()));
            }

            return totalSize.element;
         }

         totalSize.element += file.length();
         if (progressCallback != null) {
            Unit unit = progressCallback.invoke(totalSize.element, file);
         }
      }

      return totalSize.element;
   }

   /**
    * Copies the asset file or folder assetPath into destPath (a folder's files go inside destPath).
    */
   public static void copyAssets(Context context, String assetPath, String destPath) throws IOException {
      String[] names = context.getAssets().list(assetPath);
      // AssetManager.list gives an empty array for a file path, so that case is copied as a single
      // file.
      if (names == null || names.length == 0) {
         try (InputStream in = context.getAssets().open(assetPath); OutputStream out = new FileOutputStream(destPath)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1; try-with-resources closes both streams
            // even when a read or write fails.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
         }
         return;
      }
      new File(destPath).mkdirs();
      for (String name : names) copyAssets(context, assetPath + "/" + name, new File(destPath, name).getPath());
   }

   public static final String formatSize(double bytes) {
      // Divides by 1048576 (1024 squared), so e.g. 1572864 bytes gives 1.5 and prints "1.50MB".
      double megabytes = bytes / 1048576;
      String result;
      if (megabytes < 1024) {
         // Rounding mode 4 is BigDecimal.ROUND_HALF_UP to two places. Negative sizes stay in this
         // branch since they are below 1024.
         result = new BigDecimal(String.valueOf(megabytes)).setScale(2, 4).toPlainString() + "MB";
      } else {
         double gigabytes = megabytes / 1024;
         // Each step up divides by 1024 again: 1536 MB becomes 1.5 and prints "1.50GB", and from
         // 1024 GB on the value is shown in TB.
         result = gigabytes < 1024 ? new BigDecimal(String.valueOf(gigabytes)).setScale(2, 4).toPlainString() + "GB"
               : new BigDecimal(gigabytes / 1024).setScale(2, 4).toPlainString() + "TB";
      }

      return result;
   }

   public static final String createTempPath(Context context, String prefix, String suffix, boolean useTimestamp, boolean randomSuffix) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(prefix, "prefix");
      Intrinsics.checkParameterIsNotNull(suffix, "suffix");
      // The name part is the current epoch millis, or a fixed literal when useTimestamp is false.
      // The literal gives the same path on each call unless randomSuffix is set.
      String name = useTimestamp ? String.valueOf(System.currentTimeMillis()) : "tamp_cache";
      CharSequence random;
      if (randomSuffix) {
         String uuid = UUID.randomUUID().toString();
         // Second half of the 36-character UUID string: 18 characters, always starting with the
         // hyphen at index 18.
         random = uuid.subSequence(uuid.length() / 2, uuid.length());
      } else {
         random = "";
      }

      // Builds directory + '/' + prefix + name + random + suffix. It uses the external cache only
      // when the cached mount check is true, and no file is created.
      return getSdcardMounted() ? new StringBuilder().append(context.getExternalCacheDir()).append('/').append(prefix).append(name).append(random).append(suffix).toString() : new StringBuilder().append(context.getCacheDir()).append('/').append(prefix).append(name).append(random).append(suffix).toString();
   }

   public static String createTempPath$default(Context context, String prefix, String suffix, boolean useTimestamp, boolean randomSuffix, int mask, Object marker) {
      // Mask bits 1, 2, 4 and 8 mark prefix, suffix, useTimestamp and randomSuffix as omitted;
      // these default to empty, empty, true and true.
      if ((mask & 1) != 0) {
         prefix = "";
      }

      if ((mask & 2) != 0) {
         suffix = "";
      }

      if ((mask & 4) != 0) {
         useTimestamp = true;
      }

      if ((mask & 8) != 0) {
         randomSuffix = true;
      }

      return createTempPath(context, prefix, suffix, useTimestamp, randomSuffix);
   }

   static final class SdcardMountedCheck extends Lambda implements Function0 {
      public static final FileUtils.SdcardMountedCheck INSTANCE = new FileUtils.SdcardMountedCheck();

      public final boolean isMounted() {
         // "mounted" is the value of Environment.MEDIA_MOUNTED; any other state, read-only
         // included, counts as not mounted.
         return Environment.getExternalStorageState().equals("mounted");
      }

      SdcardMountedCheck() {
         super(0);
      }

      @Override
      public Object invoke() {
         return this.isMounted();
      }
   }

   static final class SdcardDirProvider extends Lambda implements Function0 {
      public static final FileUtils.SdcardDirProvider INSTANCE = new FileUtils.SdcardDirProvider();

      public final File getDirectory() {
         return Environment.getExternalStorageDirectory();
      }

      SdcardDirProvider() {
         super(0);
      }

      @Override
      public Object invoke() {
         return this.getDirectory();
      }
   }
}
