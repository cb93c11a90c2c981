/*
 * Converts between numbers and booleans, and between byte arrays and hex strings. toHexString and
 * getByteArray are inverses for even-length lowercase hex input.
 */
package com.selmerio.util;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

public final class BoolUtils {
   public static final boolean getBool(int value) {
      boolean result = false;
      // Any nonzero value, negative included, gives true.
      if (value == 0) {
         result = false;
      } else {
         result = true;
      }

      return result;
   }

   public static final boolean getBool2(long value) {
      boolean result = false;
      if (value != 0L) {
         result = true;
      }

      return result;
   }

   public static final int getInt(boolean value) {
      return value ? 1 : 0;
   }

   public static final String toHexString(byte[] bytes) {
      Intrinsics.checkParameterIsNotNull(bytes, "bytes");
      // Empty separator, prefix and postfix with limit -1, so every byte is joined and the "..."
      // truncation text never appears. E.g. {0x0F, (byte) 0xA0} gives "0fa0".
      return ArraysKt.joinToString(bytes, (CharSequence)"", (CharSequence)"", (CharSequence)"", -1, (CharSequence)"...", (Function1)BoolUtils.HexFormatter.INSTANCE);
   }

   public static final byte[] getByteArray(String text) {
      Intrinsics.checkParameterIsNotNull(text, "text");
      // Two characters per byte; an odd trailing character is ignored, so "abc" gives one byte.
      byte[] result = new byte[text.length() / 2];
      int i = 0;

      for (int length = result.length; i < length; ++i) {
         String pair = text.substring(i * 2, i * 2 + 2);
         Intrinsics.checkExpressionValueIsNotNull(pair, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
         // Each pair is parsed as 0 to 255 and narrowed, so "ff" becomes -1; a non-hex pair throws
         // NumberFormatException.
         result[i] = (byte)Integer.parseInt(pair, CharsKt.checkRadix(16));
      }

      return result;
   }

   // Formats one byte as two lowercase hex digits
   static final class HexFormatter extends Lambda implements Function1 {
      public static final BoolUtils.HexFormatter INSTANCE = new BoolUtils.HexFormatter();

      HexFormatter() {
         super(1);
      }

      public final String format(byte b) {
         // Masking with 0xff drops the sign, so -1 prints as "ff", and padding turns 5 into "05".
         String hex = Integer.toString(b & 0xff, CharsKt.checkRadix(16));
         Intrinsics.checkExpressionValueIsNotNull(hex, "java.lang.Integer.toStri\u2026(this, checkRadix(radix))");
         return StringsKt.padStart(hex, 2, '0');
      }

      @Override
      public Object invoke(Object value) {
         return this.format(((Number)value).byteValue());
      }
   }
}
