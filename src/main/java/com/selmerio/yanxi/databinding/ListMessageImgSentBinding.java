/*
 * Binds a sent image message row with the same views and slots as the received row above: a
 * LinearLayout root, a timestamp, and a RelativeLayout with the image and an action image. One
 * mapBindings pass places them in fields. The binding has no variables, so its dirty flag only
 * tracks whether a pass is pending. bind accepts only the list_message_img_sent tag.
 */
package com.selmerio.yanxi.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import com.selmerio.yanxi.R;

public class ListMessageImgSentBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Same id-to-slot table as the received row; the root fills slot 0.
        sViewsWithIds.put(R.id.la_message, 1);
        sViewsWithIds.put(R.id.timestamp, 2);
        sViewsWithIds.put(R.id.img_src, 3);
        sViewsWithIds.put(R.id.img_action, 4);
    }

    /**
     * Any nonzero value means pending. It starts at -1, becomes 0x1 on invalidateAll and 0 on
     * executeBindings.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final ImageView imgAction;
    @NonNull
    public final ImageView imgSrc;
    @NonNull
    public final RelativeLayout messageLayout;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvTimestamp;

    public ListMessageImgSentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Array of five: root plus four ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.imgAction = (ImageView) bindings[4];
        this.imgSrc = (ImageView) bindings[3];
        this.messageLayout = (RelativeLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the lookup tag from the root before setRootTag attaches this binding.
        this.rootLayout.setTag(null);
        this.tvTimestamp = (TextView) bindings[2];
        setRootTag(root);
        // Schedules the first pass from the constructor.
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
     * Always false, since no observable is registered.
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
    public static ListMessageImgSentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        final Object tag = view.getTag();
        // A view inflated from the received layout carries another tag and is rejected here, as is
        // a view with no tag.
        if (!"layout/list_message_img_sent_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ListMessageImgSentBinding(bindingComponent, view);
    }
}
