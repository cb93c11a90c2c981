/*
 * Shows a wrap-content dropdown listing up to three singers and reports the tapped entry to a
 * listener as 1, 2 or 3. In init, the singerSize argument decides how many entries stay visible,
 * and all click wiring is done there too, so the window is complete once it is constructed.
 */
package com.selmerio.yanxi.view.window

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import com.selmerio.yanxi.R

/**
 * Description : 歌手切换列表
 */

class SingerWindow(private var context: Context, private var listener2: OnItemClickListener, private var singerSize: Int) : PopupWindow(context) {
    private val mainView: View
    private val singerYanxi: TextView
    private val singerHanser: TextView
    private val singerHupo: TextView

    init {
        mainView = LayoutInflater.from(context).inflate(R.layout.window_popup_singer, null)
        singerYanxi = mainView.findViewById(R.id.singer_yx)
        singerHanser = mainView.findViewById(R.id.singer_hanser)
        singerHupo = mainView.findViewById(R.id.singer_hp)
        // Entries are hidden from the end of the list. A value of 1 leaves only singerYanxi, 2
        // hides only singerHupo, and any other value, such as 3 or 0, keeps all three visible.
        when (singerSize) {
            1 -> {
                singerHupo.visibility = View.GONE
                singerHanser.visibility = View.GONE
            }
            2 -> {
                singerHupo.visibility = View.GONE
            }
        }
        // Hidden entries keep their listeners but cannot be tapped while GONE. The lambdas read
        // listener2 at click time, so setOnItemClickListener changes where later clicks go.
        singerYanxi.setOnClickListener {
            listener2.onClickListener(1)
        }
        singerHanser.setOnClickListener {
            listener2.onClickListener(2)
        }
        singerHupo.setOnClickListener {
            listener2.onClickListener(3)
        }
        contentView = mainView
        this.width = ViewGroup.LayoutParams.WRAP_CONTENT
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        animationStyle = R.style.popWindow_anim_style2
        this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * 点击监听
     */
    public fun setOnItemClickListener(itemClickListener: OnItemClickListener) {
        this.listener2 = itemClickListener
    }

    /**
     * 自定义监听接口
     */
    public interface OnItemClickListener {
        fun onClickListener(postion: Int)
    }

}
