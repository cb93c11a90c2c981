/*
 * Finds the topic list header's danmaku view and its latest-button text in an inflated tree. bind
 * checks the root's layout tag, and the constructor then maps the tree once, casts both slots,
 * re-tags the root and queues a rebind. The instance lock guards mDirtyFlags, which is shared by
 * invalidateAll, executeBindings and hasPendingBindings.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.selmerio.yanxi.widget.danmakus.DanmakuView;
import com.selmerio.yanxi.R;

public class ItemTopicListHeadBinding extends ViewDataBinding {
    /**
     * The danmaku view takes slot 1 and the latest button takes slot 2.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.danmaku_view, 1);
        sViewsWithIds.put(R.id.latest_button, 2);
    }
    public final DanmakuView danmakuView;
    public final TextView latestButton;
    /**
     * Every bit starts set, so a rebind counts as pending.
     */
    private long mDirtyFlags = -1;

    public ItemTopicListHeadBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // A length of 3 covers the highest slot, 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, null, sViewsWithIds);
        this.danmakuView = (DanmakuView) bindings[1];
        this.latestButton = (TextView) bindings[2];
        // The layout tag was only needed for bind's check; the root now points to this binding.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Queues a rebind pass that just resets the flags to zero.
        synchronized(this) { mDirtyFlags = 0x1L; }
        requestRebind();
    }

    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }
    /**
     * With no observed fields, this always reports that nothing changed.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override protected void executeBindings() { synchronized(this) { mDirtyFlags = 0; } }

    @NonNull
    public static ItemTopicListHeadBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // The tag must match the item_topic_list_head layout exactly, or a RuntimeException naming
        // the tag found is thrown.
        if (!"layout/item_topic_list_head_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new ItemTopicListHeadBinding(bindingComponent, root);
    }
}
