/*
 * Blurs Glide bitmaps with the configured radius, trying BitmapBlur's RenderScript path first and
 * the stack path only when that throws RSRuntimeException. It then returns the same bitmap object
 * it received.
 */
package com.selmerio.yanxi.util.glide

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.RSRuntimeException
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.selmerio.yanxi.util.BitmapBlur

class BlurTransformation(private val radius: Int = MAX_RADIUS, private val sampling: Int = DEFAULT_DOWN_SAMPLING) : BitmapTransformation() {

    /**
     * Radius and sampling both go into this string. hashCode derives from it, so instances with
     * different settings hash differently.
     */
    private val ID = "BlurTransformation(radius=$radius, sampling=$sampling)"
    private val ID_KEY = ID.toByteArray(Key.CHARSET)

    companion object {
        private var MAX_RADIUS = 25
        private var DEFAULT_DOWN_SAMPLING = 3
    }

    override fun key(): String {
        return ID_KEY.toString()
    }

    override fun transform(context: Context, pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val bitmap = toTransform

        // RenderScript blur, software blur when RenderScript fails
        try {
            BitmapBlur.renderScriptBlur(bitmap, context, radius)
        } catch (e: RSRuntimeException) {
            BitmapBlur.stackBlur(bitmap, radius, true)
        }

        // No bitmap is taken from the pool. The result is toTransform itself, so it only differs
        // if the blur calls alter it.
        return bitmap
    }

    override fun equals(other: Any?): Boolean = other is BlurTransformation

    override fun hashCode(): Int {
        return ID.hashCode()
    }
}
