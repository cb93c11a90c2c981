/*
 * Flips each Glide bitmap upside down by copying the whole source through a mirroring matrix into
 * a new bitmap of equal size. A fixed ID string feeds hashCode.
 */
package com.selmerio.yanxi.util.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool

class ReflectTransformation : BitmapTransformation() {

    private val ID = "ReflectTransformation"
    private val ID_KEY = ID.toByteArray(Key.CHARSET)

    override fun key(): String {
        return ID_KEY.toString()
    }

    override fun transform(context: Context, pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val w = toTransform.width
        val h = toTransform.height

        val matrix = Matrix()
        // Scale (1, -1) mirrors across the horizontal axis. For example, row 0 of a 100-row image
        // lands in row 99.
        matrix.preScale(1F, -1F)

        return Bitmap.createBitmap(toTransform, 0, 0, w, h, matrix, false)
    }

    override fun equals(other: Any?): Boolean = other is ReflectTransformation

    override fun hashCode(): Int {
        return ID.hashCode()
    }

}
