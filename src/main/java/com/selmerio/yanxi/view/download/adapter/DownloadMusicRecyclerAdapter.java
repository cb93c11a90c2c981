/*
 * Binds each DownloadMusic entry to one row of a download list. A row shows a cover image with a
 * progress angle, a progress bar, the song and singer title, the uploader name and a size or
 * waiting label. convert hands every row to bindItem. bindItem computes the downloaded fraction,
 * loads the cover through Glide with crop, rounded corners and a fallback image, and fills the
 * text views. It then shows or hides the progress text and bar according to the item's status and
 * registers the delete button as a child click.
 */
package com.selmerio.yanxi.view.download.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmerio.util.BoolUtils;
import com.selmerio.base.util.FileUtils;
import com.selmerio.base.view.bannerlayout.BannerLayoutHelper;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.view.download.bean.DownloadMusic;
import com.selmerio.yanxi.widget.photopicker.ProgressImageView;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class DownloadMusicRecyclerAdapter extends BaseQuickAdapter<DownloadMusic, BaseViewHolder> {
    @Override
    public void convert(BaseViewHolder helper, DownloadMusic downloadMusic) {
        // The whole binding lives in the protected bindItem, so it can be overridden separately
        // from convert.
        bindItem(helper, downloadMusic);
    }

    protected void bindItem(BaseViewHolder baseViewHolder, DownloadMusic downloadMusic) {
        Intrinsics.checkParameterIsNotNull(baseViewHolder, "helper");
        Intrinsics.checkParameterIsNotNull(downloadMusic, "item");
        // Gives the downloaded fraction; for example, 512 of 2048 gives 0.25. With both values at
        // 0 the float division yields NaN, which the check below skips.
        float progress = ((float) downloadMusic.getProgress()) / ((float) downloadMusic.getMaxlength());
        ProgressImageView progressImageView = (ProgressImageView) baseViewHolder.getView(R.id.act_downloadmusic_rv_item_iv_picture);
        if (!Float.isNaN(progress)) {
            // Passes the raw fraction, not a value converted to degrees.
            progressImageView.setStartAngle(progress);
        }
        Context context = this.mContext;
        Intrinsics.checkExpressionValueIsNotNull(context, "mContext");
        Context context2 = this.mContext;
        Intrinsics.checkExpressionValueIsNotNull(context2, "mContext");
        // String.valueOf turns a null picture into the text "null" before it reaches Glide.
        String picture = String.valueOf(downloadMusic.getPicture());
        BannerLayoutHelper.DensityConverter companion = BannerLayoutHelper.DEFAULT;
        Context context3 = this.mContext;
        Intrinsics.checkExpressionValueIsNotNull(context3, "mContext");
        // A 5 dp corner radius converted to pixels, so the rounding scales with screen density.
        int radius = companion.dpToPx(context3, 5.0f);
        Intrinsics.checkExpressionValueIsNotNull(progressImageView, "picture");
        ImageView imageView = progressImageView;
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(picture);
        Intrinsics.checkExpressionValueIsNotNull(requestBuilder, "it");
        // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped image that
        // is actually shown.
        RequestOptions requestOptions = new RequestOptions().transforms((Transformation) new com.bumptech.glide.load.resource.bitmap.CenterCrop(context2), (Transformation) new RoundedCorners(radius));
        // The same default artwork is used while loading and on failure.
        requestOptions.placeholder(R.mipmap.fra_home_songsheet_default);
        requestOptions.error(R.mipmap.fra_home_songsheet_default);
        // The options must be applied before into, because into starts the load.
        requestBuilder.apply(requestOptions);
        requestBuilder.into(imageView);
        ProgressBar progressBar = (ProgressBar) baseViewHolder.getView(R.id.act_downloadmusic_rv_item_pb);
        Intrinsics.checkExpressionValueIsNotNull(progressBar, "progressBar");
        // Both values are cast to int, which keeps only the low 32 bits, so the bar is correct
        // only for sizes below about 2 GB.
        progressBar.setMax((int) downloadMusic.getMaxlength());
        progressBar.setProgress((int) downloadMusic.getProgress());
        // Builds the title as filename followed by the singer in brackets, e.g. "Song(Artist)".
        baseViewHolder.setText(R.id.act_downloadmusic_rv_item_tv_songname, downloadMusic.getFilename() + '(' + downloadMusic.getSingerName() + ')');
        baseViewHolder.setText(R.id.act_downloadmusic_rv_item_tv_uname, (CharSequence) String.valueOf(downloadMusic.getUname()));
        // A maxlength of 0 means the size is not known yet, so the row shows a waiting-to-download
        // label instead of sizes.
        if (downloadMusic.getMaxlength() == 0) {
            baseViewHolder.setText(R.id.act_downloadmusic_rv_item_tv_progress, (CharSequence) "等待下载");
        } else {
            // Shows downloaded and total sizes joined by '/', both formatted by
            // FileUtils.formatSize.
            baseViewHolder.setText(R.id.act_downloadmusic_rv_item_tv_progress, (CharSequence) (FileUtils.formatSize(downloadMusic.getProgress()) + '/' + FileUtils.formatSize(downloadMusic.getMaxlength())));
        }
        // The progress text and the bar share visibility: both are shown when the status flag is
        // true and both are hidden when it is false. `^ true` is the same as the negation above.
        baseViewHolder.setGone(R.id.act_downloadmusic_rv_item_tv_progress, !BoolUtils.getBool(downloadMusic.getStatus()));
        baseViewHolder.setGone(R.id.act_downloadmusic_rv_item_pb, BoolUtils.getBool(downloadMusic.getStatus()) ^ true);
        // Registers the delete view as a child click, so taps reach the adapter's item-child click
        // listener.
        baseViewHolder.addOnClickListener(R.id.act_downloadmusic_rv_item_tv_del);
    }

    public DownloadMusicRecyclerAdapter(List<DownloadMusic> list) {
        // Each row uses act_downloadmusic_rv_item, and the given list is the backing data.
        super(R.layout.act_downloadmusic_rv_item, list);
        Intrinsics.checkParameterIsNotNull(list, "data");
    }
}
