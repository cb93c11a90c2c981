/*
 * Binds the list_song_make_edit_model_item layout: its three id'd views and its LinearLayout root
 * become typed public fields. mapBindings fills a four-slot array using the static id table, the
 * constructor casts each slot, and invalidateAll marks the binding dirty and requests a rebind. No
 * variables exist, so executeBindings only clears the flags.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.selmerio.yanxi.R;

public class ListSongMakeEditModelItemBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 match the constructor's casts, e.g. edt_lyric at 2 becomes edtLyric, cast
        // as an EditText.
        sViewsWithIds.put(R.id.tv_lyric_origin, 1);
        sViewsWithIds.put(R.id.edt_lyric, 2);
        sViewsWithIds.put(R.id.btn_clean, 3);
    }
    // views
    @NonNull
    public final android.widget.ImageView btnClean;
    @NonNull
    public final android.widget.EditText edtLyric;
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.TextView tvLyricOrigin;

    /**
     * Every bit starts set, so a rebind counts as pending even before invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ListSongMakeEditModelItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at index 0 and the three mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnClean = (android.widget.ImageView) bindings[3];
        this.edtLyric = (android.widget.EditText) bindings[2];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Unlike the other bindings here, the root is public as rootLayout; its tag is cleared
        // before setRootTag records this binding on it.
        this.rootLayout.setTag(null);
        this.tvLyricOrigin = (android.widget.TextView) bindings[1];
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
            // Non-zero means pending; executeBindings zeroes the field, so this is false until the
            // next invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Super received 0 observable fields, so this never triggers a rebind.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags in one locked step keeps a concurrent invalidateAll from
        // being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ListSongMakeEditModelItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Requires the tag "layout/list_song_make_edit_model_item_0"; a null or other tag throws,
        // e.g. "view tag isn't correct on view:null".
        if (!"layout/list_song_make_edit_model_item_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
        return new ListSongMakeEditModelItemBinding(bindingComponent, view);
    }
    
}
