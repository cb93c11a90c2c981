/*
 * Exposes one cover lookup as a singleton, where getInstance lets Java callers reach the same
 * object. The file is decoded through BitmapUtils.decodeSampledFile with a 300 by 300 size.
 */
package com.selmerio.yanxi.util

import android.graphics.Bitmap
import com.selmerio.yanxi.AppHelper
import com.selmerio.yanxi.dao.Music

/** Reads a song's cover from the image cache, where the player saves it under the song's pk; null when not cached. */
object BitmapLoader {
    @JvmStatic fun getInstance() = this

    fun getCover(music: Music): Bitmap? = BitmapUtils.decodeSampledFile(AppHelper.IMAGE_CACHE_DIR + music.pk, 300, 300)
}
