// Stand-in for AndroidUtilCode 1.x ScreenUtils: screen size in pixels from the display metrics.
package com.blankj.utilcode.util;

public final class ScreenUtils {
    public static int getScreenWidth() {
        return Utils.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Utils.getContext().getResources().getDisplayMetrics().heightPixels;
    }
}
