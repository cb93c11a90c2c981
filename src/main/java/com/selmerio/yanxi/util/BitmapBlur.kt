/*
 * Offers two blurs. renderScriptBlur runs the platform blur intrinsic and writes the result back
 * into the same bitmap. stackBlur averages pixels in a horizontal pass and then a vertical pass
 * over one pixel array, so its cost grows with the radius.
 */
package com.selmerio.yanxi.util

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

/** Blurs a bitmap in place: RenderScript when available, else a two-pass box blur on the pixels. */
object BitmapBlur {
    @JvmStatic fun renderScriptBlur(bitmap: Bitmap, context: Context, radius: Int): Bitmap {
        val rs = RenderScript.create(context)
        try {
            val input = Allocation.createFromBitmap(rs, bitmap)
            val output = Allocation.createTyped(rs, input.type)
            ScriptIntrinsicBlur.create(rs, Element.U8_4(rs)).apply {
                // The intrinsic accepts radii up to 25, so 40 becomes 25, and 0 or less becomes 1.
                setRadius(radius.coerceIn(1, 25).toFloat()); setInput(input); forEach(output)
            }
            output.copyTo(bitmap)
        } finally {
            rs.destroy()
        }
        return bitmap
    }

    @JvmStatic fun stackBlur(source: Bitmap, radius: Int, canReuseInBitmap: Boolean): Bitmap {
        // An immutable source, or one the caller wants kept, is first copied to a mutable
        // ARGB_8888 bitmap.
        val bitmap = if (canReuseInBitmap && source.isMutable) source else source.copy(Bitmap.Config.ARGB_8888, true)
        val w = bitmap.width; val h = bitmap.height
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        boxPass(pixels, w, h, radius, 1, w)
        // The second pass swaps the roles: lines are columns, stepping w between the pixels of a
        // column and 1 between columns.
        boxPass(pixels, h, w, radius, w, 1)
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
        return bitmap
    }

    /** Averages each pixel with its neighbours within radius along one axis (step), line by line (lineStep). */
    private fun boxPass(p: IntArray, len: Int, lines: Int, radius: Int, step: Int, lineStep: Int) {
        val line = IntArray(len)
        for (l in 0 until lines) {
            val base = l * lineStep
            // Copying the line first makes every average use the pixels as they were before this
            // line was changed.
            for (i in 0 until len) line[i] = p[base + i * step]
            for (i in 0 until len) {
                var a = 0; var r = 0; var g = 0; var b = 0
                val from = maxOf(0, i - radius); val to = minOf(len - 1, i + radius)
                for (j in from..to) {
                    val c = line[j]
                    a += c ushr 24; r += (c shr 16) and 0xff; g += (c shr 8) and 0xff; b += c and 0xff
                }
                // The window is clipped at the edges: with radius 2, pixel 0 averages pixels 0..2,
                // so n is 3 instead of 5. A radius of 0 leaves pixels unchanged.
                val n = to - from + 1
                p[base + i * step] = (a / n shl 24) or (r / n shl 16) or (g / n shl 8) or (b / n)
            }
        }
    }
}
