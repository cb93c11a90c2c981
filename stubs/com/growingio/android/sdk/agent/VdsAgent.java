// Stand-in for GrowingIO's VdsAgent: the tracking hooks the build plugin injects; they collect nothing.
package com.growingio.android.sdk.agent;

import android.view.View;

public class VdsAgent {
    public static void onClick(Object listener, View view) {}
    public static void onFragmentResume(Object fragment) {}
    public static void onFragmentPause(Object fragment) {}
    public static void setFragmentUserVisibleHint(Object fragment, boolean visible) {}
    public static void onFragmentHiddenChanged(Object fragment, boolean hidden) {}
}
