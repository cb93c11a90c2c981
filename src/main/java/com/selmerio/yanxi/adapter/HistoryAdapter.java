/*
 * Keeps search keywords in a public list and shows them through recyclerAdapter, a RecyclerView
 * adapter nested here because BaseAdapter is not one. Callers edit items directly and must notify
 * recyclerAdapter themselves, since nothing here does. Row taps go to the listener with this
 * HistoryAdapter as the adapter.
 */
package com.selmerio.yanxi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The search history keywords, one a row; loaded marks that a search has put its results in place
 * of this list.
 */
public class HistoryAdapter extends BaseAdapter {
    /**
     * Read live on every bind and count, so edits appear once the caller notifies recyclerAdapter.
     */
    public final List<String> items = new ArrayList<>();
    private final Context context;
    private Listeners.OnItemClickListener listener;
    private boolean loaded;

    public final RecyclerView.Adapter<RecyclerView.ViewHolder> recyclerAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(R.id.history_tv)).setText(items.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so it follows moves made since the bind,
                    // and it can be RecyclerView.NO_POSITION while a change is pending; the
                    // listener's boolean is ignored.
                    if (listener != null) listener.onItemClick(HistoryAdapter.this, v, holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    };

    public HistoryAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(Listeners.OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Nothing in this class reads loaded; it is state held for callers.
     */
    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
