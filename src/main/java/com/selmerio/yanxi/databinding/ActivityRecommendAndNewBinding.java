/*
 * Resolves a toolbar, a finish button, a tab layout, a search row and a ViewPager from one layout
 * into final fields when the binding is built. mapBindings places the root in slot 0 and each id
 * from the static table in its listed slot, and the constructor casts those slots. There are no
 * variables, so invalidateAll, hasPendingBindings and executeBindings together only manage one
 * dirty flag.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.tablayout.TabLayout;

public class ActivityRecommendAndNewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // view id -> index in the bindings array
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.btn_finish, 2);
        // top_layout in slot 3 fills the tabLayout field, so that view must be this project's
        // TabLayout, or the cast in the constructor throws.
        sViewsWithIds.put(R.id.top_layout, 3);
        sViewsWithIds.put(R.id.ll_search, 4);
        sViewsWithIds.put(R.id.view_pager, 5);
    }

    @NonNull
    public final ImageButton btnFinish;
    @NonNull
    public final LinearLayout llSearch;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;

    private long dirtyFlags = -1L;

    public ActivityRecommendAndNewBinding(@NonNull DataBindingComponent bindingComponent,
                                          @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 6 covers the root in slot 0 and the five mapped ids in slots 1 to 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnFinish = (ImageButton) bindings[2];
        this.llSearch = (LinearLayout) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // This clears the layout tag that mapBindings used to recognise the root. From then on,
        // bind on this view fails its tag check.
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.tabLayout = (TabLayout) bindings[3];
        this.viewPager = (ViewPager) bindings[5];
        setRootTag(root);
        // Calling this last means the first rebind is requested only after every final field has
        // been assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                    dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The copy and the reset happen together under the lock. Nothing reads the copy, because
        // no view takes a bound value.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityRecommendAndNewBinding bind(@NonNull View view,
                                                      @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_recommend_and_new_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRecommendAndNewBinding(bindingComponent, view);
    }
}
