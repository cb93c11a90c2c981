/*
 * Gives typed access to the fragment_main_home_view layout: a refresh container, a RecyclerView
 * list, a toolbar, an image, a search row and the FrameLayout root. The constructor has
 * mapBindings fill 6 slots, slot 0 for the root and slots 1 to 5 from the id table, and casts each
 * slot into its field. A dirty-flag long, read and written under the instance lock, is set by
 * invalidateAll and cleared by executeBindings without binding any data. bind rejects a view whose
 * tag does not name this layout.
 */
package com.selmerio.yanxi.databinding;

import android.support.annotation.Nullable;
import android.view.View;

import com.selmerio.yanxi.R;

public class FragmentMainHomeViewBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers come from this map. The field names differ from the ids, for example
        // lv_data_list is stored in lvDataList.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.la_refresh, 1);
        sViewsWithIds.put(R.id.lv_data_list, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.iv_live2d, 4);
        sViewsWithIds.put(R.id.la_search, 5);
    }
    // views
    @android.support.annotation.NonNull
    public final android.support.v7.widget.RecyclerView lvDataList;
    @android.support.annotation.NonNull
    public final android.widget.ImageView ivLive2d;
    /**
     * Public here, and typed FrameLayout, so the cast of slot 0 fails unless the root view is a
     * FrameLayout.
     */
    @android.support.annotation.NonNull
    public final android.widget.FrameLayout rootLayout;
    @android.support.annotation.NonNull
    public final android.support.v4.widget.SwipeRefreshLayout laRefresh;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout laSearch;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.Toolbar toolbar;

    /**
     * Begins at -1L, so hasPendingBindings is true from the moment the instance exists.
     */
    private long mDirtyFlags = -1L;

    public FragmentMainHomeViewBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 6 is the largest table slot, 5, plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.ivLive2d = (android.widget.ImageView) bindings[4];
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.laRefresh = (android.support.v4.widget.SwipeRefreshLayout) bindings[1];
        this.laSearch = (android.widget.LinearLayout) bindings[5];
        // Reads slot 2, the slot the table gives lv_data_list. If two table entries are swapped
        // without swapping these indexes, the wrong view is cast.
        this.lvDataList = (android.support.v7.widget.RecyclerView) bindings[2];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[3];
        setRootTag(root);
        // Last step of construction, so the first rebind request comes only after every field is
        // set.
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
            // Nonzero means pending; executeBindings is the only method here that sets the value
            // back to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Empty switch: no observed fields, so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // True for every variableId, with nothing stored.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags together under the lock keeps an invalidateAll from
            // being lost between the read and the reset.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    @android.support.annotation.NonNull
    public static FragmentMainHomeViewBinding bind(@android.support.annotation.NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a view tagged exactly layout/fragment_main_home_view_0 passes; anything else throws
        // with the tag found.
        if (!"layout/fragment_main_home_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMainHomeViewBinding(bindingComponent, view);
    }
}
