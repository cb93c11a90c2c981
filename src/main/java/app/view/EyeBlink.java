/*
 * Runs a blink cycle through interval, closing, closed and opening states, moving on by wall-clock
 * time on each update call. Every call writes the resulting eye openness to both eye parameters.
 * The first update only schedules a blink. Later calls take openness linearly from 1 to 0 while
 * closing, hold 0 while closed, then go from 0 back to 1 while opening.
 */
package app.view;

import live2d.model.ParameterSet;
import app.util.SystemClock;

/**
 * Auto blinking timer.
 */
public class EyeBlink {
  enum EyeState {
    STATE_FIRST,
    STATE_INTERVAL,
    STATE_CLOSING,
    STATE_CLOSED,
    STATE_OPENING
  }


  boolean invertWeights = true;
  long nextBlinkTime;
  long stateStartTime;
  int blinkIntervalMs = 4000;
  int closingDurationMs = 100;
  int closedHoldMs = 50;
  int openingDurationMs = 150;
  String leftEyeParamId = "PARAM_EYE_L_OPEN";
  String rightEyeParamId = "PARAM_EYE_R_OPEN";
  EyeState state = EyeState.STATE_FIRST;

  /**
   * Calculates the next blinking time using {@link Math#random} and {@link SystemClock#now}.
   */
  public long nextBlinkInterval() {
    // Adds a random delay in [0, 2*blinkIntervalMs - 1) ms to now, so the mean is about
    // blinkIntervalMs; e.g. 4000 gives up to 7999 ms.
    return (long) (SystemClock.now() + Math.random() * (2 * blinkIntervalMs - 1));
  }

  /**
   * Updates blinking data.
   */
  public void update(ParameterSet parameters) {
    float parameterValue = 1.0f;
    long currentTime = SystemClock.now();
    switch (this.state) {
    case STATE_CLOSING:
      // This is the elapsed fraction of the phase. It is clamped to 1 on the switch so that
      // openness lands exactly at 0.
      float t = (float) (currentTime - this.stateStartTime) / this.closingDurationMs;
      if (t >= 1.0f) {
        this.state = EyeState.STATE_CLOSED;
        this.stateStartTime = currentTime;
        t = 1.0f;
      }
      parameterValue = 1.0f - t;
      break;
    case STATE_CLOSED:
      t = (float) (currentTime - this.stateStartTime) / this.closedHoldMs;
      if (t >= 1.0f) {
        this.state = EyeState.STATE_OPENING;
        this.stateStartTime = currentTime;
      }
      parameterValue = 0.0f;
      break;
    case STATE_OPENING:
      t = (float) (currentTime - this.stateStartTime) / this.openingDurationMs;
      if (t >= 1.0f) {
        this.state = EyeState.STATE_INTERVAL;
        this.nextBlinkTime = nextBlinkInterval();
        // On the frame that ends the opening, parameterValue stays at its default of 1.0, fully
        // open.
        break;
      }
      parameterValue = t;
      break;
    case STATE_INTERVAL:
      if (nextBlinkTime < currentTime) {
        this.state = EyeState.STATE_CLOSING;
        this.stateStartTime = currentTime;
      }
      break;
    default:
      this.state = EyeState.STATE_INTERVAL;
      this.nextBlinkTime = nextBlinkInterval();
      break;
    }
    if (!this.invertWeights) {
      // When invertWeights is false, the openness is written negated.
      parameterValue = -parameterValue;
    }
    parameters.setParamByName(this.leftEyeParamId, parameterValue);
    parameters.setParamByName(this.rightEyeParamId, parameterValue);
  }
}
