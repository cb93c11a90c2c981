/*
 * Gives every popup one lifecycle. On first show, beforeShow builds the view lazily; show places
 * it over the activity's decor view and animates the container in; dismiss plays the exit
 * animation before the platform dismissal. Every dismissal runs through dispatchDismiss, which
 * calls the onDismiss hook, then the listener set by callers, then onRelease. Subclasses change
 * behaviour by overriding the creation hooks and getContainer, not the show calls.
 */
package com.selmerio.base.view.popup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

/**
 * Full-screen popup over an activity. Subclasses build the view in createView (on first show) and
 * may animate their container in and out; dismiss waits for the exit animation.
 */
public abstract class BasePopupWindow extends PopupWindow {

    public interface OnDismissListener extends PopupWindow.OnDismissListener {
    }

    private final Activity activity;
    private PopupController controller;
    private PopupWindow.OnDismissListener dismissListener;
    private View root;
    /**
     * True while an exit animation plays and the delayed platform dismissal is pending, so a
     * second dismiss cannot restart it.
     */
    private boolean dismissing;

    public BasePopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        // The platform's listener slot always holds dispatchDismiss. setOnDismissListener below
        // stores callers' listeners in dismissListener instead, so the hooks cannot be displaced.
        super.setOnDismissListener(this::dispatchDismiss);
    }

    public BasePopupWindow(View contentView, int width, int height, PopupController controller) {
        super(contentView, width, height);
        this.activity = findActivity(contentView.getContext());
        this.controller = controller;
        // Because root is already set here, beforeShow never calls createView for a popup built
        // this way.
        this.root = contentView;
        super.setOnDismissListener(this::dispatchDismiss);
    }

    private void dispatchDismiss() {
        onDismiss();
        if (dismissListener != null) dismissListener.onDismiss();
        onRelease();
    }

    public Activity getContext() {
        return activity;
    }

    public View createView() {
        return null;
    }

    protected View getRootView() {
        return root;
    }

    /**
     * By default the whole content view is what the enter and exit animations move.
     */
    public View getContainer() {
        return getContentView();
    }

    protected View createHeaderView() {
        return null;
    }

    protected Animation createEnterAnimation() {
        return null;
    }

    protected Animation createExitAnimation() {
        return null;
    }

    public void onDismiss() {
    }

    public boolean onRelease() {
        return true;
    }

    /** An up/down slide; from and to say how much of the view is shown, 1 fully in place, 0 pushed below. */
    protected Animation createTranslationYAnimation(float from, float to, long duration) {
        // The Y offsets are 1 - from and 1 - to, in heights of the view. For example, from 0 and
        // to 1 give offsets 1 to 0, so the view rises from one height below into place.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1 - from, Animation.RELATIVE_TO_SELF, 1 - to);
        animation.setDuration(duration);
        return animation;
    }

    protected Animation createAlphaAnimation(float from, float to, long duration) {
        Animation animation = new AlphaAnimation(from, to);
        animation.setDuration(duration);
        return animation;
    }

    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        dismissListener = listener;
    }

    /**
     * Unwraps ContextWrapper layers until it reaches an Activity, and returns null if the chain
     * ends at some other context.
     */
    public Activity findActivity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    public void beforeShow() {
        // Builds the view only once, and later shows reuse the same root.
        if (root == null) {
            root = createView();
            setContentView(root);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int x, int y, int gravity) {
        beforeShow();
        super.showAsDropDown(anchor, x, y, gravity);
    }

    public boolean isPopupShowing() {
        return isShowing();
    }

    public void performShowAsDropDown(View anchor, int x, int y, int gravity) {
        showAsDropDown(anchor, x, y, gravity);
    }

    public void performShowAtLocation(View parent, int gravity, int x, int y) {
        showAtLocation(parent, gravity, x, y);
    }

    public void show() {
        if (isPopupShowing()) return;
        beforeShow();
        // Anchored at the decor view's top-left with zero offsets. With the full-screen size from
        // the first constructor, the popup covers the window.
        performShowAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        Animation animation = createEnterAnimation();
        View container = getContainer();
        // The enter animation starts after the window is shown, on the container now attached.
        if (animation != null && container != null) container.startAnimation(animation);
    }

    @Override
    public void dismiss() {
        if (dismissing || !isShowing()) return;
        Animation animation = createExitAnimation();
        View container = getContainer();
        // Without an exit animation or a container to play it on, the window closes at once.
        if (animation == null || container == null) {
            super.dismiss();
            return;
        }
        dismissing = true;
        container.startAnimation(animation);
        // The real dismissal waits for the animation's duration, for example 300 ms. dismissing is
        // cleared first, so later dismiss calls work again.
        container.postDelayed(() -> {
            dismissing = false;
            super.dismiss();
        }, animation.getDuration());
    }
}
