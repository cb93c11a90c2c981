/*
 * Binds a user's works into cells of the layout passed to the constructor: a cover with corners
 * rounded from 4.0 through dpToPx, the name, comment and play counts, a hot badge, and edit and
 * select icons. The icons' visibility follows two flags on each item, isEditor and isDelete, so a
 * screen switches modes by changing those flags and rebinding. onBindViewHolder sets each cell's
 * spacing after the base class binds it, and the first three positions are spaced differently from
 * the rest.
 */
package com.selmerio.yanxi.view.myinformation.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmerio.util.BoolUtils;
import com.selmerio.base.view.bannerlayout.BannerLayoutHelper;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.entity.net.UserWorkVO;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class MyWorksRecyclerAdapter extends BaseQuickAdapter<UserWorkVO.ListBean, BaseViewHolder> {
    /**
     * Picks one of two spacing schemes in onBindViewHolder and is fixed for the adapter's
     * lifetime.
     */
    private final boolean alternatePadding;

    public MyWorksRecyclerAdapter(int layoutResId, List<UserWorkVO.ListBean> data, boolean alternatePadding) {
        super(layoutResId, data);
        Intrinsics.checkParameterIsNotNull(data, "data");
        this.alternatePadding = alternatePadding;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, UserWorkVO.ListBean o) {
        bindItem(baseViewHolder, o);
    }

    protected void bindItem(BaseViewHolder helper, UserWorkVO.ListBean item) {
        Intrinsics.checkParameterIsNotNull(helper, "helper");
        Intrinsics.checkParameterIsNotNull(item, "item");

        helper.setText(R.id.act_heinfo_rv_mywork_item_tv_name, (CharSequence) item.getCover_name());
        helper.setText(R.id.act_heinfo_rv_mywork_item_tv_comment, (CharSequence) String.valueOf(item.getRemarker_count()));
        helper.setText(R.id.act_heinfo_rv_mywork_item_tv_play, (CharSequence) String.valueOf(item.getPlaytimes()));

        ImageView photo = (helper.getView(R.id.act_heinfo_rv_mywork_item_iv_photo));

        Context mContext = this.mContext;
        Intrinsics.checkExpressionValueIsNotNull((Object) mContext, "mContext");
        String cover_cover = item.getCover_cover();
        // A null cover makes throwNpe() throw, so each item must have a cover.
        if (cover_cover == null) {
            Intrinsics.throwNpe();
        }
        int radius = BannerLayoutHelper.DEFAULT.dpToPx(this.mContext, 4.0F);
        Intrinsics.checkExpressionValueIsNotNull((Object) photo, "photo");
        ImageView imageView = photo;

        RequestBuilder<Drawable> it = Glide.with(mContext).load(cover_cover);
        Intrinsics.checkExpressionValueIsNotNull((Object) it, "it");
        RequestOptions options = new RequestOptions();
        options.transform(new RoundedCorners(radius));
        it.apply(options);
        it.into(imageView);

        // Only the select icon's background image depends on isSelect; whether the icon is visible
        // is decided below.
        if (item.isSelect())
            helper.setBackgroundRes(R.id.act_heinfo_rv_mywork_item_iv_select, R.mipmap.act_myworks_select);
        else
            helper.setBackgroundRes(R.id.act_heinfo_rv_mywork_item_iv_select, R.mipmap.act_myworks_unselect);
        helper.setVisible(R.id.act_heinfo_rv_mywork_item_rl_editor, item.isEditor());
        // In editor mode exactly one of the edit and select icons shows: the select icon when
        // isDelete is true, otherwise the edit icon. Outside editor mode both are hidden, along
        // with their container.
        if (item.isEditor()) {
            helper.setVisible(R.id.act_heinfo_rv_mywork_item_iv_editor, !item.isDelete());
            helper.setVisible(R.id.act_heinfo_rv_mywork_item_iv_select, item.isDelete());
        } else {
            helper.setVisible(R.id.act_heinfo_rv_mywork_item_iv_editor, false);
            helper.setVisible(R.id.act_heinfo_rv_mywork_item_iv_select, false);
        }
        helper.setVisible(R.id.act_heinfo_rv_mywork_item_iv_hot, BoolUtils.getBool(item.is_hot()));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // The base bind runs first, so the item content is set before the padding is adjusted.
        super.onBindViewHolder(holder, position);
        // The first three items get different spacing from the rest
        if (alternatePadding) {
            // setPadding replaces all four sides, so a recycled cell never keeps padding from an
            // earlier position. With alternatePadding set, positions 0 to 2 get 18 dp at the
            // bottom and later positions get 10 dp.
            if (position >= 3)
                holder.itemView.setPadding(0, 0, 0, BannerLayoutHelper.DEFAULT.dpToPx(mContext, 10.0F));
            else
                holder.itemView.setPadding(0, 0, 0, BannerLayoutHelper.DEFAULT.dpToPx(mContext, 18.0F));
        } else {
            // Without alternatePadding, positions 0 to 2 get only 12 dp at the top and no bottom
            // padding, while position 3 onward gets 18 dp at the bottom. For example, position 2
            // is padded at the top and position 3 at the bottom.
            if (position >= 3)
                holder.itemView.setPadding(0, 0, 0, BannerLayoutHelper.DEFAULT.dpToPx(mContext, 18.0F));
            else
                holder.itemView.setPadding(0, BannerLayoutHelper.DEFAULT.dpToPx(mContext, 12.0F), 0, 0);
        }
    }
}
