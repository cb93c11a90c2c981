/*
 * Shows picked image paths in square, centre-cropped cells a third of the grid's width each.
 * setData swaps in a copy of the given list and clear empties it; both redraw every cell.
 */
package com.selmerio.yanxi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selmerio.yanxi.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the local images picked for a post, each shown as a square cell.
 */
public class UploadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<String> paths = new ArrayList<>();

    public UploadAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> data) {
        paths.clear();
        // Copied, so later edits to the caller's list do not reach the grid until setData is
        // called again.
        paths.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        paths.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        // A parent with no width yet gets wrap-content cells; the size is fixed when the holder is
        // made, so a later width change does not resize existing cells.
        int size = parent.getWidth() / 3;
        image.setLayoutParams(new RecyclerView.LayoutParams(size > 0 ? size : ViewGroup.LayoutParams.WRAP_CONTENT, size > 0 ? size : ViewGroup.LayoutParams.WRAP_CONTENT));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new RecyclerView.ViewHolder(image) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageLoader.load(context, (ImageView) holder.itemView, paths.get(position));
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }
}
