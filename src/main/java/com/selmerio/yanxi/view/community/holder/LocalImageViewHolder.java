/*
 * Looks up a parent RelativeLayout and an image view once per item view. The getters throw
 * UninitializedPropertyAccessException if either lookup returned null.
 */
package com.selmerio.yanxi.view.community.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selmerio.yanxi.R;

import kotlin.jvm.internal.Intrinsics;

public final class LocalImageViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout rlParent;
    public ImageView ivImage;

    public LocalImageViewHolder(View itemView) {
        super(itemView);
        // The casts throw ClassCastException if the layout puts another view type under either id.
        View rl = itemView.findViewById(R.id.rl_parent);
        this.rlParent = (RelativeLayout) rl;
        View iv = itemView.findViewById(R.id.iv_local_img);
        this.ivImage = (ImageView) iv;
    }

    public final RelativeLayout getRlParent() {
        RelativeLayout layout = this.rlParent;
        if (this.rlParent == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rlParent");
        }
        return layout;
    }

    public final ImageView getIvImage() {
        ImageView image = this.ivImage;
        if (this.ivImage == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivImage");
        }
        return image;
    }
}
