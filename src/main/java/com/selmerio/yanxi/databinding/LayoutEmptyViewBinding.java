/*
 * Gives typed access to an ImageView and two TextViews of one layout, with nothing bound.
 * mapBindings fills 4 slots: the root in slot 0, and img_icon, tv_toast and btn_ok in slots 1 to
 * 3, which the constructor casts into fields. invalidateAll, executeBindings and
 * hasPendingBindings share mDirtyFlags under the object's lock to track one pending rebind.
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

public class LayoutEmptyViewBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_icon, 1);
        sViewsWithIds.put(R.id.tv_toast, 2);
        // btn_ok gets slot 3 and is cast to TextView in the constructor. The view with that id
        // must therefore be a TextView or a subclass, or the cast throws ClassCastException.
        sViewsWithIds.put(R.id.btn_ok, 3);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The same lock is taken by executeBindings and hasPendingBindings, so a set and a
            // clear from different threads cannot interleave mid-update.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * The value stays -1 until the constructor's invalidateAll sets it to 1; executeBindings
     * resets it to 0.
     */
    private long mDirtyFlags = -1L;

    // views
    @NonNull
    public final TextView btnOk;
    @NonNull
    public final ImageView imgIcon;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvToast;
    // runtime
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

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public LayoutEmptyViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root plus the three ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnOk = (TextView) bindings[3];
        this.imgIcon = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvToast = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static LayoutEmptyViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/layout_empty_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutEmptyViewBinding(bindingComponent, view);
    }
}
