/*
 * Handles the reply to a like toggle on one comment; only code 200 changes the comment and rebinds
 * its view.
 */
package com.selmerio.yanxi.view.activity

import com.selmerio.util.BoolUtils
import com.selmerio.yanxi.entity.net.CommentListVO
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.net.AuthObserver
import io.reactivex.disposables.Disposable

class LikeCallback(private val vo: CommentListVO.CommentVO, private val position: Int, private val models: CommentListActivity.Models): AuthObserver<MsgStateVO>
{
	override fun onNext(value: MsgStateVO)
	{
		if (value.code == 200)
		{
			// position becomes is_love; if BoolUtils reads it as true the count rises by one, else
			// it falls by one.
			vo.is_love = position
			
			//更新评论赞的数目
			if (BoolUtils.getBool(position))
			{
				vo.like_count++
			}
			else
			{
				vo.like_count--
			}
			
			models.activity.views.bindCommentView()
		}
	}
	
	override fun onSubscribe(d: Disposable)
	{
		super.onSubscribe(d)
		models.activity.addDisposable(d)
	}
}
