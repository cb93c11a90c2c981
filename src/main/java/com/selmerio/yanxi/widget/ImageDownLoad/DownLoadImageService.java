/*
 * Downloads one image through Glide on whichever thread runs it, then reports either the file or a
 * failure to the callback.
 */
package com.selmerio.yanxi.widget.ImageDownLoad;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;

public class DownLoadImageService implements Runnable {
    private String url;
    private ImageDownLoadCallBack callBack;
    private Context context;

    public DownLoadImageService(Context context, String url, ImageDownLoadCallBack callBack) {
        this.url = url;
        this.callBack = callBack;
        this.context = context;
    }

    @Override
    public void run() {
        File file = null;

        try {
            // Integer.MIN_VALUE requests the original size. get() blocks until the download
            // finishes, so run this off the main thread.
            file = Glide.with(context).load(url).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // finally ensures exactly one callback per run.
            if (file != null) {
                callBack.onDownLoadSuccess(file);
            } else {
                callBack.onDownLoadFailed();
            }
        }
    }
}
