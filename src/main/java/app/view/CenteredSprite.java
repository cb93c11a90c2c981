/*
 * Sizes and places a MatrixView by its edges, center or size. Each offset is the fixed base size
 * times the current scale, read at the time of the call. A position set before a later size change
 * is therefore not recomputed.
 */
package app.view;

/**
 * View positioned by its edges or center, relative to a base size.
 */
public class CenteredSprite extends MatrixView {
  private float centerX, centerY, width, height;
  private float baseWidth, baseHeight;
  /**
   * Float.MIN_VALUE is the smallest positive float, not a negative number; it marks the four
   * tracked fields as not yet set.
   */
  private float unsetValue = Float.MIN_VALUE;

  public CenteredSprite(float w, float h) {
    super();
    this.centerX = this.centerY = this.width = this.height = unsetValue;
    this.baseWidth = w;
    this.baseHeight = h;
  }

  public void setCenter(float x, float y) {
    centerX = x;
    centerY = y;
    // Example: base width 100 at scale 2 with x 300 gives a left offset of 300 - 100*2/2 = 200.
    translate(x - this.baseWidth * getScaleX() / 2f, y - this.baseHeight * getScaleY() / 2f);
  }

  public void setTop(float top) {
    setY(top);
  }

  public void setBottom(float bottom) {
    // The top position is the bottom edge minus the scaled base height; e.g. bottom 500, base
    // height 200 and scale 0.5 give 400.
    setPositionY(bottom - this.baseHeight * getScaleY());
  }

  public void setLeft(float left) {
    setX(left);
  }

  public void setRight(float right) {
    setPositionX(right - this.baseWidth * getScaleX());
  }

  public void setCenterX(float centerX) {
    this.centerX = centerX;
    setPositionX(centerX - this.baseWidth * getScaleX() / 2f);
  }

  public void setCenterY(float centerY) {
    this.centerY = centerY;
    setPositionY(centerY - this.baseHeight * getScaleY() / 2f);
  }

  public void setX(float x) {
    setPositionX(x);
  }

  public void setY(float y) {
    setPositionY(y);
  }

  public void setHeight(float h) {
    this.height = h;
    float s = h / this.baseHeight;
    // The same ratio scales both axes, with the vertical factor negated; e.g. h 300 over base 150
    // gives scale(2, -2).
    scale(s, -s);
  }

  public void setWidth(float w) {
    this.width = w;
    float s = w / this.baseWidth;
    scale(s, -s);
  }
}
