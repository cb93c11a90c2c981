/*
 * Suspend click handler bound to one song of a post. It ignores the clicked view and passes only
 * that song's pk to the Views holder's playSong.
 */
package com.selmerio.yanxi.view.activity

import com.selmerio.yanxi.view.community.activity.CommunityDetailActivity
import android.view.View

import com.selmerio.yanxi.entity.net.CommunityListVO

import kotlinx.coroutines.CoroutineScope

// Click handler that starts playback of the given song
class CommunityDetailActivityViewsShowItemClosure5(
        private val views: CommunityDetailActivity.Views,
        private val oneSong: CommunityListVO.Data.Essay.Songs
) : suspend CoroutineScope.(View?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View?) {
        views.playSong(oneSong.pk)
    }
}
