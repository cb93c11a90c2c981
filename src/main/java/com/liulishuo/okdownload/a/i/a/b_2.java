/*
 * Holds records keyed by task id, with a volatile slot Ej for one record at a time and a
 * SparseArray Ek for the rest. f creates and stores a record, g finds one, and h finds and removes
 * one. Records come from the factory Em and are filled through j.
 */
package com.liulishuo.okdownload.a.i.a;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.liulishuo.okdownload.e_2;

public class b_2<T extends b_2.a_2> {
   final SparseArray<T> Ek = new SparseArray<>();
   volatile T Ej;
   private final b_2.b_3<T> Em;
   private Boolean El;

   b_2(b_2.b_3<T> factory) {
      this.Em = factory;
   }

   public boolean lX() {
      return this.El != null && this.El;
   }

   @NonNull
   T f(@NonNull e_2 task, @Nullable com.liulishuo.okdownload.a.a.b_2 info) {
      T newInfo = this.Em.aI(task.getId());
      synchronized(this) {
         if (this.Ej == null) {
            this.Ej = newInfo;
         } else {
            // When Ej is already taken, even by the same id, the new record goes to Ek; g still
            // returns the one in Ej first.
            this.Ek.put(task.getId(), newInfo);
         }

         if (info != null) {
            newInfo.j(info);
         }

         return newInfo;
      }
   }

   @Nullable
   T g(@NonNull e_2 task, @Nullable com.liulishuo.okdownload.a.a.b_2 info) {
      int id = task.getId();
      b_2.a_2 record = null;
      synchronized(this) {
         if (this.Ej != null && this.Ej.getId() == id) {
            record = this.Ej;
         }
      }

      if (record == null) {
         record = this.Ek.get(id);
      }

      // With no record and lX() false, the result is null, which a_2 treats as nothing to update.
      if (record == null && this.lX()) {
         record = this.f(task, info);
      }

      return (T) record;
   }

   @NonNull
   T h(@NonNull e_2 task, @Nullable com.liulishuo.okdownload.a.a.b_2 info) {
      int id = task.getId();
      T record;
      synchronized(this) {
         if (this.Ej != null && this.Ej.getId() == id) {
            record = this.Ej;
            this.Ej = null;
         } else {
            record = this.Ek.get(id);
            this.Ek.remove(id);
         }
      }

      // A record missing from both stores is built fresh and returned without being stored.
      if (record == null) {
         record = this.Em.aI(id);
         if (info != null) {
            record.j(info);
         }
      }

      return record;
   }

   public interface b_3<T extends a_2> {
      T aI(int id);
   }

   interface a_2 {
      int getId();

      void j(@NonNull com.liulishuo.okdownload.a.a.b_2 info);
   }
}
