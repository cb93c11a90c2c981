/*
 * Gives typed access to a profile-style screen under a CoordinatorLayout root: an app bar with a
 * collapsing toolbar, header images, name and number texts, three image buttons, a tab bar and a
 * ViewPager. bind() checks the root tag, then the constructor resolves all sixteen id'd views plus
 * the root from a single mapBindings array. After mapping, it clears the root tag, attaches itself
 * to the root and marks itself dirty. There are no variables or observables, so executeBindings
 * only resets the shared dirty flag.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.tablayout.TabLayout;
import com.selmerio.yanxi.widget.titlebar.TitleBar;

public class ActivityUserHomeBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.toolbar_layout, 2);
        sViewsWithIds.put(R.id.img_head_bg, 3);
        sViewsWithIds.put(R.id.img_avanr, 4);
        sViewsWithIds.put(R.id.tv_name, 5);
        sViewsWithIds.put(R.id.tv_number, 6);
        sViewsWithIds.put(R.id.tv_info, 7);
        sViewsWithIds.put(R.id.btn_info_more, 8);
        sViewsWithIds.put(R.id.btn_attention, 9);
        sViewsWithIds.put(R.id.btn_user_info, 10);
        sViewsWithIds.put(R.id.la_title, 11);
        sViewsWithIds.put(R.id.toolbar, 12);
        sViewsWithIds.put(R.id.tv_title, 13);
        sViewsWithIds.put(R.id.la_title_bar, 14);
        sViewsWithIds.put(R.id.tab_bar, 15);
        sViewsWithIds.put(R.id.viewPager, 16);
    }

    /**
     * -1L marks everything dirty until invalidateAll replaces it with 1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final CoordinatorLayout rootLayout;

    public ActivityUserHomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 17 is root slot 0 plus ids 1 to 16. Adding a view means adding a table entry,
        // raising this count and reading the new slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        // Assignments follow field name order, not slot order. For example, the table maps
        // tv_title to 13, so bindings[13] goes to tvTitle as a TextView.
        this.appBar = (AppBarLayout) bindings[1];
        this.btnAttention = (ImageButton) bindings[9];
        this.btnInfoMore = (ImageButton) bindings[8];
        this.btnUserInfo = (ImageButton) bindings[10];
        this.imgAvanr = (ImageView) bindings[4];
        this.imgHeadBg = (ImageView) bindings[3];
        this.rootLayout = (CoordinatorLayout) bindings[0];
        // The tag is cleared only after mapBindings has consumed it, and before the remaining
        // fields are read from the already built array.
        this.rootLayout.setTag(null);
        // Slot 11 is la_title, exposed as laTitle, which is separate from laTitleBar at slot 14.
        this.laTitle = (FrameLayout) bindings[11];
        this.laTitleBar = (TitleBar) bindings[14];
        this.tabBar = (TabLayout) bindings[15];
        this.toolbar = (Toolbar) bindings[12];
        // The collapsing toolbar sits at slot 2, directly after app_bar at 1, matching the table.
        this.toolbarLayout = (CollapsingToolbarLayout) bindings[2];
        this.tvInfo = (TextView) bindings[7];
        this.tvName = (TextView) bindings[5];
        this.tvNumber = (TextView) bindings[6];
        this.tvTitle = (TextView) bindings[13];
        // A cast that does not match the inflated view type throws ClassCastException here, so the
        // binding is never created.
        this.viewPager = (ViewPager) bindings[16];
        setRootTag(root);
        // Schedules the first binding pass and sets the flag to 1.
        invalidateAll();
    }
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final ImageButton btnAttention;
    @NonNull
    public final ImageButton btnInfoMore;
    @NonNull
    public final ImageButton btnUserInfo;
    @NonNull
    public final ImageView imgAvanr;
    @NonNull
    public final ImageView imgHeadBg;
    @NonNull
    public final FrameLayout laTitle;
    @NonNull
    public final TitleBar laTitleBar;
    @NonNull
    public final TabLayout tabBar;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final CollapsingToolbarLayout toolbarLayout;
    @NonNull
    public final TextView tvInfo;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvNumber;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final ViewPager viewPager;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Written under the lock so that executeBindings sees a consistent value.
                mDirtyFlags = 1;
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
     * Nothing is observed, so this returns false and requests no rebind.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * Accepts any variable id and keeps nothing.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        // The swap to 0 under the lock is the whole effect; no view values are set.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityUserHomeBinding bind(@NonNull View view,
        @Nullable DataBindingComponent bindingComponent) {
        // Checks the tag before construction, so a view from another layout fails with the tag in
        // the message.
        if (!"layout/activity_user_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityUserHomeBinding(bindingComponent, view);
    }

}
