/*
 * Reports an image result as a path or as failure.
 */
package com.selmerio.yanxi.widget.ImageDownLoad;

public interface ImageCallBack {
    void onSuccess(String path);

    void onFailed();
}
