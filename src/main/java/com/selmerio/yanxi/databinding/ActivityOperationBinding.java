/*
 * Binds one layout's title bar, content edit text and item row into final fields, so callers reach
 * them without findViewById. mapBindings walks the root once and places each view id listed in the
 * static table in its slot, and the constructor casts the slots. Beyond that, the class only
 * tracks a single dirty flag: invalidateAll sets it, and executeBindings clears it without
 * touching any view.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.titlebar.TitleBar;

public class ActivityOperationBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // view id -> index in the bindings array
    static {
        sViewsWithIds.put(R.id.act_operation_tb, 1);
        sViewsWithIds.put(R.id.act_operation_et_context, 2);
        sViewsWithIds.put(R.id.act_operation_item, 3);
    }

    @NonNull
    public final EditText actOperationEtContext;
    @NonNull
    public final RelativeLayout actOperationItem;
    @NonNull
    public final TitleBar actOperationTb;
    @NonNull
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1L;

    public ActivityOperationBinding(@NonNull DataBindingComponent bindingComponent,
                                    @NonNull View root) {
        super(bindingComponent, root, 0);
        // The slots follow sViewsWithIds: 1 is the title bar, 2 the edit text and 3 the item
        // layout. Slot 0 holds the root, so the array size is 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.actOperationEtContext = (EditText) bindings[2];
        this.actOperationItem = (RelativeLayout) bindings[3];
        this.actOperationTb = (TitleBar) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag stores this binding on the root so it can later be looked up from the view.
        // invalidateAll then requests the first rebind, which has nothing to update.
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
        // The super call passed 0 observable fields, so no localFieldId can arrive that needs
        // handling, and every change reports false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variableId is reported as set, and nothing is stored.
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
    public static ActivityOperationBinding bind(@NonNull View view,
                                                @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_operation_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOperationBinding(bindingComponent, view);
    }
}
