/*
 * Wraps one carousel item view tagged "layout/carrouse_layout_item_0": an ImageView and a TextView
 * inside a LinearLayout root. Unlike most bindings beside it, the root is a public field. bind
 * checks the tag, and the constructor maps the views and schedules a pass. That pass only clears
 * the dirty flags because no variables are tracked.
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

public class CarouselItemBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.image, 1);
        // R.id.image and R.id.text fill slots 1 and 2, which are read back as itemImage and
        // itemText.
        sViewsWithIds.put(R.id.text, 2);
    }
    // views
    @NonNull
    public final ImageView itemImage;
    /**
     * Public here, so adapter code can reach the LinearLayout without casting getRoot.
     */
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView itemText;
    // runtime
    private long mDirtyFlags = -1;

    public CarouselItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 3 covers the root at slot 0 plus the two mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.itemImage = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.itemText = (TextView) bindings[2];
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static CarouselItemBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Only views whose tag is exactly this string are accepted. Any other value, including
        // null, throws before a binding is built.
        if (!"layout/carrouse_layout_item_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new CarouselItemBinding(bindingComponent, root);
    }
}
