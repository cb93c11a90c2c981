/*
 * Binds a home list row: a RelativeLayout root holding a LinearLayout and a list-name TextView,
 * all found in a single mapBindings pass. Nothing here is bound to data. invalidateAll,
 * hasPendingBindings and executeBindings only move a dirty flag between pending and clear. bind
 * refuses any view whose tag is not that of list_home_line_item.
 */
package com.selmerio.yanxi.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import com.selmerio.yanxi.R;

public class ListHomeLineItemBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root, and these two ids fill slots 1 and 2, which matches the count of 3
        // passed to mapBindings.
        sViewsWithIds.put(R.id.la_cuocuo, 1);
        sViewsWithIds.put(R.id.tv_list_name, 2);
    }

    /**
     * Nonzero means pending. It starts at -1, invalidateAll sets it to 0x1, and executeBindings
     * clears it to 0.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final LinearLayout cuocuoLayout;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView tvListName;

    public ListHomeLineItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.cuocuoLayout = (LinearLayout) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Removes the tag mapBindings used on the root; setRootTag then attaches this binding.
        this.rootLayout.setTag(null);
        this.tvListName = (TextView) bindings[2];
        setRootTag(root);
        // The first pass is requested from inside the constructor, so a new binding reports
        // pending bindings until that pass runs.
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

    /**
     * No observable fields are registered, so this never asks for a rebind.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The copy and the reset happen together under the lock, so a concurrent invalidateAll
        // cannot slip in between them.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ListHomeLineItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        final Object tag = view.getTag();
        if (!"layout/list_home_line_item_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ListHomeLineItemBinding(bindingComponent, view);
    }
}
