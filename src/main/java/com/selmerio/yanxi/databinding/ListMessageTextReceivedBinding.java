/*
 * Caches the name, timestamp and image views plus the message container of one received-message
 * row, found in a single mapBindings pass from the root LinearLayout. bind() checks the root tag
 * and then constructs; no variables exist, so invalidateAll, hasPendingBindings and
 * executeBindings only move mDirtyFlags between pending and clear.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;

public class ListMessageTextReceivedBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @NonNull
    public final TextView nameText;

    @NonNull
    public final ImageView sourceImage;

    @NonNull
    public final TextView timestampText;

    @NonNull
    public final RelativeLayout messageLayout;
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout rootLayout;

    static {
        // Uses the same four ids and slot numbers as ListMessageTextSentBinding. A change to the
        // ids in one row layout needs the matching change here, or the casts read the wrong slots.
        sViewsWithIds.put(R.id.la_message, 1);
        sViewsWithIds.put(R.id.timestamp, 2);
        sViewsWithIds.put(R.id.img_src, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
    }

    public ListMessageTextReceivedBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        super(component, root, 0);
        // Five slots: root at 0 and la_message, timestamp, img_src, tv_name at 1 to 4.
        Object[] bindings = mapBindings(component, root, 5, sIncludes, sViewsWithIds);
        this.nameText = ((TextView) bindings[4]);
        this.sourceImage = ((ImageView) bindings[3]);
        // la_message must be a RelativeLayout in the layout, or this cast throws during
        // construction.
        this.messageLayout = ((RelativeLayout) bindings[1]);
        this.rootLayout = ((LinearLayout) bindings[0]);
        // Clears the root's layout tag before setRootTag stores this binding on it, so the same
        // root cannot pass bind() twice.
        this.rootLayout.setTag(null);
        this.timestampText = ((TextView) bindings[2]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Schedules executeBindings, which here only resets the flag to 0.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ListMessageTextReceivedBinding bind(@NonNull View root, @Nullable DataBindingComponent component) {
        Object tag = root.getTag();
        // The tag string is the only thing distinguishing a received row from a sent row, since
        // both carry the same ids; passing a sent-row root throws.
        if (!"layout/list_message_text_received_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new ListMessageTextReceivedBinding(component, root);
    }
}
