/*
 * Fills the rows of a singer picker using the fixed row layout
 * act_songplayer_singerwindow_rv_item. Each row gets the name, a circular avatar loaded by Glide,
 * a choose marker and name color that follow the selected flag, and a top badge that only the
 * first row can show.
 */
package com.selmerio.yanxi.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.entity.net.SingerList;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SingerWindowAdapter extends BaseQuickAdapter {
    public SingerWindowAdapter(List data) {
        super(R.layout.act_songplayer_singerwindow_rv_item, data);
        Intrinsics.checkParameterIsNotNull(data, "data");
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object object) {
        // The cast assumes every item is a SingerList.Data.
        this.bindSingerWindow(baseViewHolder, (SingerList.Data)object);
    }

    protected void bindSingerWindow(BaseViewHolder helper, SingerList.Data item) {
        Intrinsics.checkParameterIsNotNull(helper, "helper");
        Intrinsics.checkParameterIsNotNull(item, "item");
        helper.setText(R.id.act_songplayer_singer_item_tv_name, (CharSequence)item.getName());
        // set photo
        ImageView ivPhoto = (ImageView)helper.getView(R.id.act_songplayer_singer_item_iv_photo);
        Context context = this.mContext;
        Intrinsics.checkExpressionValueIsNotNull(context, "mContext");
        String avatar = item.getAvatar();
        if (avatar == null) {
            Intrinsics.throwNpe();
        }
        // avatar is already known to be non-null here, so String.valueOf gives back the same text.
        String avatarUrl = String.valueOf(avatar);

        Intrinsics.checkExpressionValueIsNotNull(ivPhoto, "photo");
        RequestBuilder<Drawable> s = Glide.with(context).load(avatarUrl);
        Intrinsics.checkExpressionValueIsNotNull(s, "it");
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.fra_home_photo_default);
        options.error(R.mipmap.fra_home_photo_default);
        // The circle crop goes straight onto s, so the avatar loads as a circle.
        s.apply(RequestOptions.circleCropTransform());
        s.into(ivPhoto);

        // The boolean passed to setGone makes the view visible when true and gone when false. The
        // choose marker therefore appears only for the selected singer.
        helper.setGone(R.id.act_songplayer_singer_item_iv_choose, item.isSelect());
        if (item.isSelect()) {
            helper.setTextColor(R.id.act_songplayer_singer_item_tv_name, ContextCompat.getColor(this.mContext, R.color.colorAccent));
        } else {
            helper.setTextColor(R.id.act_songplayer_singer_item_tv_name, ContextCompat.getColor(this.mContext, R.color.black_33));
        }

        // The top badge shows only at adapter position 0, and only when that singer's id is not 1.
        // For example, a first row with id 1 hides it, and every later row hides it.
        if (helper.getAdapterPosition() == 0 && item.getId() != 1) {
            helper.setGone(R.id.act_songplayer_singer_item_iv_top, true);
        } else {
            helper.setGone(R.id.act_songplayer_singer_item_iv_top, false);
        }
    }
}
