/*
 * Shows a small drop-down menu with three rows, play count, new releases and comment count, and
 * reports which one was tapped. Each row's click calls the listener passed to the constructor with
 * a fixed code. The window does not dismiss itself, so the caller decides what happens next.
 */
package com.selmerio.yanxi.view.aichat

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.selmerio.yanxi.R

/**

 * 更多菜单 弹出窗口

 */

class MoreMenuWindow(context: Context, listener1:MenuListener):PopupWindow(context) {

    private var listener: MenuListener = listener1
    /**
     * Property initializers run in order before init, so menuView must stay declared above the
     * three findViewById lookups.
     */
    private val menuView: View = LayoutInflater.from(context).inflate(R.layout.widnow_popup_menu,null)
    private val playCountLayout: LinearLayout = menuView.findViewById<View>(R.id.la_menu_bofangshu) as LinearLayout
    private val publishLayout: LinearLayout = menuView.findViewById<View>(R.id.la_menu_xinfabu) as LinearLayout
    private val commentCountLayout: LinearLayout = menuView.findViewById<View>(R.id.la_menu_pinglunshu) as LinearLayout

    init {
        playCountLayout.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {//播放数

                listener1.onMenuSelected(1)
            }
        })
        publishLayout.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {//新发布
                listener1.onMenuSelected(2)
            }
        })
        commentCountLayout.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                //评论数
                listener1.onMenuSelected(3)
            }
        })
        contentView = menuView
        //设置宽高
        width = WindowManager.LayoutParams.WRAP_CONTENT
        // Both sides wrap the inflated menu, so the layout alone sets the window's size.
        height = WindowManager.LayoutParams.WRAP_CONTENT
        animationStyle = R.style.popWindow_anim_style2
        //实例化一个透明的ColorDrawable
        val dw = ColorDrawable(0)
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw)

    }

    /**
     * position carries the 1, 2 or 3 code from the rows above, not a list index starting at 0.
     */
    public interface MenuListener{
        public fun  onMenuSelected(position:Int)
    }

}
