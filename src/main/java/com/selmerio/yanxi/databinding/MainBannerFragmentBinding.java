/*
 * holds typed references to the two views of one banner layout: the CustomBanner and the linear
 * layout root that contains it. The constructor maps both in one mapBindings pass, tags the root
 * with this binding and marks it dirty so one executeBindings pass follows. The dirty-flag field
 * is the only state that invalidateAll, hasPendingBindings and executeBindings share, and each
 * touches it under the object's lock. bind throws unless the root view carries this layout's
 * marker tag.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.selmerio.base.view.bannerlayout.CustomBanner;
import com.selmerio.yanxi.R;

public class MainBannerFragmentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // the banner id takes slot 1; slot 0 is the root layout
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.banner_layout, 1);
    }

    @NonNull
    public final CustomBanner bannerLayout;
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * starts with all bits set, so the binding is pending until its first pass
     */
    private long mDirtyFlags = -1L;

    public MainBannerFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // the size 2 is the root slot plus the banner slot; the casts need the layout to declare a
        // CustomBanner under the id and a LinearLayout at the root
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.bannerLayout = (CustomBanner) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // the marker tag is cleared once the root is mapped, so bind on the same view again throws
        this.rootLayout.setTag(null);
        setRootTag(root);
        // requests one rebind for the new binding by setting the dirty bit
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
            // true while any bit is set, including the starting -1
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }



    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        // the layout has no variables, so only the dirty flags are cleared
        long dirtyFlags = 0;
        // reading and zeroing under the lock keeps an invalidateAll from another thread from being
        // lost
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static MainBannerFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // null or foreign tags fail this check and throw, with the tag that was found in the
        // message
        if (!"layout/fragment_main_banner_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MainBannerFragmentBinding(bindingComponent, view);
    }
}
