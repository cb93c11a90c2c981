/*
 * Camera matrix that zooms about a point within scale limits and clamps pans against bounds; x
 * scale and translation come from matrix[0] and [12], y from [5] and [13].
 */
package app.view;

public class BoundedCamera extends MatrixView {
   private float boundMaxY;
   private float boundMinY;
   private float boundMinX;
   private float boundMaxX;
   
   /**
    * With both limits at their default 1, zoomAt pins the x scale to 1 until the limits change.
    */
   private float maxScale = 1;
   private float minScale = 1;
   
   private float contentLeft;
   private float contentRight;
   private float contentTop;
   private float contentBottom;
   
   public void setMaxScale(float maxScale) {
      this.maxScale = maxScale;
   }
   public void setMinScale(float minScale) {
      this.minScale = minScale;
   }
   
   public boolean isAtMaxScale() {
      return getScaleX() == maxScale;
   }
   
   public boolean isAtMinScale() {
      return getScaleX() == minScale;
   }
   
   /**
    * Each test maps a content edge as scale*edge + translation + delta and trims the delta if the
    * edge overshoots; e.g. scale 2, left -1, translation 0, boundMaxX -1, dx 3 maps to 1, so dx
    * becomes 1. A later test on the same axis overrides an earlier one.
    */
   public void clampTranslate(float dx, float dy) {
      if (matrix[0] * this.contentLeft + (matrix[ 12] + dx) > this.boundMaxX) dx = this.boundMaxX - matrix[0] * this.contentLeft - matrix[ 12];
	   if (matrix[0] * this.contentRight + (matrix[ 12] + dx) < this.boundMinX) dx = this.boundMinX - matrix[0] * this.contentRight - matrix[ 12];
      if (matrix[5] * this.contentBottom + (matrix[13] + dy) < this.boundMinY) dy = this.boundMinY - matrix[5] * this.contentBottom - matrix[13];
      if (matrix[5] * this.contentTop + (matrix[13] + dy) > this.boundMaxY) dy = this.boundMaxY - matrix[5] * this.contentTop - matrix[13];
      
      // Translation by the clamped dx, dy in elements 12 and 13, combined into matrix in place.
      multiply(new float [] {
         1, 0,  0, 0,
         0, 1,  0, 0,
         0, 0,  1, 0,
      dx,dy,  0, 1, 
      }, matrix, matrix);
   }
   
   /**
    * Rescales the factor so matrix[0]*scale stays within the limits, e.g. matrix[0] 2, maxScale 3,
    * scale 2 gives 1.5; no clamping happens when matrix[0] is not positive.
    */
   public void zoomAt(float cx, float cy, float scale) {
      float new_scale = matrix[0] * scale;
      if (new_scale < this.minScale) {
         if (matrix[0] > 0) {
            scale = this.minScale / matrix[0];
         }
      } else if (new_scale > this.maxScale) {
         if (matrix[0] > 0) {
            scale = this.maxScale / matrix[0];
         }
      }
      
      // Translate matrix
      float[] tmp_mat4 = new float[] {
         1, 0, 0, 0, 
         0, 1, 0, 0,
         0, 0, 1, 0, 
      cx,cy, 0, 1, 
      };

      // Scale matrix
      float[] tmp_mat4_2 = new float[] {
         scale, 0, 0, 0, 
         0, scale, 0, 0,
         0, 0, 1, 0,
      0, 0, 0, 1,
      };

      float[] tmp_mat4_3 = new float[] {
         1, 0, 0, 0, 
         0, 1, 0, 0,
         0, 0, 1, 0, 
      -cx,-cy,0, 1, 
      };

      // Applies the -cx,-cy translation, then the scale, then the cx,cy translation, in that
      // order.
      multiply(tmp_mat4_3, matrix, matrix);
      multiply(tmp_mat4_2, matrix, matrix);
      multiply(tmp_mat4  , matrix, matrix);
   }
   
   /**
    * Takes max before min for each axis.
    */
   public void setBounds(float maxX, float minX, float maxY, float minY) {
      this.boundMaxX = maxX;
      this.boundMinX = minX;
      this.boundMinY = minY;
      this.boundMaxY = maxY;
   }

   public void setContentExtents(float left, float right, float top, float bottom) {
      this.contentLeft = left;
      this.contentRight = right;
      this.contentBottom = bottom;
      this.contentTop = top;
   }
   
   public float getBoundMaxX() {
      return this.boundMaxX;
   }
   
   public float getBoundMinX() {
      return this.boundMinX;
   }
   
   public float getBoundMaxY() {
      return this.boundMaxY;
   }
   
   public float getBoundMinY() {
      return this.boundMinY;
   }
   
}
