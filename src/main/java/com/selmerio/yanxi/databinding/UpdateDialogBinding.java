/*
 * Finds the four TextViews of the dialog_update layout by id and keeps them in final fields;
 * callers work on the views directly through them. Nothing is bound from data, and executeBindings
 * only clears the pending flag set by invalidateAll. bind guards construction with an exact match
 * on the root's layout tag.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.selmerio.yanxi.R;

public class UpdateDialogBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_version, 1);
        sViewsWithIds.put(R.id.tv_content, 2);
        sViewsWithIds.put(R.id.btn_cancel, 3);
        sViewsWithIds.put(R.id.btn_update, 4);
    }
    public final TextView tvVersion;
    public final TextView tvContent;
    public final TextView btnCancel;
    public final TextView btnUpdate;
    private long mDirtyFlags = -1;

    public UpdateDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: root at 0, then tv_version 1, tv_content 2, btn_cancel 3, btn_update 4,
        // matching the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, null, sViewsWithIds);
        this.tvVersion = (TextView) bindings[1];
        this.tvContent = (TextView) bindings[2];
        this.btnCancel = (TextView) bindings[3];
        this.btnUpdate = (TextView) bindings[4];
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) { mDirtyFlags = 0x1L; }
        requestRebind();
    }

    /**
     * Reads the flag under the same lock as invalidateAll and executeBindings; it stays true until
     * the scheduled rebind has run.
     */
    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override protected void executeBindings() { synchronized(this) { mDirtyFlags = 0; } }

    @NonNull
    public static UpdateDialogBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // A null tag or any other string fails equals, and the message includes the tag actually
        // found.
        if (!"layout/dialog_update_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new UpdateDialogBinding(bindingComponent, root);
    }
}
