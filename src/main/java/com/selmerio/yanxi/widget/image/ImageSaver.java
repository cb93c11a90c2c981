/*
 * Downloads an image from a URL with Glide on a background thread, re-encodes it as a PNG and
 * writes it to a chosen path, then reports through an ImageSaveCallback. Each download is an
 * ImageDownloadTask whose DownloadCallback runs saveBitmap and then calls the saver's callback.
 * setCallback must be called before any download finishes, because every outcome calls the
 * callback without a null check.
 */
package com.selmerio.yanxi.widget.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageSaver {

    /**
     * Shared by every ImageSaver and created on first use. Its single thread runs tasks one at a
     * time, in the order they were submitted.
     */
    private static ExecutorService executor = null;

    private Context mContext;
    private ImageSaveCallback callback;

    public ImageSaver(Context context) {
        mContext = context;
    }

    public void setCallback(
            ImageSaveCallback callback) {
        this.callback = callback;
    }

    public void execute(final Runnable runnable) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.submit(runnable);
    }

    public void downloadImage(final String from, final String to) {
        execute(new ImageDownloadTask(mContext, from, new DownloadCallback() {
            @Override
            public void onSuccess(File file) {
                // The target is the image cache folder followed by the given name, for example
                // "<sdcard>/MUTA/img/" plus "a.png".
                final String fullPath = StoragePaths
                        .getImageCacheDir(mContext) + to;
                if (!saveBitmap(file.getPath(), fullPath)) {
                    // A failed write, like a failed download, is reported on the executor thread,
                    // not on the UI thread.
                    callback.onFailed();
                    return;
                }
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSaved(fullPath);
                    }
                });
            }

            @Override
            public void onFailure() {
                callback.onFailed();
            }
        }));
    }

    public void downloadImageTo(final String from, final String dirPath, final String to) {
        execute(new ImageDownloadTask(mContext, from, new DownloadCallback() {
            @Override
            public void onSuccess(File file) {
                // The folder and the name are joined as they are, so dirPath must end with a
                // separator: "dir/" plus "a.png" gives "dir/a.png".
                final String fullPath = dirPath + to;
                if (!saveBitmap(file.getPath(), fullPath)) {
                    callback.onFailed();
                    return;
                }
                // Reports an empty path, on the executor thread.
                callback.onSaved("");
            }

            @Override
            public void onFailure() {
                callback.onFailed();
            }
        }));
    }

    /**
     * 从srcPath获取图片，并以最优质量、PNG格式保存到dstPath. Returns whether the picture was written.
     */
    public static boolean saveBitmap(String srcPath, String dstPath) {
        try {
            // A missing source file returns false before any decoding is tried.
            if (!(new File(srcPath)).exists()) {
                return false;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            /*
             * 最关键在此，把options.inJustDecodeBounds = true; 这里再decodeFile()，返回的bitmap为空
             * ，但此时调用options.outHeight时，已经包含了图片的高了
             */
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(srcPath, options);

            options.inJustDecodeBounds = false;

            // A null result from decoding throws at compress; the catch below reports it.
            Bitmap nbm = BitmapFactory.decodeFile(srcPath, options); // 这里一定要将其设置回false，因为之前我们将其设置成了true

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 does not change the output.
            nbm.compress(Bitmap.CompressFormat.PNG, 100, baos);
            File file = new File(dstPath);
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
            baos.flush();
            baos.close();

            // The bitmap is recycled only after its bytes have been written out, which frees its
            // pixel memory at once.
            if (nbm != null && !nbm.isRecycled()) {
                nbm.recycle();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
