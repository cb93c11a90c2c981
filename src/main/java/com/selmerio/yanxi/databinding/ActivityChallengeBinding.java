/*
 * Holds typed references to every view with an id in the activity_challenge layout, looked up once
 * when the binding is built. The static table gives each view id a slot number. The constructor
 * passes that table to mapBindings, which walks the inflated tree and fills an array whose slot 0
 * is the root, then casts each slot into a public final field. No variables or observable fields
 * are bound, so the dirty-flag methods only record whether the one scheduled rebind has run.
 * Instances come from bind, which checks the root's layout tag first.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.tablayout.TabLayout;
import com.selmerio.yanxi.widget.titlebar.TitleBar;

public class ActivityChallengeBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the array from mapBindings. Slots run from 1 to 18, and
     * slot 0 is kept for the root, so the array must have at least 19 entries.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.la_coordinator, 1);
        sViewsWithIds.put(R.id.app_bar, 2);
        sViewsWithIds.put(R.id.toolbar_layout, 3);
        sViewsWithIds.put(R.id.img_head_bg, 4);
        sViewsWithIds.put(R.id.rl_song_cover, 5);
        sViewsWithIds.put(R.id.img_song_cover, 6);
        sViewsWithIds.put(R.id.img_play, 7);
        sViewsWithIds.put(R.id.tv_song_title, 8);
        sViewsWithIds.put(R.id.tv_song_comment, 9);
        sViewsWithIds.put(R.id.tv_song_num, 10);
        sViewsWithIds.put(R.id.v, 11);
        sViewsWithIds.put(R.id.la_title, 12);
        sViewsWithIds.put(R.id.toolbar, 13);
        sViewsWithIds.put(R.id.tv_title, 14);
        sViewsWithIds.put(R.id.la_title_bar, 15);
        sViewsWithIds.put(R.id.tab_bar, 16);
        sViewsWithIds.put(R.id.viewPager, 17);
        sViewsWithIds.put(R.id.img_make, 18);
    }

    // views
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ImageView imgHeadBg;

    /**
     * Filled from la_coordinator, at slot 1.
     */
    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final ImageView imgMake;

    @NonNull
    public final ImageView imgPlay;

    @NonNull
    public final ImageView imgSongCover;

    @NonNull
    public final RelativeLayout rlSongCover;

    @NonNull
    public final FrameLayout laTitle;

    @NonNull
    public final TitleBar laTitleBar;

    /**
     * Slot 0, the root view itself. It is private, so callers reach it through the base class's
     * getRoot().
     */
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final TabLayout tabBar;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final CollapsingToolbarLayout toolbarLayout;

    @NonNull
    public final TextView tvSongComment;

    @NonNull
    public final TextView tvSongNum;

    @NonNull
    public final TextView tvSongTitle;

    @NonNull
    public final TextView tvTitle;

    /**
     * Filled from the view with id v, at slot 11, and typed as a plain View.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final ViewPager viewPager;

    // runtime
    private long mDirtyFlags = -1;

    public ActivityChallengeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local fields means nothing observable is tracked, which matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0);

        // 19 covers slot 0 plus slot 18 (img_make). Each cast below must match the view class in
        // the layout, or the constructor throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);

        this.appBar = (AppBarLayout)bindings[2];
        this.imgHeadBg = (ImageView)bindings[4];
        this.imgMake = (ImageView)bindings[18];
        this.imgPlay = (ImageView)bindings[7];
        this.imgSongCover = (ImageView)bindings[6];
        this.coordinatorLayout = (CoordinatorLayout)bindings[1];
        this.laTitle = (FrameLayout)bindings[12];
        this.laTitleBar = (TitleBar)bindings[15];
        this.rootLayout = (RelativeLayout)bindings[0];
        // Clears the root's layout tag once mapping has read it, so a later bind on this same root
        // no longer matches the expected tag.
        this.rootLayout.setTag(null);
        this.rlSongCover = (RelativeLayout)bindings[5];
        this.tabBar = (TabLayout)bindings[16];
        this.toolbar = (Toolbar)bindings[13];
        this.toolbarLayout = (CollapsingToolbarLayout)bindings[3];
        this.tvSongComment = (TextView)bindings[9];
        this.tvSongNum = (TextView)bindings[10];
        this.tvSongTitle = (TextView)bindings[8];
        this.tvTitle = (TextView)bindings[14];
        this.divider = (View)bindings[11];
        this.viewPager = (ViewPager)bindings[17];
        // Stores this binding on the root view so the library can find it again from that view.
        setRootTag(root);

        // Marks the binding dirty and schedules the first pass through executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {

            // Any nonzero value means work is pending. The field starts at -1 (all bits set), so
            // hasPendingBindings is already true before this runs.
            mDirtyFlags = 1L;
        }

        // Runs outside the lock; the base class schedules executeBindings for a later frame
        // instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings resets the flags to 0.
            return mDirtyFlags != 0;
        }
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * Reports every variable id as handled but stores nothing, so setting a variable changes no
     * view.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            // Only clears the flags, because there are no expressions to write into the views.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityChallengeBinding bind(@NonNull View root, @Nullable DataBindingComponent component) {

        // The root must still carry exactly this tag. A null or different tag fails equals and
        // throws before any view is mapped.
        if (!"layout/activity_challenge_0".equals(root.getTag())) {

            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }

        return new ActivityChallengeBinding(component, root);
    }
}
