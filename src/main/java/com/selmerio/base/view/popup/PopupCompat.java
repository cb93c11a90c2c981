/*
 * Picks one PopupShower from the API level when the class loads, and routes popup show calls
 * through it so the popup's content view keeps its immersive system UI flags. The static
 * initializer assigns shower once: Api24PopupShower on API 24, Api25PopupShower above that, and
 * LegacyPopupShower below it. The instance's showAsDropDown and showAtLocation forward to that
 * shower. Each shower skips popups that are already showing, displays the popup through the
 * window's performShow hooks, and then calls keepImmersive on the content view.
 */
package com.selmerio.base.view.popup;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

import kotlin.jvm.internal.Intrinsics;

public final class PopupCompat {

    public static final PopupCompat instance = new PopupCompat();
    /**
     * Assigned once in the static initializer below and read by both forwarding methods; while it
     * is null those methods do nothing.
     */
    private static PopupShower shower;

    public interface PopupShower {

        public void showAsDropDown(BasePopupWindow popupWindow, View anchor, int x, int y, int gravity);

        public void showAtLocation(BasePopupWindow popupWindow, View parent, int gravity, int x, int y);
    }

    /**
     * Shared drop-down path: reject popups that are already showing, resolve the anchor's Activity
     * through findActivity, call beforeShow, then hand placement to showInternal. Each subclass
     * supplies its own showAtLocation.
     */
    public static abstract class BasePopupShower implements PopupShower {

        @Override
        public void showAsDropDown(BasePopupWindow popupWindow, View anchor, int x, int y, int gravity) {
            Intrinsics.checkParameterIsNotNull(popupWindow, "popupWindow");
            Intrinsics.checkParameterIsNotNull(anchor, "anchor");
            if (this.canShow(popupWindow)) {
                Activity activity = popupWindow.findActivity(anchor.getContext());
                // If no Activity can be found from the anchor's context, nothing is shown and
                // beforeShow is not called.
                if (activity != null) {
                    popupWindow.beforeShow();
                    this.showInternal(activity, popupWindow, anchor, x, y, gravity);
                }
            }
        }

        /**
         * False for a null window or one already on screen, so a repeated show call on the same
         * popup is ignored.
         */
        public final boolean canShow(BasePopupWindow popupWindow) {
            return popupWindow != null && !popupWindow.isPopupShowing();
        }

        public abstract void showInternal(Activity activity, BasePopupWindow popupWindow, View anchor, int x, int y, int gravity);

        // 5894 为浸润式全屏的 SystemUiVisibility 标志组合
        public final void keepImmersive(View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            try {
                // Compares the whole flag value with the exact combination rather than testing
                // single bits, so any extra or missing flag skips the call. Exceptions are
                // printed, not thrown.
                if (Build.VERSION.SDK_INT >= 19 && view.getSystemUiVisibility() == 5894) {
                    this.setImmersiveMode(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Writes the same combined value back onto the view. It does nothing for a null view or
         * below API 19, and it swallows exceptions.
         */
        private final void setImmersiveMode(View view) {
            try {
                if (view != null) {
                    if (Build.VERSION.SDK_INT >= 19) {
                        view.setSystemUiVisibility(5894);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On API 24 a drop-down is emulated by calling showAtLocation on the activity's decor view at
     * the anchor's bottom-left corner in window coordinates.
     */
    public static final class Api24PopupShower extends BasePopupShower {

        @Override
        public void showInternal(Activity activity, BasePopupWindow popupWindow, View anchor, int x, int y, int gravity) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intrinsics.checkParameterIsNotNull(popupWindow, "popupWindow");
            Intrinsics.checkParameterIsNotNull(anchor, "anchor");
            int[] location = new int[]{0, 0};
            anchor.getLocationInWindow(location);
            x += location[0];
            // Example: an anchor at window position (40, 100) with height 60 and offsets (0, 8)
            // gives x = 40 and y = 168.
            y += location[1] + anchor.getHeight();
            Window window = activity.getWindow();
            Intrinsics.checkExpressionValueIsNotNull(window, "activity.window");
            View decorView = window.getDecorView();
            Intrinsics.checkExpressionValueIsNotNull(decorView, "activity.window.decorView");
            // Gravity 0 is passed, so the caller's gravity argument has no effect on this path.
            popupWindow.performShowAtLocation(decorView, 0, x, y);
            View contentView = popupWindow.getContentView();
            Intrinsics.checkExpressionValueIsNotNull(contentView, "popupWindow.contentView");
            this.keepImmersive(contentView);
        }

        @Override
        public void showAtLocation(BasePopupWindow popupWindow, View parent, int gravity, int x, int y) {
            Intrinsics.checkParameterIsNotNull(popupWindow, "popupWindow");
            Intrinsics.checkParameterIsNotNull(parent, "parent");
            if (this.canShow(popupWindow)) {
                popupWindow.performShowAtLocation(parent, gravity, x, y);
                View contentView = popupWindow.getContentView();
                Intrinsics.checkExpressionValueIsNotNull(contentView, "popupWindow.contentView");
                this.keepImmersive(contentView);
            }
        }
    }

    /**
     * Above API 24 the platform drop-down is used directly, after the height is reset.
     */
    public static final class Api25PopupShower extends BasePopupShower {

        @Override
        public void showInternal(Activity activity, BasePopupWindow popupWindow, View anchor, int x, int y, int gravity) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intrinsics.checkParameterIsNotNull(popupWindow, "popupWindow");
            Intrinsics.checkParameterIsNotNull(anchor, "anchor");
            // -2 is WRAP_CONTENT, so the popup is sized to its content before it drops down,
            // whatever height it was given.
            popupWindow.setHeight(-2);
            popupWindow.performShowAsDropDown(anchor, x, y, gravity);
            View contentView = popupWindow.getContentView();
            Intrinsics.checkExpressionValueIsNotNull(contentView, "popupWindow.contentView");
            this.keepImmersive(contentView);
        }

        @Override
        public void showAtLocation(BasePopupWindow popupWindow, View parent, int gravity, int x, int y) {
            Intrinsics.checkParameterIsNotNull(popupWindow, "popupWindow");
            Intrinsics.checkParameterIsNotNull(parent, "parent");
            if (this.canShow(popupWindow)) {
                popupWindow.performShowAtLocation(parent, gravity, x, y);
                View contentView = popupWindow.getContentView();
                Intrinsics.checkExpressionValueIsNotNull(contentView, "popupWindow.contentView");
                this.keepImmersive(contentView);
            }
        }
    }

    /**
     * Below API 24, drop-downs skip the base class path: there is no Activity lookup and no
     * beforeShow call. showInternal stays empty because this class's showAsDropDown never calls
     * it.
     */
    public static final class LegacyPopupShower extends BasePopupShower {

        @Override
        public void showInternal(Activity activity, BasePopupWindow popupWindow, View anchor, int x, int y, int gravity) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intrinsics.checkParameterIsNotNull(popupWindow, "popupWindow");
            Intrinsics.checkParameterIsNotNull(anchor, "anchor");
        }

        @Override
        public void showAsDropDown(BasePopupWindow popupWindow, View anchor, int x, int y, int gravity) {
            Intrinsics.checkParameterIsNotNull(popupWindow, "popupWindow");
            Intrinsics.checkParameterIsNotNull(anchor, "anchor");
            if (this.canShow(popupWindow)) {
                // The popup is shown through the window's own drop-down hook, with the caller's
                // gravity passed on.
                popupWindow.performShowAsDropDown(anchor, x, y, gravity);
                View contentView = popupWindow.getContentView();
                Intrinsics.checkExpressionValueIsNotNull(contentView, "popupWindow.contentView");
                this.keepImmersive(contentView);
            }
        }

        @Override
        public void showAtLocation(BasePopupWindow popupWindow, View parent, int gravity, int x, int y) {
            Intrinsics.checkParameterIsNotNull(popupWindow, "popupWindow");
            Intrinsics.checkParameterIsNotNull(parent, "parent");
            if (this.canShow(popupWindow)) {
                popupWindow.performShowAtLocation(parent, gravity, x, y);
                View contentView = popupWindow.getContentView();
                Intrinsics.checkExpressionValueIsNotNull(contentView, "popupWindow.contentView");
                this.keepImmersive(contentView);
            }
        }
    }

    private PopupCompat() {
    }

    /**
     * Forwards to the shower chosen at class load. Gravity takes effect only where that shower
     * passes it on.
     */
    public final void showAsDropDown(BasePopupWindow popupWindow, View anchor, int x, int y, int gravity) {
        Intrinsics.checkParameterIsNotNull(popupWindow, "popupWindow");
        Intrinsics.checkParameterIsNotNull(anchor, "anchor");
        PopupShower sh = shower;
        if (sh != null) {
            sh.showAsDropDown(popupWindow, anchor, x, y, gravity);
        }
    }

    public final void showAtLocation(BasePopupWindow popupWindow, View parent, int gravity, int x, int y) {
        Intrinsics.checkParameterIsNotNull(popupWindow, "popupWindow");
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        PopupShower sh = shower;
        if (sh != null) {
            sh.showAtLocation(popupWindow, parent, gravity, x, y);
        }
    }

    static {
        // Matches API 24 exactly; every newer level falls to the next branch and every older one
        // to the legacy shower.
        if (Build.VERSION.SDK_INT == 24) {
            shower = new Api24PopupShower();
        } else if (Build.VERSION.SDK_INT > 24) {
            shower = new Api25PopupShower();
        } else {
            shower = new LegacyPopupShower();
        }
    }
}
