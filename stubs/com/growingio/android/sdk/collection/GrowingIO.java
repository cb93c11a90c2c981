// Stand-in for GrowingIO's entry point: starting it only logs the configuration; nothing is collected or sent.
package com.growingio.android.sdk.collection;

import android.app.Application;
import android.util.Log;

public class GrowingIO {
    public static void startWithConfiguration(Application app, Configuration c) {
        Log.d("GrowingIO", "start channel=" + c.channel + " useID=" + c.useId + " trackAllFragments=" + c.trackAllFragments);
    }
}
