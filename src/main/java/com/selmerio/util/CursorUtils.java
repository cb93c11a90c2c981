package com.selmerio.util;

import android.database.Cursor;

import d.f.a.Function1;
import d.f.b.Intrinsics;

import java.util.List;
import java.util.Map;

import org.a.a.a.e_2;
import org.a.a.a.h_2;
import org.a.a.a.k_2;

public final class CursorUtils {
   /**
    * Parses every row of the query's cursor into a list. Each row reaches parser as a map from
    * column name to value.
    */
   public static final <T> List<T> queryList(h_2 $receiver, final Function1<? super Map<String, ? extends Object>, ? extends T> parser) {
      Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
      Intrinsics.checkParameterIsNotNull(parser, "parser");
      e_2 rowParser = (e_2)(new e_2<T>() {
         @Override
         public T h(Map<String, ? extends Object> columns) {
            Intrinsics.checkParameterIsNotNull(columns, "columns");
            return parser.invoke(columns);
         }
      });
      Cursor cursor = $receiver.Tf();

      Object result;
      try {
         result = k_2.b(cursor, rowParser);
      } finally {
         try {
            cursor.close();
         } catch (Exception e) {
            ;
         }

      }

      return (List)result;
   }

   /**
    * Same as queryList, but returns the single value from k_2.a and closes the cursor the same
    * way.
    */
   public static final <T> T queryOne(h_2 $receiver, final Function1<? super Map<String, ? extends Object>, ? extends T> parser) {
      Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
      Intrinsics.checkParameterIsNotNull(parser, "parser");
      e_2 rowParser = (e_2)(new e_2<T>() {
         @Override
         public T h(Map<String, ? extends Object> columns) {
            Intrinsics.checkParameterIsNotNull(columns, "columns");
            return parser.invoke(columns);
         }
      });
      Cursor cursor = $receiver.Tf();

      Object result;
      try {
         result = k_2.a(cursor, rowParser);
      } finally {
         try {
            cursor.close();
         } catch (Exception e) {
            ;
         }

      }

      return (T)result;
   }
}
