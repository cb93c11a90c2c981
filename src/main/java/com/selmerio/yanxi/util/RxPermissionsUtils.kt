package com.selmerio.yanxi.util

import android.app.Activity

import com.selmerio.base.utils.log
import com.tbruyelle.rxpermissions2.RxPermissions

fun Activity.onPermissions(vararg permissionSrc: String){
    //申请权限
    val rxPermission = RxPermissions(this)
    // requestEach emits one result per permission, so each is logged separately.
    rxPermission.requestEach(
        *permissionSrc)
        .subscribe { permission ->
            when {
                permission.granted -> // Permission request granted
                    log(  permission.name + " is granted.")
                // A true rationale flag means the user denied without choosing never ask again, so
                // asking later can still show the dialog.
                permission.shouldShowRequestPermissionRationale -> // Denied permission without ask never again
                    log( permission.name + " is denied. More info should be provided.")
                else -> // Denied permission with ask never again
                    // Need to go to the settings
                    log( permission.name + " is denied.")
            }
        }
}

/**
 * The value returned is whatever isInfo holds when request() returns; if the subscription has not
 * emitted by then, false is returned.
 */
fun Activity.getInfoPermissions(permissionSrc: String): Boolean {
    var isInfo: Boolean=false
    val rxPermission = RxPermissions(this)
    rxPermission
        .request(permissionSrc)
        .subscribe { granted ->
            isInfo = granted
        }
    // Reflects only an answer delivered before this line; a later grant does not change the
    // returned value.
    return isInfo
}
