/*
 * Enters edit mode from a popup action. Every item in the adapter's data is marked for editing and
 * unmarked for deletion, and the delete bar is hidden. The toolbar shows its first action and
 * hides the second, then the list redraws and the popup closes.
 */
package com.selmerio.yanxi.view.activity

import android.view.View
import android.widget.PopupWindow
import com.selmerio.yanxi.adapter.MyWorksRecyclerAdapter
import kotlinx.coroutines.CoroutineScope

/**
 * Switches the list into edit mode and closes the popup.
 */
internal class WorksMoreActivityInitViewClosure1x2(
        private val closure: WorksMoreActivityInitViewClosure,
        private val popupWindow: PopupWindow
) : suspend CoroutineScope.(View?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View?) {
        val binding = closure.activity.binding
        val data = (binding.actWorksmoreRv.adapter as MyWorksRecyclerAdapter).data
        for (item in data) {
            item.isEditor = true
            item.isDelete = false
        }
        binding.actWorksmoreLlDelete.visibility = View.GONE
        binding.actWorksmoreTb.binding.tvAction.visibility = View.VISIBLE
        binding.actWorksmoreTb.binding.tvAction2.visibility = View.GONE
        (binding.actWorksmoreRv.adapter as MyWorksRecyclerAdapter).notifyDataSetChanged()
        popupWindow.dismiss()
    }
}
