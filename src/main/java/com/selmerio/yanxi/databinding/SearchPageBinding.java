/*
 * Gives typed access to a TabLayout, an ImageButton, a ViewPager and a plain View of one layout,
 * with no bound data. mapBindings fills a 5-slot array with the root in slot 0. The constructor
 * casts slots 1 to 4 into fields before marking the object dirty. bind checks for the
 * fragment_search_page layout tag.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.tablayout.TabLayout;

public class SearchPageBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The view with id tab_bar fills slot 1 and is exposed as tabLayout. It must be the
        // TabLayout widget imported above, or the constructor's cast throws.
        sViewsWithIds.put(R.id.tab_bar, 1);
        sViewsWithIds.put(R.id.btn_more, 2);
        sViewsWithIds.put(R.id.viewPager, 3);
        // view_pop_bg is cast only to View, so any view type works for slot 4.
        sViewsWithIds.put(R.id.view_pop_bg, 4);
    }

    // views
    @NonNull
    public final ImageButton btnMore;
    /**
     * Public, and the same view that getRoot() returns.
     */
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final View viewPopBg;
    // runtime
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
     * Starts non-zero (-1), so the object counts as dirty. invalidateAll sets it to 1 and
     * executeBindings sets it to 0.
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

    public SearchPageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnMore = (ImageButton) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tabLayout = (TabLayout) bindings[1];
        this.viewPager = (ViewPager) bindings[3];
        this.viewPopBg = (View) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static SearchPageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null or different tag throws. Calling equals on the literal avoids a
        // NullPointerException.
        if (!"layout/fragment_search_page_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchPageBinding(bindingComponent, view);
    }

}
