/*
 * Fills each row of the home recommendation list from a HomeListVO list item through the row's
 * data binding: a cover loaded by Glide with 8 dp rounded corners, the song name, the play count,
 * the remark count, and a click hook on the card. createBaseViewHolder makes every holder a
 * DataBindingViewHolder. Both onBindViewHolder overloads cast to that type and go through
 * bindHolderAt to the base adapter's binding, which calls convert and then bindRecommendHot. The
 * cast in each step relies on the holder having been created here.
 */
package com.selmerio.yanxi.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmerio.base.view.bannerlayout.BannerLayoutHelper;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.base.DataBindingQuickAdapter;
import com.selmerio.yanxi.base.DataBindingViewHolder;
import com.selmerio.yanxi.databinding.MainFragmentListItemBinding;
import com.selmerio.yanxi.entity.net.HomeListVO;

import kotlin.jvm.internal.Intrinsics;

/**
 * 首页推荐最热adapter
 */
public final class MainRecommendHotAdapter extends DataBindingQuickAdapter {
    public MainRecommendHotAdapter(int i) {
        super(i, null);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object object) {
        DataBindingViewHolder dataBindingViewHolder = (DataBindingViewHolder)baseViewHolder;
        HomeListVO.Data.ListBean listBean = (HomeListVO.Data.ListBean)object;
        this.bindRecommendHot(dataBindingViewHolder, listBean);
    }

    protected void bindRecommendHot(DataBindingViewHolder holder, HomeListVO.Data.ListBean listBean) {
        // A null holder binds nothing, while a null listBean throws NullPointerException before
        // any view changes.
        if (holder != null) {
            MainFragmentListItemBinding binding = (MainFragmentListItemBinding)holder.getBinding();
            Context context = this.mContext;
            Intrinsics.checkExpressionValueIsNotNull(context, "mContext");
            if (listBean == null) {
                Intrinsics.throwNpe();
            }
            // String.valueOf turns a null cover into the text "null", so Glide is given that
            // string rather than null. The song name below works the same way.
            String cover = String.valueOf(listBean.getCover());
            BannerLayoutHelper.DensityConverter densityConverter = BannerLayoutHelper.DEFAULT;
            Context densityContext = this.mContext;
            Intrinsics.checkExpressionValueIsNotNull(densityContext, "mContext");
            // The 8 dp radius goes through the shared converter, so the rounding in pixels follows
            // the screen density instead of being a fixed pixel count.
            int radius = densityConverter.dpToPx(densityContext, 8.0f);
            ImageView ivImg = binding.ivImg;
            Intrinsics.checkExpressionValueIsNotNull(ivImg, "binding.ivImg");
            RequestBuilder<Drawable> s = Glide.with(context).load(cover);
            Intrinsics.checkExpressionValueIsNotNull(s, "it");
            // apply changes s itself, so the rounded-corner transform is already part of the
            // request when into starts loading it into ivImg.
            s.apply(new RequestOptions().transform(new RoundedCorners(radius)));
            s.into(ivImg);

            String songName = String.valueOf(listBean.getSongname());
            TextView tvMusicTitle = binding.tvMusicTitle;
            Intrinsics.checkExpressionValueIsNotNull(tvMusicTitle, "binding.tvMusicTitle");
            tvMusicTitle.setText((CharSequence)songName);

            TextView tvPlayCount = binding.tvPlayCount;
            Intrinsics.checkExpressionValueIsNotNull(tvPlayCount, "binding.tvPlayCount");
            // The counts are shown as plain decimal text, with no grouping or abbreviation.
            tvPlayCount.setText((CharSequence)String.valueOf(listBean.getPlaytimes()));

            TextView tvMessageCount = binding.tvMessageCount;
            Intrinsics.checkExpressionValueIsNotNull(tvMessageCount, "binding.tvMessageCount");
            tvMessageCount.setText((CharSequence)String.valueOf(listBean.getRemark_count()));

            // Routes a tap on the card to the adapter's item child click listener, so the click
            // handling is not set here.
            holder.addOnClickListener(R.id.cd_item);
        }
    }

    /**
     * Shared target of both onBindViewHolder overrides. Handing off to super keeps the base
     * adapter's own binding, which in turn calls convert.
     */
    public void bindHolderAt(DataBindingViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        super.onBindViewHolder((BaseViewHolder)holder, position);
    }

    /**
     * The rows are bound through their data binding, so each is held in a DataBindingViewHolder.
     */
    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new DataBindingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseviewholder, int position) {
        bindHolderAt((DataBindingViewHolder)baseviewholder, position);
    }

    /**
     * This overload casts as well, so a holder not made by createBaseViewHolder would throw
     * ClassCastException.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolderAt((DataBindingViewHolder)viewHolder, position);
    }
}
