/*
 * Caches four views of an item: a parent layout, the image, a delete icon and a logo. Checked
 * getters exist only for the three image views, while rlParent is read as a public field. Each
 * getter throws UninitializedPropertyAccessException when its lookup found nothing.
 */
package com.selmerio.yanxi.view.community.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selmerio.yanxi.R;

import kotlin.jvm.internal.Intrinsics;

public final class LogoImageViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout rlParent;
    public ImageView ivImage;
    public  ImageView ivDelete;
    public  ImageView ivLogo;

    public LogoImageViewHolder(View itemView) {
        super(itemView);
        View rl = itemView.findViewById(R.id.rl_parent);
        this.rlParent = (RelativeLayout) rl;
        View iv = itemView.findViewById(R.id.iv_local_img);
        this.ivImage = (ImageView) iv;
        // These two assignments carry no cast because the generic findViewById infers ImageView
        // from the field type.
        this.ivDelete = itemView.findViewById(R.id.iv_cha);
        this.ivLogo = itemView.findViewById(R.id.iv_logo);
    }

    public final ImageView getIvImage() {
        ImageView image = this.ivImage;
        if (this.ivImage == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivImage");
        }
        return image;
    }

    public final ImageView getIvDelete() {
        ImageView delete = this.ivDelete;
        if (this.ivDelete == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivDelete");
        }
        return delete;
    }

    public final ImageView getIvLogo() {
        ImageView logo = this.ivLogo;
        if (this.ivLogo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivLogo");
        }
        return logo;
    }
}
