/*
 * Gives typed references to a full-size image view, a title bar and a download button over a root
 * container. One pass of the data binding base class maps these into slots 1 to 3 with the root at
 * 0, and the constructor casts them into fields. Nothing is bound, so the dirty flag only records
 * the initial rebind, and bind checks the layout tag first.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.photoview.EasePhotoView;
import com.selmerio.yanxi.widget.titlebar.TitleBar;

public class ActivityShowBigImageBinding extends ViewDataBinding {

    // Included layouts
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Begins at -1 so hasPendingBindings is true until executeBindings clears it.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final ImageButton btnDownload;
    @NonNull
    public final EasePhotoView imgMain;
    @NonNull
    public final TitleBar laTitleBar;
    @NonNull
    private final RelativeLayout rootLayout;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three ids use slots 1 to 3, matching the 4 slots requested in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_main, 1);
        sViewsWithIds.put(R.id.la_title_bar, 2);
        sViewsWithIds.put(R.id.btn_download, 3);
    }

    /**
     * Each cast must match the layout's declared class, such as EasePhotoView at slot 1, or
     * construction throws ClassCastException.
     */
    public ActivityShowBigImageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnDownload = (ImageButton) bindings[3];
        this.imgMain = (EasePhotoView) bindings[1];
        this.laTitleBar = (TitleBar) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root tag already checked by bind, before setRootTag attaches this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single dirty bit under the lock, then requests the rebind.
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


    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and zeroes the flags together so a concurrent invalidateAll is kept.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }
    @NonNull
    public static ActivityShowBigImageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view lacking this layout's tag, even with a null tag, is rejected before construction.
        if (!"layout/activity_show_big_image_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityShowBigImageBinding(bindingComponent, view);
    }

}
