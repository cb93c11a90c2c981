/*
 * Handles a tap on an essay card's options. It reads the essay at the holder's data position and
 * opens a report dialog. When that dialog's callback fires, it shows a delete confirmation whose
 * confirm button sends a request through the Community REST interface. The request runs on the IO
 * scheduler and delivers on the main thread, and its subscription is given to the adapter. On a
 * 200 response the essay is marked deleted and posted on the EventBus for subscribers to update.
 */
package com.selmerio.yanxi.adapter

import android.view.View
import com.selmerio.yanxi.entity.net.CommunityListVO
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RESTInterface
import com.selmerio.yanxi.net.apiRetrofit
import com.selmerio.yanxi.view.dialog.HintDialog
import com.selmerio.yanxi.view.dialog.ReportDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.simple.eventbus.EventBus

/**
 *  当前Card选项点击后事件
 */
class CommunityListAdapterViewHolderClosure6(private val holder: CommunityListAdapter.ViewHolder) : suspend (CoroutineScope, View?) -> Unit {
    override suspend fun invoke(p1: CoroutineScope, p2: View?) {
        // The cast assumes the row at dataPosition is an Essay; any other entry type throws
        // ClassCastException before a dialog opens.
        val item = holder.adapter.data[holder.dataPosition] as CommunityListVO.Data.Essay
        // 2: the essay belongs to the current user, 1: someone else's
        val type = if (item.author.pk == holder.itemView.context.userPreferences.uid) 2 else 1
        ReportDialog(holder.itemView.context, item.pk, ReportDialog.ReportTarget.COMMUNITY, item.txt, type).apply {
            // The callback only opens the confirmation; nothing is sent until confirm is tapped.
            callback = {
                HintDialog(holder.itemView.context).apply {
                    title.text = "确定要删除？"
                    cancel.onClick(handler = CommunityListAdapterViewHolderDoResumeInlinedApplyLambda6x1x1(this))
                    confirm.onClick {
                        // Passes the same type as the report dialog, so the user's own essay sends
                        // 2 and someone else's sends 1.
                        apiRetrofit.create(RESTInterface.Community::class.java)
                            .favour(item.pk, 0, type)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : AuthObserver<MsgStateVO> {
                                override fun onComplete() {
                                    super.onComplete()
                                }

                                override fun onError(e: Throwable) {
                                    super.onError(e)
                                }

                                override fun onSubscribe(d: Disposable) {
                                    super.onSubscribe(d)
                                    // Giving the disposable to the adapter lets the adapter
                                    // dispose of the request along with its other subscriptions.
                                    holder.adapter.addDisposable(d)
                                }

                                override fun onNext(value: MsgStateVO) {
                                    // Any other code leaves the item unchanged and posts nothing.
                                    if (value.code == 200) {
                                        item.is_delete = true
                                        EventBus.getDefault().post(item)
                                    }
                                }
                            })
                        // dismiss runs right after subscribing, so the dialog closes without
                        // waiting for the response.
                        dismiss()
                    }
                    show()
                }
            }
            show()
        }
    }
}
