/*
 * Shows each sticky board entry as one row of a recycler list, using BaseQuickAdapter with a fixed
 * item layout.
 */
package com.selmerio.yanxi.view.community.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.entity.net.TopBoardsList;

import java.util.List;

public final class BoardsStickRecyclerAdapter extends BaseQuickAdapter<TopBoardsList.Data,BaseViewHolder> {
    public BoardsStickRecyclerAdapter(List<TopBoardsList.Data> data) {
        super(R.layout.act_boardsinfo_rv_stick_item,data);

    }

    @Override
    protected void convert(BaseViewHolder helper, TopBoardsList.Data item) {
        // Rows are recycled, so the text is set again on each bind, and no other view in the item
        // is touched.
        helper.setText(R.id.act_boardsinfo_rv_stick_item_context,item.getText());
    }
}
