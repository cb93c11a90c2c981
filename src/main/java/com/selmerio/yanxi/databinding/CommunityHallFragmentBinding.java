/*
 * Binds the community hall screen tagged "layout/fragment_community_hall_0". Under a LinearLayout
 * root it holds a Toolbar, two LinearLayouts (llSearch and searchCommitLayout), a HomeSwipRrefresh
 * exposed as refreshLayout and a RecyclerView. bind guards the tag. The constructor pulls each
 * view from its slot, swaps the root's layout tag for this binding and queues a pass. No variables
 * or observable fields are tracked, so the list and refresh views are driven through the public
 * fields.
 */
package com.selmerio.yanxi.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.swiprefresh.HomeSwipRrefresh;

public class CommunityHallFragmentBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.ll_search, 2);
        sViewsWithIds.put(R.id.la_search_commit, 3);
        sViewsWithIds.put(R.id.la_refresh, 4);
        // Slots run in put order: toolbar 1, ll_search 2, la_search_commit 3, la_refresh 4 and
        // lv_list 5. Slot 0 is the root, so mapBindings needs 6 entries.
        sViewsWithIds.put(R.id.lv_list, 5);
    }
    // views
    @NonNull
    public final HomeSwipRrefresh refreshLayout;
    @NonNull
    public final LinearLayout searchCommitLayout;
    @NonNull
    public final LinearLayout llSearch;
    @NonNull
    public final RecyclerView lvList;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final Toolbar toolbar;
    // runtime
    private long mDirtyFlags = -1;

    public CommunityHallFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the view tree once. The array it returns is indexed by the slots from
        // sViewsWithIds, and unmapped views are left out.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.refreshLayout = (HomeSwipRrefresh) bindings[4];
        this.searchCommitLayout = (LinearLayout) bindings[3];
        this.llSearch = (LinearLayout) bindings[2];
        this.lvList = (RecyclerView) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs the flags, so repeated invalidations before a pass
                // collapse into one pending pass.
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
            // The flags are cleared before anything else runs, so hasPendingBindings reports false
            // as soon as a pass starts.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static CommunityHallFragmentBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/fragment_community_hall_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new CommunityHallFragmentBinding(bindingComponent, root);
    }
}
