/*
 * Holds one deformer's result for a frame: its owner, an order, hidden and visible flags, and
 * three scale factors that default to 1.
 */
package core.transform;

import app.deform.DrawableBase;

public class DeformState {
  DrawableBase owner;
  int order;
  protected boolean hidden = false;
  protected boolean visible = true;
  protected float scaleX = 1f;
  protected float scaleY = 1f;
  /**
   * MeshDrawable reads this value as a mesh's opacity.
   */
  protected float scaleZ = 1f;

  public DeformState(DrawableBase owner) {
    this.owner = owner;
  }

  public void setScaleX(float scaleX) {
    this.scaleX = scaleX;
  }

  public void setScaleY(float scaleY) {
    this.scaleY = scaleY;
  }

  public void setScaleZ(float scaleZ) {
    this.scaleZ = scaleZ;
  }

  /**
   * @return drawable
   */
  public DrawableBase getOwner() {
    return this.owner;
  }

  /**
   * @return scale x
   */
  public float getScaleX() {
    return this.scaleX;
  }

  /**
   * @return scale y
   */
  public float getScaleY() {
    return this.scaleY;
  }

  /**
   * @return scale z
   */
  public float getScaleZ() {
    return this.scaleZ;
  }

  public void setOrder(int value) {
    this.order = value;
  }
  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  /**
   * @return visible
   */
  public boolean isVisible() {
    // Visible only when visible is set and hidden is not, so hidden overrides visible.
    return this.visible && !this.hidden;
  }

  public void setHidden(boolean hidden) {
    this.hidden = hidden;
  }
  public boolean isHidden() {
    return this.hidden;
  }
}
