/*
 * Shows template thumbnails. Each item's flag chooses which drawable becomes the image view's
 * image, while its resId is always set as that view's background, so the chosen drawable is drawn
 * over the thumbnail picture.
 */
package com.selmerio.yanxi.view.lyricsshare.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmerio.yanxi.R;

import java.util.List;

public final class LyricsShareRecyclerAdapter extends BaseQuickAdapter<Thumbnail, BaseViewHolder>  {
  protected void bindThumbnail(BaseViewHolder helper, Thumbnail item) {
    if(item.getFlag()) {
      helper.setImageResource(R.id.act_lyricsshare_item_iv, R.drawable.act_lyricsshare_item_bg);
    } else {
      helper.setImageResource(R.id.act_lyricsshare_item_iv, R.drawable.act_lyricsshare_border_a4);
    }

    helper.setBackgroundRes(R.id.act_lyricsshare_item_iv, item.getResId());
  }
  @Override
  public void convert(BaseViewHolder helper,Thumbnail item){
      bindThumbnail(helper,item);
  }

  public LyricsShareRecyclerAdapter(int layoutResId, List data) {
    super(layoutResId, data);
  }
}
