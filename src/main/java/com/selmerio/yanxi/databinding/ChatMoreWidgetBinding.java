/*
 * Binds a small layout of one RecyclerView under a LinearLayout root, using a two-slot array. Slot
 * 0 is the root and slot 1 is the list, taken from the id table. Its rebind bookkeeping matches
 * the other generated bindings: a lock-guarded dirty flag is set on construction and cleared by
 * executeBindings.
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

import com.selmerio.yanxi.R;

public class ChatMoreWidgetBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private long mDirtyFlags = -1L;
    @NonNull
    public final RecyclerView lvItemList;
    @NonNull
    private final LinearLayout rootLayout;

    // view ids and their index in the bindings array
    static {
        // The only id-mapped view. Slot 1 matches the index read for lvItemList and keeps the
        // array size at 2.
        sViewsWithIds.put(R.id.lv_item_list, 1);
    }

    public ChatMoreWidgetBinding(@NonNull DataBindingComponent lifecycle, @NonNull View root) {  super(lifecycle, root, 0);final Object[] bindings = mapBindings(lifecycle, root, 2, sIncludes, sViewsWithIds);
        this.lvItemList = (RecyclerView)bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag after mapBindings has read it, leaving the root free for
        // setRootTag.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // A new binding therefore starts with a pending pass, and hasPendingBindings returns true
        // until executeBindings runs.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0b1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No observable fields were registered (the 0 passed to super), so this never asks for a
     * rebind.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ChatMoreWidgetBinding bind(@NonNull View view, @Nullable DataBindingComponent lifecycle) {
        // Rejects any root whose tag is not this layout's marker, including a null tag, with a
        // RuntimeException naming the tag found.
        if (!"layout/widget_chat_more_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatMoreWidgetBinding(lifecycle, view);
    }
}
