/*
 * Keeps an ordered list of queued motion entries. Starting a motion schedules a fade-out on every
 * entry already in the list, then appends a new entry and returns its id. A per-frame update
 * applies each entry's motion to a parameter set and removes entries that are null, have no motion
 * or report finished. The finished check prunes the same way.
 */
package app.anim;

import live2d.model.ParameterSet;
import app.util.Log2;
import app.util.SystemClock;
import java.util.ArrayList;
import java.util.Iterator;

public class MotionQueueManager {
   boolean loggingEnabled = false;
   
   ArrayList<MotionQueueManager.MotionEntry> motions = new ArrayList<MotionQueueManager.MotionEntry>();

   /**
    * 再生中のモーションをすべてフェードアウトさせ、新しいモーションを登録する。
    * 
    * @param motion 登録するモーション
    * @return 登録したモーションのID。motionがnullの場合は-1
    */
   public int startMotion(Animation motion, boolean bool) {
      int size = motions.size();

      // Fade-outs are scheduled before the null check, so startMotion(null) still fades out
      // everything and then returns -1.
      for (int i = 0; i < size; i++) {
         MotionEntry r;
         if ((r = motions.get(i)) == null) {
            continue;
         }

         // Entries that are already fading are included; scheduleFadeOut keeps whichever deadline
         // is earlier.
         r.scheduleFadeOut(r.motion.getFadeOut());

         if (loggingEnabled)
            Log2.log("MotionQueueManager[size:%2d]->startMotion() / start fade out (m%d)\n", size, r.id);

      }

      // モーション登録
      if (motion == null)
         return -1;

      MotionEntry mqr = new MotionEntry();
      mqr.motion = motion;
      motions.add(mqr);
      int id = mqr.id;
      if (loggingEnabled)
         Log2.log("MotionQueueManager[size:%2d]->startMotion() / new motion (m%d)\n", size, id);

      return id;
   }

   /**
    * モーションデータによるパラメータ更新<br>
    * モーションを時間制御しつつ、すべてのモーションを適用する
    * 
    * @param dst
    * @return true : 更新されたモーションがある(または例外が発生した)
    */
   public boolean updateParam2(ParameterSet dst) {
      try {
         boolean updated = false;
         Iterator<MotionEntry> i = motions.iterator();
         while (i.hasNext()) {
            MotionEntry r = i.next();
            if (r == null) {
               i.remove();
               continue;
            }
            if (r.motion == null) {
               i.remove();
               continue;
            }

            // Motions are applied in start order, so a later motion writes into dst after the
            // earlier ones.
            r.motion.update(dst, r);

            if (r.isFinished2()) {
               if (loggingEnabled)
                  Log2.log("MotionQueueManager[size:%2d]->updateParam() / finish motion (m%d)\n",
                        motions.size() - 1, r.id);
               i.remove();
            }

            // This is also set for an entry that was just removed as finished, so its final frame
            // still counts as an update.
            updated = true;
         }
         return updated;
      } catch (Exception e) {
         e.printStackTrace();
         return true;
      }
   }

   /**
    * Returns true when the list is empty or holds only finished entries; it stops at the first
    * unfinished one.
    */
   public boolean isFinished() {
      Iterator<MotionEntry> i = motions.iterator();

      while (i.hasNext()) {
         MotionEntry r = i.next();
         if (r == null) {
            i.remove();
            continue;
         }
         if (r.motion == null) {
            i.remove();
            continue;
         }
         if (!r.isFinished2()) {
            return false;
         }
      }
      return true;
   }

   /**
    * モーションキューの各エントリのクラス。
    */
   static public class MotionEntry {
      /**
       * This counter is shared by all managers, so ids rise from 0 in creation order across every
       * queue.
       */
      static int idCounter = 0;

      Animation motion = null;
      boolean valid = true;
      boolean finished = false;
      long startTime = -1;
      long endTime = -1;
      /**
       * -1 means no fade-out has been scheduled; any other value is an absolute clock time.
       */
      long fadeOutTime = -1;

      int id = MotionEntry.idCounter++; // モーション識別用ID

      MotionEntry() {}

      boolean isFinished2() { return finished; }

      /**
       * fadeOutMSの時間を掛けて終了する通知をスケジュールする。<br>
       * すでにより早い時刻へのフェードアウトがスケジュールされている場合は何もしない。
       * 
       * @param fadeOutMS フェードアウトにかける時間(ms)
       */
      public void scheduleFadeOut(long fadeOutMS) {
         long next = SystemClock.now() + fadeOutMS;

         // すでにフェードアウトがスケジュールされている場合
         // -> 短い方を選ぶ
         if (fadeOutTime < 0 || next < fadeOutTime) {
            this.fadeOutTime = next;
         }
      }
   }
}
