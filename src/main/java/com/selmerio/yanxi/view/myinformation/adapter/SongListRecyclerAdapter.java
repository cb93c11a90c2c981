/*
 * Binds the user's song lists into rows of the layout given to the constructor: a cover, the name,
 * the song count followed by 首 and, when showOwner is set, the owner after "by". The cover comes
 * from one of three cases, checked in order. Status 1 shows the bundled praise image, an empty
 * cover string shows the bundled default image, and any other cover is loaded from its string. The
 * two bundled images get corners built from 5.0 through dpToPx, while loaded covers get a fixed 8.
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
import com.selmerio.base.view.bannerlayout.BannerLayoutHelper;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.entity.net.SongList;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * 我的歌单列表
 */

public final class SongListRecyclerAdapter extends BaseQuickAdapter<SongList.Createsonglist, BaseViewHolder> {
    /**
     * Fixed for each adapter; when it is false the owner text view is never written, so it keeps
     * whatever the layout sets.
     */
    private final boolean showOwner;

    public SongListRecyclerAdapter(int layoutResId, List<? extends SongList.Createsonglist> data, boolean showOwner) {
        super(layoutResId, (List<SongList.Createsonglist>) data);
        Intrinsics.checkParameterIsNotNull(data, "data");
        this.showOwner = showOwner;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, SongList.Createsonglist o) {
        bindItem(baseViewHolder, o);
    }

    protected void bindItem(BaseViewHolder helper, SongList.Createsonglist item) {
        Intrinsics.checkParameterIsNotNull(helper, "helper");
        Intrinsics.checkParameterIsNotNull(item, "item");
        ImageView picture = helper.getView(R.id.fra_main_mine_itv_child_iv_img);
        // Status is checked before the cover, so a list with status 1 shows the praise image even
        // when its cover string is not empty.
        if (item.getStatus() == 1) {
            Context mContext = this.mContext;
            Intrinsics.checkExpressionValueIsNotNull((Object) mContext, "mContext");
            Integer cover = R.mipmap.fra_main_mine_praise;
            int radius = BannerLayoutHelper.DEFAULT.dpToPx(this.mContext, 5.0F);
            Intrinsics.checkExpressionValueIsNotNull((Object) picture, "picture");
            RequestBuilder<Drawable> it = Glide.with(mContext).load(cover);
            Intrinsics.checkExpressionValueIsNotNull((Object) it, "it");
            RequestOptions options = new RequestOptions();
            options.transform(new RoundedCorners(radius));
            it.apply(options);
            it.into(picture);
        } else {
            // The unguarded cast of getCover() means a null cover throws NullPointerException
            // before the empty check.
            if (((CharSequence) item.getCover()).length() == 0) {
                Context mContext = this.mContext;
                Intrinsics.checkExpressionValueIsNotNull((Object) mContext, "mContext");
                Integer cover = R.mipmap.fra_main_mine_default;
                int radius = BannerLayoutHelper.DEFAULT.dpToPx(this.mContext, 5.0F);
                Intrinsics.checkExpressionValueIsNotNull((Object) picture, "picture");
                RequestBuilder<Drawable> it = Glide.with(mContext).load(cover);
                Intrinsics.checkExpressionValueIsNotNull((Object) it, "it");
                RequestOptions options = new RequestOptions();
                options.transform(new RoundedCorners(radius));
                it.apply(options);
                it.into(picture);
            } else {
                Context mContext = this.mContext;
                Intrinsics.checkExpressionValueIsNotNull((Object) mContext, "mContext");
                String cover = item.getCover();
                Intrinsics.checkExpressionValueIsNotNull((Object) picture, "picture");
                RequestBuilder<Drawable> it = Glide.with(mContext).load(cover);
                Intrinsics.checkExpressionValueIsNotNull((Object) it, "it");
                RequestOptions options = new RequestOptions();
                // This 8 is passed straight to RoundedCorners as pixels, unlike the dpToPx results
                // above, so loaded covers keep the same pixel radius on every screen density.
                options.transform(new RoundedCorners(8));
                it.apply(options);
                it.into(picture);
            }
        }

        helper.setText(R.id.fra_main_mine_itv_child_tv_name, (CharSequence) item.getName());
        helper.setText(R.id.fra_main_mine_itv_child_tv_number, (CharSequence) (item.getSongcount() + "首"));
        // Prefixes the owner with "by ", e.g. an owner named x is shown as by x.
        if (showOwner) helper.setText(R.id.fra_main_mine_itv_child_tv_byname, (CharSequence) ("by " + item.getOwner()));
    }
}
