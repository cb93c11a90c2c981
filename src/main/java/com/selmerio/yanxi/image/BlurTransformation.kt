/*
 * Wraps a blur as an image transformation that runs on a bitmap the loader hands in. It tries the
 * RenderScript blur first and falls back to a stack blur if RenderScript throws. The radius and
 * sampling go into the ID string, and equals and hashCode use that string, so two instances with
 * the same radius and sampling count as the same transformation.
 */
package com.selmerio.yanxi.image

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.RSRuntimeException
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.selmerio.yanxi.util.BitmapBlur

/**
 * 对图片进行高斯模糊
 */
class BlurTransformation(private val radius:Int = defaultRadius,private val sampling: Int = defaultSampling) : BaseTransformation(){
    /**
     * Defaults used when the constructor gets no radius or sampling.
     */
    private companion object {
            private var defaultRadius = 25
            private var defaultSampling = 3
    }
    private val ID = "BlurTransformation(radius=$radius, sampling=$sampling)"
    private val idBytes = ID.toByteArray(Key.CHARSET)

    override fun getId(): String {
        return idBytes.toString()
    }

    override fun transform(context: Context, pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        try {
            // Blurs the same bitmap that is later returned, with no new bitmap taken from the
            // pool.
            BitmapBlur.renderScriptBlur(toTransform, context, radius)
        } catch (e: RSRuntimeException) {
            // Reached only when RenderScript fails at runtime, so the blur still happens on
            // devices where it is not available.
            BitmapBlur.stackBlur(toTransform, radius, true)
        }
        return toTransform
    }
    override fun equals(other: Any?) = (other is BlurTransformation && other.ID == ID)

    override fun hashCode(): Int = ID.hashCode()
}
