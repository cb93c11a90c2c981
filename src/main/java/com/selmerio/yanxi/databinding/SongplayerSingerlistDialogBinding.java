/*
 * Gives typed access to a dialog layout holding one RecyclerView inside a root container. The data
 * binding base class maps the list to slot 1 and the root to slot 0, the constructor casts both,
 * and the dirty flag only tracks the initial rebind since no variables exist.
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

public class SongplayerSingerlistDialogBinding extends ViewDataBinding {

    // Included layouts
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Starts at -1 so a rebind is pending until executeBindings sets it to 0.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final RecyclerView windowPopupSingerRv;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // A single id at slot 1, so the constructor requests 2 slots including the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.window_popup_singer_rv, 1);
    }

    public SongplayerSingerlistDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the tag bind has checked, so setRootTag can attach this binding to the root.
        this.rootLayout.setTag(null);
        this.windowPopupSingerRv = (RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks the only dirty bit under the lock, then requests the rebind.
                mDirtyFlags = 0x1L;
        }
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags in one locked step.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }
    @NonNull
    public static SongplayerSingerlistDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag checked is for the act_songplayer_singerlist_dialog layout; any other tag, or
        // none, throws.
        if (!"layout/act_songplayer_singerlist_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SongplayerSingerlistDialogBinding(bindingComponent, view);
    }

}
