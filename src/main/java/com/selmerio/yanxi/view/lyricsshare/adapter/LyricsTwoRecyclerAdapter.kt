/*
 * Binds each lyric line to the item's centre text view after trimming its whitespace. When the
 * list holds exactly one line, it adds 30dp top and 18dp bottom margins.
 */
package com.selmerio.yanxi.view.lyricsshare.adapter

import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selmerio.base.view.bannerlayout.BannerLayoutHelper
import com.selmerio.yanxi.R

class LyricsTwoRecyclerAdapter (layoutResId: Int, data: MutableList<String?>) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: String) {
        bindItem(helper,item)
    }

    /**
     * data.size is read at bind time, so the margins depend on how many items the adapter holds
     * when each row is bound.
     */
    protected fun bindItem(helper: BaseViewHolder, item: String) {
        val textview = helper.getView(R.id.fra_lyricsshare_modle_item_center_tv) as TextView
        textview.text = item.trim()
        //只有一项时调整上下边距
        if (data.size == 1) {
            // The cast requires the text view's parent to be a LinearLayout, otherwise it throws.
            // Assigning the params back at 25 is what makes the view apply the new margins.
            val params = textview.layoutParams as LinearLayout.LayoutParams
            params.setMargins(0, BannerLayoutHelper.DEFAULT.dpToPx(mContext, 30f),
                    0, BannerLayoutHelper.DEFAULT.dpToPx(mContext, 18f))
            textview.layoutParams = params
        }
    }
}
