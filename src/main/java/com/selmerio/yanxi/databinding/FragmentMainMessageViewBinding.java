/*
 * Gives typed access to the toolbar, tab layout and NoScrollViewPager of the
 * fragment_main_message_view layout, plus its private root LinearLayout. mapBindings fills 4 slots
 * from a three-entry id table, and the constructor casts each slot. The instance lock guards a
 * dirty flag that invalidateAll sets and executeBindings clears, with no data bound. bind checks
 * the layout tag before construction.
 */
package com.selmerio.yanxi.databinding;

import android.support.annotation.Nullable;
import android.view.View;

import com.selmerio.yanxi.R;

public class FragmentMainMessageViewBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The ids keep a fra_main_message prefix while the fields use short names. toolbar reads
        // slot 1, tabLayout slot 2 and noScrollViewPager slot 3.
        sViewsWithIds.put(R.id.fra_main_message_toolbar, 1);
        sViewsWithIds.put(R.id.fra_main_message_tl, 2);
        sViewsWithIds.put(R.id.fra_main_message_vp, 3);
    }
    // views
    @android.support.annotation.NonNull
    public final com.selmerio.yanxi.widget.tablayout.TabLayout tabLayout;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    @android.support.annotation.NonNull
    public final com.selmerio.yanxi.widget.NoScrollViewPager noScrollViewPager;
    /**
     * Private root, so callers reach only the three child views through this binding.
     */
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public FragmentMainMessageViewBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0 and the three table ids at 1 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.tabLayout = (com.selmerio.yanxi.widget.tablayout.TabLayout) bindings[2];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.noScrollViewPager = (com.selmerio.yanxi.widget.NoScrollViewPager) bindings[3];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clearing the layout tag makes a repeated bind on this root throw.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Narrows the flags from -1L to 0x1 under the lock, then asks the base class to
                // schedule a rebind.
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No cases, so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Reports true for any id without storing the value.
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The read and the reset happen under one lock, so hasPendingBindings sees either the
            // old flags or 0.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    @android.support.annotation.NonNull
    public static FragmentMainMessageViewBinding bind(@android.support.annotation.NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null tag also fails this check, because equals is called on the literal.
        if (!"layout/fragment_main_message_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMainMessageViewBinding(bindingComponent, view);
    }
}
