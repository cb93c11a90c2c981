/*
 * Item click listener for an essay's picture grid: it collects the purl of each picture and opens
 * the preview at the clicked position.
 */
package com.selmerio.yanxi.view.activity

import com.selmerio.yanxi.view.community.activity.CommunityDetailActivity
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.selmerio.yanxi.entity.net.CommunityListVO
import java.util.concurrent.atomic.AtomicReference

class CommunityDetailActivityViewsShowItemClosure2(private val views: CommunityDetailActivity.Views, private val essayPict: AtomicReference<List<CommunityListVO.Data.Essay.EssayPict>?>): BaseQuickAdapter.OnItemClickListener{
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val pictureList = arrayListOf<String>()
        // The list is read from the AtomicReference on each click, so it must be non-null by then,
        // and position indexes this same order.
        essayPict.get()!!.forEach {
            pictureList.add(it.purl)
        }

        views.photoPreview(pictureList, position)
    }

}
