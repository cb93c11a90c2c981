/*
 * Extends ValueAnimator so it can toggle direction. The animator registers itself as its own
 * listener. It records at each end whether the run played in reverse, and forwards every callback
 * to an optional delegate. toggleForward and toggleReverse pick start(), reverse() or no action
 * from the running state and the current direction. Lifecycle overrides set the ended and
 * cancelled flags before calling the platform. Factory builds int-valued instances.
 */
package cn.fenbenex.animation;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

/**
 * 可逆转的ValueAnimator
 *
 */
public class ReversibleValueAnimator extends ValueAnimator implements ReversibleAnimatorListener {
    /**
     * Direction of the last finished run; starts true, so an animator that has never run reports
     * itself as reversed.
     */
    private boolean reversed = true;
    private boolean ended;
    private boolean cancelled;

    private ReversibleAnimatorListener listener;

    public static final Factory FACTORY = new Factory(null);

    public ReversibleValueAnimator() {
        super();
        // Self-registration routes every lifecycle and frame callback through this object, which
        // is how onAnimationEnd captures the final direction.
        addListener((ReversibleAnimatorListener) this);
        addUpdateListener((ReversibleAnimatorListener) this);
    }

    public final boolean isEnded() {
        return ended;
    }

    public final boolean isReversed() {
        // While running, the live direction comes from AnimatorUtils; otherwise the value stored
        // at the last end is used.
        return isRunning() ? AnimatorUtils.isReversing(this) : reversed;
    }

    public final void setReversed(boolean reserve) {
        this.reversed = reserve;
    }

    public final long getRemainingTime() {
        // Example: duration 300 ms and play time 100 ms while reversing gives 200; in every other
        // state the current play time is returned as is.
        return (isRunning() && isReversed()) ? getDuration() - getCurrentPlayTime() : getCurrentPlayTime();
    }

    public void toggleForward() {
        // Running backwards flips to forwards; idle starts from the beginning; running forwards
        // does nothing.
        if (isRunning() && isReversed()) {
            reverse();
        } else if (!isRunning()) {
            start();
        }
    }

    public void toggleReverse() {
        // Running forwards flips to backwards; when idle, reverse() plays from the end value to
        // the start.
        if (isRunning() && !isReversed()) {
            reverse();
        } else if (!isRunning()) {
            reverse();
        }
    }

    /**
     * 开始动画
     */
    @Override
    public void start() {
        cancelled = false;
        ended = false;
        super.start();
    }

    /**
     * 执行反向动画
     */
    @Override
    public void reverse() {
        cancelled = false;
        ended = false;
        super.reverse();
    }

    /**
     * 结束动画
     */
    @Override
    public void end() {
        cancelled = false;
        // Set before super.end(), which dispatches end callbacks synchronously, so isEnded already
        // reads true inside them.
        ended = true;
        super.end();
    }

    /**
     * 取消动画
     */
    @Override
    public void cancel() {
        cancelled = true;
        ended = false;
        super.cancel();
    }

    /**
     * 动画属性改变监听
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (listener != null) {
            this.listener.onAnimationUpdate(animation);
        }
    }

    /**
     * 动画开始监听
     */
    @Override
    public void onAnimationStart(Animator animation) {
        if (listener != null) {
            this.listener.onAnimationStart(animation);
        }
    }

    /**
     * 动画结束监听
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        // Direction is recorded only while the animator still counts as started or running, and
        // before forwarding, so the delegate sees the updated value.
        if (isStarted() || isRunning()) {
            if (animation instanceof ValueAnimator) {
                reversed = AnimatorUtils.isReversing((ValueAnimator) animation);
            }
        }
        if (listener != null) {
            this.listener.onAnimationEnd(animation);
        }
    }

    /**
     * 动画取消监听
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        if (listener != null) {
            this.listener.onAnimationCancel(animation);
        }
    }

    /**
     * 动画重复监听
     */
    @Override
    public void onAnimationRepeat(Animator animation) {
        if (listener != null) {
            this.listener.onAnimationRepeat(animation);
        }
    }


    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Constructs and returns a ReversibleValueAnimator that animates between int values.
         *
         */
        public final ReversibleValueAnimator ofInt(int... values) {
            // Throws on a null array; the values are copied before being passed to setIntValues.
            Intrinsics.checkParameterIsNotNull(values, "values");
            ReversibleValueAnimator animator = new ReversibleValueAnimator();
            animator.setIntValues(Arrays.copyOf(values, values.length));
            return animator;
        }
    }

    private static final ArgbEvaluator ARGB_EVALUATOR = new ArgbEvaluator();


}
