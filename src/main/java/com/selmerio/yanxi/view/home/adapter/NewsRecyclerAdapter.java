/*
 * Binds the home news rows: each item's cover URL is loaded with Glide into a center-cropped,
 * rounded-corner image, and its play count and song name go into text views. BaseQuickAdapter
 * calls convert from onBindViewHolder, and the override then sets the row's top padding from its
 * position, so padding is applied after the content on every bind.
 */
package com.selmerio.yanxi.view.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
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
import com.selmerio.yanxi.entity.net.HomeListVO;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class NewsRecyclerAdapter extends BaseQuickAdapter<HomeListVO.Data.ListBean, BaseViewHolder> {

	public NewsRecyclerAdapter(int layoutResId, @NonNull List<HomeListVO.Data.ListBean> data) {
		super(layoutResId, data);

	}

	@Override protected void convert(BaseViewHolder helper, HomeListVO.Data.ListBean item) {
		ImageView photo = helper.getView(R.id.fra_home_rv_new_iv_photo);
		Context context = mContext;
		// Each checkExpressionValueIsNotNull throws if mContext is null, so binding needs the
		// adapter attached to a context.
		Intrinsics.checkExpressionValueIsNotNull(context, "mContext");
		Context context1 = mContext;
		Intrinsics.checkExpressionValueIsNotNull(context1, "mContext");
		String cover = item.getCover();
		// A null cover throws a NullPointerException here, before any image request starts; an
		// empty string passes through to Glide.
		if (cover == null) {
			Intrinsics.throwNpe();
		}
		BannerLayoutHelper.DensityConverter densityConverter = BannerLayoutHelper.DEFAULT;
		Context context2 = this.mContext;
		Intrinsics.checkExpressionValueIsNotNull(context2, "mContext");
		// Corner radius is 5 dp converted to pixels by the shared density helper, and it is
		// recomputed on each bind.
		Integer integer = Integer.valueOf(densityConverter.dpToPx(context2,5.0F));
		{
			final int radius = integer.intValue();
			Intrinsics.checkExpressionValueIsNotNull(photo, "photo");
			final RequestBuilder<Drawable> it = Glide.with(context).load(cover);
			Intrinsics.checkExpressionValueIsNotNull(it, "it");
			final RequestOptions requestOptions = new RequestOptions()
					.transforms(new CenterCrop(context1), new RoundedCorners(radius));
			// One default image serves both while loading and when the load fails.
			requestOptions.placeholder(R.mipmap.fra_home_songsheet_default);
			requestOptions.error(R.mipmap.fra_home_songsheet_default);
			it.apply(requestOptions);
			it.into(photo);
		}
		helper.setText(R.id.fra_home_rv_new_tv_num, String.valueOf(item.getPlaytimes()));
		helper.setText(R.id.fra_home_rv_new_tv_name, item.getSongname());
	}

	@Override protected BaseViewHolder createBaseViewHolder(ViewGroup parent, int layoutResId) {
		BaseViewHolder baseViewHolder = super.createBaseViewHolder(parent, layoutResId);
		Intrinsics.checkExpressionValueIsNotNull(baseViewHolder, "super.createBaseViewHolder(parent, layoutResId)");
		return baseViewHolder;
	}

	@Override public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);
		// Positions 0 to 2 get no top padding and position 3 onward gets 19 dp. The else branch is
		// needed because holders are recycled: a holder first bound at position 4 and reused at
		// position 1 must lose its padding.
		if (position >= 3) {
			holder.itemView.setPadding(0,BannerLayoutHelper.DEFAULT.dpToPx(mContext,19.0F), 0, 0);
		}else{
			holder.itemView.setPadding(0,0, 0, 0);
		}
	}
}
