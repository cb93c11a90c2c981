// Stand-in for Anko commons' custom view properties (backgroundDrawable, backgroundColorResource, textColorResource).
@file:JvmName("CustomViewPropertiesKt")
package org.jetbrains.anko

import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView

var View.backgroundDrawable: Drawable?
    get() = background
    set(v) = setBackground(v)

/**
 * Reading this property compiles and throws here; Anko's getter is error-level deprecated.
 */
var View.backgroundColorResource: Int
    get() = noGetter()
    set(v) = setBackgroundColor(ContextCompat.getColor(context, v))

var TextView.textColorResource: Int
    get() = noGetter()
    set(v) = setTextColor(ContextCompat.getColor(context, v))
