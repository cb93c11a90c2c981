/*
 * Gives typed access to the background view, lyric field, original-text label and clear icon of
 * the record edit model item layout. After bind checks the root tag, the constructor resolves the
 * four views with one mapBindings call and marks the binding dirty; later rebinds only reset that
 * flag.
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
import android.widget.TextView;

import com.selmerio.yanxi.R;

public class RecordEditItemBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.bg_view, 1);
        sViewsWithIds.put(R.id.lyric_edt, 2);
        sViewsWithIds.put(R.id.original_tv, 3);
        sViewsWithIds.put(R.id.clear_iv, 4);
    }
    /**
     * Declared as plain View, so the cast from slot 1 accepts any view class.
     */
    public final View bgView;
    public final EditText lyricEdt;
    public final TextView originalTv;
    public final ImageView clearIv;
    private long mDirtyFlags = -1;

    public RecordEditItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 5 means slots 1 to 4 for the mapped ids and slot 0 for the root; for example
        // lyric_edt maps to 2, which feeds lyricEdt.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, null, sViewsWithIds);
        this.bgView = (View) bindings[1];
        this.lyricEdt = (EditText) bindings[2];
        this.originalTv = (TextView) bindings[3];
        this.clearIv = (ImageView) bindings[4];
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
    /**
     * Returns false because this binding registers no observable fields.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override protected void executeBindings() { synchronized(this) { mDirtyFlags = 0; } }

    @NonNull
    public static RecordEditItemBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // The tag must be exactly the record edit model item marker; any other value, including
        // null, throws.
        if (!"layout/record_edit_model_item_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new RecordEditItemBinding(bindingComponent, root);
    }
}
