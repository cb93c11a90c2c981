/*
 * Gives typed access to an ImageView and a TextView under a LinearLayout root, with no bound data.
 * The constructor casts slots from mapBindings' 3-slot array into the fields, with the root at
 * slot 0, and marks the object dirty. executeBindings only clears that mark. bind accepts only a
 * root tagged for the gallery item layout.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;

public class GalleryItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.text, 2);
    }

    // views
    @NonNull
    public final ImageView image;
    /**
     * This field is public, so callers can use it as well as getRoot(); both name the view in slot
     * 0.
     */
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView text;

    /**
     * The super call registers zero observable fields, so this never reports a change.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        // Reads and zeroes the flags under the lock. Nothing is bound, so the only effect is that
        // hasPendingBindings turns false.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }


    /**
     * Non-zero means dirty. The constructor's invalidateAll leaves it at 1.
     */
    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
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

    public GalleryItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 3 is the root slot plus image (1) and text (2).
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.image = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's layout tag is cleared here, so passing the same root to bind again
        // throws.
        this.rootLayout.setTag(null);
        this.text = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static GalleryItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/layout_gallery_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GalleryItemBinding(bindingComponent, view);
    }

}
