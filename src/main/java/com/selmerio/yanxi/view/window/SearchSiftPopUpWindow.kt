/*
 * Shows a small wrap-content dropdown with three menu rows and reports which row was tapped as a
 * fixed code: 1 for layoutPlay, 2 for layoutUp and 3 for layoutComment. All wiring is done in
 * init, so the window is ready to show as soon as it is constructed.
 */
package com.selmerio.yanxi.view.window

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow

import com.selmerio.yanxi.R

/**
 * Description : 搜索筛选菜单
 */

class SearchSiftPopUpWindow(context: Context, private var listener1: OnItemClickListener) : PopupWindow(context) {
    private val mainView: View
    private val layoutPlay: LinearLayout
    private val layoutUp: LinearLayout
    private val layoutComment: LinearLayout

    init {
        mainView = LayoutInflater.from(context).inflate(R.layout.widnow_popup_menu, null)
        layoutPlay = mainView.findViewById(R.id.la_menu_bofangshu) as LinearLayout
        layoutUp = mainView.findViewById(R.id.la_menu_xinfabu) as LinearLayout
        layoutComment = mainView.findViewById(R.id.la_menu_pinglunshu) as LinearLayout
        // Each click lambda reads the listener1 property when it fires, so a listener swapped in
        // through setOnItemClickListener receives every later click.
        layoutPlay.setOnClickListener {
            listener1.onItemClick(1)
        }
        layoutUp.setOnClickListener {
            listener1.onItemClick(2)
        }
        layoutComment.setOnClickListener {
            listener1.onItemClick(3)
        }
        contentView = mainView
        this.width = ViewGroup.LayoutParams.WRAP_CONTENT
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        animationStyle = R.style.popWindow_anim_style2
        this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * 监听事件
     */
    public fun setOnItemClickListener(itemClickListener: OnItemClickListener) {
        this.listener1 = itemClickListener
    }

    /**
     * 自定义监听接口
     */
    public interface OnItemClickListener {
        /**
         * position is always one of the three codes 1 to 3; no other value is sent from this
         * class.
         */
        fun onItemClick(position: Int)
    }

}
