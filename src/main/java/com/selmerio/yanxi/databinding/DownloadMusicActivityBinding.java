/*
 * Caches a title bar and a RecyclerView from one inflated layout, plus its root, after one
 * mapBindings walk over three slots. No values are bound to these views: the dirty flag is only
 * set by invalidateAll and cleared by executeBindings. bind guards construction with a marker tag
 * check.
 */
package com.selmerio.yanxi.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.selmerio.yanxi.R;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;

public class DownloadMusicActivityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // After the root's slot 0, the two ids take slots 1 and 2, so the array holds 3 entries.
        sViewsWithIds.put(R.id.act_downloadmusic_tb, 1);
        sViewsWithIds.put(R.id.act_downloadmusic_rv, 2);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final RecyclerView actDownloadmusicRv;
    @NonNull
    public final com.selmerio.yanxi.widget.titlebar.TitleBar actDownloadmusicTb;
    @NonNull
    private final LinearLayout mboundView0;

    public DownloadMusicActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // R.id.act_downloadmusic_rv maps to slot 2, so the view found under that id becomes
        // actDownloadmusicRv.
        this.actDownloadmusicRv = (RecyclerView) bindings[2];
        this.actDownloadmusicTb = (com.selmerio.yanxi.widget.titlebar.TitleBar) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the root's marker tag, so this root fails bind's check from now on.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starting the pass as the last step ensures that every field is assigned before
        // executeBindings can run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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


    /**
     * Returns false for every change because no field was registered for observation. setVariable
     * accepts any id and stores nothing.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swapping the flags to zero under the lock finishes the pass; there is nothing to
            // bind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static DownloadMusicActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any tag other than the exact marker string, null included, produces a RuntimeException
        // that contains the tag.
        if (!"layout/activity_downloadmusic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }

        return new DownloadMusicActivityBinding(bindingComponent, view);
    }


}
