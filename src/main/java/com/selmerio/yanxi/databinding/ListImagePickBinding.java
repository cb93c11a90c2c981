/*
 * Finds the three child views of an image pick cell under a ConstraintLayout root: a guideline,
 * the picture and a delete image. The children are exposed as public fields, while the root field
 * stays private. The class binds no variables. Its dirty flag starts pending, is set by
 * invalidateAll and is cleared by executeBindings. bind checks for the list_image_pick root tag
 * first.
 */
package com.selmerio.yanxi.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import com.selmerio.yanxi.R;

public class ListImagePickBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The ids fill slots 1 to 3. The root takes slot 0 and does not appear here.
        sViewsWithIds.put(R.id.guideline, 1);
        sViewsWithIds.put(R.id.img_picture, 2);
        sViewsWithIds.put(R.id.img_delete, 3);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final ImageView imgDelete;
    @NonNull
    public final ImageView imgPicture;
    /**
     * Private, unlike the child views; callers reach the root through the binding's root view
     * instead.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    public ListImagePickBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0 and the three ids at 1 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.guideline = (Guideline) bindings[1];
        this.imgDelete = (ImageView) bindings[3];
        this.imgPicture = (ImageView) bindings[2];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the lookup tag that mapBindings relied on, so it does not stay on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so hasPendingBindings is true as soon as construction ends.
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
     * Returns true for any variable id without keeping the value.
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
    public static ListImagePickBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        final Object tag = view.getTag();
        // Throws for a null tag or any other layout's tag. The message includes the tag that was
        // found.
        if (!"layout/list_image_pick_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ListImagePickBinding(bindingComponent, view);
    }
}
