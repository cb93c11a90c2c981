/*
 * Offers up to three singer choices in a wrap-content popup with a transparent background and
 * shows a check mark on the chosen row. The init block hides rows according to singerSize. Each
 * row click moves the mark and reports an index to the current listener. onSlect sets the mark
 * from outside using a numbering that is one higher than the index reported on click.
 */
package com.selmerio.yanxi.view.window

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import com.selmerio.yanxi.R

class MakeSongWindow(context: Context, private var listener: OnItemClickListener, private var singerSize: Int) : PopupWindow(context) {

    private val mainView = LayoutInflater.from(context).inflate(R.layout.window_popup_make_singer, null)
    private var rlYanxi: RelativeLayout = mainView.findViewById(R.id.rl_yanxi)
    private var rlHupo: RelativeLayout = mainView.findViewById(R.id.rl_hupo)
    private var rlLiuli: RelativeLayout = mainView.findViewById(R.id.rl_liuli)
    private var iv_select_yanxi: ImageView = mainView.findViewById(R.id.iv_select_yanxi)
    private var iv_select_hupo: ImageView = mainView.findViewById(R.id.iv_select_hupo)
    private var iv_select_liuli: ImageView = mainView.findViewById(R.id.iv_select_liuli)

    /**
     * Positions are the click index plus one: 1 marks Yanxi (click 0), 2 marks Liuli (click 1) and
     * 3 marks Hupo (click 2). Any other value leaves the marks unchanged.
     */
    fun onSlect(postion: Int) {
        when (postion) {
            1 -> {
                iv_select_yanxi.visibility = View.VISIBLE
                iv_select_hupo.visibility = View.GONE
                iv_select_liuli.visibility = View.GONE
            }
            2 -> {
                iv_select_yanxi.visibility = View.GONE
                iv_select_hupo.visibility = View.GONE
                iv_select_liuli.visibility = View.VISIBLE
            }
            3 -> {
                iv_select_yanxi.visibility = View.GONE
                iv_select_hupo.visibility = View.VISIBLE
                iv_select_liuli.visibility = View.GONE
            }
        }
    }

    /**
     * The click lambdas read the listener property on each click, so a replacement set here
     * applies to every later click.
     */
    fun setOnItemClickListener(itemClickListener: OnItemClickListener) {
        this@MakeSongWindow.listener = itemClickListener
    }

    /**
     * This block follows the property initializers, so mainView and the looked-up views already
     * exist when it runs.
     */
    init {
        contentView = mainView
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        animationStyle = R.style.popWindow_anim_style2
        // Colour 0 is fully transparent, so only the inflated layout shows.
        setBackgroundDrawable(ColorDrawable(0))
        // A singerSize of 1 leaves only Yanxi and 2 leaves Yanxi and Liuli. Any other value,
        // including 0 or 3, keeps all three rows.
        when (singerSize) {
            1 -> {
                rlHupo.visibility = View.GONE
                rlLiuli.visibility = View.GONE
            }
            2 -> rlHupo.visibility = View.GONE
        }
        // Indices are not in row order: Yanxi reports 0, Hupo 2 and Liuli 1.
        rlYanxi.setOnClickListener {
            listener.onClickListener(0)
            iv_select_yanxi.visibility = View.VISIBLE
            iv_select_hupo.visibility = View.GONE
            iv_select_liuli.visibility = View.GONE
        }
        rlHupo.setOnClickListener {
            listener.onClickListener(2)
            iv_select_yanxi.visibility = View.GONE
            iv_select_hupo.visibility = View.VISIBLE
            iv_select_liuli.visibility = View.GONE
        }
        rlLiuli.setOnClickListener {
            listener.onClickListener(1)
            iv_select_yanxi.visibility = View.GONE
            iv_select_hupo.visibility = View.GONE
            iv_select_liuli.visibility = View.VISIBLE
        }
    }

    interface OnItemClickListener {
        fun onClickListener(postion: Int)
    }
}
