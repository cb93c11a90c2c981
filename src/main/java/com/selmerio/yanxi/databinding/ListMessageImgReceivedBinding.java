/*
 * Binds a received image message row: a LinearLayout root, a timestamp TextView, and a
 * RelativeLayout holding the image and an action image. One mapBindings pass finds these views.
 * The sent image row binding below has the same view set and slots and expects a different root
 * tag. No variables are bound, so invalidateAll and executeBindings only set and clear the pending
 * flag.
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

public class ListMessageImgReceivedBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 4 go to these ids. Slot 0 is the root.
        sViewsWithIds.put(R.id.la_message, 1);
        sViewsWithIds.put(R.id.timestamp, 2);
        sViewsWithIds.put(R.id.img_src, 3);
        sViewsWithIds.put(R.id.img_action, 4);
    }

    /**
     * Starts at -1 so the binding reads as pending. invalidateAll narrows it to 0x1, and
     * executeBindings resets it to 0.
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

    public ListMessageImgReceivedBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root and the four listed ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.imgAction = (ImageView) bindings[4];
        this.imgSrc = (ImageView) bindings[3];
        this.messageLayout = (RelativeLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the tag mapBindings used on the root, so the binding tag does not stay on the
        // view.
        this.rootLayout.setTag(null);
        this.tvTimestamp = (TextView) bindings[2];
        setRootTag(root);
        // Requests the first pass, so the binding is pending until that pass runs.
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
     * Nothing is observed, so a field change never triggers a pass.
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
    public static ListMessageImgReceivedBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        final Object tag = view.getTag();
        // Only a view tagged list_message_img_received passes. A null tag or the sent-row tag
        // throws here.
        if (!"layout/list_message_img_received_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ListMessageImgReceivedBinding(bindingComponent, view);
    }
}
