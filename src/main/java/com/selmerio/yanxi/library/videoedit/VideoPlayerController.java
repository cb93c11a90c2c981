/*
 * Feeds a RecyclerView with one image cell per VideoEditInfo. Cells are built as fixed-width
 * ImageViews, and Glide loads each item's path into its cell when it is bound. addThumbnail
 * appends at the end and announces the insert, while stop empties the list and refreshes
 * everything.
 */
package com.selmerio.yanxi.library.videoedit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/** The strip of video thumbnails under the range bar, each itemWidth wide. */
public class VideoPlayerController extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final int itemWidth;
    private final List<VideoEditInfo> items = new ArrayList<>();

    public VideoPlayerController(Context context, int itemWidth) {
        this.context = context;
        this.itemWidth = itemWidth;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Every cell has the same width, itemWidth pixels, and fills the strip's height, so n
        // thumbnails span n times itemWidth.
        image.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        // ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(image) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Glide.with(context).load(items.get(position).path).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addThumbnail(VideoEditInfo info) {
        items.add(info);
        notifyItemInserted(items.size() - 1);
    }

    /** Drops the thumbnails of the current video. */
    public void stop() {
        items.clear();
        notifyDataSetChanged();
    }
}
