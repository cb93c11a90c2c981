// Stand-in for Tencent X5's WebView: a FrameLayout around android.webkit.WebView, which does the work; clients are translated.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

public class WebView extends FrameLayout {
    private final android.webkit.WebView view;
    private final WebSettings settings;
    private WebChromeClient chromeClient;

    public WebView(Context context) { this(context, null); }
    public WebView(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        view = new android.webkit.WebView(context);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        settings = new WebSettings(view.getSettings());
    }

    public WebSettings getSettings() { return settings; }
    public void loadUrl(String url) { view.loadUrl(url); }
    public void addJavascriptInterface(Object object, String name) { view.addJavascriptInterface(object, name); }
    public void destroy() { removeView(view); view.destroy(); }
    public WebChromeClient getWebChromeClient() { return chromeClient; }

    public void setWebViewClient(final WebViewClient c) {
        view.setWebViewClient(c == null ? null : new android.webkit.WebViewClient() {
            @Override public boolean shouldOverrideUrlLoading(android.webkit.WebView v, String url) { return c.shouldOverrideUrlLoading(WebView.this, url); }
            @Override public boolean shouldOverrideUrlLoading(android.webkit.WebView v, android.webkit.WebResourceRequest r) { return c.shouldOverrideUrlLoading(WebView.this, r.getUrl().toString()); }
            @Override public void onReceivedError(android.webkit.WebView v, int code, String description, String url) { c.onReceivedError(WebView.this, code, description, url); }
            @Override public void onReceivedError(android.webkit.WebView v, android.webkit.WebResourceRequest r, android.webkit.WebResourceError e) {
                super.onReceivedError(v, r, e);
                c.onReceivedError(WebView.this, new WebResourceRequest(r), new WebResourceError(e));
            }
            @Override public void onReceivedHttpError(android.webkit.WebView v, android.webkit.WebResourceRequest r, android.webkit.WebResourceResponse e) {
                c.onReceivedHttpError(WebView.this, new WebResourceRequest(r), new WebResourceResponse(e));
            }
            @Override public void onReceivedSslError(android.webkit.WebView v, android.webkit.SslErrorHandler h, android.net.http.SslError e) {
                c.onReceivedSslError(WebView.this, new SslErrorHandler(h), new SslError(e));
            }
        });
    }

    public void setWebChromeClient(final WebChromeClient c) {
        chromeClient = c;
        view.setWebChromeClient(c == null ? null : new android.webkit.WebChromeClient() {
            @Override public void onReceivedTitle(android.webkit.WebView v, String title) { c.onReceivedTitle(WebView.this, title); }
        });
    }
}
