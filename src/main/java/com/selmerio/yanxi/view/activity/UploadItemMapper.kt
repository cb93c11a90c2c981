package com.selmerio.yanxi.view.activity

import com.selmerio.yanxi.AppHelper
import com.selmerio.yanxi.adapter.ImagePickAdapter
import com.selmerio.yanxi.util.DownloadTask
import io.reactivex.functions.Function

object UploadItemMapper: Function<ImagePickAdapter.ImageItem, DownloadTask>
{
	/**
	 * 将图片转换为上传的对象
	 */
	override fun apply(item: ImagePickAdapter.ImageItem): DownloadTask
	{
		// A case-insensitive ".gif" ending picks the GIF upload key; any other name uses the
		// normal one.
		val task = if (item.url.toLowerCase().endsWith(".gif"))
				DownloadTask(AppHelper.getCommunityPublishUploadKeyGIF(), item.url)
			else
				DownloadTask(AppHelper.getCommunityPublishUploadKey(), item.url)
			
		// Only SUCCESS items get the url and state copied; others keep the task defaults.
		when (item.state)
		{
			ImagePickAdapter.PickState.SUCCESS ->
			{
				task.url = item.url
				task.state = DownloadTask.State.SUCCESS
			}
		}
		//保存上层引用
		task.tag = item
		
		return task
	}
}
