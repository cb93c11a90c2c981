/*
 * Shows lyric lines, each with an image slot. bindItem sets the lyric text and then picks the
 * image. A non-empty curImg hides the add icon and loads that image; otherwise the add icon shows
 * and preImg is loaded. Either way the image view is registered for child clicks. LyricItem
 * carries the two image strings, a state and the lyric, and its defaulting constructor fills unset
 * fields.
 */
package com.selmerio.yanxi.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.selmerio.base.view.bannerlayout.BannerLayoutHelper;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.databinding.ListSongMakePushItemBinding;
import com.selmerio.yanxi.base.DataBindingQuickAdapter;
import com.selmerio.yanxi.base.DataBindingViewHolder;
import com.selmerio.yanxi.entity.net.SongEditVO;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SongMakePushAdapter extends DataBindingQuickAdapter<SongMakePushAdapter.LyricItem,
	DataBindingViewHolder> {
	
	
	public SongMakePushAdapter() {
		super(R.layout.list_song_make_push_item, null);
	}
	
	@Override
	protected void convert(DataBindingViewHolder holder, LyricItem lyricItem) {
		bindItem(holder, lyricItem);
	}
	
	protected void bindItem(@Nullable DataBindingViewHolder holder, @Nullable LyricItem lyricItem) {
		if (holder == null) throw new NullPointerException();
		@NotNull
		ListSongMakePushItemBinding binding = (ListSongMakePushItemBinding) holder.getBinding();
		// lyric
		TextView tvLyric = binding.tvLyric;
		tvLyric.setText(lyricItem.getLyric());
		//图片
		if (lyricItem.getCurImg()
			.length() > 0) {
			// curImg is set: the add icon is removed with GONE, and the current image loads with
			// corners rounded by dpToPx of 5 and the default image as placeholder and on error.
			ImageView ivAddIcon = binding.ivLyricAddIcon;
			ivAddIcon.setVisibility(View.GONE);
			ImageView ivImg = binding.ivLyricImg;
			
			RequestBuilder<Drawable> request = Glide.with(this.mContext).load(lyricItem.getCurImg());
			RequestOptions options = new RequestOptions()
				.transform(new RoundedCorners(BannerLayoutHelper.DEFAULT.dpToPx
					(mContext, 5f)));
			options.placeholder(R.mipmap.fra_home_songsheet_default);
			options.error(R.mipmap.fra_home_songsheet_default);
			request.apply(options);
			request.into(ivImg);
			
		} else {
			// No curImg: the add icon is made visible again, which matters for recycled rows that
			// hid it earlier, and preImg is loaded with the same options.
			ImageView ivAddIcon = binding.ivLyricAddIcon;
			ivAddIcon.setVisibility(View.VISIBLE);
			ImageView ivImg = binding.ivLyricImg;
			RequestBuilder<Drawable> request = Glide.with(this.mContext).load(lyricItem.getPreImg());
			RequestOptions options = new RequestOptions()
				.transform(new RoundedCorners(BannerLayoutHelper.DEFAULT.dpToPx
					(mContext, 5f)));
			options.placeholder(R.mipmap.fra_home_songsheet_default);
			options.error(R.mipmap.fra_home_songsheet_default);
			request.apply(options);
			request.into(ivImg);
			
		}
		// Registered after either branch, so the image is clickable whether it shows curImg or
		// preImg.
		ImageView ivImg = binding.ivLyricImg;
		holder.addOnClickListener(ivImg.getId());
	}
	
	public static final class LyricItem {
		@NotNull
		private String preImg;
		@NotNull
		private String curImg;
		private int state;
		@NotNull
		private String lyric;
		
		@NotNull
		public final String getPreImg() {
			return this.preImg;
		}
		
		public final void setPreImg(@NotNull String preImg) {
			this.preImg = preImg;
		}
		
		@NotNull
		public final String getCurImg() {
			return this.curImg;
		}
		
		public final void setCurImg(@NotNull String curImg) {
			this.curImg = curImg;
		}
		
		public final int getState() {
			return this.state;
		}
		
		public final void setState(int state) {
			this.state = state;
		}
		
		@NotNull
		public final String getLyric() {
			return this.lyric;
		}
		
		public LyricItem(@NotNull String preImg, @NotNull String curImg, int state, @NotNull String
			lyric) {
			super();
			
			this.preImg = preImg;
			this.curImg = curImg;
			this.state = state;
			this.lyric = lyric;
		}
		
		/**
		 * Mask bits pick defaults: 1 empties preImg, 2 empties curImg, 4 sets state to PvImg's
		 * STATE_ERROR, and 8 empties lyric. A mask of 6 keeps preImg and lyric but gives an empty
		 * curImg and the error state.
		 */
		public LyricItem(String preImg, String curImg, int state, String lyric,
                         int mask, DefaultConstructorMarker marker) {
			this((mask & 1) != 0 ? "" : preImg, (mask & 2) != 0 ? "" : curImg, (mask & 4) != 0 ? SongEditVO.Data.PvImg.Companion.getSTATE_ERROR() : state, (mask & 8) != 0 ? "" : lyric);
		}
		
		/**
		 * Mask 15 sets all four bits, giving empty strings and STATE_ERROR, so the 0 passed for
		 * state has no effect.
		 */
		public LyricItem() {
			this(null, null, 0, null, 15, null);
		}
	}
	
	
}
