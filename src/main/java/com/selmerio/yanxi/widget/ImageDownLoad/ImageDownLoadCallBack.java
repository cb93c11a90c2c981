package com.selmerio.yanxi.widget.ImageDownLoad;

import java.io.File;

/**
 * Called from the downloading thread.
 */
public interface ImageDownLoadCallBack {
    /**
     * 下载成功
     *
     * @param file file
     */
    void onDownLoadSuccess(File file);

    /**
     * 下载失败
     */
    void onDownLoadFailed();
}
