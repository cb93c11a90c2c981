/*
 * Observes the server reply to a debug message and maps its result code to chat window actions.
 * Each subscription is handed to the models' listener for disposal. Code 201 resets the session,
 * then shows the parsed reply. Other codes except 200 show a system error message.
 */
package com.selmerio.yanxi.view.window

import com.selmerio.yanxi.view.aichat.AIChatWindow
import android.util.Log
import com.selmerio.base.utils.log
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.net.AuthObserver
import io.reactivex.disposables.Disposable

/**
 * Observe MsgStateVO and handle messages.
 * Process debugMessage update event.
 */
class AIChatWindowModelsDebugMessageClosure(private val models: AIChatWindow.Models,
                                            private val chatWindow: AIChatWindow) : AuthObserver<MsgStateVO> {
    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        // If the models have no listener, the subscription is not tracked here.
        models.listener?.addDisposable(d)
    }
    
    override fun onNext(t: MsgStateVO) {
        // Code 200 is accepted with no action.
        when(t.code){
            200 -> {}
            201 -> {
                chatWindow.resetSession()
                // t.msg!! throws if a 201 reply has no msg.
                chatWindow.sendParsedMessages(t.msg!!, chatWindow.botUser, chatWindow.userData)
            }
            500 ->{
                chatWindow.sendSystemMessage("哇你发现了一个bug，快截图向组织报告！")
                Log.e("error", "服务器异常")
            }
            else -> {
                // Unknown codes get the code appended to the shown text, for example 404 after the
                // message, and the code and msg are logged.
                chatWindow.sendSystemMessage("哇你发现了一个bug，快截图向组织报告！" + t.code)
                log("code=" + t.code + "##message=" + t.msg)
            }
        }
    }

    override fun onComplete() {
        super.onComplete()
    }

    override fun onError(e: Throwable) {
        super.onError(e)
    }
}
