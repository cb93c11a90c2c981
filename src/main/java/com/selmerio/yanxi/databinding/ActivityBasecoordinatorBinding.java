/*
 * Holds direct references to the seventeen id-bearing views of one activity layout, plus its root
 * RelativeLayout. These include the refresh layout, collapsing app bar, title bar, tab bar, pager,
 * player view, publish image and login texts, so the activity needs no repeated view lookups.
 * bind() checks the root's layout tag, then the constructor walks the tree once through
 * mapBindings and casts each array slot into a final field. The layout declares no variables, so
 * the dirty-flag methods only record and clear one pending rebind.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.musicplayer.MTMusicPlayerView;
import com.selmerio.yanxi.widget.tablayout.TabLayout;
import com.selmerio.yanxi.widget.titlebar.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActivityBasecoordinatorBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final LinearLayout bodyLayout;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final RelativeLayout headLayout;

    @NonNull
    public final TextView loginText;

    @NonNull
    public final LinearLayout loginLayout;

    @NonNull
    public final MTMusicPlayerView actBoardsinfoPlayer;

    @NonNull
    public final ImageView actBoardsinfoPublish;

    @NonNull
    public final TextView registerText;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TabLayout tabBar;

    @NonNull
    public final TitleBar actBasecoordinatorTb;

    @NonNull
    public final TextView actBasecoordinatorTvTitle;

    @NonNull
    public final FrameLayout laTitle;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ViewPager viewPager;
    /**
     * Starts with every bit set (-1L), so the binding counts as pending even before the
     * constructor's invalidateAll sets it to 1L; executeBindings returns it to 0.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final RelativeLayout rootLayout;

    static {
        // Slot numbers, not names, tie an id to a field: act_basecoordinator_srl sits in slot 1,
        // which the constructor casts to refreshLayout, and la_coordinator in slot 2 becomes
        // coordinatorLayout.
        sViewsWithIds.put(R.id.act_basecoordinator_srl, 1);
        sViewsWithIds.put(R.id.la_coordinator, 2);
        sViewsWithIds.put(R.id.app_bar, 3);
        sViewsWithIds.put(R.id.toolbar_layout, 4);
        sViewsWithIds.put(R.id.act_basecoordinator_head, 5);
        sViewsWithIds.put(R.id.la_title, 6);
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.act_basecoordinator_tv_title, 8);
        sViewsWithIds.put(R.id.act_basecoordinator_tb, 9);
        sViewsWithIds.put(R.id.act_basecoordinator_body, 10);
        sViewsWithIds.put(R.id.tab_bar, 11);
        sViewsWithIds.put(R.id.viewPager, 12);
        sViewsWithIds.put(R.id.act_boardsinfo_publish, 13);
        sViewsWithIds.put(R.id.act_boardsinfo_player, 14);
        sViewsWithIds.put(R.id.act_basecoordinator_ll_login, 15);
        sViewsWithIds.put(R.id.act_basecoordinator_tv_login, 16);
        sViewsWithIds.put(R.id.act_basecoordinator_tv_regist, 17);
    }

    public ActivityBasecoordinatorBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        super(component, root, 0);
        // 18 is the slot count: the root in slot 0 plus the 17 ids registered above. An id absent
        // from the inflated tree leaves its slot null, and that null is stored in the matching
        // field.
        Object[] bindings = mapBindings(component, root, 18, sIncludes, sViewsWithIds);
        // Each cast must match the widget class at that id in the layout; a different class throws
        // ClassCastException during construction.
        this.appBar = ((AppBarLayout) bindings[3]);
        this.bodyLayout = ((LinearLayout) bindings[10]);
        this.collapsingToolbar = ((CollapsingToolbarLayout) bindings[4]);
        this.coordinatorLayout = ((CoordinatorLayout) bindings[2]);
        this.headLayout = ((RelativeLayout) bindings[5]);
        this.loginLayout = ((LinearLayout) bindings[15]);
        this.loginText = ((TextView) bindings[16]);
        this.actBoardsinfoPlayer = ((MTMusicPlayerView) bindings[14]);
        this.actBoardsinfoPublish = ((ImageView) bindings[13]);
        this.refreshLayout = ((SmartRefreshLayout) bindings[1]);
        this.registerText = ((TextView) bindings[17]);
        this.tabBar = ((TabLayout) bindings[11]);
        this.actBasecoordinatorTb = ((TitleBar) bindings[9]);
        this.laTitle = ((FrameLayout) bindings[6]);
        this.actBasecoordinatorTvTitle = ((TextView) bindings[8]);
        this.toolbar = ((Toolbar) bindings[7]);
        this.rootLayout = ((RelativeLayout) bindings[0]);
        // Clears the string layout tag that bind() checked on the root, and setRootTag then
        // attaches this binding to the root instead. A second bind() on the same root therefore
        // finds no matching tag and throws.
        this.rootLayout.setTag(null);
        this.viewPager = ((ViewPager) bindings[12]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    /**
     * Reads and clears the flags inside one locked block; with no binding expressions, no view is
     * changed.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ActivityBasecoordinatorBinding bind(@NonNull View root, @Nullable DataBindingComponent component) {
        Object tag = root.getTag();
        if (!"layout/activity_basecoordinator_0".equals((tag))) {
            throw new RuntimeException(new StringBuilder().append("view tag isn't correct on view:").append(root.getTag()).toString());
        }
        return new ActivityBasecoordinatorBinding(component, root);
    }
}
