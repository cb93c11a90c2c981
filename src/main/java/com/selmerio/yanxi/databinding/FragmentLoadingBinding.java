/*
 * Holds the five views of the loading fragment (a video, a cover image, a click area, a progress
 * text and a retry text) after one walk of the inflated tree. bind checks the root's layout tag
 * and then runs the constructor. The constructor fills the fields from mapBindings, re-tags the
 * root and flags a rebind. mDirtyFlags is the only mutable state, and every read and write of it
 * happens under this object's lock.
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
import android.widget.VideoView;

import com.selmerio.yanxi.R;

public class FragmentLoadingBinding extends ViewDataBinding {
    /**
     * View ID to array slot; slots start at 1, and the constructor reads exactly these five.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.video_view, 1);
        sViewsWithIds.put(R.id.cover_view, 2);
        sViewsWithIds.put(R.id.click_view, 3);
        sViewsWithIds.put(R.id.tv_progress, 4);
        sViewsWithIds.put(R.id.retry_view, 5);
    }
    public final VideoView videoView;
    public final ImageView coverView;
    public final View clickView;
    public final TextView tvProgress;
    public final TextView retryView;
    /**
     * Set to -1 so that every bit starts dirty until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    public FragmentLoadingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the highest index, 5, plus one; slot 0 is not read.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, null, sViewsWithIds);
        this.videoView = (VideoView) bindings[1];
        this.coverView = (ImageView) bindings[2];
        this.clickView = (View) bindings[3];
        this.tvProgress = (TextView) bindings[4];
        this.retryView = (TextView) bindings[5];
        // Clearing the tag here is why a second bind on the same root would fail its tag check.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x1 becomes the only pending bit, and requestRebind queues executeBindings to clear it.
        synchronized(this) { mDirtyFlags = 0x1L; }
        requestRebind();
    }

    /**
     * True from construction until executeBindings has run: -1 at first, then 1 after
     * invalidateAll, then 0.
     */
    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override protected void executeBindings() { synchronized(this) { mDirtyFlags = 0; } }

    @NonNull
    public static FragmentLoadingBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // The constructor would otherwise cast whatever views carry the listed IDs, so a root from
        // another layout is refused here.
        if (!"layout/fragment_loading_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new FragmentLoadingBinding(bindingComponent, root);
    }
}
