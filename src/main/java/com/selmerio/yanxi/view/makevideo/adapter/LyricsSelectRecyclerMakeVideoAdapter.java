/*
 * Binds LrcEntry lyric lines into a selectable list. Each row shows the line's text, a check icon
 * that is visible only while the entry is selected, and a colour scheme chosen from the same flag.
 * Selection is stored on the entry itself, so a row shows a change only after it is rebound.
 */
package com.selmerio.yanxi.view.makevideo.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.lrcview.LrcEntry;

import kotlin.jvm.internal.Intrinsics;

public final class LyricsSelectRecyclerMakeVideoAdapter extends BaseQuickAdapter<LrcEntry, BaseViewHolder> {


    protected LyricsSelectRecyclerMakeVideoAdapter() {
        super(0);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, LrcEntry o) {
        bindItem(baseViewHolder, o);
    }

    protected void bindItem(BaseViewHolder helper, LrcEntry item) {
        Intrinsics.checkParameterIsNotNull(helper, "helper");
        Intrinsics.checkParameterIsNotNull(item, "item");
        TextView textView = helper.getView(R.id.act_lyrics_select_rv_item_tv_text);
        Intrinsics.checkExpressionValueIsNotNull((Object) textView, "textView");
        textView.setText(item.getText());
        helper.setVisible(R.id.act_lyrics_select_rv_item_iv_select, item.isSelected());
        // Selected rows get dark text on a light background, and unselected rows get white text on
        // a grey background. Both branches set both colours, so a recycled row never keeps the
        // other state's look.
        if (item.isSelected()) {
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.black_33));
            helper.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.black_ebebeb));
        } else {
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            helper.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.black_a4a4a4));
        }
    }
}
