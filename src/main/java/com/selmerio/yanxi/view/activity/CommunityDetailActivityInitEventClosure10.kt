/*
 * Handles a click on the post detail screen by opening a report dialog for the activity's current
 * post, and does nothing if no post is loaded. The dialog's callback adds a confirmation dialog.
 * Confirming sends the favour request on an IO thread and handles the reply on the main thread. A
 * 200 reply marks the post, broadcasts it on EventBus and leaves the screen.
 */
package com.selmerio.yanxi.view.activity

import com.selmerio.yanxi.view.community.activity.CommunityDetailActivity
import android.support.v7.app.AlertDialog
import android.view.View

import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RESTInterface
import com.selmerio.yanxi.net.apiRetrofit
import com.selmerio.yanxi.view.dialog.ReportDialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.CoroutineScope

import org.simple.eventbus.EventBus

// Click handler that opens the report dialog for the shown post
class CommunityDetailActivityInitEventClosure10(
        private val detailActivity: CommunityDetailActivity
) : suspend CoroutineScope.(View?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View?) {
        val item = detailActivity.data
        // The post is read into item once, so the nested callbacks below all act on this same
        // object.
        if (item != null) {
            // 2 when the current user wrote the post, 1 otherwise
            val type = if (item.author.pk == detailActivity.activity.userPreferences.uid) {
                2
            } else {
                1
            }
            ReportDialog(
                    detailActivity.activity,
                    detailActivity.pkId,
                    ReportDialog.ReportTarget.COMMUNITY,
                    detailActivity.data?.txt ?: "",
                    type
            ).apply {
                // This only assigns the callback, so nothing is sent until the dialog calls it and
                // the user then confirms in the second dialog.
                callback = {
                    AlertDialog.Builder(detailActivity.activity)
                        .setTitle("提示")
                        .setMessage("确定要删除？")
                        .setPositiveButton("确定", {
                            // The type computed above is passed through here, so the request
                            // differs for the post's author (2) and for anyone else (1).
                            _, _ ->
                            apiRetrofit
                                .create(RESTInterface.Community::class.java)
                                .favour(item.pk, 0, type)
                                .subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object :
                                    AuthObserver<MsgStateVO> {
                                    override fun onNext(value: MsgStateVO) {
                                        // Any other code leaves the post and the screen unchanged.
                                        if (value.code == 200) {
                                            // The flag is set before the post is broadcast, so
                                            // EventBus subscribers receive the item with is_delete
                                            // already true.
                                            item.is_delete = true
                                            EventBus.getDefault().post(item)
                                            detailActivity.activity.onBackPressed()
                                        }
                                    }

                                    override fun onSubscribe(d: Disposable) {
                                        super.onSubscribe(d)
                                        // The parent's handling runs first, then the subscription
                                        // is handed to the activity through addDisposable.
                                        detailActivity.addDisposable(d)
                                    }

                                })
                        }).show()
                }
                // The callback is assigned before show(), so it is in place once the dialog is on
                // screen.
                show()
            }
        }
    }
}
