/*
 * Holds the views of a home list item under a LinearLayout root: a source image, a title, content
 * text, a pay image and two more text views. One mapBindings pass finds them and the constructor
 * exposes them as final fields. No variables are bound, so the dirty flag only records whether a
 * pass is pending. bind accepts a view only if its tag names the list_home_item layout.
 */
package com.selmerio.yanxi.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import com.selmerio.yanxi.R;

public class ListHomeItemBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These ids fill slots 1 to 6. Slot 0 is the root LinearLayout, which is not listed
        // because it is the root handed to mapBindings.
        sViewsWithIds.put(R.id.img_src, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_content, 3);
        sViewsWithIds.put(R.id.img_pay, 4);
        sViewsWithIds.put(R.id.tv_danmu, 5);
        sViewsWithIds.put(R.id.tv_bofang, 6);
    }

    /**
     * -1 marks a fresh instance as pending. invalidateAll replaces it with 0x1, and
     * executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final ImageView imgPay;
    @NonNull
    public final ImageView imgSrc;
    @NonNull
    public final LinearLayout laHomeItem;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvDanmu;
    @NonNull
    public final TextView tvBofang;
    @NonNull
    public final TextView tvTitle;

    public ListHomeItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root plus the six ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.imgPay = (ImageView) bindings[4];
        this.imgSrc = (ImageView) bindings[1];
        this.laHomeItem = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings read from the root, before setRootTag attaches this
        // binding.
        this.laHomeItem.setTag(null);
        this.tvContent = (TextView) bindings[3];
        this.tvDanmu = (TextView) bindings[5];
        this.tvBofang = (TextView) bindings[6];
        this.tvTitle = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * Accepts every variable id and discards the value.
     */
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
    public static ListHomeItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        final Object tag = view.getTag();
        // A missing tag also compares as unequal, so bind throws instead of wrapping a view that
        // was inflated from another layout.
        if (!"layout/list_home_item_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ListHomeItemBinding(bindingComponent, view);
    }
}
