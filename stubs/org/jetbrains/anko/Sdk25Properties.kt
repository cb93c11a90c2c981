// Stand-in for Anko sdk25's view property extensions (imageResource, backgroundResource, backgroundColor, textColor, singleLine, lines); setters hand on to the framework.
@file:JvmName("Sdk25PropertiesKt")
package org.jetbrains.anko

import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * Reads compile here and throw at run time; Anko marks these getters error-level deprecated.
 */
internal fun noGetter(): Nothing = throw UnsupportedOperationException("Property does not have a getter")

var ImageView.imageResource: Int
    get() = noGetter()
    set(v) = setImageResource(v)

var View.backgroundResource: Int
    get() = noGetter()
    set(v) = setBackgroundResource(v)

var View.backgroundColor: Int
    get() = noGetter()
    set(v) = setBackgroundColor(v)

var TextView.textColor: Int
    get() = noGetter()
    set(v) = setTextColor(v)

var TextView.singleLine: Boolean
    get() = noGetter()
    set(v) = setSingleLine(v)

var TextView.lines: Int
    get() = noGetter()
    set(v) = setLines(v)
