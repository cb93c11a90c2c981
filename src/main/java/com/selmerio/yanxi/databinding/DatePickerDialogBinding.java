/*
 * Binds the date picker dialog tagged "layout/dialog_date_picker_0": a WheelDatePicker with cancel
 * and OK texts under a LinearLayout root. bind guards the tag. The constructor fills the three
 * fields from their slots, tags the root with this binding and queues a pass. With no variables,
 * the pass only resets the dirty flags, and the picked date is read from wheelPicker by the
 * caller.
 */
package com.selmerio.yanxi.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aigestudio.wheelpicker.widgets.WheelDatePicker;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;

import com.selmerio.yanxi.R;

public class DatePickerDialogBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Same ids and slots as the gender picker dialog: wheel_picker 1, btn_cancel 2 and btn_ok
        // 3. Only the wheel's type differs.
        sViewsWithIds.put(R.id.wheel_picker, 1);
        sViewsWithIds.put(R.id.btn_cancel, 2);
        sViewsWithIds.put(R.id.btn_ok, 3);
    }
    // views
    @NonNull
    public final WheelDatePicker wheelPicker;
    @NonNull
    public final TextView btnCancel;
    @NonNull
    public final TextView btnOk;
    @NonNull
    private final LinearLayout rootLayout;
    // runtime
    private long mDirtyFlags = -1;

    public DatePickerDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 4 is the root plus three ids. Slot 0 is cast to LinearLayout, so the dialog
        // layout's root must be one.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnCancel = (TextView) bindings[2];
        this.btnOk = (TextView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slot 1 must hold a WheelDatePicker, or this cast throws ClassCastException.
        this.wheelPicker = (WheelDatePicker) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this binding uses, since it has no variables or
                // observed fields to give their own bits.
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

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DatePickerDialogBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Checks the exact layout tag. A null tag makes equals return false, so untagged views
        // also throw.
        if (!"layout/dialog_date_picker_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new DatePickerDialogBinding(bindingComponent, root);
    }
}
