/*
 * Encodes text into a square QR bitmap with ZXing by copying the bit matrix, pixel by pixel, into
 * an ARGB_8888 bitmap.
 */
package com.selmerio.yanxi.util

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

object QrCodeGenerator {
    /** A size by size pixel QR code of text, black on white. */
    fun createQrCode(text: String, size: Int): Bitmap {
        // The UTF-8 hint lets non-ASCII text encode. A margin of 1 keeps a thin quiet zone inside
        // the requested size.
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size,
                mapOf(EncodeHintType.CHARACTER_SET to "UTF-8", EncodeHintType.MARGIN to 1))
        // Index it is read row by row: x is it % size and y is it / size. With size 200, index 401
        // is x 1, y 2.
        val pixels = IntArray(size * size) { if (matrix.get(it % size, it / size)) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
    }
}
