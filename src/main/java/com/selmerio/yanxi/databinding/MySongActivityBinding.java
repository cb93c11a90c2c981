/*
 * Binds the toolbar, finish button, tab layout and view pager of the mysong layout to typed final
 * fields. The static bind checks the root tag and builds the instance; the constructor does one
 * mapBindings pass, casts slots 1 to 4, and marks itself dirty so the binding library schedules a
 * rebind.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.selmerio.yanxi.widget.tablayout.TabLayout;
import com.selmerio.yanxi.R;

public class MySongActivityBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.btn_finish, 2);
        sViewsWithIds.put(R.id.tab_layout, 3);
        sViewsWithIds.put(R.id.view_pager, 4);
    }
    public final Toolbar toolbar;
    public final ImageView btnFinish;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    private long mDirtyFlags = -1;

    public MySongActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, null, sViewsWithIds);
        this.toolbar = (Toolbar) bindings[1];
        this.btnFinish = (ImageView) bindings[2];
        this.tabLayout = (TabLayout) bindings[3];
        this.viewPager = (ViewPager) bindings[4];
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is set under the instance lock, but requestRebind is called after the lock is
        // released.
        synchronized(this) { mDirtyFlags = 0x1L; }
        requestRebind();
    }

    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    /**
     * With no expressions to evaluate, a rebind only zeroes the flags, after which
     * hasPendingBindings returns false until the next invalidateAll.
     */
    @Override protected void executeBindings() { synchronized(this) { mDirtyFlags = 0; } }

    @NonNull
    public static MySongActivityBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // A root inflated from any other layout, or with no tag, throws a RuntimeException naming
        // the tag it found.
        if (!"layout/activity_mysong_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new MySongActivityBinding(bindingComponent, root);
    }
}
