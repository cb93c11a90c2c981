/*
 * Runs an Anko select query and passes each result row, as a column-name-to-value map, through a
 * caller's function, returning all rows or one. Each method closes the cursor in a finally block,
 * so it is released whether parsing returns or throws.
 */
package com.selmerio.util;

import android.database.Cursor;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Map;

import org.jetbrains.anko.db.MapRowParser;
import org.jetbrains.anko.db.SelectQueryBuilder;
import org.jetbrains.anko.db.SqlParsersKt;

public final class CursorUtils {
   public static final <T> List<T> queryList(SelectQueryBuilder query, final Function1<? super Map<String, ? extends Object>, ? extends T> parser) {
      Intrinsics.checkParameterIsNotNull(query, "query");
      Intrinsics.checkParameterIsNotNull(parser, "parser");
      // Adapts the Kotlin function to Anko's MapRowParser so parseList can call it for each row.
      MapRowParser rowParser = (MapRowParser)(new MapRowParser<T>() {
         @Override
         public T parseRow(Map<String, ? extends Object> columns) {
            Intrinsics.checkParameterIsNotNull(columns, "columns");
            return parser.invoke(columns);
         }
      });
      Cursor cursor = query.doExec();

      Object result;
      try {
         result = SqlParsersKt.parseList(cursor, rowParser);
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
    * Same as queryList, but returns the single value from parseOpt and closes the cursor the same
    * way.
    */
   public static final <T> T queryOne(SelectQueryBuilder query, final Function1<? super Map<String, ? extends Object>, ? extends T> parser) {
      Intrinsics.checkParameterIsNotNull(query, "query");
      Intrinsics.checkParameterIsNotNull(parser, "parser");
      MapRowParser rowParser = (MapRowParser)(new MapRowParser<T>() {
         @Override
         public T parseRow(Map<String, ? extends Object> columns) {
            Intrinsics.checkParameterIsNotNull(columns, "columns");
            return parser.invoke(columns);
         }
      });
      Cursor cursor = query.doExec();

      Object result;
      try {
         // parseOpt gives null when the query returns no rows.
         result = SqlParsersKt.parseOpt(cursor, rowParser);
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
