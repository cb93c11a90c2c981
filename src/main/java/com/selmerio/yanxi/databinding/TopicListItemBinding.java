/*
 * Fetches five views of the item_topic_list_item layout by id, one ImageView and four TextViews,
 * and keeps them as final fields so each list item can be filled without further view lookups. No
 * binding expressions exist: setVariable ignores its arguments, onFieldChange reports no change,
 * and executeBindings just clears the pending flag. A root must carry the exact layout tag to pass
 * bind.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmerio.yanxi.R;

public class TopicListItemBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.cover_iv, 1);
        sViewsWithIds.put(R.id.name_tv, 2);
        sViewsWithIds.put(R.id.desc_tv, 3);
        sViewsWithIds.put(R.id.online_tv, 4);
        sViewsWithIds.put(R.id.max_users_tv, 5);
    }
    public final ImageView coverIv;
    public final TextView nameTv;
    public final TextView descTv;
    public final TextView onlineTv;
    public final TextView maxUsersTv;
    /**
     * All bits set before the constructor runs invalidateAll; from then on it is 1 while a rebind
     * is pending and 0 after executeBindings.
     */
    private long mDirtyFlags = -1;

    public TopicListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots, the root at 0 and cover_iv to max_users_tv at 1 to 5; each slot is cast below
        // to its field's type.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, null, sViewsWithIds);
        this.coverIv = (ImageView) bindings[1];
        this.nameTv = (TextView) bindings[2];
        this.descTv = (TextView) bindings[3];
        this.onlineTv = (TextView) bindings[4];
        this.maxUsersTv = (TextView) bindings[5];
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) { mDirtyFlags = 0x1L; }
        requestRebind();
    }

    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override protected void executeBindings() { synchronized(this) { mDirtyFlags = 0; } }

    @NonNull
    public static TopicListItemBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/item_topic_list_item_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new TopicListItemBinding(bindingComponent, root);
    }
}
