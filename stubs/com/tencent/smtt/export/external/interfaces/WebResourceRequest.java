// Stand-in for Tencent X5's WebResourceRequest: wraps the android.webkit.WebResourceRequest that sdk.WebView hands on.
package com.tencent.smtt.export.external.interfaces;

public class WebResourceRequest {
    private final android.webkit.WebResourceRequest wrapped;
    public WebResourceRequest(android.webkit.WebResourceRequest wrapped) { this.wrapped = wrapped; }
}
