/*
 * Combines lifecycle and per-frame update callbacks into one listener type.
 */
package cn.fenbenex.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;

public interface ReversibleAnimatorListener extends Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
}
