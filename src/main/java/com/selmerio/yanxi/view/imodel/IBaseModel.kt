/*
 * Declares a toast callback taking a message and a display time.
 */
package com.selmerio.yanxi.view.imodel

interface IBaseModel {
    fun showToast(msg: String, showTime: Int)
}
