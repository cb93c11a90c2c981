/*
 * Lists songs in a rounded-cover row template and marks the one that isPlay flags. bindItem loads
 * the cover with Glide and sets the song and uploader names. The isPlay flag then decides whether
 * the play icon shows and whether both texts use the highlight colour or the normal greys.
 */
package com.selmerio.yanxi.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmerio.base.view.bannerlayout.BannerLayoutHelper;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.entity.net.ListSongs;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 *
 * 将 一个歌曲信息模板设计好 ，直接调用这个adapter 来装载相关信息
 * */
public final class SongInfoRecyclerAdapter extends BaseQuickAdapter<ListSongs.Data.Song,
	BaseViewHolder> {
	
	public SongInfoRecyclerAdapter(int layoutResId,
		@NotNull List<ListSongs.Data.Song> data) {
		super(layoutResId, data);
	}
	
	@Override
	protected void convert(BaseViewHolder helper, ListSongs.Data.Song item) {
		bindItem(helper, item);
	}
	
	protected void bindItem(@NotNull BaseViewHolder helper, @NotNull ListSongs
		.Data.Song item) {
		//展示条目
		//歌曲封面
		ImageView picture = helper.getView(R.id.act_songinfo_rv_item_iv_picture);
		
		// String.valueOf turns a null cover into the text "null" and does not throw, so a missing
		// cover reaches Glide as that string.
		RequestBuilder<Drawable> request = Glide.with(mContext).load(String.valueOf(item.getCover()));
		// The image is cropped first and then its corners are rounded by the value dpToPx gives
		// for 5. The default song-sheet image is used as the placeholder and on error.
		RequestOptions options = new RequestOptions().transforms(new com.bumptech
			.glide.load.resource.bitmap.CenterCrop(mContext), new RoundedCorners
			(BannerLayoutHelper.DEFAULT.dpToPx(mContext, 5f)));
		options.placeholder(R.mipmap.fra_home_songsheet_default);
		options.error(R.mipmap.fra_home_songsheet_default);
		request.apply(options);
		request.into(picture);
		
		
		//歌曲名称
		helper.setText(R.id.act_songinfo_rv_item_tv_songname, item.getSongname());
		//歌曲作者/上传者
		helper.setText(R.id.act_songinfo_rv_item_tv_uname, item.getNickname());
		
		// Both branches here and below set the icon and colours explicitly because rows are
		// recycled. Without the else side, a reused row would keep looking as if it were playing.
		if (item.isPlay()) {  //如果是在播的
			helper.setVisible(R.id.act_songinfo_rv_item_iv_play, true);
		} else {            //如果不是在播的
			helper.setVisible(R.id.act_songinfo_rv_item_iv_play, false);
		}
		//当前条目选中与否
		if (item.isPlay()) {  //如果是正在播放的就高亮
			//歌曲名称
			helper.setTextColor(R.id.act_songinfo_rv_item_tv_songname, ContextCompat
				.getColor(mContext, com.selmerio.yanxi.R.color.text_color_01));
			//歌曲作者/上传者
			helper.setTextColor(R.id.act_songinfo_rv_item_tv_uname, ContextCompat
				.getColor(mContext, com.selmerio.yanxi.R.color.text_color_01));
		} else {                  //取消高亮
			//歌曲名称
			helper.setTextColor(R.id.act_songinfo_rv_item_tv_songname, ContextCompat
				.getColor(mContext, R.color.black_33));
			//歌曲作者/上传者
			helper.setTextColor(R.id.act_songinfo_rv_item_tv_uname, ContextCompat.getColor
				(mContext, R.color.black_66));
		}
	}
	
}
