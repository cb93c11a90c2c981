/*
 * Previews a single picture: the suspend lambda, run with a CoroutineScope receiver, wraps the one
 * purl in a list and opens the preview at index 0.
 */
package com.selmerio.yanxi.view.activity

import com.selmerio.yanxi.view.community.activity.CommunityDetailActivity
import android.view.View
import com.selmerio.yanxi.entity.net.CommunityListVO
import kotlinx.coroutines.CoroutineScope

class CommunityDetailActivityViewsShowItemClosure3(private val views: CommunityDetailActivity.Views, private val onePict: CommunityListVO.Data.Essay.EssayPict) : suspend CoroutineScope.(View?)->Unit{
    override suspend fun invoke(scope: CoroutineScope, view: View?) {
        views.photoPreview(arrayListOf(onePict.purl), 0)
    }

}
