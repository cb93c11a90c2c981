/*
 * Binds song-list entries into BaseQuickAdapter rows, each with a rounded cover loaded by Glide, a
 * track count and a name. The constructor hands its list straight to the base adapter, which calls
 * convert for each visible row, and convert passes the row to bindItem.
 */
package com.selmerio.yanxi.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.entity.net.SongList;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 *可用于展示 歌单的基础条目布局
 * */
public final class DialogSongListRecyclerAdapter extends BaseQuickAdapter<SongList.Createsonglist,
	BaseViewHolder> {
	
	public DialogSongListRecyclerAdapter(int layoutResId,
		@NotNull List<SongList.Createsonglist> data) {
		super(layoutResId, data);
	}
	
	@Override
	protected void convert(BaseViewHolder helper, SongList.Createsonglist item) {
		bindItem(helper, item);
	}
	
	protected void bindItem(@NotNull BaseViewHolder helper, @NotNull SongList.Createsonglist
		item) {
		//展示条目
		ImageView photo = helper.getView(R.id.fra_main_mine_itv_child_iv_img);
		// An empty cover string falls back to the bundled default image. getCover must not return
		// null here, since length() is called on it.
		if (item.getCover()
			.length() == 0) {
			RequestBuilder<Drawable> request = Glide.with(mContext)
				.load(R.mipmap.fra_main_mine_default);
			request.apply(new RequestOptions().transform(new RoundedCorners(8)));
			request.into(photo);
		} else {
			RequestBuilder<Drawable> request = Glide.with(mContext)
				.load(item.getCover());
			// A remote cover gets a 1-pixel corner radius, while the default image above gets 8
			// pixels.
			request.apply(new RequestOptions().transform(new RoundedCorners(1)));
			request.into(photo);
		}
		// The count gets a 首 suffix, so a song count of 12 reads as 12首.
		helper.setText(R.id.fra_main_mine_itv_child_tv_number, item.getSongcount() + "首");
		helper.setText(R.id.fra_main_mine_itv_child_tv_name, item.getName());
	}
	
}
