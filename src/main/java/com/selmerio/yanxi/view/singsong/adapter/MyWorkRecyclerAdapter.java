/*
 * Binds each of the user's works to the same song-item layout the draft adapter uses, but shows a
 * different set of controls. convert passes every row to bindWork. That method sets the name, the
 * rounded cover, the counts and the player's visibility. It then switches the editor, manager and
 * number views by manager mode and registers four child-click targets for the adapter's listener.
 */
package com.selmerio.yanxi.view.singsong.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmerio.util.BoolUtils;
import com.selmerio.base.view.bannerlayout.BannerLayoutHelper;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.entity.net.UserWorkVO;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * 用户的作品
 */
public final class MyWorkRecyclerAdapter extends BaseQuickAdapter<UserWorkVO.ListBean, BaseViewHolder> {
    /**
     * Set at construction; decides which editor button shows and whether the manager area appears.
     */
    private boolean managerMode;

    /**
     * A null list fails Kotlin's parameter check, which runs after the superclass has already
     * received the list.
     */
    public MyWorkRecyclerAdapter(List<UserWorkVO.ListBean> data, boolean managerMode) {
        super(R.layout.fra_mysong_rv_item, data);
        Intrinsics.checkParameterIsNotNull(data, "data");
        this.managerMode = managerMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserWorkVO.ListBean item) {
        bindWork(helper, item);
    }

    /**
     * Every view it touches is given a value in both branches, so a recycled row shows only this
     * item's data.
     */
    protected void bindWork(BaseViewHolder helper, UserWorkVO.ListBean item) {
        Intrinsics.checkParameterIsNotNull(helper, "helper");
        Intrinsics.checkParameterIsNotNull(item, "item");
        int layoutid;
        // The work options row is shown for every item.
        layoutid = R.id.fra_mysong_rv_item_ll_work_options;
        helper.setGone(layoutid, true);
        layoutid = R.id.fra_mysong_rv_item_tv_songname;
        helper.setText(layoutid, item.getCover_name());
        // Cast without a check, so the layout must hold an ImageView at this id.
        ImageView picture = (ImageView) helper.getView(R.id.fra_mysong_rv_item_iv_picture);
        Context coverContext = this.mContext;
        Intrinsics.checkExpressionValueIsNotNull(coverContext, "mContext");
        Context transformContext = this.mContext;
        Intrinsics.checkExpressionValueIsNotNull(transformContext, "mContext");
        // A null cover URL throws a Kotlin NullPointerException. Past this check the value is
        // never null, so String.valueOf yields the same text.
        String coverCover = item.getCover_cover();
        if (coverCover == null) {
            Intrinsics.throwNpe();
        }
        String coverUrl = String.valueOf(coverCover);
        BannerLayoutHelper.DensityConverter densityConverter = BannerLayoutHelper.DEFAULT;
        Context densityContext = this.mContext;
        Intrinsics.checkExpressionValueIsNotNull(densityContext, "mContext");
        // 5 dp in pixels. As in the draft adapter, CenterCrop runs before RoundedCorners, so the
        // corners are cut from the cropped image.
        int radius = densityConverter.dpToPx(densityContext, 5.0F);
        Intrinsics.checkExpressionValueIsNotNull(picture, "picture");
        RequestBuilder<Drawable> coverBuilder = Glide.with(coverContext).load(coverUrl);
        Intrinsics.checkExpressionValueIsNotNull(coverBuilder, "it");
        RequestOptions coverOptions = new RequestOptions().transforms(new CenterCrop(transformContext), new RoundedCorners(radius));
        coverOptions.placeholder(R.mipmap.fra_home_songsheet_default);
        coverOptions.error(R.mipmap.fra_home_songsheet_default);
        coverBuilder.apply(coverOptions);
        coverBuilder.into(picture);
        layoutid = R.id.fra_mysong_rv_item_tv_playnum;
        helper.setText(layoutid, String.valueOf(item.getPlaytimes()));
        layoutid = R.id.fra_mysong_rv_item_tv_commentnum;
        helper.setText(layoutid, String.valueOf(item.getRemarker_count()));
        // setVisible switches between VISIBLE and INVISIBLE, so the player icon keeps its space
        // when not playing.
        layoutid = R.id.fra_mysong_rv_item_iv_player;
        helper.setVisible(layoutid, item.isPlay());
        layoutid = R.id.fra_mysong_rv_item_tv_num;
        helper.setText(layoutid, String.valueOf(item.getK_cnt()));
        // The count row appears only when k_cnt is non-zero: 0 removes it, while 3 shows it with
        // the text 3.
        layoutid = R.id.fra_mysong_rv_item_rl_num;
        helper.setGone(layoutid, item.getK_cnt() != 0);
        int viewId;
        // Manager mode swaps the editor entry for goeditor and shows the manager area and the
        // number row (setGone with true shows a view). Normal mode does the reverse.
        if (this.managerMode) {
            viewId = R.id.fra_mysong_rv_item_tv_editor;
            helper.setGone(viewId, true);
            viewId = R.id.fra_mysong_rv_item_tv_goeditor;
            helper.setGone(viewId, false);
            viewId = R.id.fra_mysong_rv_item_rl_manager;
            helper.setGone(viewId, true);
            viewId = R.id.fra_mysong_rv_item_ll_num;
            helper.setGone(viewId, true);
        } else {
            viewId = R.id.fra_mysong_rv_item_tv_editor;
            helper.setGone(viewId, false);
            viewId = R.id.fra_mysong_rv_item_tv_goeditor;
            helper.setGone(viewId, true);
            viewId = R.id.fra_mysong_rv_item_rl_manager;
            helper.setGone(viewId, false);
            viewId = R.id.fra_mysong_rv_item_ll_num;
            helper.setGone(viewId, false);
        }

        layoutid = R.id.fra_mysong_rv_item_iv_hottag;
        // is_hot passes through BoolUtils.getBool before it sets the hot tag's visibility.
        boolean isHot = BoolUtils.getBool(item.is_hot());
        helper.setVisible(layoutid, isHot);
        // Four views report taps: editor, goeditor, the manager area and delete.
        layoutid = R.id.fra_mysong_rv_item_tv_editor;
        helper.addOnClickListener(layoutid);
        layoutid = R.id.fra_mysong_rv_item_tv_goeditor;
        helper.addOnClickListener(layoutid);
        layoutid = R.id.fra_mysong_rv_item_rl_manager;
        helper.addOnClickListener(layoutid);
        layoutid = R.id.fra_mysong_rv_item_tv_delete_work;
        helper.addOnClickListener(layoutid);
    }
}
