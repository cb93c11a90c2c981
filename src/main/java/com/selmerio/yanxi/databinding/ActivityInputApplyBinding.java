/*
 * Binds the activity_input_apply layout's title bar and text input to typed fields. mapBindings
 * fills a three-slot array, with the root in slot 0 and the two ids in slots 1 and 2, and the
 * constructor casts each into place. A flag guarded by the object's lock marks a rebind as pending
 * until executeBindings clears it.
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

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.titlebar.TitleBar;

public class ActivityInputApplyBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Two ids in slots 1 and 2, plus root slot 0, give the size of three passed to mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.act_music_tb, 1);
        sViewsWithIds.put(R.id.et_input, 2);
    }

    @NonNull
    public final EditText etInput;

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TitleBar actMusicTb;

    private long dirtyFlags = -1;

    public ActivityInputApplyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // actMusicTb reads slot 1, the view with id act_music_tb, which must be a TitleBar or the
        // cast fails.
        this.actMusicTb = (TitleBar) bindings[1];
        this.etInput = (EditText) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Returning false means no field change ever marks the binding dirty.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * Accepts any variable id and value, keeping nothing.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    /**
     * Only a view tagged layout/activity_input_apply_0 passes; other tags, or none, throw
     * RuntimeException.
     */
    @NonNull
    public static ActivityInputApplyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_input_apply_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityInputApplyBinding(bindingComponent, view);
    }

}
