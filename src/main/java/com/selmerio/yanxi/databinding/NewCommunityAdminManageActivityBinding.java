/*
 * Gives typed access to the title bar and recycler view of the newcommunity adminmanage layout.
 * bind validates the root tag, the constructor fills both fields from one mapBindings pass and
 * requests a first rebind, and the remaining overrides only maintain the dirty flag.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.selmerio.yanxi.widget.titlebar.TitleBar;
import com.selmerio.yanxi.R;

public class NewCommunityAdminManageActivityBinding extends ViewDataBinding {
    /**
     * Two entries at slots 1 and 2, which is why mapBindings is asked for an array of 3, with slot
     * 0 for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.act_music_tb, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
    }
    public final TitleBar actMusicTb;
    public final RecyclerView recyclerView;
    private long mDirtyFlags = -1;

    public NewCommunityAdminManageActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, null, sViewsWithIds);
        this.actMusicTb = (TitleBar) bindings[1];
        this.recyclerView = (RecyclerView) bindings[2];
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
    /**
     * Returns false because no observable fields are registered, so data changes never mark this
     * binding dirty.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * Returns true for any id without keeping the value, so setting a variable never changes the
     * views.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override protected void executeBindings() { synchronized(this) { mDirtyFlags = 0; } }

    @NonNull
    public static NewCommunityAdminManageActivityBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_newcommunity_adminmanage_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new NewCommunityAdminManageActivityBinding(bindingComponent, root);
    }
}
