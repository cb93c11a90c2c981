/*
 * Downscales images into JPEG bytes and writes them to a path: a file or bitmap is first decoded
 * with a power-of-two sample size so it roughly fits the requested bounds, then rescaled and
 * re-encoded toward a kilobyte budget in a byte buffer. The buffer is saved with saveToFile, and
 * for file sources the orientation tag is copied afterwards. The same scale step also encodes
 * screenshots of a view, and helpers read the EXIF rotation or build a base64 data URI.
 */
package com.selmerio.yanxi.util

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.util.Base64
import android.view.View
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.Serializable

/**
 * Defaults are 800 pixel decode bounds and a 200 KB target, since scale multiplies maxSize by
 * 1024.
 */
private var BOUNDS_SIZE = 800
private var LENGTH_SIZE = 200

/**
 * JvmOverloads generates Java overloads for the default arguments. If decoding yields null, scale
 * is skipped and the empty buffer is still written when outPath is non-empty.
 */
@JvmOverloads
fun imageCompress(srcPath: String, outPath: String, outWidth: Int = BOUNDS_SIZE, outHeight: Int = BOUNDS_SIZE, maxSize: Int = LENGTH_SIZE, fineAdjust: Boolean = false): String {
    val image = ByteArrayOutputStream()
    val bmp = ratio(srcPath, outWidth, outHeight)
    bmp?.scale(image,maxSize,fineAdjust)
    if (outPath.isNotEmpty()) {
        image.saveToFile(outPath);
        // This runs after saveToFile because ExifInterface opens the file that was just written.
        copyExif(srcPath, outPath)
    }
    return outPath
}

fun activityToView(activity: Activity, outPath: String): String {
    val view: View = activity.window.decorView
    return convertView(view, outPath)
}

/**
 * The view is re-measured at its current size and captured from its drawing cache, then encoded
 * toward LENGTH_SIZE KB without fine adjustment.
 */
fun convertView(view: View, outPath: String): String {
    view.isDrawingCacheEnabled = true
    view.buildDrawingCache()
    view.measure(
            View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(view.height, View.MeasureSpec.EXACTLY)
    )
    view.layout(view.x.toInt(), view.y.toInt(), view.x.toInt() + view.measuredWidth, view.y.toInt() + view.measuredHeight)
    // The bitmap is taken here, before the cache is disabled and destroyed below.
    var bmp: Bitmap = Bitmap.createBitmap(view.getDrawingCache(), 0, 0, view.measuredWidth, view.measuredHeight)
    view.isDrawingCacheEnabled = false
    view.destroyDrawingCache()
    val image = ByteArrayOutputStream()
    bmp.scale(image, LENGTH_SIZE, false)
    if (outPath.isNotEmpty()) {
        image.saveToFile(outPath);
    }
    return outPath
}

/**
 * Re-encodes as quality 100 JPEG so the stream-based ratio can decode it with subsampling, and the
 * caller's stream keeps those bytes.
 */
fun Bitmap.ratio(outWidth: Int, outHeight: Int,outputStream:ByteArrayOutputStream = ByteArrayOutputStream() ): Bitmap? {
    var bmp: Bitmap? = null
    try {
        this.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
        val isBm = ByteArrayInputStream(outputStream.toByteArray())
        bmp = ratio(isBm, outWidth, outHeight)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return bmp;
}

fun ratio(imagePath: String, outWidth: Int, outHeight: Int): Bitmap? {
    var bmp: Bitmap? = null
    val fis: FileInputStream
    try {
        fis = FileInputStream(imagePath)
    } catch (e: Exception) {
        e.printStackTrace()
        return bmp
    }
    try {
        val image = ByteArray(fis.available());
        fis.read(image)
        val isBm = ByteArrayInputStream(image)
        bmp = ratio(isBm, outWidth, outHeight)
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        fis.close()
    }
    return bmp;
}

/**
 * Decodes twice: first only the bounds, then the pixels with inSampleSize set.
 */
fun ratio(inputStream: ByteArrayInputStream, outWidth: Int, outHeight: Int): Bitmap? {
    var bmp: Bitmap? = null
    try {
        val opts = BitmapFactory.Options()
        opts.inPreferredConfig = Bitmap.Config.RGB_565
        opts.inJustDecodeBounds = true
        bmp = BitmapFactory.decodeStream(inputStream, null, opts)

        // 压缩好比例大小后再进行质量压缩
        var width = opts.outWidth
        var height = opts.outHeight

        var scale = 1
        if (height > outHeight || width > outWidth) {
            // 2的对数,缩放值为2为单位
            val heightScae = height / 2
            val widthScae = width / 2

            // Both half-sizes must exceed the target, so doubling stops once either fits; for
            // 3000x2000 into 800x800 the halves are 1500x1000, scale becomes 2 and stops since 750
            // < 800, decoding 1500x1000.
            while ((heightScae / scale > outHeight) && (widthScae / scale > outWidth)) {
                scale *= 2
            }
        }

        opts.inSampleSize = scale

        opts.inJustDecodeBounds = false

        // Rewinds the byte stream to its start so the second decode reads the whole image again,
        // not the rest after the header pass.
        inputStream.reset()

        bmp = BitmapFactory.decodeStream(inputStream, null, opts)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return bmp;
}

fun Bitmap.scale(outputStream: ByteArrayOutputStream, maxSize: Int, fineAdjust: Boolean): Bitmap {
    var quality = 75
    this.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
    // Byte size scales roughly with area, so side lengths use the square root of the ratio; a 200
    // KB target (204800 bytes) against an 819200 byte first encode gives sqrt(0.25) = 0.5.
    var zoomScale = Math.sqrt((maxSize * 1024).toDouble() / outputStream.size()).toFloat()
    // When already under budget, the image is shrunk only slightly rather than enlarged.
    if (zoomScale > 1) zoomScale = 0.996f
    val matrix = Matrix()
    matrix.setScale(zoomScale, zoomScale)

    var newBitmap = Bitmap.createBitmap(this, 0, 0, this.width, this.height, matrix, true)
    outputStream.reset()
    newBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)

    if (fineAdjust) {
        // Each pass shrinks the sides to 85% and re-encodes at quality 100 until the bytes fit the
        // budget.
        while (outputStream.size() > maxSize * 1024) {
            matrix.setScale(0.85f, 0.85f)
            newBitmap = Bitmap.createBitmap(newBitmap, 0, 0, newBitmap.width, newBitmap.height, matrix, true)
            outputStream.reset()
            newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
        }
    }
    return newBitmap
}

/**
 * 拷贝EXIF
 */
fun copyExif(srcPath: String, outPath: String) {
    try {
        val srcExif = ExifInterface(srcPath)
        val outExif = ExifInterface(outPath);
        // Only orientation is copied; a source without the tag writes 0.
        outExif.setAttribute(ExifInterface.TAG_ORIENTATION, srcExif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0).toString())
        outExif.saveAttributes()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Returns clockwise degrees for the three rotation values; anything else, including flips or a
 * read error, gives 0.
 */
fun getExifDegree(path: String): Int {
    var degree = 0
    try {
        val orientation = ExifInterface(path)?.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> {
                degree = 90;
            }
            ExifInterface.ORIENTATION_ROTATE_180 -> {
                degree = 180;
            }
            ExifInterface.ORIENTATION_ROTATE_270 -> {
                degree = 270;
            }
        }
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return degree
}

fun base64Image(path: String): Serializable {
    var buffer: ByteArray? = null
    try {
        val fis = FileInputStream(File(path))
        buffer = ByteArray(fis.available());
        fis.read(buffer)
    }catch (e:Exception){
        e.printStackTrace()
    }
    // The prefix always says jpg whatever the file holds, and Base64.DEFAULT wraps lines; an
    // unreadable file gives an empty string.
    return if (buffer != null) {
        "data:image/jpg;base64," + Base64.encodeToString(buffer, Base64.DEFAULT)
    }else{
        ""
    }
}

/**
 * If the file cannot be opened, nothing is written and the method returns quietly.
 */
fun ByteArrayOutputStream.saveToFile(path: String){
    val fos: FileOutputStream
    try {
        fos = FileOutputStream(path)
    } catch (e: Exception) {
        e.printStackTrace()
        return
    }
    try {
        fos.write(this.toByteArray())
        fos.flush() // 写入
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        fos.close()
    }
}
