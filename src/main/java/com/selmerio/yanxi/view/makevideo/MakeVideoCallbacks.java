/*
 * Holds two process-wide callbacks in static fields, so that one screen can register a listener
 * and another can fetch it and call it. One callback takes two longs and a boolean, and the other
 * takes an int index. Each field keeps only the most recently set listener and stays null until
 * its setter runs, so callers must check for null before invoking.
 */
package com.selmerio.yanxi.view.makevideo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class MakeVideoCallbacks {
    private static Function3<? super Long, ? super Long, ? super Boolean, Unit> onVideoChanged;

    public static final Function3<Long, Long, Boolean, Unit> getOnVideoChanged() {
        return (Function3<Long, Long, Boolean, Unit>) onVideoChanged;
    }

    public static final void setOnVideoChanged(
            Function3<? super Long, ? super Long, ? super Boolean, Unit> callBack) {
        onVideoChanged = (Function3<? super Long, ? super Long, ? super Boolean, Unit>) callBack;
    }

    private static Function1<? super Integer, Unit> onIndexChanged;

    public static final Function1<Integer, Unit> getOnIndexChanged() {
        return (Function1<Integer, Unit>) onIndexChanged;
    }

    public static final void setOnIndexChanged(
            Function1<? super Integer, Unit> callBack) {
        onIndexChanged = callBack;
    }
}
