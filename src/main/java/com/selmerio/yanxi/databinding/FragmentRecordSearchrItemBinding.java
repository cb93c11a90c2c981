/*
 * Gathers the record search item layout's header row, title, swipe refresh container, recycler
 * list and empty-state image from an inflated tree. bind checks that the root carries the
 * fragment_record_searchr_item layout tag before constructing. The constructor calls mapBindings
 * once, casts each slot and swaps the root's layout tag for this binding. It then flags a rebind.
 * mDirtyFlags is the single piece of mutable state, and it is guarded by synchronizing on the
 * instance.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;

public class FragmentRecordSearchrItemBinding extends ViewDataBinding {
    /**
     * Five IDs are assigned slots 1 to 5; the recycler view sits in slot 4, inside the refresh
     * layout's slot 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ll_header, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.refresh_layout, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
        sViewsWithIds.put(R.id.iv_empty, 5);
    }
    public final LinearLayout llHeader;
    public final TextView tvTitle;
    public final SwipeRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final ImageView ivEmpty;
    /**
     * Starting at -1 means hasPendingBindings is true until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    public FragmentRecordSearchrItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // A length of 6 covers slots 0 to 5; slot 0 is not read here, and an ID absent from the
        // layout leaves a null field.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, null, sViewsWithIds);
        this.llHeader = (LinearLayout) bindings[1];
        this.tvTitle = (TextView) bindings[2];
        this.refreshLayout = (SwipeRefreshLayout) bindings[3];
        this.recyclerView = (RecyclerView) bindings[4];
        this.ivEmpty = (ImageView) bindings[5];
        // The root tag is cleared after bind validated it, and setRootTag then ties this binding
        // to the root.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets the pending bit to 1 and asks for a rebind pass, which only zeroes the flags.
        synchronized(this) { mDirtyFlags = 0x1L; }
        requestRebind();
    }

    /**
     * Reads the flags under the same lock that invalidateAll and executeBindings hold, so it never
     * sees a half-finished update.
     */
    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override protected void executeBindings() { synchronized(this) { mDirtyFlags = 0; } }

    @NonNull
    public static FragmentRecordSearchrItemBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // The tag must read exactly as shown, misspelled segment included; anything else throws
        // and names the tag found.
        if (!"layout/fragment_record_searchr_item_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new FragmentRecordSearchrItemBinding(bindingComponent, root);
    }
}
