// Stand-in for Tencent X5's WebChromeClient: the callbacks sdk.WebView hands on from android.webkit.
package com.tencent.smtt.sdk;

public class WebChromeClient {
    public void onReceivedTitle(WebView view, String title) {}
}
