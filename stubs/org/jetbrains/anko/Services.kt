// Stand-in for Anko sdk25's system service getters (inputMethodManager).
@file:JvmName("Sdk25ServicesKt")
package org.jetbrains.anko

import android.content.Context
import android.view.inputmethod.InputMethodManager

val Context.inputMethodManager: InputMethodManager
    get() = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
