/*
 * Binds the home recommendation feed, one row per song item: a rounded cover, a circular avatar
 * view, counts, an expandable intro, a lyric view, and follow, like and play controls whose state
 * comes from the item. Rows are recycled, so each optional view has its visibility set on every
 * bind, not only when it is shown. The item also holds UI state: its expand and play flags decide
 * how the intro and lyric views look, and the expand listener writes back into it. Child views are
 * registered so their clicks reach the adapter's item-child click listener.
 */
package com.selmerio.yanxi.view.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmerio.util.BoolUtils;
import com.selmerio.base.view.bannerlayout.BannerLayoutHelper;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.data.CacheAccessorsKt;
import com.selmerio.yanxi.entity.net.HomeListVO;
import com.selmerio.yanxi.widget.expand.ExpandTextView;
import com.selmerio.yanxi.widget.lrcview.LrcView;
import com.selmerio.yanxi.widget.photopicker.PhotoAddVipView;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.jetbrains.anko.Sdk25PropertiesKt;

public final class RecommendRecyclerAdapter extends BaseQuickAdapter<HomeListVO.Data.ListBean, BaseViewHolder> {

	public RecommendRecyclerAdapter(int layoutResId, @NonNull List<HomeListVO.Data.ListBean> data) {
		super(layoutResId, data);

	}

	@Override protected void convert(BaseViewHolder helper, HomeListVO.Data.ListBean item) {
		ImageView cover = helper.getView(R.id.fra_home_rv_recommend_iv_cover);
		PhotoAddVipView photo = (PhotoAddVipView) helper.getView(R.id.fra_home_rv_recommend_iv_photo);
		ImageView play = helper.getView(R.id.fra_home_rv_recommend_iv_play);
		ExpandTextView expandTextView = helper.getView(R.id.expand_text_view);
		// mask 4 leaves the third argument at its default value
		PhotoAddVipView.loadImage$default(photo, item.getV_type(), item.getV_type_icon(), 0, 4, null);
		Context context = mContext;
		Intrinsics.checkExpressionValueIsNotNull(context, "mContext");
		Context context1 = mContext;
		Intrinsics.checkExpressionValueIsNotNull(context1, "mContext");
		String cover1 = item.getCover();
		// A null cover throws a NullPointerException before any loading starts; the avatar URL
		// below is checked the same way.
		if (cover1 == null) {
			Intrinsics.throwNpe();
		}
		BannerLayoutHelper.DensityConverter densityConverter = BannerLayoutHelper.DEFAULT;
		Context context2 = this.mContext;
		Intrinsics.checkExpressionValueIsNotNull(context2, "mContext");
		// The cover's corner radius is 1 dp in pixels, smaller than the 5 dp used by the other
		// home adapters.
		Integer integer = Integer.valueOf(densityConverter.dpToPx(context2,1.0F));
		{
			final int radius = integer.intValue();
			Intrinsics.checkExpressionValueIsNotNull(cover, "cover");
			final RequestBuilder<Drawable> it = Glide.with(context).load(cover1);
			Intrinsics.checkExpressionValueIsNotNull(it, "it");
			final RequestOptions requestOptions = new RequestOptions()
					.transforms(new CenterCrop(context1), new RoundedCorners(radius));
			requestOptions.placeholder(R.mipmap.fra_home_recommend_default);
			requestOptions.error(R.mipmap.fra_home_recommend_default);
			it.apply(requestOptions);
			it.into(cover);
		}

		Context context3 = mContext;
		Intrinsics.checkExpressionValueIsNotNull(context3, "mContext");
		String photo1 = item.getMyuser_head();
		// A null avatar URL fails the bind with a NullPointerException even though the cover
		// request has already been started.
		if (photo1 == null) {
			Intrinsics.throwNpe();
		}
		Intrinsics.checkExpressionValueIsNotNull(photo, "photo");
		final RequestBuilder<Drawable> it1 = Glide.with(context3).load(photo1);
		Intrinsics.checkExpressionValueIsNotNull(it1, "it");
		final RequestOptions requestOptions1 = new RequestOptions();
		requestOptions1.placeholder(R.mipmap.fra_home_photo_default);
		requestOptions1.error(R.mipmap.fra_home_photo_default);
		// The options applied here crop the avatar to a circle.
		it1.apply(RequestOptions.circleCropTransform());
		it1.into(photo);

		helper.setText(R.id.fra_home_rv_recommend_tv_songname, item.getSongname());
		helper.setText(R.id.fra_home_rv_recommend_tv_name, item.getNickname());
		helper.setText(R.id.fra_home_rv_recommend_tv_playnum, String.valueOf(item.getPlaytimes()));
		helper.setText(R.id.fra_home_rv_recommend_tv_likenum, String.valueOf(item.getSong_love()));
		LrcView lrcView = helper.getView(R.id.fra_home_rv_recommend_lrc);
		// With an empty intro the view is hidden, so a recycled holder cannot show or change the
		// previous item's intro.
		helper.setVisible(R.id.expand_text_view, !TextUtils.isEmpty(item.getIntro()));
		if(!TextUtils.isEmpty(item.getIntro())) {
			// Expansion state is restored from the item first, and then the listener records later
			// toggles on that same item, so an intro stays expanded after its row scrolls away and
			// back.
			expandTextView.setExpand(item.isExpand());
			expandTextView.setExpandStatusListener(new ExpandTextView.OnExpandChangeListener() {
				@Override
				public final void onExpandChanged(boolean it) {
					item.setExpand(it);
				}
			});
			expandTextView.setText(item.getIntro());
		}
		// Lyrics are set only when present; an empty or null songlrc hides the LrcView so the
		// last bound item's lyrics are not shown.
		helper.setVisible(R.id.fra_home_rv_recommend_lrc, !(item.getSonglrc() == null || item.getSonglrc().length() == 0));
		if(!(item.getSonglrc() == null || item.getSonglrc().length() == 0)) {
			lrcView.setMCurrentLine(1);
			lrcView.loadLrc(item.getSonglrc());
			lrcView.scrollTo(0, 63);
			lrcView.setCurrentColor(ContextCompat.getColor(mContext, R.color.white));
		}
		// Alignment and the play-click listener are set on every bind, even when the lyric view is
		// hidden.
		lrcView.setAlignment(Layout.Alignment.ALIGN_NORMAL);
		lrcView.setOnPlayClickListener(new LrcView.LrcPlayListener() {
			@Override
			public boolean onPlayClick(long time) {
				return true;
			}
		});
		// The follow button shows only when BoolUtils reads isfocus as false. The next check must
		// run after this one: it hides the button on the current user's own items, and in the
		// reverse order this line would show it again.
		helper.setVisible(R.id.fra_home_rv_recommend_follow,!BoolUtils.getBool(item.getIsfocus()));
		Context context5 = mContext;
		Intrinsics.checkExpressionValueIsNotNull(context5, "mContext");
		if(CacheAccessorsKt.getUserPreferences(context5).getUid()==item.getMyuser_id()){
			helper.setVisible(R.id.fra_home_rv_recommend_follow,false);
		}
		// Only an islove of exactly 0 shows the unpraised icon; any other value, such as 1 or -1,
		// shows the praised one.
		if(item.getIslove()==0){
			helper.setBackgroundRes(R.id.fra_home_rv_recommend_iv_like,R.mipmap.fra_home_unpraise);
		}else{
			helper.setBackgroundRes(R.id.fra_home_rv_recommend_iv_like,R.mipmap.fra_home_praise);
		}
		// A playing item shows the pause icon and sets the lyric view's not-intercept flag to
		// true. Otherwise the lyric time is reset to 0, the play icon is shown and the flag is
		// cleared.
		if(item.isPlay()){
			Sdk25PropertiesKt.setBackgroundResource((View) play,R.mipmap.fra_home_pause);
			lrcView.setNotIntercept(true);
		}else{
			lrcView.updateTime(0L);
			Sdk25PropertiesKt.setBackgroundResource((View) play,R.mipmap.fra_home_play);
			lrcView.setNotIntercept(false);
		}
		helper.setVisible(R.id.fra_home_rv_recommend_iv_hottag,BoolUtils.getBool(item.is_hot()));
		// These ids are registered for child clicks on each bind, so taps on them go to the
		// adapter's item-child click listener rather than to the row click.
		helper.addOnClickListener(R.id.expand_text_view);
		helper.addOnClickListener(R.id.fra_home_rv_recommend_tv_playnum);
		helper.addOnClickListener(R.id.fra_home_rv_recommend_tv_likenum);
		helper.addOnClickListener(R.id.fra_home_rv_recommend_iv_play);
		helper.addOnClickListener(R.id.fra_home_rv_recommend_iv_photo);
		helper.addOnClickListener(R.id.fra_home_rv_recommend_tv_name);
		helper.addOnClickListener(R.id.fra_home_rv_recommend_iv_like);
		helper.addOnClickListener(R.id.fra_home_rv_recommend_follow);
	}

	/**
	 * This override only delegates to the base class; unlike the other home adapters, no
	 * position-based padding is applied.
	 */
	@Override public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);
	}
}
