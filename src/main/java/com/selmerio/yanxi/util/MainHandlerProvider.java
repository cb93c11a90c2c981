/*
 * A stateless Function0 singleton whose invoke builds a Handler on the main Looper; given to
 * LazyKt.lazy, it runs once, so MediaPlayerWrapper shares one main-thread Handler.
 */
package com.selmerio.yanxi.util;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class MainHandlerProvider extends Lambda implements Function0 {
    public static final MainHandlerProvider INSTANCE;

    public final Handler createMainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    @Override
    public Object invoke() {
        return this.createMainHandler();
    }

    MainHandlerProvider() {
        super(0);
    }

    static {
        MainHandlerProvider provider = new MainHandlerProvider();
        INSTANCE = provider;
    }
}
