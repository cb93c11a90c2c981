/*
 * A RecyclerView holder that looks up the CorverCheckItemView with id coverItemCheckView once,
 * when the holder is built. Binding code then reuses it through getCheckItemView instead of
 * searching the item again.
 */
package com.selmerio.yanxi.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.singsong.CorverCheckItemView;

import kotlin.jvm.internal.Intrinsics;

/**
 * 对 CoverCheckItemView 进行保存
 */
public final class CoverCheckViewHolder extends RecyclerView.ViewHolder {

    private CorverCheckItemView checkItemView;

    public final CorverCheckItemView getCheckItemView() {
        return checkItemView;
    }

    public CoverCheckViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        // The check throws if the layout has no view with this id; the cast then fails if the view
        // there has another type.
        View view = itemView.findViewById(R.id.coverItemCheckView);
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.coverItemCheckView)");
        this.checkItemView = (CorverCheckItemView) view;
    }
}
