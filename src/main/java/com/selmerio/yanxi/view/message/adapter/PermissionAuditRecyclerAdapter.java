/*
 * Lists permission applications for review. Each row shows the applicant's avatar cropped to a
 * circle, their real name, the reason and the creation time, plus pass and refuse buttons. Taps on
 * the avatar, name, pass and refuse views all go to the adapter's child-click listener, which the
 * owning screen sets. An edit-mode flag hides the two review buttons and is read only while rows
 * are being bound.
 */
package com.selmerio.yanxi.view.message.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.entity.net.BoardsApplyList;
import com.selmerio.yanxi.widget.photopicker.PhotoAddVipView;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PermissionAuditRecyclerAdapter extends BaseQuickAdapter<BoardsApplyList.Data.DataBean, BaseViewHolder> {
    /**
     * Read only in bindItem, so setting it does not refresh rows already on screen. The caller has
     * to notify the adapter afterwards for the buttons to change.
     */
    private boolean editMode;

    public final void setEditMode(boolean value) {
        editMode = value;
    }

    public PermissionAuditRecyclerAdapter(List data) {
        super(R.layout.act_permissionaudit_rv_item, data);
        Intrinsics.checkParameterIsNotNull(data, "data");
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, BoardsApplyList.Data.DataBean o) {
        bindItem(baseViewHolder, o);
    }

    protected void bindItem(BaseViewHolder helper, BoardsApplyList.Data.DataBean item) {
        Intrinsics.checkParameterIsNotNull(helper, "helper");
        Intrinsics.checkParameterIsNotNull(item, "item");
        PhotoAddVipView photo = (helper.getView(R.id.act_permissionaudit_rv_item_iv_photo));

        Context mContext = this.mContext;
        Intrinsics.checkExpressionValueIsNotNull((Object) mContext, "mContext");
        // Reads the avatar through getUser(), so an item without a user throws
        // NullPointerException here.
        String headimg = item.getUser().getHeadimg();
        Intrinsics.checkExpressionValueIsNotNull((Object) photo, "photo");
        ImageView imageView = (ImageView) photo;

        RequestBuilder<Drawable> it = Glide.with(mContext).load(headimg);
        Intrinsics.checkExpressionValueIsNotNull((Object) it, "it");
        // These placeholder options are built but never applied, since the request uses a fresh
        // default RequestOptions.circleCropTransform() instead. No placeholder shows while the avatar loads.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.fra_home_photo_default);
        options.error(R.mipmap.fra_home_photo_default);
        // circleCropTransform crops the loaded image to a circle before it is placed in the view.
        it.apply(RequestOptions.circleCropTransform());
        it.into(imageView);

        // String.valueOf turns each value into text, so a null object value shows as the word null
        // rather than as an empty field.
        helper.setText(R.id.act_permissionaudit_rv_item_tv_uname, (CharSequence) String.valueOf(item.getUser().getRealname()));
        helper.setText(R.id.act_permissionaudit_rv_item_tv_context, (CharSequence) String.valueOf(item.getReason()));
        helper.setText(R.id.act_permissionaudit_rv_item_tv_time, (CharSequence) String.valueOf(item.getCreate_time()));

        // Registering these ids sends taps on them to the child-click listener with this row's
        // position, instead of treating them as a row click.
        helper.addOnClickListener(R.id.act_permissionaudit_rv_item_iv_photo);
        helper.addOnClickListener(R.id.act_permissionaudit_rv_item_tv_uname);
        helper.addOnClickListener(R.id.act_permissionaudit_rv_item_tv_pass);
        helper.addOnClickListener(R.id.act_permissionaudit_rv_item_tv_refuse);

        // Pass/refuse buttons are hidden while in edit mode
        helper.setVisible(R.id.act_permissionaudit_rv_item_tv_pass, !editMode);
        helper.setVisible(R.id.act_permissionaudit_rv_item_tv_refuse, !editMode ? true : false);
    }
}
