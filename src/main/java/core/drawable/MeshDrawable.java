/*
 * Loads a triangle mesh from a stream, builds per-instance states that hold vertex buffers, and
 * each frame fills, deforms and draws them. readFrom must run before createState, which sizes the
 * buffers from pointCount. computeState blends the base points into baseBuffer. resetState passes
 * them through the texture's deformer into deformedBuffer. draw then uses deformedBuffer when it
 * exists. Option flags read from the stream select a stored colour, a clip index and whether
 * cullingEnabled is cleared.
 */
package core.drawable;

import app.codec.DataReader;
import app.deform.DrawableBase;
import app.intern.BlendFactor;
import app.render.Renderer;
import live2d.model.DebugConfig;
import live2d.model.ModelContext;
import dsp.interp.Geometry;
import app.util.Log2;
import core.error.ModelException;
import core.transform.DeformState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class MeshDrawable extends Drawable2 {
  public class MeshState extends DrawableState {
    /**
     * -2 means the deformer slot has not been looked up yet; resetState replaces it on first use.
     */
    int slot = -2;
    /**
     * Holds two floats per point, x and y, and is sized in createState.
     */
    float[] baseBuffer = null;
    float[] deformedBuffer = null;
    /**
     * Creates a state object.
     */
    public MeshState(Drawable2 drawable) {
      super(drawable);
    }

    public float[] getActiveBuffer() {
      // Prefers the deformed buffer, which exists only when the mesh has a texture.
      return (this.deformedBuffer != null) ? this.deformedBuffer : this.baseBuffer;
    }
  }

  int sourceIndex = -1;
  /**
   * Vertex count.
   */
  int pointCount = 0;
  int triangleCount = 0;
  short[] triangles;
  float[] vertices;
  ArrayList paths;
  HashMap properties = null;
  /**
   * Bit 0x01 adds a stored colour, bits 0x1E hold the clip index and bit 0x20 clears
   * cullingEnabled.
   */
  int optionFlags;
  int clipIndex;
  boolean cullingEnabled = true;
  /**
   * Set after the in-place flip so that a later createState does not flip the vertices back.
   */
  private boolean verticesFlipped = false;

  public MeshDrawable() {
    instanceCount++;
  }

  /**
   * Number of instances created.
   */
  static int instanceCount = 0;
  /**
   * Shared scratch flag passed to point interpolation.
   */
  static boolean[] scratchFlags = new boolean[1];

  /**
   * Computes mesh state for the current frame.
   *
   * @param model - model context
   * @param state - output state
   */
  @Override
  public void computeState(ModelContext model, DrawableState state) {
    MeshState meshState = (MeshState) state;
    assert this == meshState.getDrawable();
    // Points are interpolated only when the context's prepare call returns true for this model.
    if (this.context.prepare(model)) {
      super.computeState(model, meshState);
      // Point blending is skipped when the base interpolation has set the flag.
      if (!meshState.flags[0]) {
        scratchFlags[0] = false;
        Geometry.blendArrays(model, this.context, scratchFlags, this.pointCount, this.paths, meshState.baseBuffer, 0, 2);
      }
    }
  }

  /**
   * @param renderer - rendering backend
   * @param model - model context
   * @param state - current state
   */
  @Override
  public void draw(Renderer renderer, ModelContext model, DrawableState state) {
    assert this == state.getDrawable();
    if (!state.flags[0]) {
      MeshState meshState = (MeshState) state;
      // Falls back to texture index 1 when the stream gave a negative index.
      int texIndex = (this.sourceIndex >= 0) ? this.sourceIndex : 1;
      // Final alpha is base alpha times baseScale times opacity; e.g. 0.8 * 1 * 0.5 = 0.4.
      float alpha = getBaseAlpha(model, meshState) * state.baseScale
          * state.opacity;
      float[] drawBuffer = (meshState.deformedBuffer != null) ? meshState.deformedBuffer : meshState.baseBuffer;
      renderer.setBlendEnabled(this.cullingEnabled);
      // The index count is three per triangle.
      renderer.drawIndexed(texIndex, this.triangleCount * 3, this.triangles, drawBuffer, this.vertices, alpha,
          this.clipIndex);
    }
  }

  /**
   * Reads mesh data from the decoder.
   *
   * @param dec - stream decoder
   * @throws IOException
   */
  @Override
  public void readFrom(DataReader dec) throws IOException {
    super.readFrom(dec);
    this.sourceIndex = dec.readInt();

    this.pointCount = dec.readInt();
    this.triangleCount = dec.readInt();

    // Each index is narrowed to short, so the stored values must fit in the short range.
    int[] triples = (int[]) dec.readObject();
    this.triangles = new short[this.triangleCount * 3];
    for (int i = this.triangleCount * 3 - 1; i >= 0; i--) {
      this.triangles[i] = (short) triples[i];
    }

    this.paths = (ArrayList) dec.readObject();
    this.vertices = (float[]) dec.readObject();

    // Option flags exist only from format version 8. Earlier streams leave clipIndex at 0 and
    // culling enabled.
    if (dec.getFormatVersion() >= 8) {
      this.optionFlags = dec.readInt();
      if (this.optionFlags != 0x00) {
        if ((this.optionFlags & 0x01) != 0) {
          int rgb = dec.readInt();
          if (this.properties == null) {
            this.properties = new HashMap();
          }
          this.properties.put("BK_OPTION_COLOR", new Integer(rgb));
        }
        if ((this.optionFlags & 0x1E) != 0) {
          // Example: flags 0x0A mask to 0x0A, which shifts down to clip index 5.
          this.clipIndex = (this.optionFlags & 0x1E) >> 1;/* 1-15 */
        } else {
          this.clipIndex = 0;
        }
        if ((this.optionFlags & 0x20) != 0) {
          this.cullingEnabled = false;
        }
      }
    } else {
      this.optionFlags = 0x00;
    }
  }

  /**
   * Creates a render state for this mesh.
   *
   * @param model - model context
   * @return new state
   */
  @Override
  public DrawableState createState(ModelContext model) {
    MeshState state = new MeshState(this);
    int deformStride = 2 * this.pointCount;
    boolean hasTexture = hasTexture();
    if (state.baseBuffer != null) {
      state.baseBuffer = null;
    }
    state.baseBuffer = new float[deformStride];
    if (state.deformedBuffer != null) {
      state.deformedBuffer = null;
    }
    // Only textured meshes get a deformed buffer; otherwise draw and getActiveBuffer use
    // baseBuffer.
    state.deformedBuffer = hasTexture ? new float[deformStride] : null;
    switch (1) {
    case 0x02:
      for (int i = this.pointCount - 1; i >= 0; i--) {
        int j = i << 1;
        int k = i << 1;
        float u = this.vertices[j];
        float v = this.vertices[j + 1];
        state.baseBuffer[k]     = u;
        state.baseBuffer[k + 1] = v;
        state.baseBuffer[k + 4] = 0f;
        if (hasTexture) {
          state.deformedBuffer[k]     = u;
          state.deformedBuffer[k + 1] = v;
          state.deformedBuffer[k + 4] = 0f;
        }
      }
      break;
    default:
      if (DebugConfig.flipY && !this.verticesFlipped) {
        for (int i = this.pointCount - 1; i >= 0; i--) {
          int j = i << 1;// i*2
          // Flips the v coordinate in place on the shared vertices, once per mesh.
          this.vertices[j + 1] = 1f - this.vertices[j + 1];
        }
        this.verticesFlipped = true;
      }
      break;
    }
    return state;
  }

  @Override
  public void resetState(ModelContext model, DrawableState state) {
    try {
      assert this == state.getDrawable();
      // !flags[0] == false is true exactly when flags[0] is true, so flagged states skip
      // deformation.
      boolean resetSkipped = !state.flags[0] == false;
      MeshState meshState = (MeshState) state;
      if (!resetSkipped) {
        super.resetState(model, meshState);
        boolean hasTexture = hasTexture();
        if (hasTexture) {
          BlendFactor aTex = getTexture();
          // -2 marks a slot not yet looked up, so indexOfDeformer runs once per state; a negative
          // result is kept and warned about on later calls too.
          if (meshState.slot == -2) {
            meshState.slot = model.indexOfDeformer(aTex);
          }
          // A negative slot means no deformer was found, and the state keeps its previous
          // renderable and opacity values.
          if (meshState.slot < 0) {
            if (DebugConfig.logUnsupported) {
              Log2.warn("Not supported base :: %s", aTex);
            }
          } else {
            DrawableBase aBase = model.getDeformer(meshState.slot);
            DeformState aTransform = model.getDeformerResult(meshState.slot);
            // A missing deformer or a hidden result marks the state not renderable. Opacity is
            // still taken from the result's z scale afterwards.
            if ((aBase == null) || aTransform.isHidden()) {
              meshState.renderable = false;
            } else {
              aBase.updateDrawData(model, aTransform, meshState.baseBuffer,
                  meshState.deformedBuffer, this.pointCount, 0, 2);
              meshState.renderable = true;
            }
            meshState.opacity = aTransform.getScaleZ();
          }
        }
      }
    } catch (Exception e) {
      // A ModelException passes through unchanged; any other exception is wrapped with the mesh's
      // description.
      if (e instanceof ModelException) {
        throw rethrow(e);
      }
      throw rethrow(new ModelException(e, "DrawError" + getMesh().toString() + " DDTexture/catch@setupTransform"));
    }
  }

  // Throws a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The unchecked cast to T lets a checked exception leave without a throws clause. The return
    // type lets callers write throw rethrow(...).
    throw (T) thrown;
  }
}
