/*
 * Gives typed access to a title bar, a SmartRefreshLayout and the RecyclerView inside it, all
 * resolved once from the root view. The id-to-slot table drives mapBindings, whose returned array
 * the constructor casts field by field. Rebind bookkeeping is one synchronized long: invalidateAll
 * sets it and requests a rebind, and executeBindings reads and clears it, with no expressions to
 * evaluate.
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

public class ActivityPermissionauditBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // view id -> index in the bindings array
    static {
        // These slot numbers fix the casts in the constructor. For example, a view of another type
        // in slot 2 would make the SmartRefreshLayout cast throw ClassCastException.
        sViewsWithIds.put(R.id.act_permissionaudit_tb, 1);
        sViewsWithIds.put(R.id.act_permissionaudit_srl, 2);
        sViewsWithIds.put(R.id.act_permissionaudit_rv, 3);
    }

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SmartRefreshLayout smartRefreshLayout;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1L;

    public ActivityPermissionauditBinding(@NonNull DataBindingComponent bindingComponent,
                                          @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.recyclerView = (RecyclerView) bindings[3];
        this.smartRefreshLayout = (SmartRefreshLayout) bindings[2];
        this.titleBar = (TitleBar) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is written under the lock so that this write pairs with the read-and-clear in
        // executeBindings. requestRebind is called outside the lock.
        synchronized (this) {
                    dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flag is read under the same lock that executeBindings uses to clear it, so a 64-bit
        // value is never read halfway through a reset.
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
        // The flags are copied and cleared in one synchronized step, so hasPendingBindings turns
        // false. The copy is not used because no view depends on any expression.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityPermissionauditBinding bind(@NonNull View view,
                                                      @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_permissionaudit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPermissionauditBinding(bindingComponent, view);
    }
}
