/*
 * Gives typed access to the recycler view, bottom bar and back and next buttons of the record edit
 * songs layout. bind checks the root's layout tag; the constructor resolves the four views from
 * one mapBindings pass, removes the marker tag, links itself to the root and schedules a first
 * rebind.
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
import android.widget.TextView;

import com.selmerio.yanxi.R;

public class RecordEditSongBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 4 in field order; slot 0 is reserved for the root.
        sViewsWithIds.put(R.id.recycler_view, 1);
        sViewsWithIds.put(R.id.bottom_bar, 2);
        sViewsWithIds.put(R.id.btn_back, 3);
        sViewsWithIds.put(R.id.btn_next, 4);
    }
    public final RecyclerView recyclerView;
    public final LinearLayout bottomBar;
    public final TextView btnBack;
    public final TextView btnNext;
    private long mDirtyFlags = -1;

    public RecordEditSongBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Array size 5 must exceed the highest slot, 4; a view of the wrong class under any id
        // makes its cast throw ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, null, sViewsWithIds);
        this.recyclerView = (RecyclerView) bindings[1];
        this.bottomBar = (LinearLayout) bindings[2];
        this.btnBack = (TextView) bindings[3];
        this.btnNext = (TextView) bindings[4];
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
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    /**
     * Zeroes the flags only; the four views keep whatever state the code holding this binding
     * gives them.
     */
    @Override protected void executeBindings() { synchronized(this) { mDirtyFlags = 0; } }

    @NonNull
    public static RecordEditSongBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a null or foreign tag with a RuntimeException naming that tag.
        if (!"layout/activity_record_edit_songs_layout_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new RecordEditSongBinding(bindingComponent, root);
    }
}
