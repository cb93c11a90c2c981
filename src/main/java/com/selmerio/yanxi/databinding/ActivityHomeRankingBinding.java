/*
 * Exposes the views of the activity_home_ranking layout as typed fields: a Toolbar, two image
 * buttons, a TabLayout from the app's widget package and a ViewPager. mapBindings fills a six-slot
 * array from the id table, with slot 0 as the root, and the constructor casts each slot into its
 * field. invalidateAll raises a pending-rebind flag and executeBindings clears it without updating
 * any view.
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
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.tablayout.TabLayout;

public class ActivityHomeRankingBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The largest slot, 5, plus the root's slot 0 gives the array size of six used in the
     * constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.btn_finish, 2);
        sViewsWithIds.put(R.id.top_layout, 3);
        sViewsWithIds.put(R.id.btn_ri, 4);
        sViewsWithIds.put(R.id.view_pager, 5);
    }

    @NonNull
    public final ImageButton btnFinish;
    @NonNull
    public final ImageButton btnRi;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TabLayout topLayout;

    @NonNull
    public final ViewPager viewPager;

    private long dirtyFlags = -1;

    public ActivityHomeRankingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // Fields are filled by slot, not by declaration order; btnRi reads slot 4 and topLayout
        // reads slot 3, as mapped above.
        this.btnFinish = (ImageButton) bindings[2];
        this.btnRi = (ImageButton) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.topLayout = (TabLayout) bindings[3];
        this.viewPager = (ViewPager) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Setting the flag to 1 and then calling requestRebind schedules executeBindings. The lock
     * keeps this write apart from the read-and-clear there.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    /**
     * Throws RuntimeException for any view not tagged layout/activity_home_ranking_0.
     */
    @NonNull
    public static ActivityHomeRankingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_home_ranking_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityHomeRankingBinding(bindingComponent, view);
    }

}
