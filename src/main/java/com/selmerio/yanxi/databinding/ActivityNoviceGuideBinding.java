/*
 * Supplies the novice guide screen with its ViewPager and CircleIndicator as typed fields. The
 * constructor has mapBindings find both views by id and place them in slots 1 and 2, casts them,
 * then requests a first rebind. executeBindings only clears the dirty flags, since this binding
 * writes nothing to the views.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;

import com.selmerio.yanxi.widget.CircleIndicator;
import com.selmerio.yanxi.R;

public class ActivityNoviceGuideBinding extends ViewDataBinding {
    /**
     * Maps ids to slots; the mapBindings size of 3 must exceed the largest slot, which here is 2.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.view_pager, 1);
        sViewsWithIds.put(R.id.indicator, 2);
    }
    public final ViewPager viewPager;
    public final CircleIndicator indicator;
    private long mDirtyFlags = -1;

    public ActivityNoviceGuideBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, null, sViewsWithIds);
        this.viewPager = (ViewPager) bindings[1];
        // The cast fails if the layout uses a class other than CircleIndicator for this id.
        this.indicator = (CircleIndicator) bindings[2];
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
    public static ActivityNoviceGuideBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout passes; any other tag, including null, throws
        // RuntimeException.
        if (!"layout/activity_novice_guide_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new ActivityNoviceGuideBinding(bindingComponent, root);
    }
}
