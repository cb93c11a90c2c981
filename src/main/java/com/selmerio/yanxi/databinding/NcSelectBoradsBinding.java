/*
 * Wraps a layout whose root is itself a RecyclerView and exposes it as a typed field. bind()
 * checks the root's layout tag, the constructor takes the single view from slot 0, clears the tag
 * and queues a rebind. The flag methods only record whether that rebind is still pending.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

public class NcSelectBoradsBinding extends ViewDataBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * A null map is enough because the only view needed is the root, which mapBindings finds
     * through its tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // property invalidation flags
    private long mDirtyFlags = -1;
    @NonNull
    public final RecyclerView recyclerView;

    public NcSelectBoradsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // A count of 1 gives a one-slot array holding just the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.recyclerView = (RecyclerView) bindings[0];
        // Here the root and recyclerView are the same view, so clearing its tag makes a second
        // bind() on it throw.
        this.recyclerView.setTag(null);
        setRootTag(root);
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
            return mDirtyFlags != 0;
        }
    }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static NcSelectBoradsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for fragment_nc_select_borads passes; anything else throws with its
        // tag in the message.
        if (!"layout/fragment_nc_select_borads_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NcSelectBoradsBinding(bindingComponent, view);
    }

}
