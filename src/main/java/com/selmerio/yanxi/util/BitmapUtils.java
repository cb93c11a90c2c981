package com.selmerio.yanxi.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    public static Bitmap compressToLimit(Bitmap bitmap, int limitSize) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The first pass uses quality 50 while options starts from 100, so the first retry rises
        // to 90 before the value falls by 10 each pass.
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);

    /*
    判断如果图片大于limitSize(KB),循环进行压缩
    */
        while (baos.toByteArray().length / 1024 > limitSize) {  //每次都减少10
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
        // Only bounds are read in this pass (outWidth and outHeight); no pixels are allocated.
        BitmapFactory.decodeFile(filepath, options);

        //计算inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        //使用计算出的inSampleSize
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filepath, options);
    }

    public static int calculateInSampleSize(BitmapFactory.Options option, int reqWidth, int reqHeight) {

        final int height = option.outHeight;

        final int width = option.outWidth;

        int inSampleSize = 1;  //记录缩放参数
        //不断的缩小参数，直到缩放后的尺寸小于目标尺寸，才返回
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height;

            final int halfWidth = width;

            // Raises the sample size by 1 until either side divided by it falls below the
            // requested size. For 4000x3000 and a 1000x1000 request it stops at 4, giving
            // 1000x750, one side under the request. The decoder may round non-power-of-two values
            // down.
            while((halfHeight/inSampleSize)>=reqHeight && (halfWidth/inSampleSize)>=reqWidth){

                inSampleSize++;

            }

        }

        return inSampleSize;

    }

}
