/*
 * Exposes the home container's views: a Toolbar, two ImageViews, a custom TabLayout and a
 * NoScrollViewPager, under a private LinearLayout root. The static bind checks the root's layout
 * tag. The constructor then maps the tree into six slots, assigns each field, clears the tag,
 * attaches itself to the root and calls invalidateAll. hasPendingBindings reports the dirty flag,
 * which executeBindings clears because no variables are bound.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.NoScrollViewPager;
import com.selmerio.yanxi.widget.tablayout.TabLayout;

public class FragmentHomemainBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView fraHomeIvInteract;
    @NonNull
    public final ImageView fraHomemainIvSearch;

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final NoScrollViewPager viewPager;
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.fra_home_iv_interact, 2);
        // The tabLayout field comes from id top_layout at slot 3. The names on either side need
        // not agree; only the slot does.
        sViewsWithIds.put(R.id.top_layout, 3);
        sViewsWithIds.put(R.id.fra_homemain_iv_search, 4);
        sViewsWithIds.put(R.id.view_pager, 5);
    }

    public FragmentHomemainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: 0 for the root and 1 to 5 for the ids above, so the array length must stay
        // one more than the highest slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.fraHomeIvInteract = ((ImageView) bindings[2]);
        this.fraHomemainIvSearch = ((ImageView) bindings[4]);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.toolbar = ((Toolbar) bindings[1]);
        // The cast uses the app's own TabLayout class from its widget package, so the view at
        // top_layout must be that class or this line throws.
        this.tabLayout = ((TabLayout) bindings[3]);
        this.viewPager = ((NoScrollViewPager) bindings[5]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
    @NonNull
    public static FragmentHomemainBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        if (!"layout/fragment_homemain_0".equals(view.getTag())) {
            // A wrong or missing tag throws before the constructor runs, so the casts never run on
            // views inflated from another layout.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHomemainBinding(component, view);
    }
}
