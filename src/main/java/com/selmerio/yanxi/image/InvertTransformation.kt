/*
 * Flips a bitmap upside down and returns the result as a new bitmap. The ID is fixed, so every
 * instance is equal to every other and shares one hash code.
 */
package com.selmerio.yanxi.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool

/**
 * 垂直翻转图片
 */
class InvertTransformation : BaseTransformation() {
    private val ID = "ReflectTransformation"
    private val idBytes = ID.toByteArray(Key.CHARSET)

    override fun getId(): String {
        return idBytes.toString()
    }

    override fun transform(context: Context, pool: BitmapPool,toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val w = toTransform.width
        val h = toTransform.height
        val matrix = Matrix().apply {
            // A y scale of -1 mirrors the rows about the horizontal axis, turning the image upside
            // down while the width stays the same.
            preScale(1f,-1f)
        }
        // Copies the full source area through the matrix, which yields a new bitmap of the same
        // size; false means no filtering is applied.
        return Bitmap.createBitmap(toTransform, 0, 0, w, h, matrix, false)
    }

    override fun equals(other: Any?) = other is InvertTransformation

    override fun hashCode(): Int {
        return ID.hashCode()
    }
}
