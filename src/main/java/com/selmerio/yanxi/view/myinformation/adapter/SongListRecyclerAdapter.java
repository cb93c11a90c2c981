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
import com.selmerio.base.view.bannerlayout.BannerLayoutHelper;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.entity.net.SongList;

import d.f.b.Intrinsics;

import java.util.List;

/**
 * 我的歌单列表
 */

public final class SongListRecyclerAdapter extends BaseQuickAdapter<SongList.Createsonglist, BaseViewHolder> {
    /**
     * When showOwner is true, an owner line "by X" is shown.
     */
    private final boolean showOwner;

    public SongListRecyclerAdapter(int layoutResId, List<? extends SongList.Createsonglist> data, boolean showOwner) {
        super(layoutResId, (List<SongList.Createsonglist>) data);
        Intrinsics.d(data, "data");
        this.showOwner = showOwner;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, SongList.Createsonglist o) {
        bindItem(baseViewHolder, o);
    }

    protected void bindItem(BaseViewHolder helper, SongList.Createsonglist item) {
        Intrinsics.d(helper, "helper");
        Intrinsics.d(item, "item");
        ImageView picture = helper.getView(R.id.fra_main_mine_itv_child_iv_img);
        // Status 1 always shows the fixed praise image, whatever cover the item has.
        if (item.getStatus() == 1) {
            Context mContext = this.mContext;
            Intrinsics.c((Object) mContext, "mContext");
            Integer cover = R.mipmap.fra_main_mine_praise;
            int radius = BannerLayoutHelper.Companion.dp2px(this.mContext, 5.0F);
            Intrinsics.c((Object) picture, "picture");
            RequestBuilder<Drawable> it = Glide.E(mContext).k(cover);
            Intrinsics.c((Object) it, "it");
            RequestOptions options = new RequestOptions();
            options.a(new t(radius));
            it.a(options);
            it.a(picture);
        } else {
            // An empty cover uses the bundled default with 5dp rounding. A null cover throws here.
            if (((CharSequence) item.getCover()).length() == 0) {
                Context mContext = this.mContext;
                Intrinsics.c((Object) mContext, "mContext");
                Integer cover = R.mipmap.fra_main_mine_default;
                int radius = BannerLayoutHelper.Companion.dp2px(this.mContext, 5.0F);
                Intrinsics.c((Object) picture, "picture");
                RequestBuilder<Drawable> it = Glide.E(mContext).k(cover);
                Intrinsics.c((Object) it, "it");
                RequestOptions options = new RequestOptions();
                options.a(new t(radius));
                it.a(options);
                it.a(picture);
            } else {
                Context mContext = this.mContext;
                Intrinsics.c((Object) mContext, "mContext");
                String cover = item.getCover();
                Intrinsics.c((Object) picture, "picture");
                RequestBuilder<Drawable> it = Glide.E(mContext).k(cover);
                Intrinsics.c((Object) it, "it");
                RequestOptions options = new RequestOptions();
                // A remote cover uses 8 raw pixels of rounding, while the local images use 5dp.
                // For example, at a density of 3 the local images get 15px.
                options.a(new t(8));
                it.a(options);
                it.a(picture);
            }
        }

        helper.setText(R.id.fra_main_mine_itv_child_tv_name, (CharSequence) item.getName());
        helper.setText(R.id.fra_main_mine_itv_child_tv_number, (CharSequence) (item.getSongcount() + "首"));
        // When showOwner is false the text is never set, so a recycled view keeps whatever the
        // layout or an earlier bind left in it.
        if (showOwner) helper.setText(R.id.fra_main_mine_itv_child_tv_byname, (CharSequence) ("by " + item.getOwner()));
    }
}
