/*
 * A RecyclerView holder that finds the CorverItemView with id coverItemView once, at construction.
 * getCoverView returns that same instance on every bind.
 */
package com.selmerio.yanxi.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.singsong.CorverItemView;

import kotlin.jvm.internal.Intrinsics;

/**
 * ViewHolder 对CoverItemView进行保存
 */
public final class CoverViewHolder extends RecyclerView.ViewHolder {

    private CorverItemView coverView;

    public final CorverItemView getCoverView() {
        return coverView;
    }

    public CoverViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        // Throws if the id is absent from the item layout, and the cast fails if that view is not
        // a CorverItemView.
        View view = itemView.findViewById(R.id.coverItemView);
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.coverItemView)");
        this.coverView = (CorverItemView) view;
    }
}
