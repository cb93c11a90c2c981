/*
 * Holds direct references to the views of the community list layout: a HomeSwipRrefresh and a
 * RecyclerView under a LinearLayout root. The static bind method first checks the root's layout
 * tag, then the constructor maps the inflated tree once into a three-slot array, copies each slot
 * into a final field and marks the binding dirty. invalidateAll sets one dirty flag,
 * hasPendingBindings reads it and executeBindings clears it; no variables or observed fields are
 * bound.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.swiprefresh.HomeSwipRrefresh;

public class FragmentCommunityListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final HomeSwipRrefresh refreshLayout;
    @NonNull
    public final RecyclerView lvList;

    @NonNull
    public final LinearLayout rootLayout;
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers index the array that mapBindings returns; slot 0 is taken by the tagged
        // root, so the two id-mapped views get slots 1 and 2.
        sViewsWithIds.put(R.id.la_refresh, 1);
        sViewsWithIds.put(R.id.lv_list, 2);
    }

    public FragmentCommunityListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 3 is one more than the highest slot, 2, so a new id needs both a new slot here
        // and a larger size.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = ((LinearLayout) bindings[0]);
        // Clears the layout tag on the root after mapping, so the tag check in bind
        // matches only before binding.
        this.rootLayout.setTag(null);
        this.refreshLayout = ((HomeSwipRrefresh) bindings[1]);
        this.lvList = ((RecyclerView) bindings[2]);
        setRootTag(root);
        // Sets the flag to 1, so hasPendingBindings reports true until the first executeBindings
        // runs.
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
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentCommunityListBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        if (!"layout/fragment_community_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCommunityListBinding(component, view);
    }
}
