/*
 * Pulls the novice guide's image and its next and finish texts out of an inflated view tree into
 * public final fields. bind verifies the root's layout tag, and the constructor then maps the tree
 * once and assigns the three views. It then re-tags the root and queues a rebind. mDirtyFlags is
 * shared by invalidateAll, executeBindings and hasPendingBindings under the object's lock.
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

public class FragmentNoviceGuideBinding extends ViewDataBinding {
    /**
     * IDs go to slots 1 to 3; these slots match the casts in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_guide, 1);
        sViewsWithIds.put(R.id.btn_next, 2);
        sViewsWithIds.put(R.id.btn_finish, 3);
    }
    public final ImageView ivGuide;
    public final TextView btnNext;
    public final TextView btnFinish;
    /**
     * -1 sets every bit, so the binding counts as dirty from the start.
     */
    private long mDirtyFlags = -1;

    public FragmentNoviceGuideBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 4 is the highest slot plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, null, sViewsWithIds);
        this.ivGuide = (ImageView) bindings[1];
        this.btnNext = (TextView) bindings[2];
        this.btnFinish = (TextView) bindings[3];
        // Drops the layout tag that bind tested and registers this binding on the root view.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only bit 0 is ever used; requestRebind then schedules the clearing pass.
        synchronized(this) { mDirtyFlags = 0x1L; }
        requestRebind();
    }

    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }
    /**
     * No observable fields exist, so false is always returned and no rebind follows.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override protected void executeBindings() { synchronized(this) { mDirtyFlags = 0; } }

    @NonNull
    public static FragmentNoviceGuideBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // A mismatched or null tag throws, and the constructor never runs.
        if (!"layout/fragment_novice_guide_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new FragmentNoviceGuideBinding(bindingComponent, root);
    }
}
