package com.selmerio.yanxi.view.myinformation.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.c.d.a.t;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.f.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmerio.util.BoolUtils;
import com.selmerio.base.view.bannerlayout.BannerLayoutHelper;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.entity.net.UserWorkVO;

import d.f.b.Intrinsics;

import java.util.List;

/**
 * Shows a user's works. The flag alternatePadding picks between two spacing layouts for the first
 * three rows.
 */
public final class MyWorksRecyclerAdapter extends BaseQuickAdapter<UserWorkVO.ListBean, BaseViewHolder> {
    private final boolean alternatePadding;

    public MyWorksRecyclerAdapter(int layoutResId, List<UserWorkVO.ListBean> data, boolean alternatePadding) {
        super(layoutResId, data);
        Intrinsics.d(data, "data");
        this.alternatePadding = alternatePadding;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, UserWorkVO.ListBean o) {
        bindItem(baseViewHolder, o);
    }

    protected void bindItem(BaseViewHolder helper, UserWorkVO.ListBean item) {
        Intrinsics.d(helper, "helper");
        Intrinsics.d(item, "item");

        helper.setText(R.id.act_heinfo_rv_mywork_item_tv_name, (CharSequence) item.getCover_name());
        helper.setText(R.id.act_heinfo_rv_mywork_item_tv_comment, (CharSequence) String.valueOf(item.getRemarker_count()));
        helper.setText(R.id.act_heinfo_rv_mywork_item_tv_play, (CharSequence) String.valueOf(item.getPlaytimes()));

        ImageView photo = (helper.getView(R.id.act_heinfo_rv_mywork_item_iv_photo));

        Context mContext = this.mContext;
        Intrinsics.c((Object) mContext, "mContext");
        String cover_cover = item.getCover_cover();
        // A null cover makes Ne() throw, so each item must have a cover.
        if (cover_cover == null) {
            Intrinsics.Ne();
        }
        // The corner radius is 4dp, converted to pixels. For example, on a density of 3 this gives
        // 12px.
        int radius = BannerLayoutHelper.Companion.dp2px(this.mContext, 4.0F);
        Intrinsics.c((Object) photo, "photo");
        ImageView imageView = (ImageView) photo;

        RequestBuilder<Drawable> it = Glide.E(mContext).k(cover_cover);
        Intrinsics.c((Object) it, "it");
        RequestOptions options = new RequestOptions();
        options.a(new t(radius));
        it.a(options);
        it.a(imageView);

        // The select icon is reset on every bind, so a recycled row never keeps a stale checked
        // state.
        if (item.isSelect())
            helper.setBackgroundRes(R.id.act_heinfo_rv_mywork_item_iv_select, R.mipmap.act_myworks_select);
        else
            helper.setBackgroundRes(R.id.act_heinfo_rv_mywork_item_iv_select, R.mipmap.act_myworks_unselect);
        helper.setVisible(R.id.act_heinfo_rv_mywork_item_rl_editor, item.isEditor());
        // In editor mode the delete flag switches between the edit icon and the select box, so
        // only one of them shows at a time.
        if (item.isEditor()) {
            helper.setVisible(R.id.act_heinfo_rv_mywork_item_iv_editor, !item.isDelete());
            helper.setVisible(R.id.act_heinfo_rv_mywork_item_iv_select, item.isDelete());
        } else {
            helper.setVisible(R.id.act_heinfo_rv_mywork_item_iv_editor, false);
            helper.setVisible(R.id.act_heinfo_rv_mywork_item_iv_select, false);
        }
        // is_hot is converted with BoolUtils instead of being used as a boolean directly.
        helper.setVisible(R.id.act_heinfo_rv_mywork_item_iv_hot, BoolUtils.toBoolean(item.is_hot()));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        Intrinsics.d(holder, "holder");
        super.onBindViewHolder(holder, position);
        // The first three items get different spacing from the rest
        if (alternatePadding) {
            if (position >= 3)
                holder.itemView.setPadding(0, 0, 0, BannerLayoutHelper.Companion.dp2px(mContext, 10.0F));
            else
                holder.itemView.setPadding(0, 0, 0, BannerLayoutHelper.Companion.dp2px(mContext, 18.0F));
        } else {
            // Without the flag, the first three rows get only 12dp of top padding and no bottom
            // padding, while later rows get 18dp of bottom padding.
            if (position >= 3)
                holder.itemView.setPadding(0, 0, 0, BannerLayoutHelper.Companion.dp2px(mContext, 18.0F));
            else
                holder.itemView.setPadding(0, BannerLayoutHelper.Companion.dp2px(mContext, 12.0F), 0, 0);
        }
    }
}
