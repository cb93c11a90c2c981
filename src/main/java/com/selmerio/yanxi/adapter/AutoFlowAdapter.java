/*
 * Shows one cover image per item from a list of Gson JSON objects, and opens that item's "url" in
 * WebActivity when its play button is tapped. convert loads the "pict_url" of the first entry in
 * the item's "img" array and registers the play button as a child-click target. The listener
 * installed in the constructor then receives that click along with the row position.
 */
package com.selmerio.yanxi.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.util.ImageLoader;
import com.selmerio.yanxi.view.activity.WebActivity;

import java.util.List;

public final class AutoFlowAdapter extends BaseQuickAdapter<JsonObject, BaseViewHolder> {

    public AutoFlowAdapter(int layoutResId, List<JsonObject> data) {
        super(layoutResId, data);

        // The listener indexes mData with the position it receives, so i has to be a position
        // within the data list.
        setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public final void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, final int i) {
                switch (view.getId()) {
                    case R.id.show_play_ibtn:
                        mContext.startActivity(WebActivity.Companion.createIntent(mContext, mData.get(i).get("url").getAsString(), new java.util.HashMap<>(), true));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public AutoFlowAdapter(int layoutResId, List data, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Only bit 1 of mask matters here. For example, mask 1 replaces the passed id with the
        // default song layout, and mask 0 keeps the passed id.
        this((mask & 1) != 0 ? R.layout.item_circle_friends_imgs_song : layoutResId, data);
    }

    public AutoFlowAdapter(int layoutResId) {
        this(layoutResId, null);
    }
    public AutoFlowAdapter(List<JsonObject> data) {
        this(R.layout.item_circle_friends_imgs_song, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JsonObject item) {
        if (helper == null || item == null) {
            return;
        }
        JsonArray links = item.get("img").getAsJsonArray();
        // An empty "img" array passes an empty URL instead of reading index 0, which would throw.
        if (links.size() != 0) {
            ImageLoader.load(mContext, (ImageView) helper.itemView.findViewById(R.id.show_song_iv), links.get(0).getAsJsonObject().get("pict_url").getAsString());
        } else {
            ImageLoader.load(mContext, (ImageView) helper.itemView.findViewById(R.id.show_song_iv), "");
        }
        // Without this registration, a tap on the play button never reaches the listener set in
        // the constructor.
        helper.addOnClickListener(R.id.show_play_ibtn);
    }
}
