/*
 * Renders a list of selectable lyric entries. convert passes each LrcEntry to bindLyricItem, which
 * writes the entry's text and styles the row from its selected state: the selection icon shows or
 * hides, and the text and background colours switch.
 */
package com.selmerio.yanxi.view.lyricsshare.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.lrcview.LrcEntry;

import java.util.ArrayList;

public final class LyricsSelectRecyclerAdapter extends BaseQuickAdapter<LrcEntry, BaseViewHolder>{
  protected void bindLyricItem(BaseViewHolder helper, LrcEntry item) {
    // The text view is fetched once because it is used for both the text and the colour below.
    TextView textView = (TextView)helper.getView(R.id.act_lyrics_select_rv_item_tv_text);
    textView.setText(item.getText());
    helper.setVisible(R.id.act_lyrics_select_rv_item_iv_select, item.isSelected());
    // Both branches set the text colour and the row background, so a recycled row that was
    // selected earlier is repainted rather than keeping its old colours.
    if(item.isSelected()) {
      textView.setTextColor(ContextCompat.getColor(this.mContext, R.color.black_33));
      helper.itemView.setBackgroundColor(ContextCompat.getColor(this.mContext, R.color.black_ebebeb));
    } else {
      textView.setTextColor(ContextCompat.getColor(this.mContext, R.color.black_a33));
      helper.itemView.setBackgroundColor(ContextCompat.getColor(this.mContext, R.color.white));
    }

  }

  @Override
  public void convert(BaseViewHolder helper,LrcEntry item){
    bindLyricItem(helper,item);
  }

  public LyricsSelectRecyclerAdapter(int layoutResId, ArrayList<LrcEntry> data) {
    super(layoutResId, data);
  }
}
