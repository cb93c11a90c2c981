/*
 * Exposes the title bar, refresh layout, list and music player views of the myksongmore layout as
 * typed final fields. After bind has verified the root tag, the constructor resolves every view in
 * one mapBindings pass, clears the root tag, attaches the binding with setRootTag and calls
 * invalidateAll. Because no variables or observable fields are used, the dirty flag only records
 * whether a rebind is pending.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selmerio.yanxi.widget.musicplayer.MTMusicPlayerView;
import com.selmerio.yanxi.widget.titlebar.TitleBar;
import com.selmerio.yanxi.R;

public class MyKSongMoreActivityBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.act_myksongmore_tb, 1);
        sViewsWithIds.put(R.id.refresh_layout, 2);
        sViewsWithIds.put(R.id.act_myksongmore_rv, 3);
        sViewsWithIds.put(R.id.act_myksongmore_player, 4);
    }
    public final TitleBar actMyksongmoreTb;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView actMyksongmoreRv;
    public final MTMusicPlayerView actMyksongmorePlayer;
    /**
     * -1 has every bit set, so hasPendingBindings is true even before the constructor's
     * invalidateAll narrows it to bit 0.
     */
    private long mDirtyFlags = -1;

    public MyKSongMoreActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Count 5 covers the four mapped ids at slots 1 to 4 plus slot 0 for the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, null, sViewsWithIds);
        this.actMyksongmoreTb = (TitleBar) bindings[1];
        this.refreshLayout = (SmartRefreshLayout) bindings[2];
        this.actMyksongmoreRv = (RecyclerView) bindings[3];
        this.actMyksongmorePlayer = (MTMusicPlayerView) bindings[4];
        // Clears the layout marker string that bind checked before the binding is attached to the
        // root.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) { mDirtyFlags = 0x1L; }
        requestRebind();
    }

    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override protected void executeBindings() { synchronized(this) { mDirtyFlags = 0; } }

    @NonNull
    public static MyKSongMoreActivityBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_myksongmore_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new MyKSongMoreActivityBinding(bindingComponent, root);
    }
}
