/*
 * Wraps a layout whose root view is itself a SuperRecyclerView and exposes it as the single field
 * superRecyclerView. bind checks the root's layout tag and then calls the constructor, which maps
 * the tree into a one-slot array, clears the tag and attaches the binding to the root.
 * invalidateAll sets a one-bit dirty flag and executeBindings clears it; no data is bound.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.selmerio.yanxi.library.swipe.SuperRecyclerView;

public class FragmentCorverCheckBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final SuperRecyclerView superRecyclerView;

    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        // No id table is needed because the only view captured is the tagged root, which
        // mapBindings places in slot 0.
        sViewsWithIds = null;
    }

    public FragmentCorverCheckBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.superRecyclerView = ((SuperRecyclerView) bindings[0]);
        // With the tag cleared after mapping, a second bind call on the same view fails the tag
        // check and throws.
        this.superRecyclerView.setTag(null);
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
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentCorverCheckBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // A view inflated from a different layout carries a different tag, so this throws
        // RuntimeException before any cast can pick up the wrong views.
        if (!"layout/fragment_corver_check_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCorverCheckBinding(component, view);
    }
}
