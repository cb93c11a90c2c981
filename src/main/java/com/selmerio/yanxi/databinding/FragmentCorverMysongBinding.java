/*
 * Gives typed access to the song list layout's views: a SmartRefreshLayout, a RecyclerView and an
 * MTMusicPlayerView, all under a RelativeLayout root that stays private. bind verifies the root
 * tag. The constructor then maps the tree into four slots, assigns each field from its slot and
 * ends by flagging the binding dirty. hasPendingBindings stays true from that point until
 * executeBindings clears the flag.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.musicplayer.MTMusicPlayerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragmentCorverMysongBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RecyclerView fraCorverMysongRv;
    @NonNull
    public final SmartRefreshLayout songRefreshLayout;

    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final MTMusicPlayerView mtMusicPlayer;
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id gets a fixed slot: the refresh layout 1, the list 2 and the player 3. The field
        // assignments in the constructor must read these same slots.
        sViewsWithIds.put(R.id.fra_corver_mysong_srl, 1);
        sViewsWithIds.put(R.id.fra_corver_mysong_rv, 2);
        sViewsWithIds.put(R.id.mt_music_player, 3);
    }

    public FragmentCorverMysongBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Fields are filled by slot number, not in slot order. A cast that does not match the view
        // type at that id throws ClassCastException here.
        this.fraCorverMysongRv = ((RecyclerView) bindings[2]);
        this.songRefreshLayout = ((SmartRefreshLayout) bindings[1]);
        this.rootLayout = ((RelativeLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.mtMusicPlayer = ((MTMusicPlayerView) bindings[3]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The lock matters because Java does not read or write a long field atomically without
            // it. Zeroing the flag here is what makes hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentCorverMysongBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        if (!"layout/fragment_corver_mysong_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCorverMysongBinding(component, view);
    }
}
