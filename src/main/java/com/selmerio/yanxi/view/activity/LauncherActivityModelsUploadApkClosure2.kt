/*
 * Receives the result of an APK upload: on success it toasts "finish" and logs the uploaded
 * object's URL, on error it toasts a failure message, and it ignores subscription and completion.
 */
package com.selmerio.yanxi.view.activity

import com.selmerio.base.utils.log
import com.selmerio.yanxi.util.PutObject
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class LauncherActivityModelsUploadApkClosure2 internal constructor(private val models: LauncherActivity.Models) : Observer<PutObject> {
    override fun onComplete() {
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(uploadFile: PutObject) {
        models.launcher.toast("finish")
        uploadFile.url.toString().log()
    }

    override fun onError(e: Throwable) {
        models.launcher.toast("上传失败")
    }
}
