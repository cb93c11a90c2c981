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
import com.selmerio.yanxi.entity.net.MyKsong;

import d.f.b.Intrinsics;

import java.util.List;

/**
 * Shows a user's karaoke songs, each with a rounded cover, counts, the song name and the producer.
 */
public final class MyKsongRecyclerAdapter extends BaseQuickAdapter<MyKsong.Data.Song, BaseViewHolder> {

    public MyKsongRecyclerAdapter(List data) {
        super(R.layout.act_heinfo_myksong_rv_item, data);
        Intrinsics.d(data, "data");
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, MyKsong.Data.Song o) {
        bindItem(baseViewHolder, o);
    }

    protected void bindItem(BaseViewHolder helper, MyKsong.Data.Song item) {
        Intrinsics.d(helper, "helper");
        Intrinsics.d(item, "item");

        ImageView picture = (helper.getView(R.id.act_heinfo_rv_myksong_item_iv_picture));

        Context mContext;
        mContext = this.mContext;
        Intrinsics.c((Object) mContext, "mContext");
        Context mContext1 = this.mContext;
        Intrinsics.c((Object) mContext1, "mContext");
        // valueOf makes a null cover the string "null", which Glide then tries to load and fails
        // on, falling back to the error image.
        String cover = String.valueOf(item.getCover());
        // The corner radius is 5dp, converted to pixels. For example, on a density of 2 this gives
        // 10px.
        int radius = BannerLayoutHelper.Companion.dp2px(mContext1, 5.0F);
        Intrinsics.c((Object) picture, "picture");
        ImageView imageView = (ImageView) picture;

        RequestBuilder<Drawable> it = Glide.E(mContext).k(cover);
        Intrinsics.c((Object) it, "it");
        // Applies the first transform, then rounds the corners by radius. The order matters
        // because a later transform works on the earlier result.
        RequestOptions options = new RequestOptions().a(new com.bumptech.glide.c.d.a.g_2(mContext1), new t(radius));
        options.Y(R.mipmap.fra_home_songsheet_default);
        options.Z(R.mipmap.fra_home_songsheet_default);

        it.a(options);
        it.a(imageView);

        helper.setText(R.id.act_heinfo_rv_myksong_item_tv_playnum, (CharSequence) String.valueOf(item.getPlay_cnt()));
        helper.setText(R.id.act_heinfo_rv_myksong_item_praisenum, (CharSequence) String.valueOf(item.getLove_cnt()));
        helper.setText(R.id.act_heinfo_rv_myksong_item_tv_songname, (CharSequence) String.valueOf(item.getSname()));
        // The prefix means "producer:". A null uname shows as "producer:null".
        helper.setText(R.id.act_heinfo_rv_myksong_item_tv_uname, (CharSequence) ("制作人:" + item.getUname()));
    }
}
