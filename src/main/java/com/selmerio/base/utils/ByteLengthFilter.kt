/*
 * Limits a text field to maxByte bytes, measured in GB18030. The filter counts the bytes of the
 * destination text that will remain after the edit, then accepts, trims or rejects the incoming
 * source. Returning null keeps the input as typed, returning "" drops it, and returning a
 * subsequence keeps only the prefix that fits.
 */
package com.selmerio.base.utils

import android.text.InputFilter
import android.text.Spanned

class ByteLengthFilter constructor(val maxByte: Int) : InputFilter {
    
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val destStr = dest.toString()
        val keptDestStr = destStr.run {
            // Drop the span being replaced so that only the surviving text is counted.
            if (dstart < dend) destStr.removeRange(dstart, dend)
            else this
        }
        val keptDestLen = keptDestStr.toByteArray(CharsetsCN.GB18030).size
        val restByte = maxByte - keptDestLen
        if (restByte <= 0) {
            return ""
        } else {
            val srcStr = source.toString()
            val keptSrcStr = srcStr.run {
                if (start != 0) removeRange(0, start)
                else this
            }
            
            val keptSrcByteLength = keptSrcStr.toByteArray(CharsetsCN.GB18030).size
            if (restByte >= keptSrcByteLength) {
                return null
            } else {
                var validLength = 0
                var correctEndIndex = start
                // ASCII chars count as one byte, all others as two
                keptSrcStr.forEach { char ->
                    if (validLength < restByte) {
                        if (char.toInt() < 128) {
                            validLength += 1
                        } else {
                            validLength += 2
                        }
                        correctEndIndex++
                    }
                }
                // The last char pushed the total past the limit. For example, with restByte 2 the
                // source "a中" reaches 3, so step back and keep only "a".
                if (validLength > restByte) {
                    correctEndIndex--
                }
                // Avoid splitting a surrogate pair; if backing off leaves nothing, reject the
                // input.
                if (correctEndIndex > 0 && Character.isHighSurrogate(source[correctEndIndex - 1])) {
                    --correctEndIndex
                    if (correctEndIndex == start) {
                        return ""
                    }
                }
                return source.subSequence(start, correctEndIndex)
            }
        }
    }

}
