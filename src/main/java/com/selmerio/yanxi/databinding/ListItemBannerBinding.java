/*
 * Wraps a banner list item: a LinearLayout root holding a CustomBanner and a RelativeLayout, both
 * located in one mapBindings pass. The binding has no variables. Its dirty flag starts pending, is
 * set again by invalidateAll and is cleared by executeBindings. bind checks that the root carries
 * the list_item_banner tag before it constructs an instance.
 */
package com.selmerio.yanxi.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selmerio.base.view.bannerlayout.CustomBanner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import com.selmerio.yanxi.R;

public class ListItemBannerBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The banner and the RelativeLayout fill slots 1 and 2. The root uses slot 0.
        sViewsWithIds.put(R.id.banner_layout, 1);
        sViewsWithIds.put(R.id.la_bangdan, 2);
    }

    /**
     * A nonzero value means a binding pass is still due. The initial -1 counts as pending.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final CustomBanner bannerLayout;
    @NonNull
    public final RelativeLayout laBangdan;
    @NonNull
    public final LinearLayout rootLayout;

    public ListItemBannerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots, one for the root and one for each listed id.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.bannerLayout = (CustomBanner) bindings[1];
        this.laBangdan = (RelativeLayout) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Requests the first pass during construction.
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

    /**
     * Returns false for every change, since nothing is observed.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * Every variable is reported as accepted and then ignored.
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
    public static ListItemBannerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        final Object tag = view.getTag();
        // Returns a binding only for a view tagged as this layout. A null or different tag throws.
        if (!"layout/list_item_banner_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ListItemBannerBinding(bindingComponent, view);
    }
}
