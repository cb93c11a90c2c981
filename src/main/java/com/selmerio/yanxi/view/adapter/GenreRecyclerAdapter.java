/*
 * Binds each genre filter entry to one row, showing its name and using its selected flag to choose
 * between a white-on-selected look and a dark-on-unselected look. The flag is only read when a row
 * is bound, so a change to it shows once the row is bound again.
 */
package com.selmerio.yanxi.view.adapter;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.entity.net.MaterialFilter;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class GenreRecyclerAdapter extends BaseQuickAdapter {
    public GenreRecyclerAdapter(int i, List data) {
        super(i, data);
        Intrinsics.checkParameterIsNotNull(data, "data");
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object object) {
        // The cast assumes every item in the data list is a MaterialFilter.Data; any other type
        // throws ClassCastException.
        this.bindGenre(baseViewHolder, (MaterialFilter.Data)object);
    }

    protected void bindGenre(BaseViewHolder helper, MaterialFilter.Data item) {
        Intrinsics.checkParameterIsNotNull(helper, "helper");
        Intrinsics.checkParameterIsNotNull(item, "item");
        helper.setText(R.id.act_songmakeedit_genre_rv_item_tv, (CharSequence)item.getName());
        if (item.isSelect()) {
            helper.setTextColor(R.id.act_songmakeedit_genre_rv_item_tv, ContextCompat.getColor(this.mContext, R.color.white));
            helper.setBackgroundRes(R.id.act_songmakeedit_genre_rv_item_ll, R.drawable.shape_act_songmakeedit_selected_bg);
        }
        else {
            helper.setTextColor(R.id.act_songmakeedit_genre_rv_item_tv, ContextCompat.getColor(this.mContext, R.color.black_33));
            helper.setBackgroundRes(R.id.act_songmakeedit_genre_rv_item_ll, R.drawable.shape_act_songmakeedit_unselect_bg);
        }
    }
}
