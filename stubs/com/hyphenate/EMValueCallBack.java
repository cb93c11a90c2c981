// Stand-in for Hyphenate's EMValueCallBack: the outcome of an IM client call that yields a value.
package com.hyphenate;

public interface EMValueCallBack<T> {
    void onSuccess(T value);
    void onError(int error, String errorMsg);
}
