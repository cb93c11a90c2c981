package com.selmerio.yanxi.view.activity

import com.selmerio.yanxi.util.PutObject
import com.selmerio.yanxi.AppHelper
import com.selmerio.yanxi.adapter.ImagePickAdapter
import io.reactivex.functions.Function

object UploadItemMapper: Function<ImagePickAdapter.ImageItem, PutObject>
{
	/**
	 * 将图片转换为上传的对象
	 */
	override fun apply(item: ImagePickAdapter.ImageItem): PutObject
	{
		// A case-insensitive ".gif" ending picks the GIF upload key; any other name uses the
		// normal one.
		val task = if (item.url.toLowerCase().endsWith(".gif"))
				PutObject(AppHelper.getCommunityPublishUploadKeyGIF(), item.url)
			else
				PutObject(AppHelper.getCommunityPublishUploadKey(), item.url)
			
		// SUCCESS items get the url and state copied and ERROR items the error state; INIT items
		// are still to send, and the add tile (ADD) and SMALL keep the task defaults.
		when (item.state)
		{
			ImagePickAdapter.PickState.SUCCESS ->
			{
				task.url = item.url
				task.state = PutObject.State.SUCCESS
			}
			ImagePickAdapter.PickState.ERROR -> task.state = PutObject.State.ERROR
			ImagePickAdapter.PickState.INIT, ImagePickAdapter.PickState.ADD, ImagePickAdapter.PickState.SMALL -> {}
		}
		//保存上层引用
		task.tag = item
		
		return task
	}
}
