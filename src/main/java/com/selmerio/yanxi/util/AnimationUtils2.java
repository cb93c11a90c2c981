package com.selmerio.yanxi.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import com.selmerio.yanxi.R;

public class AnimationUtils2 {

    public static void rotateOpen(Context context, View v) {
        ObjectAnimator rotate = ObjectAnimator.ofFloat(v, "rotation", 0f, 180f);
        rotate.setDuration(context.getResources().getInteger(R.integer.infostatelayout_animation_duration));
        rotate.start();
    }

    public static void rotateClose(Context context, View v) {
        ObjectAnimator rotate = ObjectAnimator.ofFloat(v, "rotation", 180f, 0f);
        rotate.setDuration(context.getResources().getInteger(R.integer.infostatelayout_animation_duration));
        rotate.start();
    }

    public static void slideIn(final Context context, final View v) {
        if (v.getVisibility() == View.GONE) {

            v.setVisibility(View.VISIBLE);

            // Measures with UNSPECIFIED bounds so the view reports its full natural height even
            // before it has been laid out, for use as the slide distance.
            v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            final int targetHeight = v.getMeasuredHeight();

            int width = v.getMeasuredWidth();

            // The view becomes visible first and then slides up from its own height below its
            // final place to 0.
            ObjectAnimator rotate = ObjectAnimator.ofFloat(v, "translationY", targetHeight, 0f);
            rotate.setDuration(context.getResources().getInteger(R.integer.animation_duration_200));
            rotate.start();
        }

    }

    public static void slideOut(final Context context, final View v) {
        // GONE is set only when the animation ends, so the view stays visible while it slides
        // down.
        if (v.getVisibility() == View.VISIBLE) {

            v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            final int initialHeight = v.getMeasuredHeight();
            int width = v.getMeasuredWidth();

            ObjectAnimator rotate = ObjectAnimator.ofFloat(v, "translationY", 0f, initialHeight);
            rotate.setDuration(context.getResources().getInteger(R.integer.animation_duration_200));
            rotate.start();
            // The listener is added after start; this still works because onAnimationEnd arrives
            // in a later frame.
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
        // Hides the view at the end of the animation; translationX stays at x, so
        // showAndTranslateIn has to start from x again.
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
        // Made visible before animating so the slide back to 0 can be seen.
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
