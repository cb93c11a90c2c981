package core.drawable;

import app.codec.DataReader;
import app.codec.Loadable;
import app.intern.BlendEquation;
import app.intern.BlendFactor;
import app.motion.state.Matrix;
import app.render.Renderer;
import live2d.model.DebugConfig;
import live2d.model.ModelContext;
import dsp.interp.Geometry;

import java.io.IOException;

/**
 * Base class for drawable model parts.
 */
public abstract class Drawable2 implements Loadable {
  /**
   * Smallest and largest index values seen across all loaded drawables.
   *
   * Updated by updateRange().
   */
  static int minValue = 500;
  static int maxValue = 500;

  BlendEquation mesh;
  BlendFactor texture;

  int[] indices;
  float[] uvs;
  protected int sortKey;
  protected Matrix context = null;
  BlendEquation clipMesh = null;

  /**
   * Widens the static range to include every value; a value already inside [minValue, maxValue]
   * changes nothing.
   */
  private void updateRange(int[] vertexTriples) {
    for (int i = vertexTriples.length - 1; i >= 0; i--) {
      int v = vertexTriples[i];
      // The else-if is sound because minValue never exceeds maxValue, so one value cannot fall
      // below the minimum and above the maximum at once.
      if (v < minValue) {
        minValue = v;
      } else if (v > maxValue) {
        maxValue = v;
      }
    }
  }

  public static int getMinValue() {
    return minValue;
  }
  public static int getMaxValue() {
    return maxValue;
  }

  public BlendEquation getMesh() {
    return mesh;
  }
  public BlendFactor getTexture() {
    return texture;
  }

  /**
   * Computes drawable state for the current frame.
   *
   * @param model - model context
   * @param state - output state
   */
  public void computeState(ModelContext model, DrawableState state) {
    // Cleared first because interpolateInt only sets the flag, and a stale true from the last
    // frame would skip the alpha update.
    state.flags[0] = false;
    state.count = Geometry.interpolateInt(model, this.context, state.flags, this.indices);
    // Alpha is interpolated only when the count step left the flag clear, unless debug forces the
    // update.
    if (DebugConfig.forceUpdate || !state.flags[0]) {
      state.baseAlpha = Geometry.interpolateFloat(model, this.context, state.flags, this.uvs);
    }
  }

  public abstract void draw(Renderer renderer, ModelContext model, DrawableState state);

  /**
   * Reads drawable data from the decoder.
   *
   * @param dec - stream decoder
   * @throws IOException
   */
  @Override
  public void readFrom(DataReader dec) throws IOException {
    // Read order is the stream layout; reordering these reads misparses every later field.
    this.mesh = (BlendEquation) dec.readObject();
    this.texture = (BlendFactor) dec.readObject();
    this.context = (Matrix) dec.readObject();

    this.sortKey = dec.readInt();

    this.indices = dec.readIntArray();
    this.uvs = dec.readFloatArray();
    // clipMesh exists only in format 11 and later and stays null for older data.
    if (dec.getFormatVersion() >= 11) {
      this.clipMesh = (BlendEquation) dec.readObject();
    }
    // The static range is shared by all drawables and only grows as more are loaded.
    updateRange(this.indices);
  }

  /**
   * Creates a render state for this drawable.
   *
   * @param model - model context
   * @return new state
   */
  public abstract DrawableState createState(ModelContext model);

  /**
   * Prepares the state before drawing; does nothing by default.
   *
   * @param model - model context
   * @param state - state to reset
   */
  public void resetState(ModelContext model, DrawableState state) {
  }

  /**
   * @param model - model context
   * @param state - current state
   * @return base alpha
   */
  public float getBaseAlpha(ModelContext model, DrawableState state) {
    return state.baseAlpha;
  }

  /**
   * @param model - model context
   * @param state - current state
   * @return interpolated count
   */
  public int getCount(ModelContext model, DrawableState state) {
    return state.count;
  }

  /**
   * @return true if this drawable uses textures
   */
  public boolean hasTexture() {
    // A texture equal to BlendFactor.getBase() counts as no texture.
    return this.texture != null && this.texture != BlendFactor.getBase();
  }
}
