// Stand-in for Tencent X5's WebResourceResponse: wraps the android.webkit.WebResourceResponse that sdk.WebView hands on.
package com.tencent.smtt.export.external.interfaces;

public class WebResourceResponse {
    private final android.webkit.WebResourceResponse wrapped;
    public WebResourceResponse(android.webkit.WebResourceResponse wrapped) { this.wrapped = wrapped; }
}
