/*
 * Reports soft-keyboard visibility for one Activity by comparing the decor view's bottom with the
 * visible window frame on each global layout pass. The constructor installs the layout listener
 * and also registers Application lifecycle callbacks; when that Activity is destroyed, the
 * callbacks remove the listener and unregister themselves, so there is no separate cleanup call.
 * The listener runs on every layout, so it receives the same value many times in a row and must
 * tolerate repeats.
 */
package com.selmerio.yanxi.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

// 用来监听键盘是否显示的类
public final class KeyboardWatcher {

    private final Activity activity;
    
    private final Window window;

    private final View decorView;

    private final ViewGroup contentView;
    
    private final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    public final Activity getActivity() {
        return activity;
    }

    public KeyboardWatcher(final Activity activity, ViewGroup contentView, final Function1<? super Boolean, Unit> listener) {
        super();
        
        this.activity = activity;
        
        Window window = activity.getWindow();
        this.window = window;
        View decorView = this.window.getDecorView();
        this.decorView = decorView;
        this.contentView = contentView;
        
        this.globalLayoutListener = (ViewTreeObserver.OnGlobalLayoutListener) (new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                Rect rect = new Rect();
                KeyboardWatcher.this.decorView.getWindowVisibleDisplayFrame(rect);
                Context context = KeyboardWatcher.this.decorView.getContext();
                Resources resources = context.getResources();
                DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                // The gap must exceed 100 dp, so a smaller bottom gap, such as one left by a
                // system bar, reads as hidden. At density 3, decor bottom 2400 and frame bottom
                // 1500 give 900 - 300 > 0, so true; a 144 px gap gives false.
                if (KeyboardWatcher.this.decorView.getBottom() - rect.bottom - displayMetrics.density * 100.0F > 0.0F) {
                    listener.invoke(Boolean.valueOf(true));
                } else {
                    listener.invoke(Boolean.valueOf(false));
                }
            }
        });
        
        this.decorView.getViewTreeObserver().addOnGlobalLayoutListener(this.globalLayoutListener);
        this.activity.getApplication().registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) (new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPaused(Activity activity) {}

            @Override
            public void onActivityResumed(Activity activity) {}

            @Override
            public void onActivityStarted(Activity activity) {}

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Application callbacks fire for every Activity in the process, so only this
                // watcher's own Activity triggers cleanup.
                if (activity.equals(KeyboardWatcher.this.getActivity())) {
                    KeyboardWatcher.this.decorView.getViewTreeObserver().removeOnGlobalLayoutListener(KeyboardWatcher.this.globalLayoutListener);
                    
                    // Here this is the anonymous callback, so unregistering it stops events for
                    // all later activities.
                    activity.getApplication().unregisterActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) this);
                }

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }
        }));
    }

    // 未传入contentView时使用Activity的内容根布局
    public KeyboardWatcher(Activity activity, ViewGroup contentView, Function1<? super Boolean, Unit> listener, int mask, DefaultConstructorMarker marker) {
        // Only bit 2 of mask is checked; when it is set, the passed contentView is ignored even if
        // non-null.
        this(activity, (mask & 2) != 0 ? findContentView(activity) : contentView, listener);
    }

    public KeyboardWatcher(Activity activity, Function1<? super Boolean, Unit> listener) {
        this(activity, findContentView(activity), listener);
    }
    
    private static ViewGroup findContentView(Activity activity) {
        // android.R.id.content is the framework container holding the layout set by
        // setContentView; the cast requires it to be a ViewGroup.
        View view = activity.findViewById(android.R.id.content);
        return (ViewGroup) view;
    }
}
