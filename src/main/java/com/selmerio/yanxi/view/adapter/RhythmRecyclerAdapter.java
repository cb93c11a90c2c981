/*
 * Binds each tempo option of a filter list to a row. Its bpm_index picks a fixed label, and its
 * selected flag picks the text color and background in the same way as the genre rows.
 */
package com.selmerio.yanxi.view.adapter;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.entity.net.MaterialFilter;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class RhythmRecyclerAdapter extends BaseQuickAdapter {
    public RhythmRecyclerAdapter(int i, List data) {
        super(i, data);
        Intrinsics.checkParameterIsNotNull(data, "data");
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object object) {
        // The cast assumes every item is a MaterialFilter.Data.Bpm; any other type throws
        // ClassCastException.
        this.bindRhythm(baseViewHolder, (MaterialFilter.Data.Bpm)object);
    }

    protected void bindRhythm(BaseViewHolder helper, MaterialFilter.Data.Bpm item) {
        Intrinsics.checkParameterIsNotNull(helper, "helper");
        Intrinsics.checkParameterIsNotNull(item, "item");
        // Indexes 0 to 4 run from 极慢 up to 极快, and -1 means 原速. For example, bpm_index 2 gives 正常,
        // while an unlisted value such as 7 keeps this empty label.
        String rhythmText = "";
        int bpm_index = item.getBpm_index();
        if(bpm_index == 0){
            rhythmText = "极慢";
        }else if (bpm_index == 1) {
            rhythmText = "慢";
        } else if (bpm_index == 2) {
            rhythmText = "正常";
        } else if (bpm_index == 3) {
            rhythmText = "快";
        } else if (bpm_index == 4) {
            rhythmText = "极快";
        }
        else if (bpm_index == -1) {
            rhythmText = "原速";
        }

        // The label is set before the colors, so even an empty label gets the selected or
        // unselected styling.
        helper.setText(R.id.act_songmakeedit_rhythm_rv_item_tv, (CharSequence)rhythmText);
        if (item.isSelect()) {
            helper.setTextColor(R.id.act_songmakeedit_rhythm_rv_item_tv, ContextCompat.getColor(this.mContext, R.color.white));
            helper.setBackgroundRes(R.id.act_songmakeedit_rhythm_rv_item_ll, R.drawable.shape_act_songmakeedit_selected_bg);
        } else {
            helper.setTextColor(R.id.act_songmakeedit_rhythm_rv_item_tv, ContextCompat.getColor(this.mContext, R.color.black_33));
            helper.setBackgroundRes(R.id.act_songmakeedit_rhythm_rv_item_ll, R.drawable.shape_act_songmakeedit_unselect_bg);
        }
    }
}
