/*
 * Exposes one reflective lookup; when the field cannot be found or read, the animator is reported
 * as playing forward.
 */
package cn.fenbenex.animation;

import android.animation.ValueAnimator;

import java.lang.reflect.Field;

final class AnimatorUtils {
    /** Whether a running animator is playing backwards (ValueAnimator keeps this in mReversing). */
    static boolean isReversing(ValueAnimator animator) {
        try {
            Field field = ValueAnimator.class.getDeclaredField("mReversing");
            field.setAccessible(true);
            return field.getBoolean(animator);
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }
}
