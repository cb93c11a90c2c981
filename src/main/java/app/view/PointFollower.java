/*
 * Moves a point toward a target given by set, limiting acceleration and speed by elapsed frames so
 * it eases in and slows on approach. update must be called repeatedly; its first call only records
 * the time.
 */
package app.view;

import app.util.SystemClock;

public class PointFollower {
   
   private float targetX = 0;
   private float targetY = 0;
   
   private float x = 0;
   private float y = 0;
   
   private float velocityX = 0;
   private float velocityY = 0;
   
   private long lastTimeMs = 0;
   
   public void set(float x, float y) {
      this.targetX = x;
      this.targetY = y;
   }
   
   public float getX() {return this.x;}
   
   public float getY() {return this.y;}
   
   public void update() {
      if (lastTimeMs == 0) {
         lastTimeMs = SystemClock.now();
      } else {
         long __time = SystemClock.now();
         // elapsed time measured in frames at 30 per second
         float deltaTime = (__time - lastTimeMs) * 30.0f / 1000.0f;
         this.lastTimeMs = __time;
         final float LENGTH_TO_FOLLOW = 0.17777778f;
         
         // Per-step limit on velocity change, e.g. one frame gives 0.17777778/4.5, about 0.0395.
         float maxSpeed = deltaTime * LENGTH_TO_FOLLOW / 4.5f;
         
         float dx = targetX - x;
         float dy = targetY - y;
         if (dx != 0 || dy != 0) {
            float d = (float) Math.sqrt(dx * dx + dy * dy);
            // Difference between a full-length velocity toward the target and the current
            // velocity, scaled down to maxSpeed if longer.
            float vx = (LENGTH_TO_FOLLOW * dx / d) - velocityX;
            float vy = (LENGTH_TO_FOLLOW * dy / d) - velocityY;
            float v = (float) Math.sqrt(vx * vx + vy * vy);
            if (v < -maxSpeed || v > maxSpeed) {
               vx *= (maxSpeed / v);
               vy *= (maxSpeed / v);
            }
            velocityX += vx;
            velocityY += vy;

            // Speed cap from distance d, equal to 0.5*(sqrt(maxSpeed² + 8*maxSpeed*d) - maxSpeed);
            // it shrinks toward 0 as d does, so the point slows near the target.
            float m = 0.5f * ((float) Math.sqrt((maxSpeed * maxSpeed) + 16 * maxSpeed * d - d * (8 * maxSpeed)) - maxSpeed);
            float sqrtLength = (float) Math.sqrt((velocityX * velocityX) + (velocityY * velocityY));
            
            if (sqrtLength > m) {
               velocityX *= (m / sqrtLength);
               velocityY *= (m / sqrtLength);
            }
            x += velocityX;
            y += velocityY;
         }
      }
   }
   
}
