/*
 * Tracks a progress record per task and forwards events to one optional listener. Each event
 * method gets a record from the shared holder Ec, updates its counters or flags where needed, then
 * calls the matching overload on Ed if one is set. b(task) creates the record and a(task, cause,
 * realCause) removes it. The other event methods do nothing for a task whose lookup returns null.
 */
package com.liulishuo.okdownload.a.i.a;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.liulishuo.okdownload.e_2;

import java.util.concurrent.atomic.AtomicLong;

public class a_2 implements com.liulishuo.okdownload.a.i.a.b_2.b_3<a_2.b_2> {
   private final com.liulishuo.okdownload.a.i.a.b_2<a_2.b_2> Ec = new com.liulishuo.okdownload.a.i.a.b_2<>(this);
   /**
    * Single listener; while it is null, records still change but nothing is reported.
    */
   private a_2.a_3 Ed;

   @Override
   public a_2.b_2 aI(int id) {
      return this.aH(id);
   }

   public a_2.b_2 aH(int id) {
      return new a_2.b_2(id);
   }

   public void a(@NonNull a_2.a_3 callback) {
      this.Ed = callback;
   }

   public void b(e_2 task) {
      // Null info leaves the counters at zero and the flags null until an info event calls j.
      a_2.b_2 info = this.Ec.f(task, null);
      if (this.Ed != null) {
         this.Ed.a(task, info);
      }

   }

   public void a(e_2 task, com.liulishuo.okdownload.a.b.a_2 cause, @Nullable Exception realCause) {
      // Removes the record. If none is held, h builds an unstored one, filled from task.ki() when
      // that is non-null, so the listener always gets a record.
      a_2.b_2 info = this.Ec.h(task, task.ki());
      if (this.Ed != null) {
         this.Ed.a(task, cause, realCause, info);
      }

   }

   public void a(e_2 task, @NonNull com.liulishuo.okdownload.a.a.b_2 info, com.liulishuo.okdownload.a.b.b_2 resumeFailedCause) {
      a_2.b_2 taskInfo = this.Ec.g(task, info);
      if (taskInfo != null) {
         taskInfo.j(info);
         // Ee is non-null here because j ran above. The first such event only sets Ee; a later one
         // for the same record reports the cause.
         if (taskInfo.Ee) {
            if (this.Ed != null) {
               this.Ed.a(task, resumeFailedCause);
            }
         } else {
            taskInfo.Ee = true;
         }

         taskInfo.Ef = false;
         taskInfo.Eg = true;
      }

   }

   public void a(e_2 task, @NonNull com.liulishuo.okdownload.a.a.b_2 info) {
      a_2.b_2 taskInfo = this.Ec.g(task, info);
      if (taskInfo != null) {
         taskInfo.j(info);
         taskInfo.Ee = true;
         taskInfo.Ef = true;
         taskInfo.Eg = true;
      }

   }

   public void z(e_2 task) {
      a_2.b_2 taskInfo = this.Ec.g(task, task.ki());
      if (taskInfo != null) {
         // Clears Eg only when Ef and Eg are both true; the listener gets the block count, offset
         // and total either way.
         if (taskInfo.Ef && taskInfo.Eg) {
            taskInfo.Eg = false;
         }

         if (this.Ed != null) {
            this.Ed.a(task, taskInfo.Eh, taskInfo.Bi.get(), taskInfo.Ei);
         }
      }

   }

   public void c(e_2 task, long incrementBytes) {
      a_2.b_2 taskInfo = this.Ec.g(task, task.ki());
      if (taskInfo != null) {
         // E.g. offset 100 followed by increments of 20 and then 30 reports 120, then 150.
         taskInfo.Bi.addAndGet(incrementBytes);
         if (this.Ed != null) {
            this.Ed.a(task, taskInfo.Bi.get(), taskInfo.Ei);
         }
      }

   }

   /**
    * Per-task record: Eh is the block count, Ei the total length and Bi the current offset, plus
    * three boxed flags where null means not yet set.
    */
   public static class b_2 implements com.liulishuo.okdownload.a.i.a.b_2.a_2 {
      final int id;
      int Eh;
      long Ei;
      final AtomicLong Bi = new AtomicLong();
      Boolean Ee;
      Boolean Ef;
      volatile Boolean Eg;

      b_2(int id) {
         this.id = id;
      }

      public long getTotalLength() {
         return this.Ei;
      }

      public int getId() {
         return this.id;
      }

      public void j(@NonNull com.liulishuo.okdownload.a.a.b_2 info) {
         this.Eh = info.getBlockCount();
         this.Ei = info.getTotalLength();
         // Only null flags get defaults, so flags already set by event methods survive a refresh;
         // Ef starts true when the offset is above zero.
         this.Bi.set(info.kG());
         if (this.Ee == null) {
            this.Ee = false;
         }

         if (this.Ef == null) {
            this.Ef = this.Bi.get() > 0L;
         }

         if (this.Eg == null) {
            this.Eg = true;
         }

      }
   }

   public interface a_3 {
      void a(@NonNull e_2 task, @NonNull a_2.b_2 info);

      void a(@NonNull e_2 task, @NonNull com.liulishuo.okdownload.a.b.b_2 cause);

      void a(@NonNull e_2 task, @IntRange(from = 0L) long currentOffset, @IntRange(from = 0L) long totalLength);

      void a(@NonNull e_2 task, @IntRange(from = 0L) int blockCount, @IntRange(from = 0L) long currentOffset, @IntRange(from = 0L) long totalLength);

      void a(@NonNull e_2 task, @NonNull com.liulishuo.okdownload.a.b.a_2 cause, @Nullable Exception realCause, @NonNull a_2.b_2 info);
   }
}
