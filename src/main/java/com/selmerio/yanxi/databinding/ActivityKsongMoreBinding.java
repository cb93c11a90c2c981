/*
 * Binds the activity_ksongmore layout's title bar, SmartRefreshLayout and RecyclerView to typed
 * fields. The constructor gets a four-slot array from mapBindings using the id table, with slot 0
 * as the root, and casts each slot. A flag under the object's lock records the pending rebind from
 * invalidateAll until executeBindings clears it, and no view data is applied.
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
import com.selmerio.yanxi.widget.titlebar.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActivityKsongMoreBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 3 follow the ids below; with root slot 0, the array needs four entries.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.act_ksongmore_tb, 1);
        sViewsWithIds.put(R.id.act_ksongmore_srl, 2);
        sViewsWithIds.put(R.id.act_ksongmore_rv, 3);
    }

    @NonNull

    public final RecyclerView actKsongmoreRv;
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull

    public final SmartRefreshLayout smartRefreshLayout;

    @NonNull

    public final TitleBar actKsongmoreTb;

    private long dirtyFlags = -1;

    public ActivityKsongMoreBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.actKsongmoreRv = (RecyclerView) bindings[3];
        // The act_ksongmore_srl view in slot 2 must be a SmartRefreshLayout for this cast to
        // succeed.
        this.smartRefreshLayout = (SmartRefreshLayout) bindings[2];
        this.actKsongmoreTb = (TitleBar) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Stays true after construction until executeBindings has run once.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    /**
     * Swaps the flag to 0 inside the lock, so a concurrent invalidateAll cannot interleave with
     * the read.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    /**
     * A null or different tag throws RuntimeException.
     */
    @NonNull
    public static ActivityKsongMoreBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_ksongmore_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityKsongMoreBinding(bindingComponent, view);
    }

}
