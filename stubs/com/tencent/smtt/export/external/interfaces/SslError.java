// Stand-in for Tencent X5's SslError: wraps the android.net.http.SslError that sdk.WebView hands on.
package com.tencent.smtt.export.external.interfaces;

public class SslError {
    private final android.net.http.SslError wrapped;
    public SslError(android.net.http.SslError wrapped) { this.wrapped = wrapped; }
}
