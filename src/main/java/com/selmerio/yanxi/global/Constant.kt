package com.selmerio.yanxi.global

import com.selmerio.yanxi.extenstions.app

object Constant {
    val TAG = "MUTA"             //调试的TAG
    /**
     * Read once when Constant is first touched, so app must already return the running
     * application by then.
     */
    val packageName = app.application.packageName      //包名
    val qqGroup = arrayListOf("100000001", "100000002", "100000003")
}
