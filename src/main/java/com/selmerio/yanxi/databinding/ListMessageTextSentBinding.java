/*
 * Caches the name, timestamp and image views plus the message container of one sent-message row,
 * found in a single mapBindings pass from the root LinearLayout. Its ids and casts match
 * ListMessageTextReceivedBinding, and bind() tells the two apart only by the root tag. No
 * variables exist, so the rebind methods only set and clear mDirtyFlags.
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

public class ListMessageTextSentBinding extends ViewDataBinding {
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
    /**
     * All bits set at start, so hasPendingBindings is true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout rootLayout;

    static {
        // Slot numbers here must equal the indexes cast in the constructor: tv_name at 4 becomes
        // nameText and img_src at 3 becomes sourceImage.
        sViewsWithIds.put(R.id.la_message, 1);
        sViewsWithIds.put(R.id.timestamp, 2);
        sViewsWithIds.put(R.id.img_src, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
    }

    public ListMessageTextSentBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        super(component, root, 0);
        // Five slots: the root at 0 plus four ids.
        Object[] bindings = mapBindings(component, root, 5, sIncludes, sViewsWithIds);
        this.nameText = ((TextView) bindings[4]);
        this.sourceImage = ((ImageView) bindings[3]);
        this.messageLayout = ((RelativeLayout) bindings[1]);
        this.rootLayout = ((LinearLayout) bindings[0]);
        // Drops the string layout tag from the root; setRootTag then links this binding to it.
        this.rootLayout.setTag(null);
        this.timestampText = ((TextView) bindings[2]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set under the lock so a concurrent executeBindings cannot lose the pending mark.
            this.mDirtyFlags = 1L;
        }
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

    /**
     * Clears the flag under the lock; there are no expressions to evaluate, so no view is touched.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ListMessageTextSentBinding bind(@NonNull View root, @Nullable DataBindingComponent component) {
        Object tag = root.getTag();
        // Only a root tagged with the sent-row layout string is accepted; otherwise a
        // RuntimeException reports the tag actually found.
        if (!"layout/list_message_text_sent_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new ListMessageTextSentBinding(component, root);
    }
}
