/*
 * Binds song lists in a manager screen whose rows can be dragged, because the base adapter
 * supports item dragging. Each row shows the list's name, its song count followed by 首, a cover
 * with rounded corners and a select marker. An empty cover string loads the bundled
 * fra_main_mine_default image, and any other cover string is loaded by Glide; both use the same
 * corner rounding.
 */
package com.selmerio.yanxi.view.myinformation.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.entity.net.SongList;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SongListManagerRecyclerAdapter extends BaseItemDraggableAdapter<SongList.Createsonglist, BaseViewHolder> {

    public SongListManagerRecyclerAdapter(int layoutResId, List data) {
        super(layoutResId, data);
        Intrinsics.checkParameterIsNotNull(data, "data");
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, SongList.Createsonglist o) {
        bindItem(baseViewHolder, o);
    }

    protected void bindItem(BaseViewHolder helper, SongList.Createsonglist item) {
        Intrinsics.checkParameterIsNotNull(helper, "helper");
        Intrinsics.checkParameterIsNotNull(item, "item");

        helper.setText(R.id.act_playlistmanager_rv_songlist_item_tv_songname, (CharSequence) item.getName());
        // Joins the count and the suffix, e.g. 12 becomes 12首.
        helper.setText(R.id.act_playlistmanager_rv_songlist_item_tv_uname, (CharSequence) (item.getSongcount() + "首"));

        ImageView photo = (helper.getView(R.id.act_playlistmanager_rv_songlist_item_iv_photo));
        // getCover() is cast and measured without a null check, so a null cover throws
        // NullPointerException; only an empty string selects the bundled image.
        if (((CharSequence) item.getCover()).length() == 0) {
            Context mContext = this.mContext;
            Intrinsics.checkExpressionValueIsNotNull((Object) mContext, "mContext");
            Integer cover = R.mipmap.fra_main_mine_default;
            Intrinsics.checkExpressionValueIsNotNull((Object) photo, "photo");
            RequestBuilder<Drawable> it = Glide.with(mContext).load(cover);
            Intrinsics.checkExpressionValueIsNotNull((Object) it, "it");
            RequestOptions options = new RequestOptions();
            // RoundedCorners takes pixels, so a radius of 30 looks smaller on denser screens. The
            // other branch uses the same value.
            options.transform(new RoundedCorners(30));
            it.apply(options);
            it.into(photo);
        } else {
            Context mContext = this.mContext;
            Intrinsics.checkExpressionValueIsNotNull((Object) mContext, "mContext");
            String cover = item.getCover();
            Intrinsics.checkExpressionValueIsNotNull((Object) photo, "photo");
            RequestBuilder<Drawable> it = Glide.with(mContext).load(cover);
            Intrinsics.checkExpressionValueIsNotNull((Object) it, "it");
            RequestOptions options = new RequestOptions();
            options.transform(new RoundedCorners(30));
            it.apply(options);
            it.into(photo);
        }

        // Both branches set the background, so a recycled row always matches the item's current
        // selection.
        if (item.isSelect())
            helper.setBackgroundRes(R.id.act_playlistmanager_rv_songlist_item_iv_select, R.mipmap.act_playlistmanager_select);
        else
            helper.setBackgroundRes(R.id.act_playlistmanager_rv_songlist_item_iv_select, R.mipmap.act_playlistmanager_unselect);
    }
}
