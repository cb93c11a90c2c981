package com.selmerio.yanxi.view.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.base.DataBindingQuickAdapter;
import com.selmerio.yanxi.base.DataBindingViewHolder;
import com.selmerio.yanxi.dao.Music;
import com.selmerio.yanxi.dao.PlayHistory;
import com.selmerio.yanxi.databinding.PlayerListItemBinding;
import com.selmerio.yanxi.service.MediaPlayerManager;
import com.selmerio.yanxi.widget.swipelayout.SwipeListLayout;
import com.selmerio.yanxi.widget.swipelayout.SwipeListLayout.OnSwipeStatusListener;
import com.selmerio.yanxi.widget.swipelayout.SwipeListLayout.SwipeStatus;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashSet;
import java.util.Iterator;

import pl.droidsonroids.gif.GifImageView;

/**
 * <Pre>
 *     播放列表adapter
 * </Pre>
 *
 */
public final class PlayerListAdapter extends DataBindingQuickAdapter {
    /**
     * Opening a row closes every layout recorded as open, then records this one. Closing a row
     * only removes it from the record.
     */
    public final class PlayerSwipeListener implements OnSwipeStatusListener {
        private SwipeListLayout swipeLayout;

        public PlayerSwipeListener(SwipeListLayout slipListLayout) {
            Intrinsics.checkParameterIsNotNull(slipListLayout, "slipListLayout");
            this.swipeLayout = slipListLayout;
        }

        @Override
        public void onStatusChanged(SwipeStatus status) {
            Intrinsics.checkParameterIsNotNull(status, "status");

            // Any status other than Open only drops this layout from the open set.
            if (status == SwipeStatus.Open) {
                if (getOpenedLayouts().size() > 0) {
                    Iterator<SwipeListLayout> iterator = getOpenedLayouts().iterator();

                    while (iterator.hasNext()) {
                        SwipeListLayout layout = iterator.next();
                        layout.setStatus(SwipeStatus.Close, true);
                        getOpenedLayouts().remove(layout);
                    }
                }

                getOpenedLayouts().add(this.swipeLayout);
            } else if (getOpenedLayouts().contains(this.swipeLayout)) {
                getOpenedLayouts().remove(this.swipeLayout);
            }

        }

        @Override
        public void onOpenAnimationStart() {
        }

        @Override
        public void onCloseAnimationStart() {
        }
    }

    /** 展开布局 **/
    private HashSet<SwipeListLayout> openedLayouts = new HashSet<>();
    /**
     * Must be set before a row for the currently playing track is bound, or binding throws.
     */
    private ItemActionListener listener;

    public PlayerListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public final void setPlayerListListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Closes every row left open, so none stays open while the list scrolls.
     */
    public final void changeSwipeState() {
        for (SwipeListLayout layout : openedLayouts) {
            layout.setStatus(SwipeStatus.Close, true);
        }
        openedLayouts.clear();
    }

    /**
     * Shared by every PlayerSwipeListener of this adapter, which is how a newly opened row reaches
     * the rows opened earlier.
     */
    public final HashSet<SwipeListLayout> getOpenedLayouts() {
        return openedLayouts;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object object) {
        DataBindingViewHolder holder = (DataBindingViewHolder)baseViewHolder;
        PlayHistory playHistory = (PlayHistory)object;
        this.bindSong(holder, playHistory);
    }

    protected void bindSong(DataBindingViewHolder holder, PlayHistory playHistory) {
        if (holder != null) {
            PlayerListItemBinding binding = (PlayerListItemBinding)holder.getBinding();
            TextView tvSongName = binding.tvSongName;
            Intrinsics.checkExpressionValueIsNotNull(tvSongName, "binding.tvSongName");
            StringBuilder builder = new StringBuilder();
            if (playHistory == null) {
                Intrinsics.throwNpe();
            }
            // Title is "songname-singer", e.g. "A-B"; a null part appears as "null".
            String songTitle = builder.append(playHistory.getSongname())
                    .append('-').append(playHistory.getSinger()).toString();
            tvSongName.setText((CharSequence)songTitle);
            MediaPlayerManager mediaPlayerManager = MediaPlayerManager.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(mediaPlayerManager, "MediaPlayerManager.getInstance()");
            GifImageView gifImageView;
            // The playing indicator shows only when a track is loaded and its pk equals this row's
            // pk. Both other paths hide it, so a recycled row never keeps a stale indicator.
            if (mediaPlayerManager.getCurrentSong() != null) {
                long pk = playHistory.getPk();
                MediaPlayerManager manager = MediaPlayerManager.getInstance();
                Intrinsics.checkExpressionValueIsNotNull(manager, "MediaPlayerManager.getInstance()");
                Music playMusic = manager.getCurrentSong();
                Intrinsics.checkExpressionValueIsNotNull(playMusic, "MediaPlayerManager.getInstance().playMusic");

                if (pk == playMusic.getPk()) {
                    gifImageView = binding.ivGifPlaying;
                    Intrinsics.checkExpressionValueIsNotNull(gifImageView, "binding.ivGifPlaying");
                    gifImageView.setVisibility(View.VISIBLE);
                    ItemActionListener listener = this.listener;
                    if (listener == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("listener");
                    }
                    // Fires on every bind of the playing row, so the listener may receive the same
                    // position repeatedly.
                    listener.onPlayingPositionChanged(holder.getAdapterPosition());
                }else {
                    gifImageView = binding.ivGifPlaying;
                    Intrinsics.checkExpressionValueIsNotNull(gifImageView, "binding.ivGifPlaying");
                    gifImageView.setVisibility(View.GONE);
                }
            } else {
                gifImageView = binding.ivGifPlaying;
                Intrinsics.checkExpressionValueIsNotNull(gifImageView, "binding.ivGifPlaying");
                gifImageView.setVisibility(View.GONE);
            }

            SwipeListLayout swipeListLayout = binding.swipeLayout;
            Intrinsics.checkExpressionValueIsNotNull(swipeListLayout, "binding.swipeLayout");
            // A fresh listener is made on each bind so it refers to this row's own swipe layout.
            PlayerSwipeListener swipeListener = new PlayerSwipeListener(swipeListLayout);
            binding.swipeLayout.setOnSwipeStatusListener((OnSwipeStatusListener)swipeListener);
            binding.swipeLayout.setSmooth(true);
            // Delete and row taps both go to the child-click listener; the caller tells them apart
            // by view id.
            holder.addOnClickListener(R.id.tv_delete);
            holder.addOnClickListener(R.id.re_item);
        }
    }

    /**
     * 当前播放位置回调
     */
    public interface ItemActionListener {
        /**
         * Receives the adapter position of the row showing the currently playing track.
         */
        void onPlayingPositionChanged(int playingPosition);
    }
}
