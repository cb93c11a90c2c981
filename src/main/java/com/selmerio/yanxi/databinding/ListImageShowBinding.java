/*
 * Binds an image display cell: a ConstraintLayout root, a RelativeLayout picture container, the
 * picture and a tag image over it. One mapBindings pass finds the views. The children are public
 * and the root is private. No data is bound, so the dirty-flag methods only track whether a pass
 * is pending. bind accepts only a view tagged as list_image_show.
 */
package com.selmerio.yanxi.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import com.selmerio.yanxi.R;

public class ListImageShowBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The container, picture and tag image take slots 1, 2 and 3. Slot 0 is the root.
        sViewsWithIds.put(R.id.rl_picture, 1);
        sViewsWithIds.put(R.id.img_picture, 2);
        sViewsWithIds.put(R.id.img_picture_tag, 3);
    }

    /**
     * Starts at -1 so a new binding is pending. It becomes 0x1 after invalidateAll and 0 after
     * executeBindings.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final ImageView imgPicture;
    @NonNull
    public final ImageView imgPictureTag;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final RelativeLayout rlPicture;

    public ListImageShowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // A size of 4 covers slot 0 and the three listed ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.imgPicture = (ImageView) bindings[2];
        this.imgPictureTag = (ImageView) bindings[3];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Drops the root tag that mapBindings used, before setRootTag attaches this binding.
        this.rootLayout.setTag(null);
        this.rlPicture = (RelativeLayout) bindings[1];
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

    /**
     * Never triggers a rebind, because the constructor registers no observed fields.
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
    public static ListImageShowBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        final Object tag = view.getTag();
        // Any mismatch, including a null tag, raises a RuntimeException instead of returning a
        // binding.
        if (!"layout/list_image_show_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ListImageShowBinding(bindingComponent, view);
    }
}
