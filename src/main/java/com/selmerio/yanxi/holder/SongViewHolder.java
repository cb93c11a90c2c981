/*
 * A holder for a swipeable song row. It finds five child views once at construction: the song name
 * text, the playing GIF, the delete text, the SwipeListLayout and the row content. The item layout
 * must contain all five ids with matching types, or construction throws. Adapters then read the
 * views through the getters on every bind, without searching the layout again.
 */
package com.selmerio.yanxi.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.swipelayout.SwipeListLayout;

import kotlin.jvm.internal.Intrinsics;

import pl.droidsonroids.gif.GifImageView;

public final class SongViewHolder extends RecyclerView.ViewHolder {

    private TextView songNameView;
    /**
     * A GifImageView, so the row can show an animated playing indicator.
     */
    private GifImageView playingGifView;
    private TextView deleteView;
    private SwipeListLayout swipeLayout;
    private View contentView;

    public final SwipeListLayout getSwipeLayout() {
        return swipeLayout;
    }

    public final TextView getDeleteView() {
        return deleteView;
    }

    public final GifImageView getPlayingGifView() {
        return playingGifView;
    }

    public final TextView getSongNameView() {
        return songNameView;
    }

    public final View getContentView() {
        return contentView;
    }

    /**
     * The lookups run in a fixed order, and each is checked for null before its cast. A missing id
     * stops construction at that lookup, and no later fields are filled.
     */
    public SongViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        View view = itemView.findViewById(R.id.tv_song_name);
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.tv_song_name)");
        this.songNameView = (TextView) view;
        view = itemView.findViewById(R.id.iv_gif_playing);
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.iv_gif_playing)");
        this.playingGifView = (GifImageView) view;
        view = itemView.findViewById(R.id.tv_delete);
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.tv_delete)");
        this.deleteView = (TextView) view;
        view = itemView.findViewById(R.id.swipe_layout);
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.swipe_layout)");
        this.swipeLayout = (SwipeListLayout) view;
        view = itemView.findViewById(R.id.re_item);
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.re_item)");
        // re_item is kept as a plain View with no cast, so any view type works for the row
        // content.
        this.contentView = view;
    }
}
