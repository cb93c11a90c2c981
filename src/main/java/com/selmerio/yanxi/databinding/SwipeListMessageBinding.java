/*
 * Caches the views of a swipeable message row: a delete area with its label and a content area
 * with title, body and time. mapBindings fills seven slots from the id table, and the constructor
 * casts them, taking the SwipeListLayout root at slot 0. bind only accepts a root carrying this
 * layout's tag. A single lock-guarded dirty flag marks pending rebinds, which do no work beyond
 * clearing it.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.swipelayout.SwipeListLayout;

public class SwipeListMessageBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot assignments: the delete area and its label take 1 and 2, and the content area,
        // title, body and time take 3 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_msg_delete, 1);
        sViewsWithIds.put(R.id.tv_delete, 2);
        sViewsWithIds.put(R.id.ll_msg_content, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.tv_content, 5);
        sViewsWithIds.put(R.id.tv_time, 6);
    }
    // views
    @NonNull
    public final LinearLayout llMsgContent;
    @NonNull
    public final LinearLayout llMsgDelete;
    @NonNull
    public final SwipeListLayout swipeLayout;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvDelete;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvTitle;
    private long mDirtyFlags = -1L;

    public SwipeListMessageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root plus six ids. tv_title sits in slot 4, so bindings[4] becomes
        // tvTitle below.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.llMsgContent = (LinearLayout) bindings[3];
        this.llMsgDelete = (LinearLayout) bindings[1];
        // The swipe container is the root view, so it comes from slot 0 and has its layout tag
        // cleared after mapping.
        this.swipeLayout = (SwipeListLayout) bindings[0];
        this.swipeLayout.setTag(null);
        this.tvContent = (TextView) bindings[5];
        this.tvDelete = (TextView) bindings[2];
        this.tvTime = (TextView) bindings[6];
        this.tvTitle = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Any nonzero flag, including the initial -1, counts as pending.
                return true;
            }
        }
        return false;
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * Accepts every id and keeps nothing, because this binding holds no variables.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
    @NonNull
    public static SwipeListMessageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for the swipe message layout passes; otherwise a RuntimeException
        // reports the tag that was found.
        if (!"layout/layout_swipe_list_message_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SwipeListMessageBinding(bindingComponent, view);
    }
}
