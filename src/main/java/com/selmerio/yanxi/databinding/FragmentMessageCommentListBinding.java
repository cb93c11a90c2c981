/*
 * Gives typed access to a refresh container and a RecyclerView in the
 * fragment_message_comment_list layout, with a private FrameLayout root. mapBindings fills 3
 * slots, and the constructor casts them into fields. invalidateAll sets one dirty bit under the
 * instance lock and executeBindings clears it without binding data. bind requires the matching
 * layout tag.
 */
package com.selmerio.yanxi.databinding;

import android.support.annotation.Nullable;
import android.view.View;

import com.selmerio.yanxi.R;

public class FragmentMessageCommentListBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.la_refresh, 1);
        sViewsWithIds.put(R.id.lv_list, 2);
    }
    // views
    @android.support.annotation.NonNull
    public final android.support.v4.widget.SwipeRefreshLayout laRefresh;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.RecyclerView lvList;
    /**
     * Private, so callers see only laRefresh and lvList.
     */
    @android.support.annotation.NonNull
    private final android.widget.FrameLayout rootLayout;

    private long mDirtyFlags = -1L;

    public FragmentMessageCommentListBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0, la_refresh at 1 and lv_list at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.laRefresh = (android.support.v4.widget.SwipeRefreshLayout) bindings[1];
        this.lvList = (android.support.v7.widget.RecyclerView) bindings[2];
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clearing the layout tag means a second bind on the same root throws.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial -1L with 0x1 under the lock, then asks for a rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Empty switch: always false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // True for any id; nothing is kept.
            return variableSet;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The read and the reset share one lock, so no invalidateAll slips between them.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    @android.support.annotation.NonNull
    public static FragmentMessageCommentListBinding bind(@android.support.annotation.NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null or other tag fails and the exception message shows it.
        if (!"layout/fragment_message_comment_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMessageCommentListBinding(bindingComponent, view);
    }
}
