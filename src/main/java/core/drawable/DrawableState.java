package core.drawable;

/**
 * Base class for part rendering states.
 */
public class DrawableState {
  public float baseScale;
  public float baseAlpha;
  /**
   * Single-element flag written by Geometry during interpolation.
   */
  public boolean[] flags = new boolean[1];
  /**
   * The renderable field alone does not decide drawing; isRenderable also requires the
   * interpolation flag to be clear.
   */
  public boolean renderable = true;
  public float opacity = 1f;
  public int index;
  public int count;
  public Drawable2 drawable;

  protected DrawableState(Drawable2 drawable) {
    this.drawable = drawable;
  }

  public Drawable2 getDrawable() {
    return this.drawable;
  }

  /**
   * @return true if flag has been set
   */
  public boolean isFlagged() {
    return flags[0];
  }

  public boolean isRenderable() {
    // False whenever interpolation set the flag, even if renderable is true.
    return renderable && !flags[0];
  }
}
