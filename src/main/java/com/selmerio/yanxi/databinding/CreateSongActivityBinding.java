/*
 * Wraps one inflated layout of three views, a root, a title bar and a text input, in typed fields
 * found through a single tree walk. The pass that the constructor schedules only clears the dirty
 * flag. The static bind method rejects a view without the expected marker tag.
 */
package com.selmerio.yanxi.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.selmerio.yanxi.R;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;

public class CreateSongActivityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Two ids fill slots 1 and 2 after the root at 0, which matches the count of 3 passed to
        // mapBindings.
        sViewsWithIds.put(R.id.act_createsong_tb, 1);
        sViewsWithIds.put(R.id.act_createsong_et_name, 2);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final EditText actCreatesongEtName;
    @NonNull
    public final com.selmerio.yanxi.widget.titlebar.TitleBar actCreatesongTb;
    @NonNull
    private final LinearLayout mboundView0;

    public CreateSongActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // Slot 2 comes from R.id.act_createsong_et_name and must be an EditText in the layout, or
        // this cast throws.
        this.actCreatesongEtName = (EditText) bindings[2];
        this.actCreatesongTb = (com.selmerio.yanxi.widget.titlebar.TitleBar) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the marker tag means a later bind call on this same root throws.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    /**
     * With no observed fields and no variables, onFieldChange never reports a change, and
     * setVariable returns true while storing nothing.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clears the pending state; hasPendingBindings then returns false until the next
        // invalidateAll.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static CreateSongActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Checked with equals on the constant, so a null tag is rejected with a RuntimeException
        // rather than a NullPointerException.
        if (!"layout/activity_createsong_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }

        return new CreateSongActivityBinding(bindingComponent, view);
    }


}
