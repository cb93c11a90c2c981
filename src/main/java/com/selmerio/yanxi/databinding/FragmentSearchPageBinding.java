/*
 * Gives typed access to a SwipeRefreshLayout and a RecyclerView, with no bound data. mapBindings
 * fills a 3-slot array, with the root in slot 0 and the two ids in slots 1 and 2, and the
 * constructor casts each slot into a field. The dirty flags only mark whether a rebind is pending.
 * bind accepts only a root tagged for the search page item layout.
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
import android.widget.RelativeLayout;

import com.selmerio.yanxi.R;

public class FragmentSearchPageBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These slot numbers must match the constructor's casts: la_refresh goes to bindings[1]
        // and lv_data_list to bindings[2].
        sViewsWithIds.put(R.id.la_refresh, 1);
        sViewsWithIds.put(R.id.lv_data_list, 2);
    }

    // views
    @NonNull
    public final SwipeRefreshLayout laRefresh;
    @NonNull
    public final RecyclerView lvDataList;
    @NonNull
    private final RelativeLayout rootLayout;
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

    /**
     * The value is -1 at creation, 1 after invalidateAll and 0 after executeBindings.
     * hasPendingBindings reports any non-zero value as pending.
     */
    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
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

    public FragmentSearchPageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 3 is the root slot plus the two mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.laRefresh = (SwipeRefreshLayout) bindings[1];
        this.lvDataList = (RecyclerView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clearing the root's layout tag means a second bind on this root fails its tag check.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static FragmentSearchPageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The accepted tag ends in _item_0. A root tagged for any other layout, or with no tag,
        // throws.
        if (!"layout/fragment_search_page_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSearchPageBinding(bindingComponent, view);
    }

}
