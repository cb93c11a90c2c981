/*
 * Adapter base that keeps one OnItemClickListener2 for subclasses to call, and requires them to
 * bind rows.
 */
package com.selmerio.yanxi.library.swipe.adapter;

import android.support.v7.widget.RecyclerView;

import com.selmerio.yanxi.library.swipe.listener.OnItemClickListener2;

import java.util.List;

/**
 * Adapter holding the listener its rows report taps to (swipeManager).
 */
public abstract class SwipeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected OnItemClickListener2 swipeManager;

    public void setItemClickListener(OnItemClickListener2 listener) {
        swipeManager = listener;
    }

    @Override
    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * Payload binds go to the superclass, which forwards to the two-argument onBindViewHolder, so
     * a partial update rebinds the whole row.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }
}
