/*
 * Adapts Glide's bitmap transformation for subclasses that want a Context. Glide calls the
 * pool-only transform, which forwards to the abstract Context version with the application
 * context. The cache key is built from getId().
 */
package com.selmerio.yanxi.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.selmerio.base.AppContext;

import java.security.MessageDigest;

/**
 * Base of the app's Glide bitmap transformations: each names itself by getId(), which also keys the
 * disk cache, and transforms with a context at hand.
 */
public abstract class BaseTransformation extends BitmapTransformation {
    public abstract String getId();

    public abstract Bitmap transform(Context context, BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight);

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return transform(AppContext.get(), pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Two transformations with the same id share disk-cache entries, so each distinct output
        // needs its own id.
        messageDigest.update(getId().getBytes(CHARSET));
    }
}
