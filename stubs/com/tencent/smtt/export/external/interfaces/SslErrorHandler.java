// Stand-in for Tencent X5's SslErrorHandler: hands the decision on to android.webkit's SslErrorHandler.
package com.tencent.smtt.export.external.interfaces;

public class SslErrorHandler {
    private final android.webkit.SslErrorHandler handler;
    public SslErrorHandler(android.webkit.SslErrorHandler handler) { this.handler = handler; }
    /**
     * Only cancel is offered in this stub; X5's SslErrorHandler also has proceed.
     */
    public void cancel() { handler.cancel(); }
}
