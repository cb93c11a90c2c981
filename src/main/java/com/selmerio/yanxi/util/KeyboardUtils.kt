/*
 * Gathers soft keyboard calls, each of which looks up the InputMethodManager from the given
 * context. Showing the keyboard targets the given EditText, while hiding it uses that view's
 * window token, so the view must be attached to a window.
 */
package com.selmerio.yanxi.util

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object KeyboardUtils{

    /**
     * 判断软键盘的面板是否处于激活状态，一般用于前置判断用
     *
     * @return 键盘是否已经激活
     */
    fun isInputMethodActive(mContext: Context): Boolean {
        val imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Reports on the manager as a whole, not on a given view.
        return  imm.isActive()
    }
    /**
     * 显示键盘
     */
    fun showKeyboard(mEditText: EditText, mContext: Context) {
        val imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // 显示软件盘
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED)
        // Toggles the keyboard right after the show request, with a raw flag value passed in place
        // of a named constant.
        imm.toggleSoftInput(2, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * 隐藏软键盘
     */
    fun hideKeyboard(mEditText: EditText, mContext: Context){
        val  imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // 隐藏软件盘
        imm.hideSoftInputFromWindow(mEditText.windowToken,0)
    }

}
