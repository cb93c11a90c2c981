/*
 * Binds a three-slot layout, made of a root, a title bar and a frame container, to typed fields in
 * one tree walk. Apart from clearing the dirty flag it runs no binding logic, and bind checks the
 * layout marker tag before building an instance.
 */
package com.selmerio.yanxi.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.selmerio.yanxi.R;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;

public class CommunityFavourListActivityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Two ids take slots 1 and 2 after the root's slot 0, which gives the count of 3 used in
        // the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.la_title_bar, 1);
        sViewsWithIds.put(R.id.la_fragment, 2);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final FrameLayout laFragment;
    @NonNull
    public final com.selmerio.yanxi.widget.titlebar.TitleBar laTitleBar;
    @NonNull
    private final LinearLayout mboundView0;

    public CommunityFavourListActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 2 comes from R.id.la_fragment, so bindings[2] is the frame container and
        // bindings[1] is the title bar.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.laFragment = (FrameLayout) bindings[2];
        this.laTitleBar = (com.selmerio.yanxi.widget.titlebar.TitleBar) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the root's layout marker tag, so bind rejects this root if it is passed in a
        // second time.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    /**
     * No observable fields and no variables exist: changes are ignored, and any setVariable call
     * returns true without storing anything.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags marks the pending pass as done; nothing else is bound.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static CommunityFavourListActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null or mismatched tag fails the equals test and leads to the RuntimeException.
        if (!"layout/activity_community_favour_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }

        return new CommunityFavourListActivityBinding(bindingComponent, view);
    }


}
