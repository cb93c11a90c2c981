/*
 * Keeps the chosen images as ImageItems plus one shared addItem, a sentinel with no file that sits
 * last only while there are fewer than getMaxSize images. addImages keeps that order and the limit
 * but does not notify, so callers refresh the grid afterwards. getItems hands out the live list,
 * so a caller setting urls or states changes the very items shown here.
 */
package com.selmerio.yanxi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.util.ImageLoader;
import com.selmerio.yanxi.view.activity.OpinionActivity;

import cn.fenbenex.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the images attached to an opinion, with an add cell at the end while fewer than the
 * maximum are chosen. Tapping the add cell posts on RxBus under OpinionActivity's name with code 1.
 */
public class OpinionImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<ImageItem> items = new ArrayList<>();
    /**
     * The add cell; its null file gives it state 0, and it is always found by identity, never by
     * equality.
     */
    private final ImageItem addItem = new ImageItem(null);

    public OpinionImageAdapter(Context context) {
        this.context = context;
        items.add(addItem);
    }

    public List<ImageItem> getItems() {
        return items;
    }

    public int getMaxSize() {
        return 9;
    }

    public int getSize() {
        // Counts real images only: 3 images plus the add cell make 4 items and a size of 3.
        return items.contains(addItem) ? items.size() - 1 : items.size();
    }

    /**
     * The add cell is removed first so new images land before it, and it is put back only if room
     * is left. With 7 images and 4 new files, 2 are added, the other 2 are dropped, and the grid
     * reaches 9 with no add cell.
     */
    public void addImages(List<String> files) {
        items.remove(addItem);
        for (String file : files) {
            if (items.size() < getMaxSize()) items.add(new ImageItem(file));
        }
        if (items.size() < getMaxSize()) items.add(addItem);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        // A quarter of the parent's width, fixed when the holder is made; a parent not yet laid
        // out has width 0 and gets wrap-content cells instead.
        int size = parent.getWidth() / 4;
        image.setLayoutParams(new RecyclerView.LayoutParams(size > 0 ? size : ViewGroup.LayoutParams.WRAP_CONTENT, size > 0 ? size : ViewGroup.LayoutParams.WRAP_CONTENT));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new RecyclerView.ViewHolder(image) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView image = (ImageView) holder.itemView;
        ImageItem item = items.get(position);
        if (item == addItem) {
            image.setImageResource(R.drawable.dongtai_tianjia);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RxBus.get().post(OpinionActivity.class.getName(), 1, new ArrayList<String>());
                }
            });
        } else {
            // A recycled view may have been the add cell, so its click listener is cleared before
            // the image loads.
            image.setOnClickListener(null);
            ImageLoader.load(context, image, item.getFile());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** One image: its local file, its URL once uploaded, and its state (1 waiting, 2 uploaded). */
    public static class ImageItem {
        private final String file;
        private String url;
        private int state;

        ImageItem(String file) {
            this.file = file;
            // Only the add cell, built with a null file, starts at 0; every real image starts at
            // 1.
            this.state = file == null ? 0 : 1;
        }

        public String getFile() {
            return file;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
