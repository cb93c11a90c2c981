/*
 * Abstract renderer base holding the current color, alpha, blend and visibility flags, a bound
 * texture id and a 16-float matrix; subclasses supply drawIndexed.
 */
package app.render;

import java.util.ArrayList;
import java.util.List;

public abstract class Renderer {
   
   protected int capacity = 32;
   
   protected float colorRed = 1;
   protected float colorGreen = 1;
   protected float colorBlue = 1;
   protected float alpha = 1;
   
   protected boolean blendEnabled = false;
   protected boolean visible = true;
   
   protected int boundTexture = -1;
   protected float[] matrix = new float[16];
   
   /**
    * Holds ColorState entries, grown on demand by ensureState.
    */
   protected List states = new ArrayList();
   
   public void prepare() {
   }
   
   public abstract void drawIndexed(
      int indexCount, 
      int offset, 
      short[] indices, 
      float[] positions, 
      float[] uvs, 
      float opacity, 
      int textureId);
   
   public void setBlendEnabled(boolean blendEnabled) {
      this.blendEnabled = blendEnabled;
   }
   
   /**
    * Pads states with default opaque white ColorState entries until index is valid, keeping
    * existing ones; e.g. size 2 and index 4 append three.
    */
   protected void ensureState(int index) {
      while(states.size() < index + 1) {
         states.add(new ColorState());
      }
   }
   
   public static class ColorState {
      public float red = 1;
      public float green = 1;
      public float blue = 1;
      public float alpha = 1;

      public ColorState() {
      }
   }
}
