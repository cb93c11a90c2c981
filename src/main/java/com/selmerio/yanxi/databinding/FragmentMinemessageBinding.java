/*
 * Gives typed access to a SmartRefreshLayout root and the single RecyclerView inside it for the
 * fragment_minemessage layout. mapBindings fills 2 slots and the constructor casts them; the root
 * itself is a public field. A lock-guarded dirty flag is set by invalidateAll and cleared by
 * executeBindings, with no data bound. bind checks the layout tag first.
 */
package com.selmerio.yanxi.databinding;

import android.support.annotation.Nullable;
import android.view.View;

import com.selmerio.yanxi.R;

public class FragmentMinemessageBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fra_minemessage_rv, 1);
    }
    // views
    @android.support.annotation.NonNull
    public final android.support.v7.widget.RecyclerView fraMinemessageRv;
    /**
     * Slot 0, the root view, exposed publicly so callers can use the refresh layout directly.
     */
    @android.support.annotation.NonNull
    public final com.scwang.smartrefresh.layout.SmartRefreshLayout smartRefreshLayout;

    private long mDirtyFlags = -1L;

    public FragmentMinemessageBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root at 0 and fra_minemessage_rv at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.fraMinemessageRv = (android.support.v7.widget.RecyclerView) bindings[1];
        this.smartRefreshLayout = (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[0];
        // With its layout tag cleared, this root fails the tag check on a repeated bind.
        this.smartRefreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x1, under the lock executeBindings also takes.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero, including the starting -1L, means pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No cases, so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing here is the only way the pending state clears.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    @android.support.annotation.NonNull
    public static FragmentMinemessageBinding bind(@android.support.annotation.NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only layout/fragment_minemessage_0 passes; any other tag, or null, throws.
        if (!"layout/fragment_minemessage_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMinemessageBinding(bindingComponent, view);
    }
}
