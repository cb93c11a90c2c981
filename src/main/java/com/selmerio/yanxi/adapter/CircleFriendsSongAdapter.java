/*
 * Lists songs as cover images taken from Gson JSON objects, and a tap on the play button opens the
 * song's "url" in WebActivity with an empty parameter map. convert loads the first "img" entry's
 * "pict_url" and registers the play button for child clicks. The constructor's listener then
 * resolves the tapped position back to its item in mData.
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

public final class CircleFriendsSongAdapter extends BaseQuickAdapter<JsonObject, BaseViewHolder> {

    public CircleFriendsSongAdapter(int layoutResId, List<JsonObject> data) {
        super(layoutResId, data);

        // The position i indexes mData directly. The item at that position must have a "url"
        // string, or the getAsString call throws.
        setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public final void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, final int i) {
                switch (view.getId()) {
                    case R.id.show_play_ibtn:
                        mContext.startActivity(WebActivity.Companion.createIntent(mContext, mData.get(i).get("url").getAsString(), new java.util.HashMap<String, String>(), true));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public CircleFriendsSongAdapter(int layoutResId, List data, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // A mask with bit 1 set swaps in the default song layout. For example, mask 3 still picks
        // the default layout, because only bit 1 is tested.
        this((mask & 1) != 0 ? R.layout.item_circle_friends_imgs_song : layoutResId, data);
    }

    public CircleFriendsSongAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public CircleFriendsSongAdapter(List<JsonObject> data) {
        this(R.layout.item_circle_friends_imgs_song, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JsonObject item) {
        if (helper == null || item == null) {
            return;
        }

        JsonArray links = item.get("img").getAsJsonArray();

        // Falls back to an empty URL when the "img" array has no entries, which avoids indexing
        // into an empty array.
        if (links.size() != 0) {
            ImageLoader.load(mContext, (ImageView) helper.itemView.findViewById(R.id.show_song_iv), links.get(0).getAsJsonObject().get("pict_url").getAsString());
        } else {
            ImageLoader.load(mContext, (ImageView) helper.itemView.findViewById(R.id.show_song_iv), "");
        }

        helper.addOnClickListener(R.id.show_play_ibtn);
    }
}
