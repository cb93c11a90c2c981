/*
 * Handles the login response: it registers its subscription with the launcher and closes the
 * loading dialog on any response or error. On code 200 it marks the user as logged in, stores the
 * profile and opens the main screen. Codes 420, 430 and 440 show the server's message, and any
 * other code shows a fixed message saying the password and account do not match.
 */
package com.selmerio.yanxi.view.activity

import com.selmerio.yanxi.entity.net.LoginInfoVO
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.net.AuthObserver
import io.reactivex.disposables.Disposable

class LauncherActivityModelsLoginClosure internal constructor(private val models: LauncherActivity.Models) : AuthObserver<LoginInfoVO> {
    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        models.launcher.addDisposable(d)
    }

    override fun onComplete() {
        super.onComplete()
    }

    override fun onNext(value: LoginInfoVO) {
        // Dismissed before the code check, so every response code closes the dialog.
        models.launcher.loadingDialog.dismiss()
        when (value.code) {
            200 -> {
                // If data is null, nothing is stored and isLogin keeps its old value, but the main
                // screen still opens.
                value.data?.let {
                    models.launcher.userPreferences.isLogin = true
                    // Null profile strings are stored as empty strings, gender is passed through
                    // unchanged, and apply() writes the edit.
                    models.launcher.userPreferences.edit().putUserInfo(
                            it.user ?: "",
                            it.realname ?: "",
                            it.headimg ?: "",
                            it.intro ?: "",
                            it.gender,
                            it.mobile_phone ?: "",
                            it.birth ?: ""
                    ).apply()
                }
                models.launcher.startActivity(MainActivity.startAction(models.launcher.activity))
            }
            420 -> {
                value.msg?.let { models.launcher.toast(it) }
            }
            430 -> {
                value.msg?.let { models.launcher.toast(it) }
            }
            440 -> {
                value.msg?.let { models.launcher.toast(it) }
            }
            else -> {
                models.launcher.toast("你输入的密码和账户名不匹配，请确认。")
            }
        }
    }

    override fun onError(e: Throwable) {
        // The error path also closes the dialog, as onNext does.
        models.launcher.loadingDialog.dismiss()
        super.onError(e)
    }
}
