/*
 * Counts CPU entries under /sys/devices/system/cpu/ once, when the class loads, and caches the
 * result with a floor of two.
 */
package com.selmerio.base.util;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.File;
import java.io.FileFilter;

public final class CpuUtils {
   private static final int cpuCount;

   static {
      int count = 2;
      try {
         // If the directory is missing or unreadable, listFiles gives null and .length throws,
         // landing in the catch below.
         count = new File("/sys/devices/system/cpu/").listFiles((FileFilter)CpuUtils.CpuDirFilter.instance).length;
         // A count of 0 or 1 is raised to two, so callers always get at least two.
         if (count < 2) {
            count = 2;
         }
      } catch (Exception e) {
         // keeps the default of two cores
      }

      cpuCount = count;
   }

   public static final int getCpuCount() {
      return cpuCount;
   }

   private static final class CpuDirFilter implements FileFilter {
      public static final CpuUtils.CpuDirFilter instance = new CpuUtils.CpuDirFilter();

      public final boolean accept(File pathname) {
         boolean result;
         label46: {
            Intrinsics.checkExpressionValueIsNotNull(pathname, "pathname");
            String path = pathname.getName();
            Intrinsics.checkExpressionValueIsNotNull(path, "path");
            // Accepts "cpu" followed only by digits: "cpu0" and "cpu12" pass and "cpufreq" fails.
            // Bare "cpu" also passes, since the digit loop runs zero times.
            if (path.startsWith("cpu")) {
               int i = 3;

               for (int length = path.length(); i < length; ++i) {
                  if (path.charAt(i) < '0' || path.charAt(i) > '9') {
                     result = false;
                     break label46;
                  }
               }

               result = true;
            } else {
               result = false;
            }
         }

         return result;
      }
   }
}
