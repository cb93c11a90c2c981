/*
 * Base adapter that puts a click handler on each row as it attaches to the window and passes the
 * tap to both optional listeners.
 */
package com.selmerio.yanxi.library.swipe.adapter;

import android.support.v7.widget.RecyclerView;

import com.selmerio.yanxi.library.swipe.listener.OnItemClickListener;
import com.selmerio.yanxi.library.swipe.listener.OnItemClickListener2;

/**
 * Adapter whose rows report taps to the listeners set here.
 */
public abstract class BaseSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private OnItemClickListener itemClickListener;
    private OnItemClickListener2 itemClickListener2;

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setItemClickListener(OnItemClickListener2 listener) {
        itemClickListener2 = listener;
    }

    @Override
    public void onViewAttachedToWindow(final VH holder) {
        super.onViewAttachedToWindow(holder);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time rather than bind time, so a row reports where it is
            // now. NO_POSITION, seen while a removal is pending, is dropped.
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            if (itemClickListener != null) itemClickListener.onItemClick(v, position);
            // The second listener always receives type 0 from a row tap.
            if (itemClickListener2 != null) itemClickListener2.onItemClick(position, 0);
        });
    }
}
