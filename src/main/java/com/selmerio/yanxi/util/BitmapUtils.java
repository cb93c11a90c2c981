/*
 * Bitmap helpers: compressToLimit re-encodes in memory and decodes the smaller JPEG,
 * decodeSampledFile pairs a bounds-only decode with calculateInSampleSize, and the crop, circle
 * and save methods work on an existing Bitmap. The caller keeps ownership of every input and
 * returned Bitmap, and only cropToAspect may recycle its source.
 */
package com.selmerio.yanxi.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * limitSize is in KB after integer division, so 100.9 KB passes a limit of 100. If quality 0
     * is still too large, that output is decoded and returned anyway.
     */
    public static Bitmap compressToLimit(Bitmap bitmap, int limitSize) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The first pass uses quality 50, and each retry lowers the value by 10, stopping at 0.
        int options = 50;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);

    /*
    判断如果图片大于limitSize(KB),循环进行压缩
    */
        while (baos.toByteArray().length / 1024 > limitSize && options > 0) {  //每次都减少10
            // Clearing the stream keeps only the latest attempt, so the size check and the final
            // decode both see that attempt alone.
            baos.reset();
            options -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }

        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray())
                , null, null);   //把压缩后的数据baos存放到ByteArrayInputStream中

    }

    public static Bitmap decodeSampledFile(String filepath, final int reqWidth, final int reqHeight) {
        //第一次解析，将inJustDecodeBounds设置为true,来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filepath, options);

        //计算inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        //使用计算出的inSampleSize
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filepath, options);
    }

    /**
     * Raises the divisor by one until either side would drop below its target: 1000x800 for
     * 300x300 tries 2 (500x400), then 3 (333x266), and 266 < 300 ends it with 3. It returns 1 when
     * the image already fits.
     */
    public static int calculateInSampleSize(BitmapFactory.Options option, int reqWidth, int reqHeight) {

        final int height = option.outHeight;

        final int width = option.outWidth;

        int inSampleSize = 1;  //记录缩放参数
        //不断的缩小参数，直到缩放后的尺寸小于目标尺寸，才返回
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height;

            final int halfWidth = width;

            while((halfHeight/inSampleSize)>=reqHeight && (halfWidth/inSampleSize)>=reqWidth){

                inSampleSize++;

            }

        }

        return inSampleSize;

    }


    /** Centre crop to the width:height aspect; recycles the source when asked. */
    public static Bitmap cropToAspect(Bitmap src, int aspectW, int aspectH, boolean recycle) {
        int w = src.getWidth(), h = src.getHeight();
        // For 1000x600 at 1:1, cw = min(1000, 600) = 600 and ch = min(600, 1000) = 600, so the
        // crop starts at x 200, y 0.
        int cw = Math.min(w, h * aspectW / aspectH), ch = Math.min(h, w * aspectH / aspectW);
        Bitmap out = Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, cw, ch);
        // createBitmap may hand back the source itself when nothing is cut, and recycling it then
        // would destroy the result.
        if (recycle && out != src) src.recycle();
        return out;
    }

    public static Bitmap toCircleBitmap(Bitmap src) {
        int size = Math.min(src.getWidth(), src.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader is anchored at the top-left, so a non-square source shows its top-left
        // square, and pixels outside the circle stay transparent.
        paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return out;
    }

    public static boolean saveJpeg(Bitmap bitmap, String path) {
        return save(bitmap, path, Bitmap.CompressFormat.JPEG);
    }

    public static boolean savePng(Bitmap bitmap, String path) {
        return save(bitmap, path, Bitmap.CompressFormat.PNG);
    }

    private static boolean save(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        // Any IOException from opening, writing or closing yields false, while a false from
        // compress is passed through.
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
