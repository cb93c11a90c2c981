/*
 * Resolves a title bar, SwipeRefreshLayout, RecyclerView and a delete row from one layout into
 * final fields during construction. mapBindings fills an array indexed by the static id table,
 * with the root in slot 0, and each field is a cast of one slot. The rest of the class is a single
 * dirty flag: invalidateAll sets it, hasPendingBindings tests it and executeBindings clears it.
 * bind only proceeds when the root carries the expected layout tag.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.titlebar.TitleBar;

public class ActivityPlaylistmanagerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // view id -> index in the bindings array
    static {
        // Each id appears once. SparseIntArray.put replaces an existing key, so a repeated id
        // would keep only its last slot.
        sViewsWithIds.put(R.id.act_playlistmanager_tb, 1);
        sViewsWithIds.put(R.id.act_playlistmanager_srl, 2);
        sViewsWithIds.put(R.id.act_playlistmanager_rv, 3);
        sViewsWithIds.put(R.id.act_playlistmanager_ll_delete, 4);
    }

    @NonNull
    public final LinearLayout actPlaylistmanagerLlDelete;
    @NonNull
    public final RecyclerView actPlaylistmanagerRv;
    @NonNull
    public final SwipeRefreshLayout actPlaylistmanagerSrl;
    @NonNull
    public final TitleBar actPlaylistmanagerTb;
    @NonNull
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1L;

    public ActivityPlaylistmanagerBinding(@NonNull DataBindingComponent bindingComponent,
                                          @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 5 is max index 4 plus one. actPlaylistmanagerLlDelete in slot 4 would be out of range with a
        // smaller size.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.actPlaylistmanagerLlDelete = (LinearLayout) bindings[4];
        this.actPlaylistmanagerRv = (RecyclerView) bindings[3];
        this.actPlaylistmanagerSrl = (SwipeRefreshLayout) bindings[2];
        this.actPlaylistmanagerTb = (TitleBar) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's plain tag is cleared here, after mapBindings has used it. Calling bind again
        // on the same view then sees null and throws.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                    dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This is true from construction until executeBindings runs, because invalidateAll set
            // the flag to 1.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityPlaylistmanagerBinding bind(@NonNull View view,
                                                      @Nullable DataBindingComponent bindingComponent) {
        // Only an exact match of this string passes. The exception message includes the actual
        // tag, which may print as null.
        if (!"layout/activity_playlistmanaer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPlaylistmanagerBinding(bindingComponent, view);
    }
}
