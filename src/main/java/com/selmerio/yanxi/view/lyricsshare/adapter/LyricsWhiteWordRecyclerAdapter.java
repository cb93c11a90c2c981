/*
 * Displays lyric strings with surrounding whitespace trimmed, routing convert through a bindText
 * hook that fills the row's text view; the no-argument constructor passes layout id 0 to the base
 * adapter.
 */
package com.selmerio.yanxi.view.lyricsshare.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmerio.yanxi.R;

import kotlin.text.StringsKt;

public final class LyricsWhiteWordRecyclerAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

  protected void bindText(BaseViewHolder helper, String item) {
    helper.setText(R.id.fra_lyricsshare_modle_item_left_tv,StringsKt.trim(item).toString());
  }
  @Override
  public void convert(BaseViewHolder helper ,String item){
          bindText(helper,item);
  }

  protected LyricsWhiteWordRecyclerAdapter() {
    super(0);
  }
}
