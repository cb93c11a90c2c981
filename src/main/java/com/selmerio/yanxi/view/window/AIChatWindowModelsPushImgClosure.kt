/*
 * Receives upload state for a batch of PutObject files and passes each uploaded url on to the
 * chat. With type 1 the url is sent to the models as chat. With any other type it is queued as an
 * answer. After every event it checks whether the whole list has left the INIT state and logs the
 * result.
 */
package com.selmerio.yanxi.view.window

import com.selmerio.yanxi.view.aichat.AIChatWindow
import com.selmerio.base.utils.log
import com.selmerio.yanxi.util.PutObject
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Observe a file list's upload state.
 * Process image update event.
 */
class AIChatWindowModelsPushImgClosure(private val chatWindow: AIChatWindow,
                                       private val type: Int, private val fileList: ArrayList<PutObject>) : Observer<PutObject> {

    /**
     * Completion, errors and the subscription are all ignored, and this observer keeps no
     * Disposable.
     */
    override fun onComplete() {

    }

    override fun onError(e: Throwable) {

    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(it: PutObject) {
        // 处理上传状态的更新
        if (it.state == PutObject.State.SUCCESS) {
            // With type 1 the image is always sent as chat. In debug mode a prompt is shown only
            // while debugMessage's body is still empty. Outside debug mode the url is stored in
            // debugMessage with type 1.
            if(type == 1) {
                chatWindow.models.sendChat(1, it.url)
                if(chatWindow.debugMode){
                    if(chatWindow.debugMessage.body == "")
                        chatWindow.sendSystemMessage("问题如上图, 请输入回应")
                }else{
                    chatWindow.debugMessage.body = it.url
                    chatWindow.debugMessage.type = 1
                }
            }else{
                chatWindow.queueAnswer(1, it.url)
            }
        }

        // Rechecks the whole fileList on every event. Once no item is INIT, any item in ERROR logs
        // error, otherwise success is logged. Example: with three files, two SUCCESS and one
        // ERROR, this logs error.
        val sendList = fileList.filter { it.state == PutObject.State.INIT }
        if(sendList.isEmpty()){
            val errorList = fileList.filter { it.state == PutObject.State.ERROR }
            if(errorList.isEmpty()){
                log("success")
            }else{
                log("error")
            }
        }
    }
}
