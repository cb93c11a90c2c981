/*
 * Covers both the update callback and the start, end, cancel and repeat callbacks. This matches
 * how AnimSet.addListener registers one listener for both kinds of event.
 */
package cn.fenbenex.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;

/** Empty ReversibleAnimatorListener, to override only the callbacks needed. */
public abstract class AnimListenerAdapter implements ReversibleAnimatorListener {
    @Override public void onAnimationUpdate(ValueAnimator animation) { }
    @Override public void onAnimationStart(Animator animation) { }
    @Override public void onAnimationEnd(Animator animation) { }
    @Override public void onAnimationCancel(Animator animation) { }
    @Override public void onAnimationRepeat(Animator animation) { }
}
