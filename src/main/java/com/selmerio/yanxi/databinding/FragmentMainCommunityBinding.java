/*
 * Gives typed access to the title bar and view pager of the fragment_main_community layout, plus
 * its root LinearLayout. mapBindings fills a 3-slot array using a two-entry id table, and the
 * constructor casts each slot into its field. It binds no data: invalidateAll marks one dirty bit
 * and executeBindings only clears it. bind checks the root tag before it constructs the binding.
 */
package com.selmerio.yanxi.databinding;

import android.support.annotation.Nullable;
import android.view.View;

import com.selmerio.yanxi.R;

public class FragmentMainCommunityBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // la_title_bar takes slot 1, which the constructor casts into the TitleBar field titleBar,
        // so ids and field names do not have to match.
        sViewsWithIds.put(R.id.la_title_bar, 1);
        sViewsWithIds.put(R.id.view_pager, 2);
    }
    // views
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout rootLayout;
    @android.support.annotation.NonNull
    public final com.selmerio.yanxi.widget.titlebar.TitleBar titleBar;
    @android.support.annotation.NonNull
    public final android.support.v4.view.ViewPager viewPager;

    private long mDirtyFlags = -1L;

    public FragmentMainCommunityBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: slot 0 for the root and slots 1 and 2 for the two table ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.titleBar = (com.selmerio.yanxi.widget.titlebar.TitleBar) bindings[1];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // With the layout tag cleared, a second bind on this root fails its tag check.
        this.rootLayout.setTag(null);
        this.viewPager = (android.support.v4.view.ViewPager) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial -1L with bit 0x1 under the lock that executeBindings also
                // takes.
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
        // With no cases, a field change always returns false and never marks the binding dirty.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variableId and keeps nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    @android.support.annotation.NonNull
    public static FragmentMainCommunityBinding bind(@android.support.annotation.NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root whose tag is null or names another layout, such as layout/fragment_main_0, throws
        // here.
        if (!"layout/fragment_main_community_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMainCommunityBinding(bindingComponent, view);
    }
}
