// Stand-in for AndroidUtilCode 1.x Utils: holds the application context for the other utils.
package com.blankj.utilcode.util;

import android.content.Context;

public final class Utils {
    private static Context context;

    public static void init(Context context) {
        Utils.context = context.getApplicationContext();
    }

    static Context getContext() {
        if (context == null) throw new NullPointerException("call Utils.init first");
        return context;
    }
}
