/*
 * Click handler that opens a dropdown popup under the toolbar's second action, offering edit and
 * delete, and dims the activity window to half opacity while it shows. The dismiss listener and
 * the edit handler are separate classes that each receive this handler, and the edit handler also
 * gets the popup. The delete entry flags every item in the works adapter, shows the delete bar,
 * swaps which toolbar action is visible, refreshes the list and closes the popup.
 */
package com.selmerio.yanxi.view.activity

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import com.selmerio.yanxi.R
import com.selmerio.yanxi.adapter.MyWorksRecyclerAdapter

import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * 弹出作品的编辑/删除菜单
 */
internal class WorksMoreActivityInitViewClosure(
        val activity: WorksMoreActivity
) : View.OnClickListener{

    override fun onClick(it: View?) {
        val popView = activity.layoutInflater.inflate(R.layout.act_worksmore_popup,null,false)
        val editor :TextView  = popView.findViewById(R.id.act_worksmore_popup_tv_editor)
        val delete: TextView  = popView.findViewById(R.id.act_worksmore_popup_tv_delete)
        val popupWindow = PopupWindow(popView , ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The changed attributes are assigned back to the window, because only that assignment
        // applies the new alpha.
        activity.window.attributes.apply {
            this.alpha = 0.5f
            activity.window.attributes = this
        }
        popupWindow.setOnDismissListener(WorksMoreActivityInitViewClosure1x1(this))
        popupWindow.isTouchable = true
        popupWindow.isOutsideTouchable = true
        // A non-null background plus outside touch lets a tap outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(BitmapDrawable(activity.resources, null as Bitmap?))
        popupWindow.isFocusable = true
        popupWindow.showAsDropDown(activity.binding.actWorksmoreTb.binding.tvAction2)
        editor.onClick(handler = WorksMoreActivityInitViewClosure1x2(this, popupWindow))
        delete.onClick {
            val adapter = activity.binding.actWorksmoreRv.adapter as MyWorksRecyclerAdapter

            // Both flags are set on every item, so each row is redrawn in delete mode once
            // notifyDataSetChanged runs below.
            adapter.data.forEach {
                //remove or delete ui formatting
                it.editor = true
                it.delete = true
            }

            activity.binding.actWorksmoreLlDelete.visibility = View.VISIBLE
            //直接编辑，跳过先勾选状态
            activity.binding.actWorksmoreTb.binding.tvAction.visibility = View.VISIBLE
            activity.binding.actWorksmoreTb.binding.tvAction2.visibility = View.GONE
            //refresh
            adapter.notifyDataSetChanged()
            //dismiss
            popupWindow.dismiss()
        }

    }
}
