/*
 * Exposes the lyric-type label, play icon and lyric list of the record edit model layout as typed
 * final fields. bind validates the root tag, the constructor maps the three views in one pass,
 * clears the root tag, attaches itself with setRootTag and calls invalidateAll.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmerio.yanxi.R;

public class RecordEditModelBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // lyric_type_tv, play_iv and lyric_rv get slots 1, 2 and 3, which the constructor casts to
        // TextView, ImageView and RecyclerView.
        sViewsWithIds.put(R.id.lyric_type_tv, 1);
        sViewsWithIds.put(R.id.play_iv, 2);
        sViewsWithIds.put(R.id.lyric_rv, 3);
    }
    public final TextView lyricTypeTv;
    public final ImageView playIv;
    public final RecyclerView lyricRv;
    private long mDirtyFlags = -1;

    public RecordEditModelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, null, sViewsWithIds);
        this.lyricTypeTv = (TextView) bindings[1];
        this.playIv = (ImageView) bindings[2];
        this.lyricRv = (RecyclerView) bindings[3];
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Done under the instance lock so it does not race with executeBindings clearing the flag
        // on another thread.
        synchronized(this) { mDirtyFlags = 0x1L; }
        requestRebind();
    }

    /**
     * Stays true from construction until the first executeBindings.
     */
    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * Accepts any id and stores nothing.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override protected void executeBindings() { synchronized(this) { mDirtyFlags = 0; } }

    @NonNull
    public static RecordEditModelBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/record_edit_model_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new RecordEditModelBinding(bindingComponent, root);
    }
}
