/*
 * Base for timed parameter animations: update starts the entry's clock on its first call, scales
 * weight by fade-in and fade-out ramps, passes that opacity to the subclass apply, and marks the
 * entry finished once its fade-out time has passed.
 */
package app.anim;

import live2d.model.ParameterSet;
import app.util.MathUtil;
import app.util.SystemClock;

public
abstract
class Animation {

	int fadeIn = 1000;
	int fadeOut = 1000;
	
	float weight = 1;

	public
	Animation() {
		reset();
	}

	public
	void reset() {

	}

	public int getFadeOut() {
		return fadeOut;
	}

	public int getLength() {
		return -1; 
	}

	public abstract
	void apply(ParameterSet p, long now, float opacity, MotionQueueManager.MotionEntry e);

	public
	void update(ParameterSet p, MotionQueueManager.MotionEntry e) {

		if(!e.valid || e.finished) return;

		long now = SystemClock.now();

		if(e.startTime < 0) {

			e.startTime = now;
			e.endTime = now;

			int length = getLength();

			if(e.fadeOutTime < 0) {
				e.fadeOutTime = (length <= 0 ? -1 : length+e.startTime); 
			};
		}
		
		float opacity = weight;

		if(fadeIn == 0) {
			opacity *= 1.0f;
		} else {
			// Fade-in ramps from endTime. With fadeIn 1000 and weight 1, opacity is 0.25 at 250 ms
			// after start and reaches 1 at 1000 ms.
			opacity *= MathUtil.clamp01((float)(now - e.endTime) / (float)fadeIn);
		}
		
		if(fadeOut == 0 || e.fadeOutTime < 0) {
			opacity *= 1.0f;
		} else {
			opacity *= MathUtil.clamp01((float)(e.fadeOutTime - now) / (float)fadeOut);
		}
	 
		assert (0.0f <= opacity && opacity <= 1.0f);
		
		apply(p, now, opacity, e);

		// A fadeOutTime of 0 or less never finishes the entry.
		if( 0 < e.fadeOutTime && e.fadeOutTime < now ) {
			e.finished = true;
		}
	}


	public void setFadeIn(int n) {
		fadeIn = n;
	}

	public void setFadeOut(int n) {
		fadeOut = n;
	}
}
