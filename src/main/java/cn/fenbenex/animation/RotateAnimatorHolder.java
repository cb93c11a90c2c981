/*
 * Gives any supplied ValueAnimator the same direction toggling as ReversibleValueAnimator by
 * registering this holder as its lifecycle and update listener. The holder stores the last
 * finished direction, drives the wrapped animator through start() and reverse(), and forwards each
 * callback to an optional delegate.
 */
package cn.fenbenex.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;

import kotlin.jvm.internal.Intrinsics;

/**
 * 可逆转的ValueAnimator包装
 *
 */
public final class RotateAnimatorHolder implements ReversibleAnimatorListener {
    private final ValueAnimator animator;

    private ReversibleAnimatorListener listener;

    /**
     * True until a run ends, so an animator that has never run reports as reversed.
     */
    private boolean reversed = true;
    private boolean ended;
    private boolean cancelled;

    public RotateAnimatorHolder(ValueAnimator animator) {
        Intrinsics.checkParameterIsNotNull(animator, "animator");
        this.animator = animator;
        this.animator.addListener(this);
        this.animator.addUpdateListener(this);
    }

    public final boolean isReversed() {
        // Live direction while running; last recorded direction otherwise.
        return animator.isRunning() ? AnimatorUtils.isReversing(animator) : reversed;
    }

    public void toggleForward() {
        // Reverses when running backwards, starts when idle, and otherwise does nothing.
        if (animator.isRunning() && isReversed()) {
            reverse();
        } else if (!animator.isRunning()) {
            start();
        }
    }

    public void toggleReverse() {
        // Flips a forward run; when idle, plays from the end value to the start.
        if (animator.isRunning() && !isReversed()) {
            reverse();
        } else if (!animator.isRunning()) {
            reverse();
        }
    }

    public final void start() {
        cancelled = false;
        ended = false;
        animator.start();
    }

    public final void reverse() {
        cancelled = false;
        ended = false;
        animator.reverse();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (listener != null) {
            listener.onAnimationUpdate(animation);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (listener != null) {
            listener.onAnimationStart(animation);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Updates the stored direction before the delegate is told, so isReversed already reflects
        // this run inside its callback.
        if (animator.isStarted() || animator.isRunning()) {
            if (animation instanceof ValueAnimator) {
                reversed = AnimatorUtils.isReversing((ValueAnimator) animation);
            }
        }
        if (listener != null) {
            listener.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (listener != null) {
            listener.onAnimationCancel(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        if (listener != null) {
            listener.onAnimationRepeat(animation);
        }
    }
}
