/*
 * Binds the layout tagged "layout/fragment_attention_0", whose root is itself the FrameLayout
 * exposed as fragmentContainer. With no id map, the tree walk resolves only the root. No variables
 * are tracked, so a binding pass does nothing beyond clearing the dirty flag.
 */
package com.selmerio.yanxi.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;

public class AttentionFragmentBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final FrameLayout fragmentContainer;
    // runtime
    private long mDirtyFlags = -1;

    public AttentionFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // sViewsWithIds is null and the size is 1, so the array holds only slot 0, the root view.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.fragmentContainer = (FrameLayout) bindings[0];
        this.fragmentContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x1 under the lock, but requestRebind runs outside it, so the lock is
                // never held while the pass is being scheduled.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static AttentionFragmentBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // A root with a null tag also fails this check, because equals on a String literal returns
        // false for null.
        if (!"layout/fragment_attention_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new AttentionFragmentBinding(bindingComponent, root);
    }
}
