/*
 * Binds the recommend-and-new page: a SmartRefreshLayout, a hint text and a RecyclerView under a
 * RelativeLayout root. bind() checks the root's tag before building. The constructor reads each
 * view from one mapBindings array by its slot in sViewsWithIds, clears the root tag and queues a
 * rebind. Because the binding has no variables, the flag methods only track whether a rebind is
 * pending, and executeBindings merely resets that flag.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecommendAndNewBinding extends ViewDataBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 3 go to swipeRefresh, tvHint and recycler in the constructor; renumbering one
        // here means changing its cast below.
        sViewsWithIds.put(R.id.swipe_refresh, 1);
        sViewsWithIds.put(R.id.tv_hint, 2);
        sViewsWithIds.put(R.id.recycler, 3);
    }
    // views
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final SmartRefreshLayout swipeRefresh;
    @NonNull
    public final TextView tvHint;

    // property invalidation flags
    private long mDirtyFlags = -1;

    public RecommendAndNewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0 plus the three ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clearing the tag makes a second bind() on this root throw, since getTag() then returns
        // null.
        this.rootLayout.setTag(null);
        this.recycler = (RecyclerView) bindings[3];
        this.swipeRefresh = (SmartRefreshLayout) bindings[1];
        this.tvHint = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The base class later calls executeBindings, which zeroes the flag set just before.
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
    public static RecommendAndNewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the tag "layout/fragment_recommend_and_new_0" is accepted; for example, a view
        // tagged for another layout throws before any field is cast.
        if (!"layout/fragment_recommend_and_new_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecommendAndNewBinding(bindingComponent, view);
    }

}
