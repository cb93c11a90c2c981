/*
 * Gives a swipeable playlist row's views to callers as fields: a delete label, the item area, a
 * playing GIF and the song name. The id table feeds mapBindings, and the constructor casts its
 * five slots, with the swipe container itself as the root. bind checks the layout tag first.
 * Rebinding only clears the dirty flag, since nothing is bound to data.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.swipelayout.SwipeListLayout;

import pl.droidsonroids.gif.GifImageView;

public class PlayerListItemBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers: tv_delete 1, re_item 2, iv_gif_playing 3 and tv_song_name 4, with slot 0
        // kept for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_delete, 1);
        sViewsWithIds.put(R.id.re_item, 2);
        sViewsWithIds.put(R.id.iv_gif_playing, 3);
        sViewsWithIds.put(R.id.tv_song_name, 4);
    }
    // views
    @NonNull
    public final GifImageView ivGifPlaying;
    @NonNull
    public final RelativeLayout reItem;
    @NonNull
    public final SwipeListLayout swipeLayout;
    @NonNull
    public final TextView tvDelete;
    @NonNull
    public final TextView tvSongName;
    private long mDirtyFlags = -1L;

    public PlayerListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root plus four ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivGifPlaying = (GifImageView) bindings[3];
        this.reItem = (RelativeLayout) bindings[2];
        // The root of this layout is the SwipeListLayout, so slot 0 is cast to it and its layout
        // tag is cleared.
        this.swipeLayout = (SwipeListLayout) bindings[0];
        this.swipeLayout.setTag(null);
        this.tvDelete = (TextView) bindings[1];
        this.tvSongName = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1L;
        }
        // Schedules a rebind after the flag is set, so the pass is due when it runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        // Only resets the flag under the lock: with no variables there is nothing to write into
        // the views.
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
    @NonNull
    public static PlayerListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any root not tagged for this layout, so the casts in the constructor are never
        // attempted on it.
        if (!"layout/layout_player_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PlayerListItemBinding(bindingComponent, view);
    }
}
