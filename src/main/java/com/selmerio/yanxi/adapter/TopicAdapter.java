/*
 * Shows a topic list made of two kinds of rows. A row becomes a group title when its TopicVO has a
 * non-empty recommend value, and a topic entry otherwise. setData replaces the list and addData
 * appends to it. Both turn a TopicListVO into TopicItems in the same order, so titles and entries
 * interleave exactly as the server list does. getGroupPosition finds a title's adapter position.
 */
package com.selmerio.yanxi.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selmerio.base.adapter.DataBindingMultiItemQuickAdapter;
import com.selmerio.base.adapter.DataBindingViewHolder;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.databinding.TopicListItemBinding;
import com.selmerio.yanxi.databinding.TopicListTitleBinding;
import com.selmerio.yanxi.entity.net.TopicListVO;
import com.selmerio.yanxi.entity.net.TopicVO;
import com.selmerio.yanxi.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TopicAdapter extends DataBindingMultiItemQuickAdapter<TopicAdapter.TopicItem<TopicVO>, DataBindingViewHolder> {

    public TopicAdapter(List<TopicItem<TopicVO>> data) {
        super(data);

        // 1: 分组标题, 2: 话题条目
        addItemType(1, R.layout.item_topic_list_title);
        addItemType(2, R.layout.item_topic_list_item);
    }

    @Override
    protected void convert(DataBindingViewHolder helper, TopicItem<TopicVO> item) {

        // Both branches read from the same TopicVO. A title row shows its recommend text, and an
        // entry row shows the topic fields.
        TopicVO topicVO = item.getData();

        switch (helper.getItemViewType()) {
            case 1:
                TopicListTitleBinding titleBinding = (TopicListTitleBinding) helper.getBinding();
                titleBinding.titleTv.setText(item.getData().getRecommend());
                break;

            case 2:
                TopicListItemBinding binding = (TopicListItemBinding) helper.getBinding();
                binding.nameTv.setText("#" + topicVO.getChatroomname() + "#");
                // Descriptions of 30 characters or more are cut to their first 30 characters. For
                // example, a 45-character description becomes "(" plus those 30 characters plus
                // "...)", and a 30-character one also gets the "...".
                if (topicVO.getDescription().length() < 30) {
                    binding.descTv.setText("(" + topicVO.getDescription() + ")");
                } else {
                    binding.descTv.setText("(" + topicVO.getDescription().substring(0, 30) + "...)");
                }
                // Appending "" makes the count a String. If the int were passed directly, setText
                // would look it up as a string resource id.
                binding.onlineTv.setText(topicVO.getOnlineusers() + "");
                binding.maxUsersTv.setText("/" + topicVO.getMaxusers() + "人在线");

                ImageLoader.load(mContext, binding.coverIv, topicVO.getChatroomimg());

                break;
        }

    }

    /**
     * Returns the adapter position of the first item whose recommend equals typeStr, header rows
     * included, or -1 when there is no match. For example, with one header and a match at index 3,
     * it returns 4.
     */
    public int getGroupPosition(String typeStr) {
        for (int i = 0; i < mData.size(); i++) {
            if (typeStr.equals(mData.get(i).getData().getRecommend())) {

                return getHeaderLayoutCount() + i;
            }
        }
        return -1;
    }


    /**
     * 设置数据
     */
    public void setData(TopicListVO data) {
        // The old data is cleared first, so the addData call below fills the list from empty.
        mData.clear();

        List<TopicItem<TopicVO>> topicItems = new ArrayList<>();
        for (TopicVO topicVO : (List<TopicVO>) (List) data.getList()) {

            TopicItem<TopicVO> topicItem = new TopicItem<>(topicVO);

            // Each row's type is decided only by its recommend value. Any non-empty string, even
            // whitespace, makes the row a title.
            if ("".equals(topicVO.getRecommend())) { //推荐为空，则为list

                topicItem.itemType = 2;
            } else {
                topicItem.itemType = 1;
            }

            topicItems.add(topicItem);
        }
        // With a List argument, this resolves to the base adapter's collection overload rather
        // than the TopicListVO method below.
        addData(topicItems);
    }


    /**
     * Appends the items after the current data without clearing it. Each row is classified exactly
     * as setData does.
     */
    public void addData(TopicListVO data) {
        List<TopicItem<TopicVO>> topicItems = new ArrayList<>();
        for (TopicVO topicVO : (List<TopicVO>) (List) data.getList()) {

            TopicItem<TopicVO> topicItem = new TopicItem<>(topicVO);

            if ("".equals(topicVO.getRecommend())) { //推荐为空，则为list
                topicItem.itemType = 2;
            } else {
                topicItem.itemType = 1;
            }

            topicItems.add(topicItem);
        }
        addData(topicItems);
    }

    /**
     * Wraps one value with its row type. itemType is set directly by the enclosing adapter and
     * stays 0 if never assigned. The no-argument constructor leaves data null.
     */
    public static class TopicItem<T> implements MultiItemEntity {
        private T data;

        public TopicItem() {
        }

        public TopicItem(T data) {
            this.data = data;
        }

        private int itemType;

        @Override
        public int getItemType() {
            return itemType;
        }

        public T getData() {
            return data;
        }
    }
}
