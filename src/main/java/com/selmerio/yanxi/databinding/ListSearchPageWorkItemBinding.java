/*
 * Provides typed fields for the views of the list_search_page_work_item layout and keeps the dirty
 * flag the binding framework checks. The static table numbers nine ids from 1 to 9, mapBindings
 * fills a ten-slot array with the root at index 0, and the constructor casts each slot into its
 * field. invalidateAll then marks the binding dirty and requests a rebind, which executeBindings
 * handles by only clearing the flags.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.selmerio.yanxi.R;

public class ListSearchPageWorkItemBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slot numbers must match the constructor's casts: tv_zuopin is 9 and tv_zuopin_top is
        // 8, so tvZuopin reads bindings[9] and tvZuopinTop reads bindings[8].
        sViewsWithIds.put(R.id.la_search_work, 1);
        sViewsWithIds.put(R.id.img_src, 2);
        sViewsWithIds.put(R.id.ll_select, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.tv_username, 5);
        sViewsWithIds.put(R.id.tv_fensi_top, 6);
        sViewsWithIds.put(R.id.tv_fensi, 7);
        sViewsWithIds.put(R.id.tv_zuopin_top, 8);
        sViewsWithIds.put(R.id.tv_zuopin, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mRootLayout;
    @NonNull
    public final com.selmerio.yanxi.widget.image2.CircleImageView imgSrc;
    @NonNull
    public final android.widget.RelativeLayout laSearchWork;
    @NonNull
    public final android.widget.LinearLayout llSelect;
    @NonNull
    public final android.widget.TextView tvFensi;
    @NonNull
    public final android.widget.TextView tvFensiTop;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.TextView tvUsername;
    @NonNull
    public final android.widget.TextView tvZuopin;
    @NonNull
    public final android.widget.TextView tvZuopinTop;

    /**
     * All bits start set, so hasPendingBindings is true from construction onward until
     * executeBindings clears the field.
     */
    private long mDirtyFlags = -1L;

    public ListSearchPageWorkItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Ten slots hold the root at index 0 and the nine ids listed above.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        // Slot 2 must hold a CircleImageView for this cast to succeed; any other view type at
        // img_src throws ClassCastException here.
        this.imgSrc = (com.selmerio.yanxi.widget.image2.CircleImageView) bindings[2];
        this.laSearchWork = (android.widget.RelativeLayout) bindings[1];
        this.llSelect = (android.widget.LinearLayout) bindings[3];
        this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
        // The root's tag is nulled out before setRootTag records this binding on the root view.
        this.mRootLayout.setTag(null);
        this.tvFensi = (android.widget.TextView) bindings[7];
        this.tvFensiTop = (android.widget.TextView) bindings[6];
        this.tvTitle = (android.widget.TextView) bindings[4];
        this.tvUsername = (android.widget.TextView) bindings[5];
        this.tvZuopin = (android.widget.TextView) bindings[9];
        this.tvZuopinTop = (android.widget.TextView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit marks the binding dirty; there are no variables needing separate
                // bits.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit means a rebind is owed; once executeBindings resets the field this
            // returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Super was given 0 observable fields, so no field change leads to a rebind.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags inside the lock keeps a concurrent invalidateAll from
        // being lost between the two steps.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ListSearchPageWorkItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the exact tag "layout/list_search_page_work_item_0" passes; a null or different tag
        // throws and the message shows the tag.
        if (!"layout/list_search_page_work_item_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
        return new ListSearchPageWorkItemBinding(bindingComponent, view);
    }
    
}
