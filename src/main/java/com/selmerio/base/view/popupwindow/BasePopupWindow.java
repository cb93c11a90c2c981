/*
 * Adapts the popup base to a set of subclass hooks. createView gathers the popup view, the view to
 * animate and the view whose tap dismisses, and the enter and exit hooks feed the base's animation
 * steps, which run on that animated view. It adds an anchored show and a dismissal that skips the
 * exit animation.
 */
package com.selmerio.base.view.popupwindow;

import android.app.Activity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * Popup whose subclasses supply the view, the animated part, the view a tap on which dismisses, and
 * the show/exit animations; built on the popup base in com.selmerio.base.view.popup.
 */
public abstract class BasePopupWindow extends com.selmerio.base.view.popup.BasePopupWindow {

    /**
     * Length in milliseconds of the scale and alpha helpers; the vertical slide takes its own
     * duration.
     */
    private static final long DURATION = 300;
    private View animView;
    /**
     * Set only for the span of the dismiss call inside dismissWithOutAnima.
     */
    private boolean skipExitAnimation;

    public BasePopupWindow(Activity context) {
        super(context);
    }

    public BasePopupWindow(Activity context, int width, int height) {
        super(context);
        setWidth(width);
        // Replaces the full-screen size that the base constructor set.
        setHeight(height);
    }

    public abstract View onCreatePopupView();

    public abstract View initAnimView();

    public abstract View getClickToDismissView();

    protected abstract Animation initShowAnimation();

    protected abstract Animation initExitAnimation();

    @Override
    public View createView() {
        View view = onCreatePopupView();
        // Runs after the popup view is built. A null anim view means the base shows and dismisses
        // without animation.
        animView = initAnimView();
        View dismissView = getClickToDismissView();
        // A tap goes through dismiss, so the exit animation still plays.
        if (dismissView != null) dismissView.setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public View getContainer() {
        return animView;
    }

    @Override
    protected Animation createEnterAnimation() {
        return initShowAnimation();
    }

    @Override
    protected Animation createExitAnimation() {
        return skipExitAnimation ? null : initExitAnimation();
    }

    /** Called once the window is gone; the result is handed back as the base's release result. */
    public boolean callDismissAtOnce() {
        return true;
    }

    @Override
    public boolean onRelease() {
        return callDismissAtOnce();
    }

    public void showPopupWindow() {
        show();
    }

    public void showPopupWindow(View anchor) {
        // Follows the same steps as the base show, but drops below the anchor and starts the enter
        // animation on animView directly.
        if (isShowing()) return;
        beforeShow();
        showAsDropDown(anchor);
        Animation animation = createEnterAnimation();
        if (animation != null && animView != null) animView.startAnimation(animation);
    }

    public void dismissWithOutAnima() {
        skipExitAnimation = true;
        // While the flag is set, createExitAnimation returns null, so the base closes the window
        // at once. The flag can be reset right after, because dismiss reads it synchronously.
        dismiss();
        skipExitAnimation = false;
    }

    /** Slides between offsets given in heights of the view itself: 0 in place, 1 one height below. */
    protected Animation getTranslateVerticalAnimation(float from, float to, int duration) {
        // Unlike the base's slide, the values here are raw offsets. Here from 1 to 0 rises from
        // one height below into place; the base needs from 0 to 1 for the same move.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to);
        animation.setDuration(duration);
        return animation;
    }

    protected Animation getScaleAnimation(float fromX, float toX, float fromY, float toY,
                                          int pivotXType, float pivotX, int pivotYType, float pivotY) {
        Animation animation = new ScaleAnimation(fromX, toX, fromY, toY, pivotXType, pivotX, pivotYType, pivotY);
        animation.setDuration(DURATION);
        return animation;
    }

    /** Fades in, or out when fadeOut is set. */
    protected Animation getDefaultAlphaAnimation(boolean fadeOut) {
        Animation animation = new AlphaAnimation(fadeOut ? 1 : 0, fadeOut ? 0 : 1);
        animation.setDuration(DURATION);
        return animation;
    }
}
