/*
 * Gives typed access to the two containers with ids in the window_app_guide layout, la_main and
 * la_dismiss, plus the private root. The id table, the size passed to mapBindings and the casts in
 * the constructor must agree on slot numbers. bind checks the root tag first, and the constructor
 * ends by scheduling one rebind that only clears the dirty flag.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selmerio.yanxi.R;

public class AppGuideWindowBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    /**
     * la_main takes slot 1 and la_dismiss slot 2; with the root at slot 0, the array size is 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.la_main, 1);
        sViewsWithIds.put(R.id.la_dismiss, 2);
    }

    // views
    @NonNull
    public final LinearLayout laDismiss;

    @NonNull
    public final LinearLayout laMain;

    @NonNull
    private final RelativeLayout rootLayout;

    // runtime
    private long mDirtyFlags = -1;

    public AppGuideWindowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);

        this.laDismiss = (LinearLayout)bindings[2];
        this.laMain = (LinearLayout)bindings[1];
        this.rootLayout = (RelativeLayout)bindings[0];
        // Clearing the tag after mapping means bind rejects this root if it is called on it again.
        this.rootLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {

            mDirtyFlags = 1L;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero from construction (-1, then 1) until executeBindings sets it to 0.
            return mDirtyFlags != 0;
        }
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static AppGuideWindowBinding bind(@NonNull View root, @Nullable DataBindingComponent component) {

        // A null or mismatched root tag throws before the constructor runs.
        if (!"layout/window_app_guide_0".equals(root.getTag())) {

            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }

        return new AppGuideWindowBinding(component, root);
    }
}
