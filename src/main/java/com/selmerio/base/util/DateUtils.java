/*
 * Converts the gap between two dates into whole minutes or hours.
 */
package com.selmerio.base.util;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public final class DateUtils {
   public static final long getMinutesBetween(Date date, Date other) {
      Intrinsics.checkParameterIsNotNull(date, "date");
      Intrinsics.checkParameterIsNotNull(other, "other");
      // Signed and truncated toward zero: a date 150000 ms after other gives 2, and one 150000 ms
      // before gives -2.
      return (date.getTime() - other.getTime()) / 60000;
   }

   public static final long getHoursBetween(Date date, Date other) {
      Intrinsics.checkParameterIsNotNull(date, "date");
      Intrinsics.checkParameterIsNotNull(other, "other");
      return (date.getTime() - other.getTime()) / 3600000;
   }
}
