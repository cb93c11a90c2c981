/*
 * Holds direct references to the views of the layout tagged "layout/activity_about_me_0": a
 * TitleBar, a version text and a contact text under a LinearLayout root. bind checks the root's
 * tag first. The constructor then finds every view in one tree walk, tags the root with this
 * binding and marks it dirty. No variables or observable fields are tracked, so each binding pass
 * only clears the dirty flags.
 */
package com.selmerio.yanxi.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.titlebar.TitleBar;

public class AboutMeActivityBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.la_title_bar, 1);
        sViewsWithIds.put(R.id.tv_version, 2);
        sViewsWithIds.put(R.id.tv_contact, 3);
    }
    // views
    @NonNull
    public final TitleBar laTitleBar;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvContact;
    @NonNull
    public final TextView tvVersion;
    // runtime
    private long mDirtyFlags = -1;

    public AboutMeActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 4 is the root plus the three mapped ids. A view whose id is not in
        // sViewsWithIds gets no slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.laTitleBar = (TitleBar) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag that identified the root, so a second bind on this same root fails
        // the tag check.
        this.rootLayout.setTag(null);
        this.tvContact = (TextView) bindings[3];
        this.tvVersion = (TextView) bindings[2];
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

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static AboutMeActivityBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_about_me_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new AboutMeActivityBinding(bindingComponent, root);
    }
}
