/*
 * Binds each singer of a SingerList to a row with the name, a selection marker and an avatar
 * loaded by Glide. The marker is read from the item's selected flag on every bind, so it changes
 * only when the row is bound again.
 */
package com.selmerio.yanxi.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.entity.net.SingerList;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.jetbrains.anko.Sdk25PropertiesKt;

public final class SingerRecyclerAdapter extends BaseQuickAdapter {
    public SingerRecyclerAdapter(int i, List data) {
        super(i, data);
        Intrinsics.checkParameterIsNotNull(data, "data");
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object object) {
        // The cast assumes every item is a SingerList.Data.
        this.bindSinger(baseViewHolder, (SingerList.Data)object);
    }

    /**
     * Selection only changes the marker's visibility; both branches pass the same color to setTextColor.
     */
    protected void bindSinger(BaseViewHolder helper, SingerList.Data item) {
        Intrinsics.checkParameterIsNotNull(helper, "helper");
        Intrinsics.checkParameterIsNotNull(item, "item");
        TextView textView = (TextView)helper.getView( R.id.act_songmakeedit_singer_rv_item_tv);
        Intrinsics.checkExpressionValueIsNotNull(textView, "textView");
        textView.setText((CharSequence)item.getName());
        if (item.isSelect()) {
            Sdk25PropertiesKt.setTextColor(textView, ContextCompat.getColor(this.mContext, R.color.black_33));
            // setVisible switches between visible and invisible, so the marker keeps its space in
            // the row and the layout does not shift when the selection changes.
            helper.setVisible(R.id.act_songmakeedit_singer_rv_item_select, true);
        } else {
            Sdk25PropertiesKt.setTextColor(textView, ContextCompat.getColor(this.mContext, R.color.black_33));
            helper.setVisible(R.id.act_songmakeedit_singer_rv_item_select, false);
        }
        ImageView avatarView = (ImageView)helper.getView(R.id.act_songmakeedit_singer_rv_item_iv);
        Context context = this.mContext;
        Intrinsics.checkExpressionValueIsNotNull(context, "mContext");
        String avatar = item.getAvatar();
        // A singer with no avatar URL throws NullPointerException here instead of leaving the
        // image empty.
        if (avatar == null) {
            Intrinsics.throwNpe();
        }
        // No placeholder or transform is set, so the avatar shows exactly as loaded.
        // Glide.with(context) ties the request to this context.
        RequestBuilder<Drawable> s = Glide.with(context).load(avatar);
        s.into(avatarView);
    }
}
