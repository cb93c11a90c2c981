package app.view;

import app.anim.Animation;
import app.anim.MotionQueueManager;
import live2d.model.ParameterSet;

/**
 * Motion queue that remembers the last started value and a reserved threshold.
 */
public class ThresholdValue extends MotionQueueManager {
  /**
   * Threshold is kept only while it exceeds the last started value; starting a motion at exactly
   * the threshold clears it to 0.
   */
  private int threshold;
  private int lastValue;

  public int getLastValue() {
    return lastValue;
  }

  /**
   * Raises the threshold if newValue exceeds both the threshold and the last value.
   *
   * @param newValue candidate threshold
   * @return whether the threshold has been updated
   */
  public boolean raiseThreshold(int newValue) {
    boolean changed = false;
    // Both checks must pass; a value at or below either one leaves the threshold unchanged.
    if (threshold < newValue) {
      if (lastValue < newValue) {
        threshold = newValue;
        changed = true;
      }
    }
    return changed;
  }

  public void setThreshold(int value) {
    this.threshold = value;
  }

  @Override
  public boolean updateParam2(ParameterSet parameters) {
    boolean result = super.updateParam2(parameters);
    if (this.isFinished()) {
      // A finished queue resets the last value so a lower threshold can be raised again.
      this.lastValue = 0;
    }
    return result;
  }

  public int updateWithValue(Animation animation, int value) {
    if (value == this.threshold) {
      this.threshold = 0;
    }
    this.lastValue = value;
    return super.startMotion(animation, false);
  }
}
