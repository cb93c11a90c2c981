/*
 * Exposes the pull-to-refresh container and the list of a ranking page as typed fields, after
 * bind() confirms the root's layout tag. The constructor fills both from one mapBindings pass,
 * clears the tag and queues a rebind. The flag methods record only whether that rebind is still
 * pending.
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

import com.selmerio.yanxi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RankPageItemBinding extends ViewDataBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // la_refresh takes slot 1 and lv_data_list takes slot 2; the constructor reads those same
        // slots into laRefresh and lvDataList.
        sViewsWithIds.put(R.id.la_refresh, 1);
        sViewsWithIds.put(R.id.lv_data_list, 2);
    }
    // views
    @NonNull
    public final RecyclerView lvDataList;
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * The container is SmartRefreshLayout from the SmartRefresh library, so the cast at slot 1
     * needs that class in the layout.
     */
    @NonNull
    public final SmartRefreshLayout laRefresh;

    // property invalidation flags
    private long mDirtyFlags = -1;

    public RankPageItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0 and the two ids at 1 and 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.laRefresh = (SmartRefreshLayout) bindings[1];
        this.lvDataList = (RecyclerView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        // After this, bind() on the same root sees a null tag and throws, so each root is bound
        // once.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Turns the starting flag of -1 into 1 and asks the base class to run executeBindings
        // later.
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
    public static RankPageItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root tagged "layout/fragment_rank_page_item_0" is wrapped; every other tag, or none,
        // throws with the tag in the message.
        if (!"layout/fragment_rank_page_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RankPageItemBinding(bindingComponent, view);
    }

}
