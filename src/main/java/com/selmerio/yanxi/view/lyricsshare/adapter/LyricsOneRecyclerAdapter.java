/*
 * Shows a list of lyric lines, one per row: the base adapter's convert callback hands each string
 * to bindText, which writes it into the row's text view.
 */
package com.selmerio.yanxi.view.lyricsshare.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmerio.yanxi.R;

import kotlin.text.StringsKt;

import java.util.List;

public final class LyricsOneRecyclerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
  @Override
  public void convert(BaseViewHolder helper, String item) {
    bindText(helper, item);
  }

  protected void bindText(BaseViewHolder helper, String item) {
    // Leading and trailing whitespace is trimmed before the text is shown.
    helper.setText(R.id.fra_lyricsshare_modle_item_left_tv, StringsKt.trim(item).toString());
  }

  public LyricsOneRecyclerAdapter(int layoutResId, List data) {
    super(layoutResId, data);
  }
}
