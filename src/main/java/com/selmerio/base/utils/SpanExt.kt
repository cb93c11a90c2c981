/*
 * Builds clickable runs inside a SpannableStringBuilder by noting its length before and after
 * appending.
 */
package com.selmerio.base.utils

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/** Appends text drawn in color, without underline, that runs onClick when tapped. */
fun SpannableStringBuilder.appendClickable(text: CharSequence, color: Int, onClick: (View) -> Unit): SpannableStringBuilder {
    val start = length
    append(text)
    // The span covers start to the new length, and EXCLUSIVE_EXCLUSIVE keeps text appended later
    // out of it.
    setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) = onClick(widget)
        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
            // Turns off the underline that ClickableSpan draws by default, and the given color
            // replaces the link color.
            ds.isUnderlineText = false
        }
    }, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return this
}
