/*
 * Binds the three views of an image tile with a title, so code can reach them as fields.
 * mapBindings fills a four-slot array from the id table, and the constructor casts each slot. bind
 * refuses a root whose layout tag does not match. The dirty flag only records whether a rebind
 * pass is still due.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;

public class MainFragmentList2ItemBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers for mapBindings; rl_img, iv_img and tv_music_title take 1 to 3, after the
        // root at 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_img, 1);
        sViewsWithIds.put(R.id.iv_img, 2);
        sViewsWithIds.put(R.id.tv_music_title, 3);
    }
    // views
    @NonNull
    public final ImageView ivImg;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final RelativeLayout rlImg;
    @NonNull
    public final TextView tvMusicTitle;
    private long mDirtyFlags = -1L;

    public MainFragmentList2ItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots are the root plus three ids. The outer RelativeLayout lands in slot 0 and the
        // inner one, rl_img, in slot 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.ivImg = (ImageView) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Drops the root's layout tag after mapping has consumed it.
        this.mboundView0.setTag(null);
        this.rlImg = (RelativeLayout) bindings[1];
        this.tvMusicTitle = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1L;
        }
        // Asks the base class to schedule an executeBindings pass; the flag was set first so that
        // the pass sees work to do.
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
    /**
     * Returns true for any id and stores nothing, since this class keeps no variable fields.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
    @NonNull
    public static MainFragmentList2ItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/layout_main_fragment_list2_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MainFragmentList2ItemBinding(bindingComponent, view);
    }
}
