// Stand-in for Hyphenate's EMCallBack: the outcome of an IM client call.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();
    void onError(int code, String error);
    void onProgress(int progress, String status);
}
