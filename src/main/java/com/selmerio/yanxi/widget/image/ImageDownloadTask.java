/*
 * A Runnable that downloads a URL into a local file with Glide and reports the result to a
 * DownloadCallback exactly once per run.
 */
package com.selmerio.yanxi.widget.image;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;

public class ImageDownloadTask implements Runnable {

    private String url;
    private DownloadCallback callback;
    private Context context;

    public ImageDownloadTask(Context context, String url, DownloadCallback cb) {
        this.url = url;
        this.callback = cb;
        this.context = context;
    }

    @Override
    public void run() {
        File file = null;
        try {
            // get() blocks until the download finishes, so this belongs on a worker thread such as
            // ImageSaver's executor. A thrown exception leaves file null, which leads to
            // onFailure.
            file = Glide.with(context).load(url).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 无论下载成功与否都通知回调
            if (file != null) {
                callback.onSuccess(file);
            } else {
                callback.onFailure();
            }
        }
    }
}
