/*
 * Extends the X5 SDK's WebView without adding behavior, exposing the constructor for code and the
 * one layout inflation calls with XML attributes.
 */
package com.selmerio.yanxi.widget.x5webview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * The app's web view, on the X5 engine.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
