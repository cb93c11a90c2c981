/*
 * Binds song-sheet rows: a rounded cover picture, a circular creator avatar, collection and play
 * counts, the sheet name and the creator name. The cover comes from the item's URL, or from a
 * bundled image when that URL is null or empty, and both go through the same center-crop and
 * rounded-corner options. After convert fills the row, onBindViewHolder sets a top padding from
 * the position. Three child views are registered for click handling.
 */
package com.selmerio.yanxi.view.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmerio.base.view.bannerlayout.BannerLayoutHelper;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.entity.net.HomeSongSheet;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SongSheetRecyclerAdapter extends BaseQuickAdapter<HomeSongSheet.Data.Pagedata, BaseViewHolder> {

	public SongSheetRecyclerAdapter(int layoutResId, @NonNull List<HomeSongSheet.Data.Pagedata> data) {
		super(layoutResId, data);
	}

	@Override protected void convert(BaseViewHolder helper, HomeSongSheet.Data.Pagedata item) {
		ImageView picture = helper.getView(R.id.fra_home_rv_songsheet_item_iv_picture);
		ImageView photo = helper.getView(R.id.fra_home_rv_songsheet_item_iv_photo);
		// Null and empty covers are handled alike. Both load the bundled resource id instead, so
		// Glide is never given an empty URL; for example, a cover of "" takes this branch.
		if((item.getCover() ==null || item.getCover().length() ==0)){
			Context context = mContext;
			Intrinsics.checkExpressionValueIsNotNull(context, "mContext");
			Context context1 = mContext;
			Intrinsics.checkExpressionValueIsNotNull(context1, "mContext");
			Integer integer = Integer.valueOf(R.mipmap.act_songinfo_defalut);
			{
				final Integer path = integer;
				BannerLayoutHelper.DensityConverter densityConverter = BannerLayoutHelper.DEFAULT;
				Context context2 = this.mContext;
				Intrinsics.checkExpressionValueIsNotNull(context2, "mContext");
				// The radius is 5 dp converted to pixels, the same as in the URL branch.
				Integer integer1 = Integer.valueOf(densityConverter.dpToPx(context2,5.0F));
				{
					final int radius = integer1.intValue();
					Intrinsics.checkExpressionValueIsNotNull(picture, "picture");
					final RequestBuilder<Drawable> it = Glide.with(context).load(path);
					Intrinsics.checkExpressionValueIsNotNull(it, "it");
					final RequestOptions requestOptions = new RequestOptions()
							.transforms(new CenterCrop(context1), new RoundedCorners(radius));
					// Placeholder and error use the same image in both branches.
					requestOptions.placeholder(R.mipmap.fra_home_songsheet_default);
					requestOptions.error(R.mipmap.fra_home_songsheet_default);
					it.apply(requestOptions);
					it.into(picture);
				}
			}
		}else{
			Context context = mContext;
			Intrinsics.checkExpressionValueIsNotNull(context, "mContext");
			Context context1 = mContext;
			Intrinsics.checkExpressionValueIsNotNull(context1, "mContext");
			String cover = item.getCover();
			BannerLayoutHelper.DensityConverter densityConverter = BannerLayoutHelper.DEFAULT;
			Context context2 = this.mContext;
			Intrinsics.checkExpressionValueIsNotNull(context2, "mContext");
			Integer integer = Integer.valueOf(densityConverter.dpToPx(context2,5.0F));
			{
				final int radius = integer.intValue();
				Intrinsics.checkExpressionValueIsNotNull(picture, "picture");
				final RequestBuilder<Drawable> it = Glide.with(context).load(cover);
				Intrinsics.checkExpressionValueIsNotNull(it, "it");
				final RequestOptions requestOptions = new RequestOptions()
						.transforms(new CenterCrop(context1), new RoundedCorners(radius));
				requestOptions.placeholder(R.mipmap.fra_home_songsheet_default);
				requestOptions.error(R.mipmap.fra_home_songsheet_default);
				it.apply(requestOptions);
				it.into(picture);
			}
		}

		Context context3 = mContext;
		Intrinsics.checkExpressionValueIsNotNull(context3, "mContext");
		// Unlike the cover, the avatar URL is not checked: whatever getUserhead returns, including
		// null or empty, is passed straight to Glide.
		String cover2 = item.getUserhead();
		{
			Intrinsics.checkExpressionValueIsNotNull(photo, "photo");
			final RequestBuilder<Drawable> it = Glide.with(context3).load(cover2);
			Intrinsics.checkExpressionValueIsNotNull(it, "it");
			final RequestOptions requestOptions = new RequestOptions();
			requestOptions.placeholder(R.mipmap.fra_home_photo_default);
			requestOptions.error(R.mipmap.fra_home_photo_default);
			it.apply(RequestOptions.circleCropTransform());
			it.into(photo);
		}
		// Counts go through String.valueOf, so setText receives text rather than an int, which
		// Android would treat as a resource id.
		helper.setText(R.id.fra_home_rv_songsheet_item_tv_collectnum, String.valueOf(item.getCollnum()));
		helper.setText(R.id.fra_home_rv_songsheet_item_tv_songname, item.getName());
		helper.setText(R.id.fra_home_rv_songsheet_item_tv_uname, item.getUsername());
		helper.setText(R.id.fra_home_rv_songsheet_item_tv_playernum, String.valueOf(item.getPlays()));
		// The picture, the avatar and the creator name are the clickable children; their taps go
		// to the adapter's item-child click listener.
		helper.addOnClickListener(R.id.fra_home_rv_songsheet_item_iv_picture);
		helper.addOnClickListener(R.id.fra_home_rv_songsheet_item_iv_photo);
		helper.addOnClickListener(R.id.fra_home_rv_songsheet_item_tv_uname);
	}



	@Override public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);
		// Positions 0 and 1 get no top padding and position 2 onward gets 20 dp. The else branch
		// resets padding on recycled holders, such as one first bound at position 5 and reused at
		// position 0.
		if (position >= 2) {
			holder.itemView.setPadding(0,BannerLayoutHelper.DEFAULT.dpToPx(mContext,20.0F), 0, 0);
		}else{
			holder.itemView.setPadding(0,0, 0, 0);
		}
	}
}
