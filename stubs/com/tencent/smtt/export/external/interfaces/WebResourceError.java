// Stand-in for Tencent X5's WebResourceError: wraps the android.webkit.WebResourceError that sdk.WebView hands on.
package com.tencent.smtt.export.external.interfaces;

public class WebResourceError {
    private final android.webkit.WebResourceError wrapped;
    public WebResourceError(android.webkit.WebResourceError wrapped) { this.wrapped = wrapped; }
}
