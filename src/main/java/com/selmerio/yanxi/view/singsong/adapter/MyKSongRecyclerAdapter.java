/*
 * Binds each draft song to a row of the shared song-item layout and switches the row's controls by
 * play state, manager mode and the item's status. convert hands every row to bindDraftSong. That
 * method fills in counts and names, loads a round avatar and a rounded cover through Glide, then
 * toggles the player, the number row and the action buttons. BaseViewHolder.setGone(id, true)
 * makes a view visible, and false removes it. The action views are registered as child-click
 * targets, so taps reach the adapter's listener and are not handled here.
 */
package com.selmerio.yanxi.view.singsong.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmerio.base.view.bannerlayout.BannerLayoutHelper;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.entity.net.DraftSong;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * 草稿
 */
public final class MyKSongRecyclerAdapter extends BaseQuickAdapter<DraftSong, BaseViewHolder> {
    /**
     * Set at construction and read on every bind; it decides which action buttons a row shows.
     */
    private boolean managerMode;

    /**
     * A null list fails Kotlin's parameter check, which runs after the superclass has already
     * received the list.
     */
    public MyKSongRecyclerAdapter(List<DraftSong> data, boolean managerMode) {
        super(R.layout.fra_mysong_rv_item, data);
        Intrinsics.checkParameterIsNotNull(data, "data");
        this.managerMode = managerMode;
    }

    /**
     * Adds nothing beyond passing the row and the item to bindDraftSong.
     */
    @Override
    protected void convert(BaseViewHolder helper, DraftSong item) {
        bindDraftSong(helper, item);
    }

    protected void bindDraftSong(BaseViewHolder helper, DraftSong item) {
        Intrinsics.checkParameterIsNotNull(helper, "helper");
        Intrinsics.checkParameterIsNotNull(item, "item");
        int layoutid;
        // These two rows are shown for every item, whatever the mode.
        layoutid = R.id.fra_mysong_rv_item_ll_coverversion_option;
        helper.setGone(layoutid, true);
        layoutid = R.id.fra_mysong_rv_item_ll_userinfo;
        helper.setGone(layoutid, true);
        layoutid = R.id.fra_mysong_rv_item_tv_playnum;
        helper.setText(layoutid, String.valueOf(item.getPlay_cnt()));
        // The like count goes into the comment-count slot, and that slot's icon is swapped for the
        // praise icon.
        layoutid = R.id.fra_mysong_rv_item_tv_commentnum;
        helper.setText(layoutid, String.valueOf(item.getLove_cnt()));
        layoutid = R.id.fra_mysong_rv_item_iv_commentnum;
        helper.setImageResource(layoutid, R.mipmap.fra_mysong_rv_item_praisenum);
        layoutid = R.id.fra_mysong_rv_item_tv_songname;
        helper.setText(layoutid, item.getSname());
        layoutid = R.id.fra_mysong_rv_item_tv_uname;
        helper.setText(layoutid, item.getUname());
        // Both views are cast without a check, so the layout must hold ImageViews at these ids.
        ImageView photo = (ImageView)helper.getView(R.id.fra_mysong_rv_item_iv_photo);
        ImageView picture = (ImageView) helper.getView(R.id.fra_mysong_rv_item_iv_picture);
        Context context = mContext;
        Intrinsics.checkExpressionValueIsNotNull(context, "mContext");
        String url = item.getHeadimg();
        // A null avatar URL throws a Kotlin NullPointerException and ends the bind, so every draft
        // must carry one.
        if (url == null) {
            Intrinsics.throwNpe();
        }
        Intrinsics.checkExpressionValueIsNotNull(photo, "photo");
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
        Intrinsics.checkExpressionValueIsNotNull(requestBuilder, "it");
        RequestOptions photoOptions = new RequestOptions();
        photoOptions.placeholder(R.mipmap.fra_home_photo_default);
        photoOptions.error(R.mipmap.fra_home_photo_default);
        // Applies RequestOptions.circleCropTransform() rather than photoOptions, so the placeholder settings built
        // above are never applied to the avatar load.
        requestBuilder.apply(RequestOptions.circleCropTransform());
        requestBuilder.into(photo);
        Context coverContext = this.mContext;
        Intrinsics.checkExpressionValueIsNotNull(coverContext, "mContext");
        Context transformContext = this.mContext;
        Intrinsics.checkExpressionValueIsNotNull(transformContext, "mContext");
        String cover = item.getCover();
        // Same rule as the avatar: a null cover ends the bind before any cover request starts.
        if (cover == null) {
            Intrinsics.throwNpe();
        }

        BannerLayoutHelper.DensityConverter densityConverter = BannerLayoutHelper.DEFAULT;
        Context densityContext = this.mContext;
        Intrinsics.checkExpressionValueIsNotNull(densityContext, "mContext");
        // Corner radius is 5 dp, converted to pixels for the current screen by the shared density
        // converter.
        int radius = densityConverter.dpToPx(densityContext, 5.0F);
        Intrinsics.checkExpressionValueIsNotNull(picture, "picture");
        RequestBuilder<Drawable> coverBuilder = Glide.with(coverContext).load(cover);
        Intrinsics.checkExpressionValueIsNotNull(coverBuilder, "it");
        // Both transformations apply in the order given, CenterCrop first and then RoundedCorners,
        // so the rounding acts on CenterCrop's output.
        RequestOptions coverOptions = new RequestOptions().transforms(new CenterCrop(transformContext), new RoundedCorners(radius));
        coverOptions.placeholder(R.mipmap.fra_home_songsheet_default);
        coverOptions.error(R.mipmap.fra_home_songsheet_default);
        coverBuilder.apply(coverOptions);
        coverBuilder.into(picture);
        TextView soldout;
        // A playing row shows the player icon and its background, and a row that is not playing
        // removes both. This means a recycled row never keeps the previous item's play state.
        if (item.isPlay()) {
            layoutid = R.id.fra_mysong_rv_item_iv_player;
            helper.setGone(layoutid, true);
            layoutid = R.id.fra_mysong_rv_item_v_bg;
            helper.setGone(layoutid, true);
            // A paused item gets the start icon, and an item still playing gets the pause icon.
            if (item.isPause()) {
                layoutid = R.id.fra_mysong_rv_item_iv_player;
                helper.setImageResource(layoutid, R.mipmap.icon_corver_mysong_start);
            } else {
                layoutid = R.id.fra_mysong_rv_item_iv_player;
                helper.setImageResource(layoutid, R.mipmap.icon_corver_mysong_pause);
            }

            // In manager mode this hides the number row while playing and shows it otherwise. The
            // manager block below sets the same row visible again, and that later call is the one
            // that holds.
            if (this.managerMode) {
                layoutid = R.id.fra_mysong_rv_item_ll_num;
                helper.setGone(layoutid, false);
            }
        } else {
            layoutid = R.id.fra_mysong_rv_item_iv_player;
            helper.setGone(layoutid, false);
            layoutid = R.id.fra_mysong_rv_item_v_bg;
            helper.setGone(layoutid, false);
            if (this.managerMode) {
                layoutid = R.id.fra_mysong_rv_item_ll_num;
                helper.setGone(layoutid, true);
            }
        }

        int textColor;
        // Manager mode shows only the take-down button and the number row; submit, audit and
        // re-sing are removed.
        if (this.managerMode) {
            layoutid = R.id.fra_mysong_rv_item_tv_submit;
            helper.setGone(layoutid, false);
            layoutid = R.id.fra_mysong_rv_item_tv_audit;
            helper.setGone(layoutid, false);
            layoutid = R.id.fra_mysong_rv_item_tv_soldout;
            helper.setGone(layoutid, true);
            layoutid = R.id.fra_mysong_rv_item_tv_resing;
            helper.setGone(layoutid, false);
            layoutid = R.id.fra_mysong_rv_item_ll_num;
            helper.setGone(layoutid, true);
            // Fetched directly because enabling the view is not done through the holder.
            soldout = (TextView) helper.getView(R.id.fra_mysong_rv_item_tv_soldout);
            String text;
            // Status 5 shows the label 已下架 in white_d2 and disables the view, so it takes no taps.
            // Any other status shows 下架 in black_33 with the view enabled.
            if (item.getStatus() == 5) {
                layoutid = R.id.fra_mysong_rv_item_tv_soldout;
                text = "已下架";
                helper.setText(layoutid, text);
                layoutid = R.id.fra_mysong_rv_item_tv_soldout;
                textColor = ContextCompat.getColor(this.mContext, R.color.white_d2);
                helper.setTextColor(layoutid, textColor);
                Intrinsics.checkExpressionValueIsNotNull(soldout, "soldout");
                soldout.setEnabled(false);
            } else {
                layoutid = R.id.fra_mysong_rv_item_tv_soldout;
                text = "下架";
                helper.setText(layoutid, text);
                layoutid = R.id.fra_mysong_rv_item_tv_soldout;
                textColor = ContextCompat.getColor(this.mContext, R.color.black_33);
                helper.setTextColor(layoutid, textColor);
                Intrinsics.checkExpressionValueIsNotNull(soldout, "soldout");
                soldout.setEnabled(true);
            }
        } else {
            // Outside manager mode, all five controls are removed first and the status then
            // decides which come back. Without this reset, a recycled row could keep buttons from
            // the item it showed before.
            layoutid = R.id.fra_mysong_rv_item_tv_submit;
            helper.setGone(layoutid, false);
            layoutid = R.id.fra_mysong_rv_item_tv_audit;
            helper.setGone(layoutid, false);
            layoutid = R.id.fra_mysong_rv_item_tv_soldout;
            helper.setGone(layoutid, false);
            layoutid = R.id.fra_mysong_rv_item_tv_resing;
            helper.setGone(layoutid, false);
            layoutid = R.id.fra_mysong_rv_item_ll_num;
            helper.setGone(layoutid, false);
            // Status 2 brings back only the audit label, reading 审核中.
            if (item.getStatus() == 2) {
                layoutid = R.id.fra_mysong_rv_item_tv_audit;
                helper.setGone(layoutid, true);
                layoutid = R.id.fra_mysong_rv_item_tv_audit;
                helper.setText(layoutid, (CharSequence) "审核中");
            } else if (item.getStatus() == 3) {
                layoutid = R.id.fra_mysong_rv_item_tv_audit;
                helper.setGone(layoutid, true);
                layoutid = R.id.fra_mysong_rv_item_tv_audit;
                helper.setText(layoutid, (CharSequence) "未通过");
                layoutid = R.id.fra_mysong_rv_item_tv_resing;
                helper.setGone(layoutid, true);
            } else {
                // Any other status, 5 included, brings back submit and re-sing.
                layoutid = R.id.fra_mysong_rv_item_tv_submit;
                helper.setGone(layoutid, true);
                layoutid = R.id.fra_mysong_rv_item_tv_resing;
                helper.setGone(layoutid, true);
            }
        }

        // Nine views are registered on every bind, in any mode, including the cover, avatar, user
        // name and song name. A removed view receives no touches, so it cannot report a tap.
        layoutid = R.id.fra_mysong_rv_item_tv_submit;
        helper.addOnClickListener(layoutid);
        layoutid = R.id.fra_mysong_rv_item_tv_audit;
        helper.addOnClickListener(layoutid);
        layoutid = R.id.fra_mysong_rv_item_tv_soldout;
        helper.addOnClickListener(layoutid);
        layoutid = R.id.fra_mysong_rv_item_tv_resing;
        helper.addOnClickListener(layoutid);
        layoutid = R.id.fra_mysong_rv_item_tv_delete_coverversion;
        helper.addOnClickListener(layoutid);
        layoutid = R.id.fra_mysong_rv_item_iv_picture;
        helper.addOnClickListener(layoutid);
        layoutid = R.id.fra_mysong_rv_item_iv_photo;
        helper.addOnClickListener(layoutid);
        layoutid = R.id.fra_mysong_rv_item_tv_uname;
        helper.addOnClickListener(layoutid);
        layoutid = R.id.fra_mysong_rv_item_tv_songname;
        helper.addOnClickListener(layoutid);
    }
}
