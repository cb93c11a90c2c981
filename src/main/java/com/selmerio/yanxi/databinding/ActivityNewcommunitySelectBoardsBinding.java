/*
 * Holds direct, typed references to the title bar, vertical tab layout and vertical view pager of
 * one layout, found once by id when the binding is built. The static table maps each view id to a
 * slot in the array that mapBindings fills, and the constructor casts each slot into its field.
 * The binding has no variables and observes no fields, so invalidateAll, hasPendingBindings and
 * executeBindings only set, test and clear one dirty flag. bind checks the root view's layout tag
 * before it builds the binding.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.library.verticaltablayout.VerticalTabLayout;
import com.selmerio.yanxi.library.verticaltablayout.VerticalViewPager;
import com.selmerio.yanxi.widget.titlebar.TitleBar;

public class ActivityNewcommunitySelectBoardsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // view id -> index in the bindings array
    static {
        sViewsWithIds.put(R.id.rl_title, 1);
        sViewsWithIds.put(R.id.tablayout, 2);
        sViewsWithIds.put(R.id.verticalviewpager, 3);
    }

    @NonNull
    public final TitleBar rlTitle;
    @NonNull
    public final VerticalTabLayout verticalTabLayout;
    @NonNull
    public final VerticalViewPager verticalViewPager;
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * A nonzero value means a rebind is pending. executeBindings sets it back to 0, so
     * hasPendingBindings returns true from construction until the first executeBindings.
     */
    private long dirtyFlags = -1L;

    public ActivityNewcommunitySelectBoardsBinding(@NonNull DataBindingComponent bindingComponent,
                                                   @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 4 covers slot 0 for the root plus mapped slots 1 to 3. An id that is not found
        // under root leaves its slot null.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // The root is bindings[0]. Clearing its plain tag means a second bind on the same view
        // reads a null tag and throws.
        this.rootLayout.setTag(null);
        this.rlTitle = (TitleBar) bindings[1];
        this.verticalTabLayout = (VerticalTabLayout) bindings[2];
        this.verticalViewPager = (VerticalViewPager) bindings[3];
        setRootTag(root);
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
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityNewcommunitySelectBoardsBinding bind(@NonNull View view,
                                                               @Nullable DataBindingComponent bindingComponent) {
        // The tag must equal this string exactly, the name with the _0 suffix for the root. Any
        // other value, null included, makes equals false and throws.
        if (!"layout/activity_newcommunity_select_boards_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityNewcommunitySelectBoardsBinding(bindingComponent, view);
    }
}
