/*
 * Gives the record selection screen typed fields for its back layout, the search layout with its
 * input and clear button, the upload button and the tag flow layout. mapBindings finds all six
 * views by id in one pass and places them in slots 1 to 6. The constructor casts each slot, then
 * schedules a rebind that only clears the dirty flags.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmerio.yanxi.widget.flowlayout.AutoFlowLayout;
import com.selmerio.yanxi.R;

public class ActivityRecordSelectBinding extends ViewDataBinding {
    /**
     * Assigns slots 1 to 6 by id; mapBindings is sized 7, one past the last slot.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.back_layout, 1);
        sViewsWithIds.put(R.id.search_layout, 2);
        sViewsWithIds.put(R.id.search_edit, 3);
        sViewsWithIds.put(R.id.clear_button, 4);
        sViewsWithIds.put(R.id.upload_button, 5);
        sViewsWithIds.put(R.id.tag_flow_layout, 6);
    }
    public final LinearLayout backLayout;
    public final LinearLayout searchLayout;
    public final EditText searchEdit;
    public final ImageView clearButton;
    public final TextView uploadButton;
    public final AutoFlowLayout tagFlowLayout;
    /**
     * Nonzero while a rebind is pending. All reads and writes hold the binding's own lock.
     */
    private long mDirtyFlags = -1;

    public ActivityRecordSelectBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, null, sViewsWithIds);
        this.backLayout = (LinearLayout) bindings[1];
        this.searchLayout = (LinearLayout) bindings[2];
        this.searchEdit = (EditText) bindings[3];
        this.clearButton = (ImageView) bindings[4];
        this.uploadButton = (TextView) bindings[5];
        // The view under tag_flow_layout must be an AutoFlowLayout, or this cast throws
        // ClassCastException.
        this.tagFlowLayout = (AutoFlowLayout) bindings[6];
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) { mDirtyFlags = 0x1L; }
        requestRebind();
    }

    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * Returns true for every id without storing anything.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override protected void executeBindings() { synchronized(this) { mDirtyFlags = 0; } }

    @NonNull
    public static ActivityRecordSelectBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // A root that is untagged or tagged for another layout makes bind() throw instead of
        // building the binding.
        if (!"layout/activity_record_select_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new ActivityRecordSelectBinding(bindingComponent, root);
    }
}
