/*
 * Binds MyKsong songs into list rows: a cover image with rounded corners, play and praise counts,
 * the song name, and the maker's name after the prefix 制作人:. Glide loads the cover with a corner
 * radius built from 5.0 through BannerLayoutHelper.dpToPx. The default song-sheet image is
 * registered as the placeholder and error image on the same options object that the request
 * applies.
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
import com.selmerio.yanxi.entity.net.MyKsong;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class MyKsongRecyclerAdapter extends BaseQuickAdapter<MyKsong.Data.Song, BaseViewHolder> {

    public MyKsongRecyclerAdapter(List data) {
        super(R.layout.act_heinfo_myksong_rv_item, data);
        Intrinsics.checkParameterIsNotNull(data, "data");
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, MyKsong.Data.Song o) {
        bindItem(baseViewHolder, o);
    }

    protected void bindItem(BaseViewHolder helper, MyKsong.Data.Song item) {
        Intrinsics.checkParameterIsNotNull(helper, "helper");
        Intrinsics.checkParameterIsNotNull(item, "item");

        ImageView picture = (helper.getView(R.id.act_heinfo_rv_myksong_item_iv_picture));

        Context mContext;
        mContext = this.mContext;
        Intrinsics.checkExpressionValueIsNotNull((Object) mContext, "mContext");
        Context mContext1 = this.mContext;
        Intrinsics.checkExpressionValueIsNotNull((Object) mContext1, "mContext");
        // String.valueOf turns a null cover into the text null, so Glide always receives a
        // non-null string model.
        String cover = String.valueOf(item.getCover());
        int radius = BannerLayoutHelper.DEFAULT.dpToPx(mContext1, 5.0F);
        Intrinsics.checkExpressionValueIsNotNull((Object) picture, "picture");
        ImageView imageView = picture;

        RequestBuilder<Drawable> it = Glide.with(mContext).load(cover);
        Intrinsics.checkExpressionValueIsNotNull((Object) it, "it");
        // CenterCrop runs before RoundedCorners, so the image is first cropped to fill the view
        // and the corners are rounded on the cropped result; in the reverse order the crop would
        // cut the rounded corners away.
        RequestOptions options = new RequestOptions().transforms(new com.bumptech.glide.load.resource.bitmap.CenterCrop(mContext1), new RoundedCorners(radius));
        options.placeholder(R.mipmap.fra_home_songsheet_default);
        options.error(R.mipmap.fra_home_songsheet_default);

        it.apply(options);
        it.into(imageView);

        // Counts and names go through String.valueOf, so numeric or null values still become text
        // for setText.
        helper.setText(R.id.act_heinfo_rv_myksong_item_tv_playnum, (CharSequence) String.valueOf(item.getPlay_cnt()));
        helper.setText(R.id.act_heinfo_rv_myksong_item_praisenum, (CharSequence) String.valueOf(item.getLove_cnt()));
        helper.setText(R.id.act_heinfo_rv_myksong_item_tv_songname, (CharSequence) String.valueOf(item.getSname()));
        helper.setText(R.id.act_heinfo_rv_myksong_item_tv_uname, (CharSequence) ("制作人:" + item.getUname()));
    }
}
