/*
 * Acts as a suspending click handler for CommentListActivity. When the activity holds a comment,
 * it opens a ReportDialog. The dialog's callback asks for confirmation and then sends the
 * CommentApi request. On code 200 it marks the comment deleted, posts it on EventBus under the
 * objType tag and goes back. With no comment, nothing happens.
 */
package com.selmerio.yanxi.view.activity

import android.support.v7.app.AlertDialog
import android.view.View
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.view.dialog.ReportDialog
import kotlinx.coroutines.CoroutineScope
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.simple.eventbus.EventBus

class CommentMenuHandler(private val activity: CommentListActivity) : suspend (CoroutineScope, View?) -> Unit
{
	override suspend fun invoke(scope: CoroutineScope, clickedView: View?)
	{
		val vo = activity.comment
		if (vo != null)
		{
			//如果弹出菜单的评论是登录用户评论的
			val commentType = if (vo.comment_user == activity.getActivity().userPreferences.uid) 2 else 1
			// objType 0 means a song comment; every other value is treated as a community comment.
			val dialog = when (activity.objType)
			{
				//如果是评论的歌曲
				0 -> ReportDialog(activity.getActivity(), vo.pk, ReportDialog.ReportTarget.SONG_COMMENT, vo.comment_content, commentType)
				//如果是评论的动态
				else -> ReportDialog(activity.getActivity(), vo.pk, ReportDialog.ReportTarget.COMMUNITY_COMMENT, vo.comment_content, commentType)
			}
			
			//回调,来操作评论本身
			dialog.callback = {
				AlertDialog.Builder(activity.getActivity())
						.setTitle("提示")
						.setMessage("确定要删除？")
						.setPositiveButton("确定") { _, _ ->
							RetrofitHolder.getApiRetrofit().create(ApiService.CommentApi::class.java)
									.favour(vo.pk, 0, activity.objType, commentType)
									.subscribeOn(Schedulers.io())
									.unsubscribeOn(Schedulers.io())
									.observeOn(AndroidSchedulers.mainThread())
									.subscribe(object : AuthObserver<MsgStateVO>
									{
										// observeOn puts results on the main thread, so this may
										// touch the activity and call onBackPressed; codes other
										// than 200 leave the comment unchanged.
										override fun onNext(value: MsgStateVO)
										{
											if (value.code == 200)
											{
												//删除标志
												vo.is_delete = true
												//发送删除消息
												EventBus.getDefault().post(vo, "${activity.objType}")
												
												//关闭该页面
												activity.getActivity().onBackPressed()
											}
										}
										
										override fun onSubscribe(d: Disposable)
										{
											super.onSubscribe(d)
											activity.addDisposable(d)
										}
									})
						}
						.show()
			}
			
			//显示弹框
			dialog.show()
		}
	}
}
