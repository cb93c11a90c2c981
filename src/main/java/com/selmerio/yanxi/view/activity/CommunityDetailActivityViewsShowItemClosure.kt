/*
 * Click handler for the essay author. A logged-in user goes to the author's home page, identified
 * by author.pk, while anyone else is sent to the login screen; either intent is started from the
 * activity.
 */
package com.selmerio.yanxi.view.activity

import com.selmerio.yanxi.view.community.activity.CommunityDetailActivity
import android.view.View
import com.selmerio.yanxi.entity.net.CommunityListVO
import com.selmerio.yanxi.extenstions.userPreferences

class CommunityDetailActivityViewsShowItemClosure(private val views: CommunityDetailActivity.Views, private val author: CommunityListVO.Data.Essay.Author) :
    (View?)->Unit{
    override fun invoke(view: View?) {
        val intent = if (views.activity.userPreferences.isLogin){
            // 跳转到用户主页
            UserHomeActivity.createIntent(views.activity.activity, author.pk)
        }else{

            LoginActivity.createIntent(views.activity.activity)

        }

        views.activity.startActivity(intent)
    }

}
