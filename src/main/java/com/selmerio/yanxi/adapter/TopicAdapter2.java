/*
 * Shows topics found by a search through recyclerAdapter, a RecyclerView adapter nested in this
 * BaseAdapter subclass. items is a public list that the caller fills and must announce to
 * recyclerAdapter itself. Each row is a data-bound item_topic_list_item whose binding is fetched
 * again from the row's view on every bind. Taps report this TopicAdapter2 and the row's current
 * position to the listener.
 */
package com.selmerio.yanxi.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.base.BaseAdapter;
import com.selmerio.yanxi.databinding.TopicListItemBinding;
import com.selmerio.yanxi.entity.net.TopicVO;
import com.selmerio.yanxi.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Topics found by a search, in the topic list's row: cover, name, description and online count.
 */
public class TopicAdapter2 extends BaseAdapter {
    public final List<TopicVO> items = new ArrayList<>();
    private final Context context;
    private Listeners.OnItemClickListener listener;

    public final RecyclerView.Adapter<RecyclerView.ViewHolder> recyclerAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating through DataBindingUtil attaches the binding to the root view, which is
            // what lets getBinding find it on later binds.
            TopicListItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_topic_list_item, parent, false);
            return new RecyclerView.ViewHolder(binding.getRoot()) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            TopicListItemBinding binding = DataBindingUtil.getBinding(holder.itemView);
            TopicVO topicVO = items.get(position);
            // The name is wrapped in #…# and the description in parentheses.
            binding.nameTv.setText("#" + topicVO.getChatroomname() + "#");
            binding.descTv.setText("(" + topicVO.getDescription() + ")");
            // Appending "" makes a String, so setText never takes the count for a resource id;
            // with maxUsersTv the row reads, for example, "12" then "/50人在线".
            binding.onlineTv.setText(topicVO.getOnlineusers() + "");
            binding.maxUsersTv.setText("/" + topicVO.getMaxusers() + "人在线");
            ImageLoader.load(context, binding.coverIv, topicVO.getChatroomimg());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so it can be RecyclerView.NO_POSITION
                    // during a pending change; the listener's boolean is ignored.
                    if (listener != null) listener.onItemClick(TopicAdapter2.this, v, holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    };

    public TopicAdapter2(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(Listeners.OnItemClickListener listener) {
        this.listener = listener;
    }
}
