/*
 * Static helpers that start ObjectAnimator property animations on a view: rotation between 0 and
 * 180 degrees, alpha fades, and vertical or horizontal slides. Each method reads its duration from
 * an integer resource through the passed context, builds one animator and starts it at once. No
 * state is kept between calls. The show-style methods make the view VISIBLE before animating. The
 * hide-style methods set it GONE from an onAnimationEnd listener, so the view leaves the layout
 * only after the motion finishes. Several methods check visibility first and do nothing when the
 * view is already in the target state, so repeated calls don't replay the animation.
 */
package com.selmerio.yanxi.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.selmerio.yanxi.R;

public class AnimationUtils {
    //旋转动画
    public static void rotateAnimation(Context context, View view) {
        // Always runs from 0 to 180 degrees whatever the current rotation, so a view already at
        // 180 snaps back to 0 before turning.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0, 180f);
        animator.setDuration(context.getResources().getInteger(R.integer
                .infostatelayout_animation_duration));
        animator.start();
    }

    //反向旋转动画
    public static void rotateAnimationFan(Context context, View view) {
        // Mirror of rotateAnimation. Calling the two in turn leaves the view back at 0 degrees.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 180, 0f);
        animator.setDuration(context.getResources().getInteger(R.integer
                .infostatelayout_animation_duration));
        animator.start();
    }


    //开启动画
    public static void openAnimation(Context context, View view) {
        // Alpha goes from 0 to 1, and the view is made VISIBLE first, so a view that is
        // GONE shows the fade here.
        view.setVisibility(View.VISIBLE);
        // Starting alpha at 0 means a view that is already fully visible blinks to transparent and
        // then fades in again.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        animator.setDuration(context.getResources().getInteger(R.integer
                .infostatelayout_animation_duration));
        animator.start();
    }

    //关闭动画
    public static void colseAnimation(Context context, View view) {
        // The view stays VISIBLE, only transparent, until the end listener below hides it.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        animator.setDuration(context.getResources().getInteger(R.integer
                .infostatelayout_animation_duration));
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // GONE frees the view's layout space. A view at alpha 0 would still take up room
                // and still receive touches.
                view.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 从底部弹出一个动画，向上移动 高度
     *
     * @param context 上下文
     * @param view    需要设置的控件
     */
    public static void openBottom(final Context context, View view) {
        // Only a GONE view is animated. Calling this on a visible view does nothing, so a second
        // call doesn't restart the slide.
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
            // The view starts 150 px below its laid-out position and rises into place over
            // animation_duration_200.
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 150, 0f);
            animator.setDuration(context.getResources().getInteger(R.integer.animation_duration_200));
            animator.start();
        }
    }

    /**
     * 从底部弹出一个动画，向上移动 高度
     *
     * @param context 上下文
     * @param view    需要设置的控件
     * @param color   未使用
     */
    public static void openBottom(final Activity context, View view, final int color) {
        // Same behaviour as the Context overload: only a GONE view is made visible and slid up 150
        // px.
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 150, 0f);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }
            });
            animator.setDuration(context.getResources().getInteger(R.integer.animation_duration_200));
            animator.start();
        }
    }

    /**
     * 底部，从上往下消失的动画
     *
     * @param context 上下文
     * @param view    需要设置的控件
     */
    public static void dismissBottom(Context context, final View view) {
        // Only a VISIBLE view moves. It ends 150 px low with translationY left at 150, which is
        // the same point openBottom starts from, so the next open is seamless.
        if (view.getVisibility() == View.VISIBLE) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0f, 150);
            animator.setDuration(context.getResources().getInteger(R.integer.animation_duration_200));
            animator.start();
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    view.setVisibility(View.GONE);
                }
            });
        }
    }


    /**
     * 顶部，从上往下出现的动画
     */
    public static ObjectAnimator openTop(final Context context, View view) {
        // The result stays null when the view was not GONE, so callers must null-check before
        // adding listeners or cancelling.
        ObjectAnimator animator = null;
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
            // Starting at -150 places the view above its laid-out position, so it slides down into
            // place.
            animator = ObjectAnimator.ofFloat(view, "translationY", -150, 0f);
            animator.setDuration(context.getResources().getInteger(R.integer.animation_duration_200));
            animator.start();
        }
        return animator;
    }

    public static void dismissTop(Context context, final View view) {
        if (view.getVisibility() == View.VISIBLE) {
            // Moves up 150 px and then hides. An INVISIBLE view is skipped here and also by
            // openTop, which acts only on GONE.
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0f, -150);
            animator.setDuration(context.getResources().getInteger(R.integer.animation_duration_200));
            animator.start();
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    view.setVisibility(View.GONE);
                }
            });
        }
    }

    public static void rotateOpen(Context context, View v) {
        // Same 0 to 180 degree turn as rotateAnimation, with the same duration resource.
        ObjectAnimator rotate = ObjectAnimator.ofFloat(v, "rotation", 0f, 180f);
        rotate.setDuration(context.getResources().getInteger(R.integer.infostatelayout_animation_duration));
        rotate.start();
    }

    public static void rotateClose(Context context, View v) {
        // Same 180 to 0 degree turn as rotateAnimationFan.
        ObjectAnimator rotate = ObjectAnimator.ofFloat(v, "rotation", 180f, 0f);
        rotate.setDuration(context.getResources().getInteger(R.integer.infostatelayout_animation_duration));
        rotate.start();
    }

    public static void slideIn(final Context context, final View v) {
        if (v.getVisibility() == View.GONE) {

            v.setVisibility(View.VISIBLE);

            // Measuring with UNSPECIFIED in both directions gives the view's wanted size even if
            // it has never been laid out. A view whose content wants 120 px therefore starts 120
            // px low and slides up by its own height, not by a fixed 150.
            v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            final int targetHeight = v.getMeasuredHeight();

            int width = v.getMeasuredWidth();

            ObjectAnimator rotate = ObjectAnimator.ofFloat(v, "translationY", targetHeight, 0f);
            rotate.setDuration(context.getResources().getInteger(R.integer.animation_duration_200));
            rotate.start();
        }

    }

    public static void slideOut(final Context context, final View v) {
        if (v.getVisibility() == View.VISIBLE) {

            // Measured again, not read from getHeight, so the slide distance equals the view's
            // wanted height. The view moves down that far and then becomes GONE.
            v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            final int initialHeight = v.getMeasuredHeight();
            int width = v.getMeasuredWidth();

            ObjectAnimator rotate = ObjectAnimator.ofFloat(v, "translationY", 0f, initialHeight);
            rotate.setDuration(context.getResources().getInteger(R.integer.animation_duration_200));
            rotate.start();
            rotate.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    v.setVisibility(View.GONE);
                }
            });
        }
    }

    public static void translateOutX(Context context, final View v, float x) {
        // Moves the view to offset x over animation_duration_50, and it stays visible there. A
        // negative x goes left, a positive x goes right. translateInX with the same x brings it
        // back to 0.
        ObjectAnimator translate = ObjectAnimator.ofFloat(v, "translationX", 0f, x);
        translate.setDuration(context.getResources().getInteger(R.integer.animation_duration_50));
        translate.start();
        translate.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
    }

    public static void translateInX(Context context, final View v, float x) {
        // Starts at offset x and returns to the laid-out position. It does not change visibility,
        // so the view must already be shown.
        ObjectAnimator translate = ObjectAnimator.ofFloat(v, "translationX", x, 0f);
        translate.setDuration(context.getResources().getInteger(R.integer.animation_duration_50));
        translate.start();
        translate.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
    }

    public static void translateOutXAndHide(Context context, final View v, float x) {
        // Slides out like translateOutX and then hides the view. showAndTranslateIn with the same
        // x reverses it.
        ObjectAnimator translate = ObjectAnimator.ofFloat(v, "translationX", 0f, x);
        translate.setDuration(context.getResources().getInteger(R.integer.animation_duration_50));
        translate.start();
        translate.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                v.setVisibility(View.GONE);
            }
        });
    }

    public static void showAndTranslateIn(Context context, final View v, float x) {
        // Made visible before starting so the view is drawn from its first frame at offset x.
        v.setVisibility(View.VISIBLE);
        ObjectAnimator translate = ObjectAnimator.ofFloat(v, "translationX", x, 0f);
        translate.setDuration(context.getResources().getInteger(R.integer.animation_duration_50));
        translate.start();
        translate.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
    }
}
