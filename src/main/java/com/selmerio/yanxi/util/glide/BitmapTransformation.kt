/*
 * Adapts Glide's Transformation to a simpler bitmap-to-bitmap method. Subclasses get the input
 * bitmap and Glide's shared BitmapPool, and the base class wraps their output back into a
 * Resource. The disk cache key is the subclass's key() string, so two transformations with the
 * same key share cached results.
 */
package com.selmerio.yanxi.util.glide

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import java.security.MessageDigest

/** A Glide bitmap transformation keyed by [key], handed the context and the pool. */
abstract class BitmapTransformation : Transformation<Bitmap> {
    abstract fun key(): String

    abstract fun transform(context: Context, pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap

    override fun transform(context: Context, resource: Resource<Bitmap>, outWidth: Int, outHeight: Int): Resource<Bitmap> {
        // The shared Glide pool lets subclasses draw reusable bitmaps from it.
        val pool = Glide.get(context).bitmapPool
        val result = transform(context, pool, resource.get(), outWidth, outHeight)
        // Returning the input bitmap keeps the original resource. A new bitmap gets a fresh
        // resource tied to the same pool.
        return if (result == resource.get()) resource else BitmapResource.obtain(result, pool)!!
    }

    /**
     * key() must change whenever the output would, or Glide serves a cached bitmap made by a
     * different transformation.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) = messageDigest.update(key().toByteArray(Key.CHARSET))
}
